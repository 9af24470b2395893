/*
 * Handles clicks on the available-trip screen and picks its action from the mode fixed at
 * construction. Mode 0 goes back. Mode 1 builds a dialog that lists the shared onward segments
 * held on Flight_MainActivity. Any other mode opens passenger details, but only once the trip
 * screen holds a last result index. The listener reads and writes state owned by
 * Flight_AvailableTrip (its dialog and lastResultIndex), so each click replaces the dialog stored
 * on that screen.
 */
package app.flight.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ListView
import app.aeps.ui.FlightTripAdapter
import app.core.RechargeActivity
import app.lambda.CaseDispatcher
import com.seltafen.R
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.flightbooking.Flight_PassengerInfo
import org.json.JSONException
import java.util.stream.Collectors

class ActionClickListener(val trip: Flight_AvailableTrip, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                trip.onBackPressed()
            }
            1 -> {
                trip.dialog = Dialog(trip)
                val window = trip.dialog.window!!
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The no-title feature has to be requested before setContentView, because Android
                // rejects window features once content has been added.
                trip.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                trip.dialog.setContentView(R.layout.flight_availabletrip_dilogbox)
                trip.dialog.setCancelable(true)
                val listView = trip.dialog.findViewById<ListView>(R.id.list_view_spinner)
                var j: ArrayList<*> = ArrayList<Any?>()
                // This throws if the onward segments were never loaded, and list[0] below throws
                // if the list is empty.
                val list = Flight_MainActivity.onwardSegments!!
                j = list[0]
                val filtered = j.stream().filter(FlightFilterPredicate(CaseDispatcher(j, 14))).collect(Collectors.toList<Any?>())
                println(filtered)
                // The adapter gets the whole segment list, and its items are then set to a new
                // ArrayList built from that same list.
                val adapter = FlightTripAdapter(trip, R.layout.flight_list_spinner, list, 0)
                adapter.items = ArrayList<Any>(list)
                RechargeActivity()
                listView.setAdapter(adapter)
                trip.dialog.show()
            }
            else -> {
                // An empty index means no fare has been chosen yet, so an error dialog is shown
                // and passenger details are not opened.
                if (trip.lastResultIndex == "") {
                    val message = trip.getResources().getString(R.string.select_flight)
                    RechargeActivity.showErrorDialog(trip, R.drawable.fail_dialog, message)
                    return
                } else {
                    val intent = Intent(trip, Flight_PassengerInfo::class.java)
                    try {
                        // The receiving screen has to read this extra under exactly the same key
                        // string.
                        intent.putExtra("resuktndex", trip.lastResultIndex)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    trip.startActivity(intent)
                }
            }
        }
    }
}
