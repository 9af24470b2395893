/*
 * Shows one page of flight results in a RecyclerView backed by FareResultAdapter. Mode picks
 * between the onward and return lists held statically on Flight_MainActivity. The fare summary and
 * mode are read back from the argument Bundle on every access, and only the two-argument
 * constructor fills that Bundle. A fragment made with just the empty constructor and no arguments
 * therefore throws when the view is built.
 */
package app.flight.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.models.FlightDiscount

/** Flight result list; mode 0 is the one-way list. */
class FlightListFragment() : Fragment() {
    // The fare and mode ride in the arguments, which the system hands back when it makes the list again.
    val totalFare: FlightDiscount get() = requireArguments().getParcelable("totalFare")!!
    /**
     * A missing "mode" key reads as 0, so such a fragment shows the onward list.
     */
    val mode: Int get() = requireArguments().getInt("mode")

    /**
     * The two-argument constructor delegates to the empty one, which the system also calls when it
     * re-creates the fragment.
     */
    constructor(totalFare: FlightDiscount, mode: Int) : this() {
        arguments = Bundle().apply { putParcelable("totalFare", totalFare); putInt("mode", mode) }
    }

    /**
     * The RecyclerView is assigned in onCreateView, and reading it before then throws.
     */
    lateinit var rvonewaylist: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Mode 0 shows onward flights and segments; every other value shows the return ones.
        when (mode) {
            0 -> {
                val view = inflater.inflate(R.layout.flight_list, container, false)
                rvonewaylist = view.findViewById<RecyclerView>(R.id.list)
                // Both lists share the same flightDetails and the same fare summary, which is read
                // from the arguments at this point.
                val adapter = FareResultAdapter(context, Flight_MainActivity.onwardFlights, Flight_MainActivity.onwardSegments, Flight_MainActivity.flightDetails, totalFare)
                val layoutManager = object : LinearLayoutManager(context) {}
                rvonewaylist.setLayoutManager(layoutManager)
                rvonewaylist.setItemAnimator(DefaultItemAnimator())
                rvonewaylist.setAdapter(adapter)
                return view
            }

            else -> {
                val view = inflater.inflate(R.layout.flight_list, container, false)
                rvonewaylist = view.findViewById<RecyclerView>(R.id.list)
                // This is the same setup as mode 0, except that it uses the return flights and
                // return segments.
                val adapter = FareResultAdapter(context, Flight_MainActivity.returnFlights, Flight_MainActivity.returnSegments, Flight_MainActivity.flightDetails, totalFare)
                val layoutManager: RecyclerView.LayoutManager
                layoutManager = LinearLayoutManager(context)
                rvonewaylist.setLayoutManager(layoutManager)
                rvonewaylist.setItemAnimator(DefaultItemAnimator())
                rvonewaylist.setAdapter(adapter)
                return view
            }
        }
    }
}
