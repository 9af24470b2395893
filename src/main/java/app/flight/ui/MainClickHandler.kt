/*
 * Runs one of six click actions on the flight search screen, picked by the integer given at
 * construction. Code 0 goes back, 1 and 4 open a date picker whose result goes to
 * MainDateSetHandler with code 1 or 0, and 2 and 3 switch between one-way (tripType 1) and return
 * (tripType 2). Any other code validates the form and sends the search. The search reads each
 * spinner through the activity's classCodeMap, adultsMap, childrenMap and infantsMap, stores the
 * results on the activity and in the static Flight_MainActivity.classCode, then posts a SOAP
 * request whose reply goes to ResponseHandler2 with code 23.
 */
package app.flight.ui

import com.seltafen.R

import android.app.DatePickerDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.listeners.ResponseHandler2
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.flightbooking.Flight_MainActivity
import looper.AppConfig

/**
 * Click actions of the flight search screen; [field] selects the action
 * (back, date pickers, one-way/return toggle, or the search request).
 */
class MainClickHandler(private val mainActivity: Flight_MainActivity, private val field: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (field) {
            0 -> {
                val flightList = Flight_MainActivity.flightList;
                mainActivity.onBackPressed();
                return;
            }
            1 -> {
                val flightList = Flight_MainActivity.flightList;
                // The picker opens on the activity's pickerYear, pickerMonth and pickerDay. One is
                // subtracted from pickerMonth for the 0-based dialog, so a stored 3 opens March,
                // index 2. minDate is set one second before the current time, which blocks every
                // earlier day.
                this.mainActivity.dialog = DatePickerDialog(this.mainActivity, MainDateSetHandler(this.mainActivity, 1), this.mainActivity.pickerYear, this.mainActivity.pickerMonth - 1, this.mainActivity.pickerDay).apply {
                    datePicker.minDate = System.currentTimeMillis() - 1000;
                }
                // The new dialog replaces whatever was held in the activity's dialog field before
                // it is shown.
                this.mainActivity.dialog!!.show();
                return;
            }
            2 -> {
                val flightList = Flight_MainActivity.flightList;
                (mainActivity.binding.oneWayLayout as LinearLayout).background = mainActivity.resources.getDrawable(R.drawable.retangle_button_orument_border_shape);
                (mainActivity.binding.returnLayout as LinearLayout).background = mainActivity.resources.getDrawable(R.drawable.retangle_border_shape);
                // tripType 1 is one-way. The search branch asks for a return date only when
                // tripType is 2, and sends tripType as JRNTYPE.
                mainActivity.tripType = 1;
                (mainActivity.binding.returnDateText as TextView).isEnabled = false;
                (mainActivity.binding.returnDateText as TextView).text = "Not Available";
                (mainActivity.binding.returnDateText as TextView).text = "";
                return;
            }
            3 -> {
                val flightList = Flight_MainActivity.flightList;
                (mainActivity.binding.returnLayout as LinearLayout).setBackgroundResource(R.drawable.retangle_button_orument_border_shape);
                (mainActivity.binding.oneWayLayout as LinearLayout).setBackgroundResource(R.drawable.retangle_border_shape);
                // Return mode re-enables the return date field and empties it, so a return date
                // has to be picked again before the search will pass validation.
                mainActivity.tripType = 2;
                (mainActivity.binding.returnDateText as TextView).isEnabled = true;
                (mainActivity.binding.returnDateText as TextView).text = "";
                return;
            }
            4 -> {
                val flightList = Flight_MainActivity.flightList;
                // Same picker setup as code 1, but the chosen date goes to MainDateSetHandler with
                // code 0.
                this.mainActivity.dialog = DatePickerDialog(this.mainActivity, MainDateSetHandler(this.mainActivity, 0), this.mainActivity.pickerYear, this.mainActivity.pickerMonth - 1, this.mainActivity.pickerDay).apply {
                    datePicker.minDate = System.currentTimeMillis() - 1000;
                }
                this.mainActivity.dialog!!.show();
                return;
            }
            else -> {
                val flightList = Flight_MainActivity.flightList;
                // Both dates are taken as the text shown in the views and sent unchanged as
                // JRNDATE and RJDATE. After code 2 the return view holds an empty string, so
                // RJDATE goes out empty in one-way mode.
                mainActivity.departureDate = (mainActivity.binding.departureDateText as TextView).text.toString();
                mainActivity.returnDate = (mainActivity.binding.returnDateText as TextView).text.toString();
                (mainActivity.binding.departureCity as AutoCompleteTextView).text.toString();
                (mainActivity.binding.arrivalCity as AutoCompleteTextView).text.toString();
                // Checks run in order: departure date, return date (only when tripType is 2),
                // departure city, arrival city. The first failure shows its error dialog and moves
                // focus to that field. Nothing is sent in that case.
                if (ScreenHelpers.trimmedLength(mainActivity.binding.departureDateText as TextView) == 0) {
                    RechargeActivity.showErrorDialog(this.mainActivity, R.drawable.error_icon_new, this.mainActivity.resources.getString(R.string.err_departureDate));
                    (mainActivity.binding.departureDateText as TextView).requestFocus();
                } else if (this.mainActivity.tripType == 2 && ScreenHelpers.trimmedLength(mainActivity.binding.returnDateText as TextView) == 0) {
                    RechargeActivity.showErrorDialog(this.mainActivity, R.drawable.error_icon_new, this.mainActivity.resources.getString(R.string.err_returnDate));
                    (mainActivity.binding.returnDateText as TextView).requestFocus();
                } else if ((mainActivity.binding.departureCity as AutoCompleteTextView).text.toString().length == 0) {
                    RechargeActivity.showErrorDialog(this.mainActivity, R.drawable.error_icon_new, this.mainActivity.resources.getString(R.string.err_source));
                    (mainActivity.binding.departureCity as AutoCompleteTextView).requestFocus();
                } else if ((mainActivity.binding.arrivalCity as AutoCompleteTextView).text.toString().length == 0) {
                    RechargeActivity.showErrorDialog(this.mainActivity, R.drawable.error_icon_new, this.mainActivity.resources.getString(R.string.err_destination));
                    (mainActivity.binding.arrivalCity as AutoCompleteTextView).requestFocus();
                } else {
                    // Each spinner's selected label is looked up in its map. The !! throws if a
                    // map is null or lacks the label, before the progress indicator or request, so
                    // every map must cover every entry of its spinner.
                    val classSpinnerResult = (mainActivity.binding.classSpinner as Spinner).selectedItem.toString();
                    val classCode =  this.mainActivity.classCodeMap!![classSpinnerResult];
                    // classCode is static on Flight_MainActivity, so the value is shared across
                    // instances and stays after this search ends.
                    Flight_MainActivity.classCode = classCode!!;
                    mainActivity.classLabel = classSpinnerResult;
                    if (Flight_MainActivity.classCode.equals("0")) {
                        Flight_MainActivity.classCode = "0";
                    }
                    val adultSpinnerResult =  (mainActivity.binding.adultsSpinner as Spinner).selectedItem.toString();
                    this.mainActivity.adultCount = this.mainActivity.adultsMap!![adultSpinnerResult]!!;

                     val childSpinnerResult =  (mainActivity.binding.childrenSpinner as Spinner).selectedItem.toString();
                    this.mainActivity.childCount = this.mainActivity.childrenMap!![childSpinnerResult]!!;

                    val infantSpinnerResult =  (mainActivity.binding.infantsSpinner as Spinner).selectedItem.toString();
                    this.mainActivity.infantCount = this.mainActivity.infantsMap!![infantSpinnerResult]!!;

                    // The progress indicator is shown before the request is built. Nothing in this
                    // method hides it again.
                    mainActivity.showProgress(this.mainActivity);
                    // The mobile number and password come from the static AppConfig values,
                    // trimmed, and go into MOBILENO and SMSPWD.
                    val mobile = AppConfig.mobileNo.trim().toString();
                    val slat = AppConfig.smsPassword.trim().toString();
                    val occode = this.mainActivity.occode;
                    val dcCode = this.mainActivity.dcCode;
                    val totalAdults = this.mainActivity.adultCount;
                    val totalChildren = this.mainActivity.childCount;
                    val totalInfants = this.mainActivity.infantCount;
                    val className = Flight_MainActivity.classCode;
                    val departureDate = this.mainActivity.departureDate;
                    val tripType = this.mainActivity.tripType;
                    val returnDate = this.mainActivity.returnDate;
                    val reqType = "TFAS"
                    val tag = "TBO_FlightAirSearch"
                    // Tag names and order are fixed here. The three counts are the Int values from
                    // the spinner maps, and CLSNAME carries the mapped class code, not the spinner
                    // label.
                    val str9 =
                        "<MRREQ><REQTYPE>" + reqType + "</REQTYPE>" +
                                "<MOBILENO>" + mobile + "</MOBILENO>" +
                                "<SMSPWD>" + slat + "</SMSPWD>" +
                                "<OCCODE>" + occode + "</OCCODE>" +
                                "<DCCode>" + dcCode + "</DCCode>" +
                                "<TOTADLT>" + totalAdults + "</TOTADLT>" +
                                "<TOTCHLD>" + totalChildren + "</TOTCHLD>" +
                                "<TOTINFNT>" + totalInfants + "</TOTINFNT>" +
                                "<CLSNAME>" + className + "</CLSNAME>" +
                                "<JRNDATE>" + departureDate + "</JRNDATE>" +
                                "<JRNTYPE>" + tripType + "</JRNTYPE>" +
                                "<RJDATE>" + returnDate + "</RJDATE></MRREQ>"
                    // The request XML and tag go to RechargeActivity.buildSoapEnvelope. The !!
                    // throws on a null result before any network call is made.
                    val str10 = RechargeActivity.buildSoapEnvelope(str9, tag)!!
                    // serviceUrl is joined directly with AppService.asmx, so it must end with its
                    // own path separator.
                    val str11 = this.mainActivity.serviceUrl + "AppService.asmx"
                    // The envelope is sent as UTF-8 bytes with the SOAP content type at high
                    // priority. The same tag marks the request within AndroidNetworking, and the
                    // string reply or error goes to ResponseHandler2 with code 23.
                    AndroidNetworking.post(str11).setContentType("application/soap+xml").addByteBody(str10.toByteArray(Charsets.UTF_8)).setTag(tag).setPriority(Priority.HIGH).build().getAsString(ResponseHandler2(this.mainActivity, 23 as Int))
                }
            }
        }
    }

}
