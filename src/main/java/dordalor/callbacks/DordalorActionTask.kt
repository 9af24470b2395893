/*
 * Runs one of several actions on an NPDordalor screen, with the action picked by the code given at
 * construction. Codes 0 and 1 build the same JSON request from session values in AppState, the
 * typed ID and mobile fields, and the screen's bank, amount, device data and selected KYC type.
 * They Base64-encode its UTF-8 text and pass it with a method query fragment to postCallback.
 * Every other code resets the form to its first step: it empties the fields, zeroes the stored
 * bank, amount and device data, shows submit, and hides button_submit and the capture panel. Code
 * 2 also re-checks both consent boxes, and code 3 first sets method to "5".
 */
package dordalor.callbacks

import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatCheckBox

import com.nornenix.NPDordalor
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText

import common.AppState
import action.ActionListener

import org.json.JSONObject

/**
 * Holds the screen it acts on and a fixed action code, so each instance always runs the same
 * branch; the code sets which branch, not the order in which tasks are run.
 */
class DordalorActionTask(
    private val dordalor: NPDordalor,
    private val action: Int
) : ActionListener {
    /**
     * Every branch reads and writes the screen's views and fields directly, so this has to run on
     * the UI thread.
     */
    override fun run() {
        when (action) {

            0 -> {
                var requestData = ""
                val request_obj = JSONObject()
                // One catch covers every put, so the first put that throws skips all later keys.
                // The object built so far is still encoded and posted below.
                try {
                    request_obj.put("SSNID", AppState.ssnId)
                    request_obj.put("ASKEY", AppState.askey)
                    request_obj.put("Method", dordalor.method)
                    // UID and CNO are read from the text fields when run() executes, not from
                    // stored screen state, so they hold whatever is typed at that moment.
                    request_obj.put(
                        "UID",
                        dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).getText()
                    )
                    request_obj.put(
                        "CNO",
                        dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                    )
                    // BIN, BNM and AMT come from screen fields that the reset branches set to 0,
                    // "" and 0. Sending before a bank and amount are chosen posts those values.
                    request_obj.put("BIN", dordalor.bin)
                    request_obj.put("BNM", dordalor.bankName)
                    request_obj.put("AMT", dordalor.amount)
                    request_obj.put("TMD", "31")
                    request_obj.put("LAT", AppState.latitude)
                    request_obj.put("LNG", AppState.longitude)
                    // trim() drops whitespace around the device data, so padding from the capture
                    // result is not sent.
                    request_obj.put("RDCI", dordalor.rdci.trim())
                    // KYCTYP is the kycTypeList entry at the spinner's selected position, so the
                    // list and the spinner entries must line up one to one. A null kycSpinner
                    // makes !! throw, and the catch below handles it.
                    request_obj.put(
                        "KYCTYP", dordalor.kycTypeList[dordalor.kycSpinner!!.selectedItemPosition]
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This runs after the try, so a request is posted even when a put failed.
                requestData = request_obj.toString()
                val data = requestData.toByteArray(Charsets.UTF_8)
                // Base64.DEFAULT pads with '=' and breaks lines every 76 characters, so the server
                // must accept wrapped Base64.
                val base64 = Base64.encodeToString(data, Base64.DEFAULT)
                // The method is sent both inside the JSON and in this fragment; for example,
                // method "5" gives "&Method=5".
                val url = "&Method=" + dordalor.method
                dordalor.postCallback(url, base64)
            }

            // Builds and posts a request identical to code 0, from the same sources and with the
            // same encoding.
            1 -> {
                var requestData1 = ""
                val request_obj1 = JSONObject()
                try {
                    request_obj1.put("SSNID", AppState.ssnId)
                    request_obj1.put("ASKEY", AppState.askey)
                    request_obj1.put("Method", dordalor.method)
                    request_obj1.put(
                        "UID",
                        dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).getText()
                    )
                    request_obj1.put(
                        "CNO",
                        dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                    )
                    request_obj1.put("BIN", dordalor.bin)
                    request_obj1.put("BNM", dordalor.bankName)
                    request_obj1.put("AMT", dordalor.amount)
                    request_obj1.put("TMD", "31")
                    request_obj1.put("LAT", AppState.latitude)
                    request_obj1.put("LNG", AppState.longitude)
                    request_obj1.put("RDCI", dordalor.rdci.trim())
                    request_obj1.put(
                        "KYCTYP", dordalor.kycTypeList[dordalor.kycSpinner!!.selectedItemPosition]
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                requestData1 = request_obj1.toString()
                val data1 = requestData1.toByteArray(Charsets.UTF_8)
                val base641 = Base64.encodeToString(data1, Base64.DEFAULT)
                val url1 = "&Method=" + dordalor.method
                dordalor.postCallback(url1, base641)
            }

            // Reset that also ticks both consent boxes again, so the next submit passes the click
            // listener's consent checks without user action.
            2 -> {
                dordalor.amountField.setText("")
                dordalor.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                dordalor.findViewById<Button>(R.id.button_submit).visibility = View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).setText("")
                dordalor.findViewById<AutoCompleteTextView>(R.id.edittxtBankMerchants).setText("")
                // Clears the stored transaction values so that a later request from code 0 or 1
                // does not reuse the previous bank, BIN, amount or device data.
                dordalor.bankName = ""
                dordalor.bin = 0
                dordalor.amount = 0
                dordalor.rdci = ""
                // Only this reset branch touches the consent boxes; codes 3, 4, 5 and any other
                // code leave them as the user set them.
                dordalor.findViewById<AppCompatCheckBox>(R.id.mChkAgent).isChecked = true
                dordalor.findViewById<AppCompatCheckBox>(R.id.mChkCustomer).isChecked = true
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                // The click listener treats position 0 of the device spinner as no device chosen,
                // so selecting it forces a new choice before a fingerprint capture.
                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype)
                    .setSelection(0)
                // The capture panel must be GONE, because the click listener's bank-list branch
                // only reveals it and swaps the buttons when it is hidden.
                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                    View.GONE
                // Focus returns to the first field that the click listener validates.
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
            }

            // Same reset as codes 4 and 5, but method is set first; codes 0 and 1 then send "5" as
            // Method in both the JSON and the URL fragment.
            3 -> {
                dordalor.method = "5"
                dordalor.amountField.setText("")
                dordalor.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                dordalor.findViewById<Button>(R.id.button_submit).visibility = View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).setText("")
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<AutoCompleteTextView>(R.id.edittxtBankMerchants).setText("")
                dordalor.bankName = ""
                dordalor.bin = 0
                dordalor.amount = 0
                dordalor.rdci = ""
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype)
                    .setSelection(0)
                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                    View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
            }

            // Codes 4, 5 and any other code run this identical reset, leaving method and the
            // consent boxes unchanged.
            4 -> {
                dordalor.amountField.setText("")
                dordalor.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                dordalor.findViewById<Button>(R.id.button_submit).visibility = View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).setText("")
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<AutoCompleteTextView>(R.id.edittxtBankMerchants).setText("")
                dordalor.bankName = ""
                dordalor.bin = 0
                dordalor.amount = 0
                dordalor.rdci = ""
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype)
                    .setSelection(0)
                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                    View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
            }

            5 -> {
                dordalor.amountField.setText("")
                dordalor.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                dordalor.findViewById<Button>(R.id.button_submit).visibility = View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).setText("")
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<AutoCompleteTextView>(R.id.edittxtBankMerchants).setText("")
                dordalor.bankName = ""
                dordalor.bin = 0
                dordalor.amount = 0
                dordalor.rdci = ""
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype)
                    .setSelection(0)
                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                    View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
            }

            else -> {
                dordalor.amountField.setText("")
                dordalor.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                dordalor.findViewById<Button>(R.id.button_submit).visibility = View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).setText("")
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<AutoCompleteTextView>(R.id.edittxtBankMerchants).setText("")
                dordalor.bankName = ""
                dordalor.bin = 0
                dordalor.amount = 0
                dordalor.rdci = ""
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).setText("")
                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype)
                    .setSelection(0)
                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                    View.GONE
                dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
            }

        }
    }
}
