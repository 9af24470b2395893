/*
 * Handles a JSON reply from the server for an NPDordalor screen, with the branch chosen by the
 * action code given at construction. Code 0 reads STCODE. When it is 0 and STMSG is an object, the
 * trimmed transaction fields go to showReceipt. Otherwise STMSG is shown as an error alert, and
 * any parse failure shows a generic alert. Any other code closes the screen, first setting an OK
 * result with message and the service type unless AppState.serviceType is "6".
 */
package dordalor.callbacks

import android.app.Activity
import android.content.Intent

import com.nornenix.NPDordalor
import com.nornenix.R

import common.AppState
import callbacks.BackPressListener

import org.json.JSONObject

class DordalorResponseHandler(
    private val dordalor: NPDordalor,
    private val action: Int
) : BackPressListener {
    override fun onResponse(response: JSONObject) {
        when (action) {

            0 -> {
                val npAEPS = NPDordalor.REQUEST_CODE
                val statusCode: Int
                try {
                    // getInt throws if STCODE is missing or not a number, which leads to the outer
                    // catch and the generic alert.
                    statusCode = response.getInt("STCODE")
                    try {
                        if (statusCode == 0) {
                            // On success STMSG holds an object; on other replies it holds a
                            // string, so the type decides between a receipt and an alert.
                            if (response.get("STMSG") is JSONObject) {
                                val jsonObj = response.getJSONObject("STMSG")
                                val amt = jsonObj.getString("AMT").toDouble()
                                // amount plus CCF
                                val ccf = amt + jsonObj.getString("CCF").toDouble()
                                // Every getString throws JSONException on a missing key, so one
                                // absent field skips the whole receipt and shows the generic
                                // alert. TRNID and ARNO are joined as "TRNID | ARNO".
                                dordalor.showReceipt(
                                    jsonObj.getString("FRNM").trim(),
                                    jsonObj.getString("TRNID").trim() + " | " + jsonObj.getString(
                                        "ARNO"
                                    ).trim(),
                                    jsonObj.getString("TRNTYP").trim(),
                                    jsonObj.getString("TRNDATE").trim(),
                                    jsonObj.getString("BKNM").trim(),
                                    jsonObj.getString("CMOBNO").trim(),
                                    jsonObj.getString("UIDVID").trim(),
                                    jsonObj.getString("BRNO").trim(),
                                    jsonObj.getString("STATUS").trim(),
                                    jsonObj.getString("AMT").trim(),
                                    jsonObj.getString("CCF").trim(),
                                    ccf.toString(),
                                    jsonObj.getString("ABL").trim()
                                )
                            } else {
                                dordalor.showAlert(
                                    dordalor,
                                    R.drawable.error,
                                    response.getString("STMSG")
                                )
                            }
                        } else {
                            dordalor.showAlert(
                                dordalor,
                                R.drawable.error,
                                response.getString("STMSG")
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dordalor.showAlert(dordalor, R.drawable.error, "Unable to process the transaction response")
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    dordalor.showAlert(dordalor, R.drawable.error, "Unable to process the transaction response")
                    return
                }
            }

            else -> {
                NPDordalor.REQUEST_CODE
                // When serviceType is "6", the screen finishes without setting a result here;
                // otherwise the caller receives message under "msg" and the service type under
                // "Sertype".
                if (AppState.serviceType.equals("6")) {
                    dordalor.finish()
                } else {
                    val intent = Intent()
                    intent.putExtra("msg", dordalor.message)
                    intent.putExtra("Sertype", AppState.serviceType)
                    dordalor.setResult(Activity.RESULT_OK, intent)
                    dordalor.finish()
                }
            }
        }
    }
}
