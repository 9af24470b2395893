/*
 * Reacts to a fare radio button being checked in a result row. The choice is recorded in
 * FareResultAdapter's companion fields and shown on the trip screen. First the adapter's
 * previously selected radio is unchecked, so only one row stays checked. Then ResultIndex, IsLCC
 * and OfferedFare are read from outboundData. When journeyType is "2", an index starting with "OB"
 * goes to ResultCallback.showTripDetails, while any other index fills the return fields and writes
 * times, total fare and lastResultIndex onto Flight_AvailableTrip directly. Other journey types
 * always use showTripDetails. The adapter's context must be an Activity implementing
 * ResultCallback, and in the return branch also a Flight_AvailableTrip, or the casts throw.
 */
package app.flight.ui

import android.app.Activity
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.seltafen.R
import com.seltafen.flightbooking.Flight_AvailableTrip
import flights.ResultCallback
import org.json.JSONException

class FareSelectionListener(
    val adapter: FareResultAdapter,
    val holder: FareResultViewHolder,
    val position: Int,
    val outboundData: FlightResultData,
    val returnData: FlightResultData
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val result = outboundData
        val button = group.findViewById<RadioButton>(checkedId)
        val activity = adapter.context
        val itineraries = adapter.itineraries

        // The selection lives in companion fields, so it is shared by every row and every adapter
        // instance, not held per row.
        FareResultAdapter.selectedItinerary = itineraries[position]
        // The safe call skips the uncheck on the first selection, when no radio has been checked
        // yet.
        adapter.selectedRadio?.setChecked(false)
        adapter.selectedRadio = button
        try {
            // Each JSON read has its own try block, so a missing key leaves the earlier companion
            // value in place and the method carries on with it.
            FareResultAdapter.resultIndex = result.resultJson.getString("ResultIndex")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            FareResultAdapter.isLcc = result.resultJson.getBoolean("IsLCC")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (Flight_AvailableTrip.journeyType == "2") {
            // With journeyType "2", an index starting with "OB" is handled as the outbound leg;
            // any other index is handled as the return leg.
            if (FareResultAdapter.resultIndex.startsWith("OB")) {
                try {
                    FareResultAdapter.selectedDate = result.resultJson.getString("ResultIndex")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                FareResultAdapter.selectedAirline =
                    (FareResultAdapter.selectedItinerary[0].flightNumber)
                FareResultAdapter.selectedItinerary = itineraries[position]
                try {
                    FareResultAdapter.isLcc = result.resultJson.getBoolean("IsLCC")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The itinerary's last segment gives the arrival time and its first segment gives
                // the departure time, so together they span the whole trip. An empty itinerary
                // makes these index lookups throw.
                val arrTime: String =
                    (FareResultAdapter.selectedItinerary[FareResultAdapter.selectedItinerary.size - 1].displayArrTime)
                try {
                    // The offered fare is stored in selectedCurrency, and the return branch later
                    // parses this kind of value as a Double.
                    FareResultAdapter.selectedCurrency = result.fareInfo.getString("OfferedFare")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val departTime: String =
                    (FareResultAdapter.selectedItinerary[0]
                        .displayDepartTime)
                (activity as Activity as ResultCallback)
                    .showTripDetails(
                        arrTime,
                        departTime,
                        FareResultAdapter.selectedAirline,
                        FareResultAdapter.selectedCurrency,
                        FareResultAdapter.resultIndex
                    )
            } else {
                // The return choice goes into selectedFares, so the outbound choice kept in
                // selectedItinerary is not overwritten.
                FareResultAdapter.selectedFares = itineraries[position]
                try {
                    FareResultAdapter.selectedOrigin = result.resultJson.getString("ResultIndex")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    FareResultAdapter.isSelected = result.resultJson.getBoolean("IsLCC")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The return leg's airline code comes from returnData, not from outboundData.
                FareResultAdapter.selectedDestination = returnData.airlineCode
                FareResultAdapter.selectedClass = (FareResultAdapter.selectedFares[0].flightNumber)
                val arrTime: String =
                    (FareResultAdapter.selectedFares[FareResultAdapter.selectedFares.size - 1].displayArrTime)
                try {
                    FareResultAdapter.selectedCurrency = result.fareInfo.getString("OfferedFare")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val departTime: String =
                    (FareResultAdapter.selectedFares[0]
                        .displayDepartTime)
                val airline: String = FareResultAdapter.selectedClass
                val fare = FareResultAdapter.selectedCurrency
                val resultIndex: String = FareResultAdapter.selectedOrigin
                val callback = activity as Activity as ResultCallback
                // This second cast throws unless the callback activity is a Flight_AvailableTrip.
                val trip = (callback as Flight_AvailableTrip)
                // date and time are joined by "T"; only the time part is shown
                val departParts: Array<String> =
                    departTime.split("T").toTypedArray()
                val arrParts: Array<String> =
                    arrTime.split("T").toTypedArray()
                (trip.binding.tvReturnAirline as TextView?)!!.setText(airline)
                (trip.binding.tvReturnDepart as TextView?)!!.setText(departParts[1])
                (trip.binding.tvReturnArrival as TextView?)!!.setText(arrParts[1])
                trip.baseFare = fare.toDouble()
                trip.totalFare = trip.baseFare + trip.fare
                (trip.binding.tvTotalFare as TextView?)!!.setText(
                    trip.getResources().getString(R.string.use_selected_seat) + ". " + trip.totalFare
                )
                // Setting lastResultIndex is what lets ActionClickListener's default mode move on
                // to passenger details.
                trip.lastResultIndex = resultIndex
            }
        } else {
            // For other journey types, the ResultIndex is kept in selectedDate and passed to
            // showTripDetails as the last argument.
            try {
                FareResultAdapter.selectedDate = result.resultJson.getString("ResultIndex")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            FareResultAdapter.selectedAirline =
                (FareResultAdapter.selectedItinerary[0].flightNumber)
            FareResultAdapter.selectedItinerary = itineraries[position]
            val arrTime: String =
                (FareResultAdapter.selectedItinerary[FareResultAdapter.selectedItinerary.size - 1].displayArrTime)
            try {
                FareResultAdapter.selectedCurrency = result.fareInfo.getString("OfferedFare")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val departTime: String =
                (FareResultAdapter.selectedItinerary[0].displayDepartTime)
            (activity as Activity as ResultCallback)
                .showTripDetails(
                    arrTime,
                    departTime,
                    FareResultAdapter.selectedAirline,
                    FareResultAdapter.selectedCurrency,
                    FareResultAdapter.selectedDate
                )
        }
    }
}
