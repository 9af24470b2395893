/*
 * Runs one step of a biometric daily login, and the constructor's action picks the step. Action 0
 * and the default case build the same Method 26 request from AppConfig merchant and location
 * values, the UID and CNO inputs, the captured PID data and the selected KYC type. They then
 * Base64-encode it and pass it to activity.submitCData. The default case also sends eKYC PID data
 * and BIOREF when tfas is "4". Action 1 asks the RD service app for device info, and that result
 * returns under rdServiceInfoRequestCode.
 */
package app.listeners

import android.content.Intent
import android.util.Base64
import app.callbacks.SpinnerCallback
import com.seltafen.IP_Aeps2FA
import looper.AppConfig
import org.json.JSONObject

class DeviceAuthTask(val activity: IP_Aeps2FA, val action: Int) : SpinnerCallback {
    override fun execute() {
        when(action) {
            0->{
                val data = JSONObject()
                // A failed put is only logged; the request is still encoded and submitted with
                // whatever fields were added before the failure.
                try {
                    data.put("Method", "26")
                    data.put("MID", AppConfig.mid)
                    data.put("MCODE", AppConfig.mCode)
                    data.put("UID", activity.binding.uidInput.text.toString())
                    data.put("CNO", activity.binding.cnoInput.text.toString())
                    data.put("BIN", 0)
                    data.put("TXTYP", "DAILY_LOGIN")
                    data.put("TMD", "31")
                    data.put("LAT", AppConfig.latitude)
                    data.put("LOT", AppConfig.longitude)
                    data.put("RDCI", activity.pidData.trim())
                    // The spinner position indexes activity.items directly. If the position is out
                    // of range, the exception is caught above and CTYP is left out of the request.
                    data.put("CTYP", activity.items[activity.binding.kycTypeSpinner.selectedItemPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline, and
                // submitCData receives the text in that form.
                val encodedData = Base64.encodeToString(
                    data.toString().toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )
                activity.submitCData(encodedData)
            }
            1->{
                try {
                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                    intent.setPackage(activity.rdServicePackage)
                    val i = Intent.createChooser(intent, "Select app for fingerprint capture")
                    // Any launch exception is only logged, so a failure leaves the screen as it
                    // was.
                    activity.startActivityForResult(i, activity.rdServiceInfoRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                val data = JSONObject()
                try {
                    data.put("Method", "26")
                    data.put("MID", AppConfig.mid)
                    data.put("MCODE", AppConfig.mCode)
                    data.put("UID", activity.binding.uidInput.text.toString())
                    data.put("CNO", activity.binding.cnoInput.text.toString())
                    data.put("BIN", 0)
                    data.put("TXTYP", "DAILY_LOGIN")
                    data.put("TMD", "31")
                    data.put("LAT", AppConfig.latitude)
                    data.put("LOT", AppConfig.longitude)
                    data.put("RDCI", activity.pidData.trim())
                    // When tfas is not "4", ERDCI and BIOREF are still sent, as empty strings.
                    data.put("ERDCI", if (activity.tfas == "4") activity.ekycPidData.trim() else "")
                    data.put("BIOREF", if (activity.tfas == "4") activity.bioRef else "")
                    data.put("CTYP", activity.items[activity.binding.kycTypeSpinner.selectedItemPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val encodedData = Base64.encodeToString(
                    data.toString().toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )
                activity.submitCData(encodedData)
            }
        }
    }
}
