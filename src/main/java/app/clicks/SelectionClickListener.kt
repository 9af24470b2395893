// A tap on a fare's button in the flight results: opens the passenger details for that flight's ResultIndex.
package app.clicks

import android.content.Intent
import android.view.View
import app.aeps.ui.TransactionStatusAdapter
import app.flight.ui.ButtonRecyclerHolder
import app.flight.ui.FlightResultData
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import org.json.JSONException

class SelectionClickListener(
    val adapter: TransactionStatusAdapter,
    val flight: FlightResultData,
    val holder: ButtonRecyclerHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val intent = Intent(adapter.context, Flight_InterPassengerInfo::class.java)
                try {
                    intent.putExtra("resuktndex", flight.resultJson.getString("ResultIndex"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                adapter.context.startActivity(intent)
            }
        }
    }
}
