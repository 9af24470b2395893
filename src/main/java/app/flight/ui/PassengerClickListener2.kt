/*
 * Handles clicks on the flight passenger-information screen, where the mode given at construction
 * decides what each tap does. Gender modes repaint a pair of option layouts through HtmlUtils and
 * store "1" or "2" in a field of the Flight_PassengerInfo activity. Date modes open a
 * DatePickerDialog seeded from the activity's selected date. Any mode not listed builds an MRREQ
 * XML request from static trip state in Flight_MainActivity, Flight_AvailableTrip and
 * FareResultAdapter plus the GST inputs, wraps it in a SOAP envelope and posts it. Whatever those
 * statics hold at the moment of the tap is what gets sent.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import app.core.RechargeActivity
import app.listeners.ApiResponseHandler
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.R
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.flightbooking.Flight_PassengerInfo
import looper.AppConfig
import app.aeps.HtmlUtils

/**
 * Every branch works on the one activity reference, and mode never changes after construction, so
 * a given instance always performs the same action.
 */
class PassengerClickListener2(
    val activity:           Flight_PassengerInfo,
    val mode: Int
) : View.OnClickListener {

    // Gender toggles: 2131230894 is the background of the chosen option, 2131230888 of the other one
    override fun onClick(v: View) {
        // Mode numbers do not run in order by passenger: child 5 uses 7 and 9, infant 1 uses 10
        // and 11, and 1, 8 and 12 open date pickers. Any value not listed, such as 29 or -1, falls
        // through to the else branch and starts a booking request.
        when (mode) {
            0 -> { // child 2, female
                // Each gender pair marks one layout selected and clears its partner before writing
                // the flag, so only one of the two shows the selected background. The layoutFemale
                // side writes "1" and the gender side writes "2". Children store into the
                // childMiddleName fields and infants into the genderInfant fields.
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemalechild2)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderChild2)
                activity.childMiddleName2 = "1"
            }
            2 -> { // child 2, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemalechild2)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderChild2)
                activity.childMiddleName2 = "2"
            }
            3 -> { // child 3, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemalechild3)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderChild3)
                activity.childMiddleName3 = "1"
            }
            4 -> { // child 3, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemalechild3)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderChild3)
                activity.childMiddleName3 = "2"
            }
            5 -> { // child 4, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemalechild4)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderChild4)
                activity.childMiddleName4 = "1"
            }
            6 -> { // child 4, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemalechild4)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderChild4)
                activity.childMiddleName4 = "2"
            }
            7 -> { // child 5, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemalechild5)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderChild5)
                activity.childMiddleName5 = "1"
            }
            9 -> { // child 5, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemalechild5)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderChild5)
                activity.childMiddleName5 = "2"
            }
            10 -> { // infant 1, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemaleinfants1)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderInfants1)
                activity.genderInfant1 = "1"
            }
            11 -> { // infant 1, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemaleinfants1)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderInfants1)
                activity.genderInfant1 = "2"
            }
            13 -> { // infant 2, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemaleinfants2)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderInfants2)
                activity.genderInfant2 = "1"
            }
            14 -> { // infant 2, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemaleinfants2)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderInfants2)
                activity.genderInfant2 = "2"
            }
            15 -> { // infant 3, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemaleinfants3)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderInfants3)
                activity.genderInfant3 = "1"
            }
            16 -> { // infant 3, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemaleinfants3)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderInfants3)
                activity.genderInfant3 = "2"
            }
            17 -> { // infant 4, female
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.layoutFemaleinfants4)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.genderInfants4)
                activity.genderInfant4 = "1"
            }
            18 -> { // infant 4, male
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option, activity.layoutFemaleinfants4)
                HtmlUtils.setLayoutBackground(activity, R.drawable.gender_option_selected, activity.genderInfants4)
                activity.genderInfant4 = "2"
            }
            // Mode 19 passes the work to the activity's static collectPassengerDetails and does
            // not touch any views here.
            19 -> Flight_PassengerInfo.collectPassengerDetails(activity)
            // The number passed on is the mode DobDateSetListener receives, and it differs from
            // the click mode. For example, click mode 8 passes 14 and click mode 21 passes 3, so
            // changing one table does not change the other.
            1  -> showDatePicker(0)
            8  -> showDatePicker(14)
            12 -> showDatePicker(12)
            20 -> showDatePicker(13)
            21 -> showDatePicker(3)
            22 -> showDatePicker(8)
            23 -> showDatePicker(7)
            24 -> showDatePicker(5)
            25 -> showDatePicker(1)
            26 -> showDatePicker(2)
            27 -> showDatePicker(17)
            // This mode expects activity.alertDialog to have been created first, because the !!
            // throws when it is null.
            28 -> activity.alertDialog!!.dismiss()
            else -> {
                // BASE_URL is joined directly to "AppService.asmx", so it needs its trailing slash
                // to form a valid endpoint.
                val baseUrl     = activity.BASE_URL
                // jornyId is compared as a string. Only "2" takes the round-trip path; any other
                // value, including null or "1", sends a one-way request.
                val journeyType = Flight_AvailableTrip.jornyId

                if (journeyType == "2") {
                    // ── Round-trip booking ─────────────────────────────────────────
                    activity.showProgress(activity)

                    // All trip values are read from static fields at the moment of the tap, and
                    // this listener holds none of them itself.
                    val mobileNumber = AppConfig.mobileNumber
                    val smsPassword  = AppConfig.smsPassword
                    val originCity   = Flight_MainActivity.originCode
                    val destCity     = Flight_MainActivity.destinationCode
                    val adults       = Flight_AvailableTrip.AdultID
                    val childs       = Flight_AvailableTrip.ChildID
                    val infants      = Flight_AvailableTrip.InfantsID
                    val cabinClass   = Flight_MainActivity.travelClassCode
                    val outbondrate  = Flight_MainActivity.journeyDate
                    val inbondrate   = Flight_MainActivity.returnDate
                    // The three FareResultAdapter selections are sent as ORESULTINDX, RRESULTINDX
                    // and RTRACEID respectively. The OTRACEID value comes from
                    // Flight_AvailableTrip.tracId instead.
                    val richTextView = FareResultAdapter.selectedDate
                    val richTextView1= FareResultAdapter.selectedOrigin
                    val richTextView2= FareResultAdapter.selectedDestination
                    val logId        = Flight_MainActivity.logId

                    // Only the five GST inputs pass through htmlEncode. A company name such as
                    // "A&B <Ltd>" is sent as "A&amp;B &lt;Ltd&gt;" and cannot close the
                    // surrounding tags. Every other value is appended exactly as it is.
                    val gstNo        = TextUtils.htmlEncode(activity.edtGstno.text.toString())
                    val gstAddress   = TextUtils.htmlEncode(activity.edtAddres.text.toString())
                    val gstContactNo = TextUtils.htmlEncode(activity.edtCno.text.toString())
                    val gstnCompName = TextUtils.htmlEncode(activity.edtGstcname.text.toString())
                    val gstEmail     = TextUtils.htmlEncode(activity.edtEmail.text.toString())
                    // The activity's arrivalCity value is what fills the PAXDATA element in both
                    // booking paths.
                    val paxData      = activity.arrivalCity
                    val reqType      = "TFBRF"

                    // The round-trip request lists the city codes for both legs. OOCODE and RDCode
                    // get the origin, and ROCODE and ODCode get the destination. For example,
                    // origin DEL and destination BOM give OOCODE DEL, ROCODE BOM, ODCode BOM and
                    // RDCode DEL.
                    val xmlBuilder = StringBuilder()
                        .append("<MRREQ><REQTYPE>").append(reqType).append("</REQTYPE>")
                        .append("<MOBILENO>").append(mobileNumber).append("</MOBILENO>")
                        .append("<SMSPWD>").append(smsPassword).append("</SMSPWD>")
                        .append("<OOCODE>").append(originCity).append("</OOCODE>")
                        .append("<ROCODE>").append(destCity).append("</ROCODE>")
                        .append("<ODCode>").append(destCity).append("</ODCode>")
                        .append("<RDCode>").append(originCity).append("</RDCode>")
                        .append("<TOTADLT>").append(adults).append("</TOTADLT>")
                        .append("<TOTCHLD>").append(childs).append("</TOTCHLD>")
                        .append("<TOTINFNT>").append(infants).append("</TOTINFNT>")
                        .append("<CLSNAME>").append(cabinClass).append("</CLSNAME>")
                        .append("<OJRNDATE>").append(outbondrate).append("</OJRNDATE>")
                        .append("<JRNTYPE>").append(journeyType).append("</JRNTYPE>")
                        .append("<ORESULTINDX>").append(richTextView).append("</ORESULTINDX>")
                        .append("<RRESULTINDX>").append(richTextView1).append("</RRESULTINDX>")
                        .append("<RJRNDATE>").append(inbondrate).append("</RJRNDATE>")
                        .append("<OTRACEID>").append(Flight_AvailableTrip.tracId).append("</OTRACEID>")
                        .append("<RTRACEID>").append(richTextView2).append("</RTRACEID>")
                        .append("<PAXDATA>").append(paxData).append("</PAXDATA>")
                        .append("<FSLOGID>").append(logId).append("</FSLOGID>")
                        .append("<GSTNO>").append(gstNo).append("</GSTNO>")
                        .append("<GSTAD>").append(gstAddress).append("</GSTAD>")
                        .append("<GSTCN>").append(gstContactNo).append("</GSTCN>")
                        .append("<GSTN>").append(gstnCompName).append("</GSTN>")
                        .append("<GSTE>").append(gstEmail).append("</GSTE>")
                        .append("</MRREQ>")

                    val operation = "TBO_FlightReturnFlightBook"
                    // buildSoapEnvelope wraps the MRREQ text under the operation name. If it
                    // returns null, the !! throws before any network call is made.
                    val soapBody  = RechargeActivity.buildSoapEnvelope(xmlBuilder.toString(), operation)!!
                    // The envelope is posted as UTF-8 bytes. The tag is the operation name, which
                    // lets AndroidNetworking find or cancel this call by tag. The reply string
                    // goes to ApiResponseHandler with code 23.
                    AndroidNetworking.post("${baseUrl}AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapBody.toByteArray(Charsets.UTF_8))
                        .setTag(operation)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(ApiResponseHandler(activity, 23))

                } else {
                    // ── One-way booking ────────────────────────────────────────────
                    activity.showProgress(activity)

                    val mobileNumber  = AppConfig.mobileNumber
                    val smsPassword   = AppConfig.smsPassword
                    val originCity    = Flight_MainActivity.originCode
                    val destCity      = Flight_MainActivity.destinationCode
                    val adults        = Flight_AvailableTrip.AdultID
                    val childs        = Flight_AvailableTrip.ChildID
                    val infants       = Flight_AvailableTrip.InfantsID
                    // For CLSNAME, this path reads Flight_AvailableTrip.ClassID, while the
                    // round-trip path reads Flight_MainActivity.travelClassCode. The result index
                    // here comes from the activity rather than from FareResultAdapter.
                    val cabinClass    = Flight_AvailableTrip.ClassID
                    val journeyDate   = Flight_MainActivity.journeyDate
                    val resultIndex   = activity.resultIndex
                    val traceId       = Flight_AvailableTrip.tracId
                    val logId         = Flight_MainActivity.logId

                    val gstNo         = TextUtils.htmlEncode(activity.edtGstno.text.toString())
                    val gstAddress    = TextUtils.htmlEncode(activity.edtAddres.text.toString())
                    val gstContactNo  = TextUtils.htmlEncode(activity.edtCno.text.toString())
                    val gstnCompName  = TextUtils.htmlEncode(activity.edtGstcname.text.toString())
                    val gstEmail      = TextUtils.htmlEncode(activity.edtEmail.text.toString())
                    val paxData       = activity.arrivalCity
                    // The request types differ by path: TFFB is sent here and TFBRF on the
                    // round-trip path, each alongside its own SOAP operation name.
                    val reqType       = "TFFB"

                    // The one-way request uses different tag names from the round trip (OCCODE,
                    // DCCode, JRNDATE, RESULTINDX, TRACEID, OFSLOGID). Code shared between the two
                    // builders would have to vary the tag names as well as the values.
                    val xmlBuilder = StringBuilder()
                        .append("<MRREQ><REQTYPE>").append(reqType).append("</REQTYPE>")
                        .append("<MOBILENO>").append(mobileNumber).append("</MOBILENO>")
                        .append("<SMSPWD>").append(smsPassword).append("</SMSPWD>")
                        .append("<OCCODE>").append(originCity).append("</OCCODE>")
                        .append("<DCCode>").append(destCity).append("</DCCode>")
                        .append("<TOTADLT>").append(adults).append("</TOTADLT>")
                        .append("<TOTCHLD>").append(childs).append("</TOTCHLD>")
                        .append("<TOTINFNT>").append(infants).append("</TOTINFNT>")
                        .append("<CLSNAME>").append(cabinClass).append("</CLSNAME>")
                        .append("<JRNDATE>").append(journeyDate).append("</JRNDATE>")
                        .append("<JRNTYPE>").append(journeyType).append("</JRNTYPE>")
                        .append("<RESULTINDX>").append(resultIndex).append("</RESULTINDX>")
                        .append("<TRACEID>").append(traceId).append("</TRACEID>")
                        .append("<PAXDATA>").append(paxData).append("</PAXDATA>")
                        .append("<OFSLOGID>").append(logId).append("</OFSLOGID>")
                        .append("<GSTNO>").append(gstNo).append("</GSTNO>")
                        .append("<GSTAD>").append(gstAddress).append("</GSTAD>")
                        .append("<GSTCN>").append(gstContactNo).append("</GSTCN>")
                        .append("<GSTN>").append(gstnCompName).append("</GSTN>")
                        .append("<GSTE>").append(gstEmail).append("</GSTE>")
                        .append("</MRREQ>")

                    val operation2 = "TBO_FlightBook"
                    // The !! here behaves as in the round-trip path: a null envelope throws before
                    // the post is built.
                    val soapRequest = RechargeActivity.buildSoapEnvelope(xmlBuilder.toString(), operation2)!!
                    // This uses the same transport settings as the round trip, but tagged
                    // TBO_FlightBook. The reply goes to FlightPassengerResponseListener with mode
                    // 0 instead of ApiResponseHandler.
                    AndroidNetworking.post("${baseUrl}AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequest.toByteArray(Charsets.UTF_8))
                        .setTag(operation2)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(FlightPassengerResponseListener(activity, 0))
                }
            }
        }
    }

    // The stored month is 1-based; DatePickerDialog expects a 0-based month
    private fun showDatePicker(listenerMode: Int) {
        // The dialog opens on the activity's selectedYear, selectedMonth and selectedDay. For
        // example, a stored month of 12 is passed as 11, which the picker shows as December. The
        // date the user picks is handled by DobDateSetListener with listenerMode, not by this
        // class.
        DatePickerDialog(
            activity,
            DobDateSetListener(activity, listenerMode),
            activity.selectedYear,
            activity.selectedMonth - 1,
            activity.selectedDay
        ).show()
    }
}
