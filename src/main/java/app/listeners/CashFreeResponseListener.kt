/*
 * Parses a server reply for the payment screen. In mode 0, STCODE 0 stores STMSG on the host and
 * fills four text properties and info views from its BKNM, ACNO, IFSC and ACHNM keys, then shows
 * the charges table. Any other code hides the table. The progress dialog is dismissed on every
 * path, including failures. Any other mode passes the whole reply to host.handleResponse.
 */
package app.listeners

import android.view.View
import com.seltafen.CashFreeActivity
import com.seltafen.R
import app.network.ResponseCallback
import app.core.RechargeActivity
import org.json.JSONArray
import org.json.JSONObject

class CashFreeResponseListener(
    private val host: CashFreeActivity,
    private val mode: Int
) : ResponseCallback {

    override fun onResponse(jsonObject: JSONObject) {

        when (mode) {

            0 -> {
                try {
                    // getInt throws JSONException when STCODE is missing or not numeric, which
                    // lands in the catch below.
                    val stcode = jsonObject.getInt("STCODE")

                    if (stcode == 0) {
                        val stmsg = jsonObject.get("STMSG")
                        host.statusMessage = stmsg

                        // STMSG may be an object or an array. Any other type, such as a plain
                        // string, updates no fields, yet the table is still shown.
                        when (stmsg) {

                            is JSONObject -> {
                                val stmsgObj = jsonObject.getJSONObject("STMSG")

                                // The four keys go into amountText, mobileText, orderText and
                                // referenceText in that order, then into info views 1 to 4. A
                                // missing key throws before any view changes.
                                host.amountText = stmsgObj.getString("BKNM")
                                host.mobileText = stmsgObj.getString("ACNO")
                                host.orderText = stmsgObj.getString("IFSC")
                                host.referenceText = stmsgObj.getString("ACHNM")

                                host.infoView1!!.text = host.amountText
                                host.infoView2!!.text = host.mobileText
                                host.infoView3!!.text = host.orderText
                                host.infoView4!!.text = host.referenceText
                            }

                            is JSONArray -> {
                                // An empty array skips the loop, leaving the text properties and
                                // views as they were.
                                val stmsgArray = jsonObject.getJSONArray("STMSG")

                                for (i in 0 until stmsgArray.length()) {

                                    val stmsgObj = stmsgArray.getJSONObject(0)

                                    host.amountText = stmsgObj.getString("BKNM")
                                    host.mobileText = stmsgObj.getString("ACNO")
                                    host.orderText = stmsgObj.getString("IFSC")
                                    host.referenceText = stmsgObj.getString("ACHNM")

                                    host.infoView1!!.text = host.amountText
                                    host.infoView2!!.text = host.mobileText
                                    host.infoView3!!.text = host.orderText
                                    host.infoView4!!.text = host.referenceText
                                }
                            }
                        }

                        host.chargesTable!!
                            .setVisibility(View.VISIBLE)

                    } else {
                        host.chargesTable!!
                            .setVisibility(View.GONE)
                    }

                    // Reached after either STCODE branch, so the dialog closes whether the table
                    // is shown or hidden.
                    host.dismissDialog()

                } catch (e: Exception) {

                    // Dismissed before the error dialog appears, so the two dialogs are never on
                    // screen together.
                    host.dismissDialog()
                    e.printStackTrace()

                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string.connection_error_message)
                    )
                }
            }

            else -> host.handleResponse(jsonObject)
        }
    }
}
