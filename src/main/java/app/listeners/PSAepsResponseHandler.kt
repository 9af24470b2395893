/*
 * Handles server replies for the PSAeps screen and works on that activity's own state through
 * apply. Mode 0 handles a transaction reply. It hides the loader, clears pidData and resets the
 * scan button. On STCODE 0 it builds a text summary from the STMSG object and shows either a mini
 * statement or a receipt; any other code shows STMSG as an error. Other modes handle a reply whose
 * STMSG may hold "##"-separated fields. These fields fill pendingMobile and pendingAmount and open
 * a confirm dialog. A null or malformed response always ends in a dialog rather than a crash.
 */
package app.listeners

import android.util.Base64
import androidx.core.content.ContextCompat
import app.core.DevicePrefsActivity as DevicePreferences
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.PSAeps
import com.seltafen.R
import org.json.JSONObject

class PSAepsResponseHandler(
    val aeps: PSAeps,
    val mode: Int,
) : ResponseCallback {

    override fun onResponse(response: JSONObject?) {

        when (mode) {
            0 -> {

                aeps.apply {
                    PSAeps.noneCode

                    try {
                        // The loader is hidden before any dialog can appear. It is hidden again
                        // after the success or failure branch completes without throwing.
                        dismissDialog()
                        // A null response makes the !! throw. The outer catch then shows the
                        // exception message in an error dialog.
                        val msgCode = response!!.getInt("STCODE")
                        // pidData is emptied once STCODE has been read, so it is cleared whether
                        // the reply succeeds or fails.
                        pidData = ""
                        binding.scanButton.background =
                            ContextCompat.getDrawable(this, R.drawable.rectangular_button_default_bg)
                        //___ success
                        if (msgCode == 0) {
                            val objectData = response.getJSONObject("STMSG")

                            try {
                                var output = "Message :" + objectData.getString("MSG") + " \n" +
                                        "Trn ID :" + objectData.getString("TRID") + " \n" +
                                        "Trn Date :   " + objectData.getString("TRDATE") + "  \n" +
                                        "RRN :  " + objectData.getString("RRN") + "   \n"
                                // The amount line appears only when txnType is "9", and it takes
                                // its value from pendingRequestCode. Every other type shows only
                                // the message, IDs, date, RRN and balance.
                                if (txnType == "9") {
                                    output += "Amount :  " + pendingRequestCode + "   \n"
                                }
                                output += "Account Bal : " + objectData.getString("AAB") + "  "

                                // The selected device spinner position is saved only after a
                                // successful reply.
                                DevicePreferences(this).saveDeviceIndex(binding.deviceSpinner.selectedItemPosition)

                                // The MINI key is looked up on the STMSG object, but the HTML is
                                // read from MINIHMTL on the top-level response. That HTML is
                                // Base64-decoded and then read as UTF-8 before it is shown.
                                if (objectData.has("MINI")) {
                                    val base64 = response.getString("MINIHMTL")
                                    val encodeByte = Base64.decode(base64, Base64.DEFAULT)
                                    val html = String(encodeByte, charset("UTF-8"))

                                    showMiniStatement(
                                        output,
                                        objectData,
                                        html
                                    )
                                } else {
                                    showReceipt(
                                        output,
                                        objectData.getString("TRID"),
                                        objectData.getString("TRDATE"),
                                        objectData.getString("RRN"),
                                        objectData.getString("AAB")
                                    )
                                }
                            } catch (e: NullPointerException) {
                                // Only a NullPointerException is caught here. A missing key raises
                                // JSONException instead, which the outer catch handles.
                                e.printStackTrace()
                                RechargeActivity.showErrorDialog(
                                    this,
                                    R.drawable.ic_error,
                                    e.message!!
                                )
                            }
                        } else {
                            // On a non-zero STCODE, STMSG is read as a plain string rather than an
                            // object.
                            val msg = response.getString("STMSG")
                            RechargeActivity.showErrorDialog(
                                this,
                                R.drawable.ic_error,
                                msg
                            )
                        }
                        dismissDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            "" + e.message
                        )
                    }
                }
            }


            else -> {
                aeps.apply {
                    dismissDialog()
                    try {
                        if (response!!.getInt("STCODE") == 0) {
                            val info = response.getString("STMSG")
                            // For example, "Confirm payment##5550000##250" splits into three
                            // fields. fields[1] becomes pendingMobile, fields[2] becomes
                            // pendingAmount, and fields[0] is the dialog text shown with a green
                            // tick.
                            if (info.contains("##", false)) {
                                val fields =
                                    info.split("##")
                                // At least three parts are required. Text with a single "##" gives
                                // two parts and falls to the error dialog with mode 1.
                                if (fields.size > 2) {
                                    pendingMobile = fields[1].toString()
                                    pendingAmount = fields[2].toString()

                                    // Each outcome passes its own mode to OtpVisibilityCallback: 0
                                    // for parsed fields, 1 for too few fields, 2 for no separator,
                                    // 3 for a non-zero STCODE and 4 for an exception.
                                    RechargeActivity.showConfirmDialog(
                                        aeps,
                                        fields[0].toString(),
                                        R.drawable.ic_green_tick,
                                        OtpVisibilityCallback(aeps, 0)
                                    )
                                } else {
                                    RechargeActivity.showConfirmDialog(
                                        aeps,
                                        info,
                                        R.drawable.ic_error,
                                        OtpVisibilityCallback(aeps, 1)
                                    )
                                }
                            } else {
                                RechargeActivity.showConfirmDialog(
                                    aeps,
                                    info,
                                    R.drawable.ic_error,
                                    OtpVisibilityCallback(aeps, 2)
                                )
                            }
                        } else {
                            val info = response.getString("STMSG")
                            RechargeActivity.showConfirmDialog(
                                aeps,
                                info,
                                R.drawable.ic_error,
                                OtpVisibilityCallback(aeps, 3)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The exception path shows the fixed text "Error" instead of the exception
                        // message.
                        RechargeActivity.showConfirmDialog(
                            aeps,
                            "Error",
                            R.drawable.ic_error,
                            OtpVisibilityCallback(aeps, 4)
                        )
                    }
                }
            }
        }

    }


}
