/*
 * Handles list item taps for three screens chosen by mode, casting owner and extra to the types
 * that mode expects, so a mismatched pair throws ClassCastException. Modes 0 and 1 copy the tapped
 * MemberRecord's code into ActiveDormantReport.filterText or ComplaintRegister.lastResponse. Any
 * other mode requests the simple plan list for the tapped circle on the Prepaid screen and closes
 * the picker dialog.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import app.aeps.ui.FlightTripAdapter
import com.seltafen.ActiveDormantReport
import com.seltafen.ComplaintRegister
import com.seltafen.Prepaid
import app.models.CircleEntry
import app.model.MemberRecord

class SelectionListener(
    private val mode: Int,
    private val owner: Any,
    private val extra: Any,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (mode) {
            0 -> {
                val adapter = owner as FlightTripAdapter
                val targetActivity = extra as ActiveDormantReport

                // The row is read from the adapter's flight data at the tapped position; a null
                // code throws.
                val selected = adapter.getFlightData()[position] as MemberRecord
                targetActivity.filterText = selected.code!!
            }

            1 -> {
                val adapter = owner as FlightTripAdapter
                val targetActivity = extra as ComplaintRegister

                val selected = adapter.getFlightData()[position] as MemberRecord
                targetActivity.lastResponse = selected.code!!
            }

            else -> {
                val activity = owner as Prepaid
                val dialog = extra as Dialog

                val selected = activity.operatorAdapter!!.getItem(position) as CircleEntry
                val circle = selected.circleName

                try {
                    val serviceId = activity.serviceId
                    // The service id and circle name are placed in the request as they are,
                    // without escaping.
                    val payload = "<REQTYPE>GSPLAN</REQTYPE><SERID>$serviceId</SERID><CIRCLE>$circle</CIRCLE>"

                    activity.sendSoapRequestWithMethod(
                        activity,
                        payload,
                        "GetSimplePlan",
                        "OtherService.asmx",
                        ResponseHandler2(activity, 0)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The dialog is closed even when sending the request failed.
                dialog.dismiss()
            }
        }
    }
}
