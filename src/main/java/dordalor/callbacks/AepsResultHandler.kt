/*
 * Handles results for the NPAeps screen in two modes chosen by kind. Kind 0 reads a transaction
 * reply. A zero STCODE with an object STMSG becomes a printed receipt through aeps.printReceipt,
 * while any other reply, or a parse failure, ends in an error alert on aeps. Every other kind
 * leaves the screen: it either just finishes it, or first opens NPHomePage with the pending
 * message and the service type from AppState.
 */
package dordalor.callbacks

import android.content.Intent
import com.nornenix.NPAeps
import com.nornenix.NPHomePage
import com.nornenix.R
import org.json.JSONObject
import callbacks.BackPressListener
import state.AppState

class AepsResultHandler(
    val aeps: NPAeps,
    val kind: Int
) : BackPressListener {
    override fun onResponse(response: JSONObject?) {
        when (kind) {
            0 -> {
                val flags = NPAeps.DEFAULT_CODE
                // A null response or a missing or non-integer STCODE shows the generic error and
                // returns, so nothing below runs without a code.
                val code = try { response!!.getInt("STCODE") } catch (e: Exception) { e.printStackTrace(); aeps.showAlert(aeps, R.drawable.error, "Unable to process the transaction response"); return }
                try {
                    if (code == 0) {
                        val msgRaw = response!!.get("STMSG")
                        // Success carries receipt fields only when STMSG is an object; a plain
                        // string STMSG is shown as the alert text instead.
                        if (msgRaw is JSONObject) {
                            val obj = response.getJSONObject("STMSG")
                            val amount = obj.getString("AMT").toDouble()
                            val charge = obj.getString("CCF").toDouble()
                            // The total is summed as doubles, e.g. AMT "100" and CCF "5" give
                            // 105.0, and a non-numeric value throws into the generic error alert
                            // below.
                            val total = amount + charge

                            val frNm = obj.getString("FRNM").trim()
                            val tranId = obj.getString("TRNID").trim()
                            val arno = obj.getString("ARNO").trim()
                            val trnType = obj.getString("TRNTYP").trim()
                            val trnDt = obj.getString("TRNDATE").trim()
                            val bknm = obj.getString("BKNM").trim()
                            val cnm = obj.getString("CMOBNO").trim()
                            val uid = obj.getString("UIDVID").trim()
                            val brno = obj.getString("BRNO").trim()
                            val status = obj.getString("STATUS").trim()
                            val amt = obj.getString("AMT").trim()
                            val ccf = obj.getString("CCF").trim()
                            // Unlike amt and ccf, which pass the trimmed server strings, the total
                            // is the Double's text, so it reads "105.0" even when AMT was "100".
                            val ttAmt = total.toString()
                            val abl = obj.getString("ABL").trim()
                            // The transaction id and ARNO share one receipt field joined by " | ".
                            aeps.printReceipt(frNm, "$tranId | $arno", trnType, trnDt, bknm, cnm, uid, brno, status, amt, ccf, ttAmt, abl)
                        } else {
                            aeps.showAlert(aeps, R.drawable.error, response.getString("STMSG"))
                        }
                    } else {
                        aeps.showAlert(aeps, R.drawable.error, response!!.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    aeps.showAlert(aeps, R.drawable.error, "Unable to process the transaction response")
                }
            }
            else -> {
                val flags = NPAeps.DEFAULT_CODE
                // Service type "6" skips the home page and only closes this screen.
                val goHome = AppState.serviceType == "6"
                if (goHome) {
                    aeps.finish()
                } else {
                    val home = Intent(aeps, NPHomePage::class.java)
                    home.putExtra("msg", aeps.pendingMessage)
                    // Coming back also clears the shared service type, so both the home page and
                    // AppState see it empty.
                    if (aeps.isBack) {
                        AppState.serviceType = ""
                        home.putExtra("Sertype", "")
                    } else {
                        home.putExtra("Sertype", AppState.serviceType)
                    }
                    aeps.startActivity(home)
                }
                // Runs on both paths, so the screen closes whether or not the home page was
                // started.
                aeps.finish()
            }
        }
    }
}
