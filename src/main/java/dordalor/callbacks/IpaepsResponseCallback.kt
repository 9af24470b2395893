/*
 * Handles JSON replies from the server for a details screen, and the mode given at construction
 * decides what happens. Mode 0 turns display/value pairs into spinner entries headed by a "---
 * Select ---" placeholder. Mode 1 shows a fetched bill, either by passing the bill and amount
 * options to details.showBillDialog or by listing every key in an alert and copying BAMT into the
 * amount field, then shows the continue button and footer. Any other mode hands the whole reply to
 * details.handleDetailsResponse. Modes 0 and 1 read STCODE first and treat 0 as success; otherwise
 * they show STMSG as an error.
 */
package dordalor.callbacks

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.AppState
import com.nornenix.NPUtilityDetails
import com.nornenix.R
import dialogs.AlertDialogBuilder
import listeners.DialogDismissListener as ResponseHandler
import listeners.DialogDismissListener as ResponseHandlerAlt
import callbacks.BackPressListener
import org.json.JSONArray
import org.json.JSONObject

class IpaepsResponseCallback(val details: NPUtilityDetails,
                          val mode: Int) : BackPressListener {
    // Mode 0 fills the list and the adapter of the spinner that asked for them, not the activity's (the last field's)
    private val masterData = details.masterData
    private val spinnerAdapter = details.spinnerAdapter

    @SuppressLint("WrongConstant", "SetTextI18n")
    override
    fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {

                val DEFAULT_STATUS = NPUtilityDetails.DEFAULT_STATUS
                try {
                    if (response.getInt("STCODE") == 0) {
                        val mainObject = response.get("STMSG")
                        val mainArray: MutableList<TitledItem> = ArrayList()
                        // STMSG may arrive as an array of {DF, VF} objects or as a single such
                        // object; any other type leaves items unchanged but still passes them to
                        // the adapter below.
                        if (mainObject is JSONArray) {
                            val mainArray1 = response.getJSONArray("STMSG")

                            var k = 0
                            // The do-while runs its body at least once, so an empty array still
                            // inserts the placeholder before getJSONObject(0) throws, and the
                            // catch then shows the generic alert. Example: two entries A and B
                            // give items [--- Select ---, A, B], since entry k goes to index k +
                            // 1, behind the placeholder.
                            do {
                                if (k == 0) {
                                    val tempModal = TitledItem()
                                    tempModal.setFirst("--- Select ---")
                                    tempModal.setSecond("")
                                    // The !! throws if masterData or its items list is null; the
                                    // catch below turns that into an alert, whereas the ?. calls
                                    // elsewhere just do nothing.
                                    masterData?.items!!.add(0, tempModal)
                                }
                                val tempModal = TitledItem()
                                val obj = mainArray1.getJSONObject(k)
                                tempModal.setFirst(obj.getString("DF"))
                                tempModal.setSecond(obj.getString("VF"))
                                masterData?.items?.add(k + 1, tempModal)
                                k++
                            } while (k < mainArray1.length())

                        } else if (mainObject is JSONObject) {
                            val obj = response.getJSONObject("STMSG")

                            val tempModal = TitledItem()
                            tempModal.setFirst("--- Select ---")
                            tempModal.setSecond("")
                            masterData?.items?.add(0, tempModal)

                            val valueModal = TitledItem()
                            valueModal.setFirst(obj.getString("DF"))
                            valueModal.setSecond(obj.getString("VF"))
                            masterData?.items?.add(1, valueModal)
                        }
                        // The adapter receives the whole items list in one call, placeholder
                        // included, and is then told to redraw.
                        spinnerAdapter?.addAll(masterData?.items!!)
                        spinnerAdapter?.notifyDataSetChanged()


                    } else {
                        // On a failure code only the placeholder is added to items and the adapter
                        // is not touched; getString throws if STMSG is missing, which the catch
                        // reports.
                        val tempModal = TitledItem()
                        tempModal.setFirst("--- Select ---")
                        tempModal.setSecond("")
                        masterData?.items?.add(0, tempModal)

                        details.showAlert(details, R.drawable.ic_error_black_400dp,
                           response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.showAlert(details, R.drawable.ic_error_black_400dp,
                        "Exception Generate")
                }

            }
            // Mode 1 expects STMSG to be an object; when both BILLRESP and AMTOPT are present, the
            // bill, the amount options (object or array, passed as they are) and REQID go to
            // showBillDialog.
            1 -> {
                val DEFAULT_STATUS = NPUtilityDetails.DEFAULT_STATUS
                try {
                    if (response.getInt("STCODE") == 0) {
                        var obj = response.getJSONObject("STMSG")
                        if (obj.has("BILLRESP")) {
                            val billResponse = obj.getJSONObject("BILLRESP")
                            if (obj.has("AMTOPT")) {

                                var amtArray = JSONArray()
                                val amtObject: Any
                                if (obj.get("AMTOPT") is JSONObject) {
                                    amtObject = obj.getJSONObject("AMTOPT")
                                } else {
                                    amtObject = obj.getJSONArray("AMTOPT")
                                }
                                // getString throws when REQID is absent, which ends in the Data
                                // Parsing Error alert.
                                val requestID = obj.getString("REQID")


                                details.showBillDialog(billResponse, amtObject,
                                    requestID,obj);
                            } else {
                                // Without amount options, each BILLRESP entry becomes one "key :
                                // value" line with hyphens in the key turned to spaces, e.g.
                                // BILL-NO with 123 becomes "BILL NO : 123".
                                val builder = StringBuilder()
                                for (key in billResponse.keys()) {
                                    val value = billResponse.getString(key)
                                    builder.append(key.replace("-", " "))
                                        .append(" : ").append(
                                            value
                                        ).append("\n")
                                }
                                // The amount EditText is found by details.fieldTag inside
                                // detail_container and set to BAMT, or "0" when BAMT is missing;
                                // if no view carries that tag the cast throws and the catch
                                // reports a parsing error.
                                val linearLayout = details.findCachedView(R.id.detail_container) as LinearLayout
                                (linearLayout.findViewWithTag<View>(details.fieldTag) as EditText).setText(billResponse.optString("BAMT", "0"))
                                val dialog = AlertDialogBuilder(details)
                                dialog.setTitle(AppState.appTitle)
                                dialog.setMessage(builder.toString())
                                dialog.setBackgroundColor(R.color.colorPrimary)
                                dialog.setIcon(R.drawable.ic_warning_black_400dp)
                                dialog.dialog.setCancelable(true)
                                dialog.setPositiveText(details.getString(R.string.btn_ok))
                                // ResponseHandler and ResponseHandlerAlt are both import aliases
                                // of DialogDismissListener, so both dialogs get the same kind of
                                // listener, built with 9.
                                dialog.setPositiveListener(ResponseHandler(9))
                                dialog.setPositiveButtonColor(R.color.colorPrimary)
                                dialog.setupButtons()
                                dialog.show()

                            }
                        } else {
                            // When STMSG has no BILLRESP, the STMSG object itself is listed and
                            // its BAMT is copied the same way.
                            val builder = StringBuilder()
                            for (key in obj.keys()) {
                                val value = obj.getString(key)
                                builder.append(key.replace("-", " "))
                                    .append(" : ").append(value)
                                    .append("\n")
                            }
                            val linearLayout = details.findCachedView(R.id.detail_container) as LinearLayout
                            (linearLayout.findViewWithTag<View>(details.fieldTag) as EditText).setText(obj.optString("BAMT", "0"))
                            val dialog = AlertDialogBuilder(details)
                            dialog.setTitle(AppState.appTitle)
                            dialog.setMessage(builder.toString())
                            dialog.setBackgroundColor(R.color.colorPrimary)
                            dialog.setIcon(R.drawable.ic_warning_black_400dp)
                            dialog.dialog.setCancelable(true)
                            dialog.setPositiveText(details.getString(R.string.btn_ok))
                            dialog.setPositiveListener(ResponseHandlerAlt(9))
                            dialog.setPositiveButtonColor(R.color.colorPrimary)
                            dialog.setupButtons()
                            dialog.show()
                        }
                        (details.findCachedView(R.id.continue_button) as Button).visibility = View.VISIBLE
                        details.footer().visibility = View.VISIBLE
                    } else {
                        // optString gives an empty message when STMSG is absent, whereas mode 0
                        // uses getString, which throws.
                        details.showAlert(details, R.drawable.ic_error_black_400dp,
                            response.optString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.showAlert(details, R.drawable.ic_error_black_400dp,
                        "Data Parsing Error")
                }

            }
            else -> {
                // Modes other than 0 and 1, such as the 2 used for bill payment replies, go to the
                // shared details handler.
                details.handleDetailsResponse(details, response)
            }
        }
    }
}
