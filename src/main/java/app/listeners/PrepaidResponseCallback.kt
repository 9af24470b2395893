/*
 * Parses JSON replies for the Prepaid screen. STCODE 0 means success, and STMSG carries either the
 * payload or the error text. Action 0 turns the offer reply into OperatorPlan items, taking RS as
 * the price and DESC as the description, and shows them with showOperatorDialog. Any other action
 * reads the LOGO field of STMSG and saves it through saveBase64Image, named after the current
 * service id.
 */
package app.listeners

import com.seltafen.Prepaid
import com.seltafen.R

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.core.RechargeActivity
import model.OperatorPlan
import app.network.ResponseCallback

class PrepaidResponseCallback(val prepaid: Prepaid, val action: Int) : ResponseCallback {
    override fun onResponse(response: JSONObject) {
        when (action) {
            0 -> {
                try {
                    val code = response.getInt("STCODE")
                    val msg = response.getString("STMSG")
                    // On a non-zero code, the STMSG text read above is shown as the error.
                    if (code == 0) {
                        // STMSG holds either a single plan object or an array of plans
                        val m = response.get("STMSG")
                        // STMSG may hold an array of plans or a single plan object. A single
                        // object becomes a one-element list, and an empty array gives an empty
                        // list.
                        val tempArray = ArrayList<OperatorPlan>()
                        if (m is JSONArray) {
                            val jsonArray = response.getJSONArray("STMSG")
                            for (i in 0 until jsonArray.length()) {
                                val obContacts = jsonArray.getJSONObject(i)
                                val obj = OperatorPlan()
                                obj.price = obContacts.getString("RS")
                                obj.description = obContacts.getString("DESC")
                                tempArray.add(obj)
                            }
                        } else {
                            val obContacts = response.getJSONObject("STMSG")
                            val obj = OperatorPlan()
                            obj.price = obContacts.getString("RS")
                            obj.description = obContacts.getString("DESC")
                            tempArray.add(obj)
                        }
                        prepaid.showOperatorDialog(tempArray)
                    } else {
                        RechargeActivity.showErrorDialog(prepaid, R.drawable.error_outline, msg)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    RechargeActivity.showErrorDialog(prepaid, R.drawable.error_outline, ex.message.toString())
                }
                return
            }

            else -> {
                // The service id is read when the reply arrives and names the saved file. For
                // example, "12" is saved as "12.jpg".
                val serviceId = prepaid.serviceId
                try {
                    if (response.getInt("STCODE") == 0) {
                        val objSTMSG = response.getJSONObject("STMSG")
                        val logoSTMSG = objSTMSG.getString("LOGO")
                        prepaid.saveBase64Image(logoSTMSG, "$serviceId.jpg", ".jpg")
                    } else {
                        val errorMessage = response.getString("STMSG")
                        RechargeActivity.showErrorDialog(prepaid, R.drawable.error_outline, errorMessage)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return
            }
        }
    }
}
