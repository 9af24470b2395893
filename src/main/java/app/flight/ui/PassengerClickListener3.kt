/*
 * Handles the clicks on the passenger-details screen. One listener class serves many views, and
 * the index given to the constructor decides which action a click runs. Most indices redraw a pair
 * of gender toggle layouts and store a gender code in the activity. Others open a date picker,
 * collect the details, go back or close a dialog. Any other index falls through to the booking
 * call, which reads search and fare values from static fields of other screens, wraps them in a
 * SOAP envelope, posts it and hands the reply to ResponseHandler2.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.view.View
import app.aeps.ui.TransactionStatusAdapter
import app.core.RechargeActivity
import app.listeners.ResponseHandler2
import app.aeps.HtmlUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.R
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.flightbooking.Flight_MainActivity
import looper.AppConfig

/**
 * One instance is made per view. passengerInfo is the activity whose views and fields every branch
 * reads and writes. caseIndex is fixed at construction, so the same view always runs the same
 * branch.
 */
class PassengerClickListener3(
    val passengerInfo: Flight_InterPassengerInfo,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // This is the same object as passengerInfo, named for its role as the Context that the
        // dialog and HtmlUtils calls take.
        val context = passengerInfo
        // Gender buttons: 2131230888 is the background of the selected button, 2131230894 of the other one;
        // the stored gender code is "1" for male and "2" for female.
        when (caseIndex) {
            // Opens a date picker whose DateSetHandler gets selector 3; the handler decides which
            // passenger field the picked date fills.
            0 -> {
                // The activity stores month 1-based, while DatePickerDialog takes a 0-based month,
                // hence the minus one. For example, a stored month of 7 opens the picker on index
                // 6.
                DatePickerDialog(
                    passengerInfo, DateSetHandler(passengerInfo, 3),
                    passengerInfo.year, passengerInfo.month - 1, passengerInfo.day
                ).show()
            }
            // Each gender branch gives one layout the gender_option_selected background and its
            // partner the gender_option background, then writes the matching code. The two layouts
            // and the stored field therefore change together, and pressing the same button again
            // just repeats that state.
            1 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option, context.layoutFemale9); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.layoutMale9); context.extraDetail9 = "2" }
            2 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option_selected, context.layoutFemalechild1); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderChild1); context.extraDateView = "1" }
            3 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option, context.layoutFemalechild1); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderChild1); context.extraDateView = "2" }
            4 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option_selected, context.layoutFemalechild2); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderChild2); context.extraDetailChild2 = "1" }
            5 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option, context.layoutFemalechild2); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderChild2); context.extraDetailChild2 = "2" }
            6 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option_selected, context.layoutFemalechild3); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderChild3); context.extraDetailChild3 = "1" }
            7 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option, context.layoutFemalechild3); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderChild3); context.extraDetailChild3 = "2" }
            8 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option_selected, context.layoutFemalechild4); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderChild4); context.extraDetailChild4 = "1" }
            9 -> { HtmlUtils.setLayoutBackground(context,   R.drawable.gender_option, context.layoutFemalechild4); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderChild4); context.extraDetailChild4 = "2" }
            10 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option_selected, context.layoutFemalechild5); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderChild5); context.extraDetailChild5 = "1" }
            // Same picker pattern as branch 0, with selector 0. The selectors are not in caseIndex
            // order, so check DateSetHandler before renumbering either side.
            11 -> { DatePickerDialog(context, DateSetHandler(context, 0), context.year, context.month - 1, context.day).show() }
            12 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option, context.layoutFemalechild5); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderChild5); context.extraDetailChild5 = "2" }
            13 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option_selected, context.layoutFemaleinfants1); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderInfants1); context.extraDetailInfant1 = "1" }
            14 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option, context.layoutFemaleinfants1); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderInfants1); context.extraDetailInfant1 = "2" }
            15 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option_selected, context.layoutFemaleinfants2); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderInfants2); context.extraDetailInfant2 = "1" }
            16 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option, context.layoutFemaleinfants2); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderInfants2); context.extraDetailInfant2 = "2" }
            17 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option_selected, context.layoutFemaleinfants3); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderInfants3); context.extraDetailInfant3 = "1" }
            18 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option, context.layoutFemaleinfants3); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderInfants3); context.extraDetailInfant3 = "2" }
            19 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option_selected, context.layoutFemaleinfants4); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option, context.genderInfants4); context.extraDetailInfant4 = "1" }
            20 -> { HtmlUtils.setLayoutBackground(context,  R.drawable.gender_option, context.layoutFemaleinfants4); HtmlUtils.setLayoutBackground(context, R.drawable.gender_option_selected, context.genderInfants4); context.extraDetailInfant4 = "2" }
            // Gathers the entered details through the activity's static helper. This is the only
            // branch that neither changes a view here nor makes a network call.
            21 -> Flight_InterPassengerInfo.collectPassengerDetails(context)
            22 -> { DatePickerDialog(context, DateSetHandler(context, 8), context.year, context.month - 1, context.day).show() }
            23 -> { DatePickerDialog(context, DateSetHandler(context, 5), context.year, context.month - 1, context.day).show() }
            24 -> { DatePickerDialog(context, DateSetHandler(context, 7), context.year, context.month - 1, context.day).show() }
            25 -> { DatePickerDialog(context, DateSetHandler(context, 6), context.year, context.month - 1, context.day).show() }
            26 -> { DatePickerDialog(context, DateSetHandler(context, 12), context.year, context.month - 1, context.day).show() }
            27 -> { context.onBackPressed() }
            // The dialog must have been created beforehand; the !! throws a NullPointerException
            // if it is still null.
            28 -> { passengerInfo.dialog!!.dismiss() }
            else -> {
                // Reached by any caseIndex not listed above, including negative ones. The progress
                // indicator is shown before the request is built, and nothing in this branch hides
                // it, so the response handler has to.
                val progressContext = passengerInfo
                passengerInfo.showProgress(progressContext)
                // These values come from static state set on earlier screens, so those screens
                // must have filled them before this click.
                val mobile         = AppConfig.mobileNumber
                val pin            = AppConfig.smsPassword
                val occode         = Flight_MainActivity.originCode
                val dctype         = Flight_MainActivity.destinationCode
                val adult          = Flight_AvailableTrip.AdultID
                val child          = Flight_AvailableTrip.ChildID
                val infant         = Flight_AvailableTrip.InfantsID
                val cls            = Flight_AvailableTrip.ClassID
                val date           = Flight_MainActivity.journeyDate
                val journeytype    = Flight_AvailableTrip.jornyId
                val res_index      = TransactionStatusAdapter.resultIndex
                val trace_id       = Flight_AvailableTrip.tracId
                val trace          = passengerInfo.passengerData
                val ofcs           = Flight_MainActivity.ofsLogId

                // Tag order and spelling, including the mixed-case DCCode, are sent exactly as
                // written. Each value is inserted as it is between its tags.
                val requestXml =
                    "<MRREQ>" +
                    "<REQTYPE>TFFB</REQTYPE>" +
                    "<MOBILENO>" + mobile + "</MOBILENO>" +
                    "<SMSPWD>" + pin + "</SMSPWD>" +
                    "<OCCODE>" + occode + "</OCCODE>" +
                    "<DCCode>" + dctype + "</DCCode>" +
                    "<TOTADLT>" + adult + "</TOTADLT>" +
                    "<TOTCHLD>" + child + "</TOTCHLD>" +
                    "<TOTINFNT>" + infant + "</TOTINFNT>" +
                    "<CLSNAME>" + cls + "</CLSNAME>" +
                    "<JRNDATE>" + date + "</JRNDATE>" +
                    "<JRNTYPE>" + journeytype + "</JRNTYPE>" +
                    "<RESULTINDX>" + res_index + "</RESULTINDX>" +
                    "<TRACEID>" + trace_id + "</TRACEID>" +
                    "<PAXDATA>" + trace + "</PAXDATA>" +
                    "<OFSLOGID>" + ofcs + "</OFSLOGID>" +
                    "</MRREQ>"

                // Wraps the request in a SOAP envelope for the TBO_FlightBook operation. The !!
                // throws if the builder returns null, before any network call is made.
                val envelope = RechargeActivity.buildSoapEnvelope(requestXml, "TBO_FlightBook")!!
                // This is plain concatenation, so serviceUrl must already end with a separator for
                // AppService.asmx to form its own path segment.
                val soapUrl  = passengerInfo.serviceUrl + "AppService.asmx"

                // application/soap+xml is the SOAP 1.2 media type. The tag matches the operation
                // name, so AndroidNetworking.cancel with that tag can stop this request.
                // ResponseHandler2 receives the string body or the error, together with code 22.
                AndroidNetworking.post(soapUrl)
                    .setContentType("application/soap+xml")
                    .addByteBody(envelope.toByteArray())
                    .setTag("TBO_FlightBook")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(ResponseHandler2(passengerInfo, 22))
            }
        }
    }
}
