// The views of the flight screens that look a booking up by its id (flight status, cancellation):
// the root, the submit button, the booking id field and the list of what was found.
package events

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class LogEventState(val j: LinearLayout, val k: Button, val editBookingId: EditText) {
    // The list that the cancellation screen shows the booking found in.
    val recyclerView: RecyclerView get() = j.findViewById(R.id.recyclerView)
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LogEventState {
            val root = inflater.inflate(R.layout.flight_booking_id, null, false) as LinearLayout
            return LogEventState(root, root.findViewById(R.id.btnSubmit), root.findViewById(R.id.editBookingId))
        }
    }
}
