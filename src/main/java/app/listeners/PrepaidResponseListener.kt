/*
 * Handles JSON results for the Prepaid screen, with the mode fixed at construction. Mode 0 reads a
 * list of circles into CircleEntry items and opens a pick list whose clicks go to
 * SelectionListener with code 2. Any other mode treats the reply as a recharge result. On success
 * it stores the new balance and discount in AppConfig and resets the form; on failure it shows an
 * error dialog.
 */
package app.listeners

import android.app.Dialog
import android.view.Window
import android.widget.ListView
import android.widget.Toast
import app.aeps.ui.CircleAdapter
import app.core.RechargeActivity
import app.models.CircleEntry
import app.network.ResponseCallback
import looper.AppConfig
import com.seltafen.Prepaid
import com.seltafen.R
import org.json.JSONArray
import org.json.JSONObject

class PrepaidResponseListener : ResponseCallback {

    val prepaid: Prepaid
    val mode: Int

    constructor(prepaid: Prepaid, mode: Int) {
        this.prepaid = prepaid
        this.mode = mode
    }


    override fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                // Here STCODE is read as a string and compared with "0", while the recharge branch
                // reads it as an int.
                val code = response.getString("STCODE")
                // STMSG may be an array of circles or a single circle object; any other type adds
                // no entries, so the dialog still opens with an empty list.
                val msg = response["STMSG"]
                if (code == "0") {
                    val listEntry = ArrayList<CircleEntry>()
                    if (msg is JSONArray) {
                        val jsonArray = response.getJSONArray("STMSG")
                        for (i in 0 until jsonArray.length()) {
                            val jsonobject = jsonArray.getJSONObject(i)
                            val entry = CircleEntry().apply {
                                // Only CIRNM is copied into each entry; a record without it makes
                                // getString throw, and nothing here catches that.
                                circleName = jsonobject.getString("CIRNM")
                            }
                            listEntry.add(entry)
                        }
                    } else if (msg is JSONObject) {
                        val jsonObject = response.getJSONObject("STMSG")
                        val entry = CircleEntry().apply {
                            circleName = jsonObject.getString("CIRNM")
                        }
                        listEntry.add(entry)
                    }

                    // The dialog uses the full app theme and has no title bar. Because it is
                    // cancelable, back or an outside tap closes it without a pick.
                    val dialog = Dialog(prepaid, R.style.AppTheme)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_operator)
                    dialog.setCancelable(true)

                    val listView = dialog.findViewById(R.id.viewlist) as ListView
                    listView.dividerHeight = 1

                    // The adapter is stored on prepaid as operatorAdapter, replacing the earlier
                    // one each time a circle list arrives.
                    prepaid.operatorAdapter = CircleAdapter(prepaid, listEntry)
                    listView.adapter = prepaid.operatorAdapter
                    // The selection handler gets code 2, the screen and this dialog.
                    listView.onItemClickListener = SelectionListener(2, prepaid, dialog)
                    listView.isTextFilterEnabled = true
                    dialog.show()
                } else {
                    // A nonzero code shows STMSG as a long toast instead of the list.
                    Toast.makeText(prepaid, response.getString("STMSG"), Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                // Any parse failure lands in the catch, such as a missing BALANCE or DISCOUNT key
                // or a non-numeric STCODE, and its message is shown as an error.
                try {
                    val code = response.getInt("STCODE")
                    val msg = response.getString("STMSG")
                    if (code == 0) {
                        // The balance and discount are written to AppConfig before the form is
                        // cleared, so they hold the server's latest values.
                        AppConfig.balance = response.getString("BALANCE")
                        AppConfig.discount = response.getString("DISCOUNT")
                        // After success the amount, mobile and PIN fields are emptied, the prepaid
                        // option is re-selected and focus returns to the amount field for the next
                        // recharge.
                        prepaid.binding.amountEditText.setText("")
                        prepaid.binding.mobileEditText.setText("")
                        prepaid.binding.pinEditText.setText("")
                        prepaid.binding.prepaidRadioButton.isChecked = true
                        prepaid.binding.amountEditText.requestFocus()
                        RechargeActivity.showErrorDialog(prepaid, R.drawable.success, msg)
                    } else {
                        RechargeActivity.showErrorDialog(prepaid, R.drawable.error, msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(prepaid, R.drawable.error, e.message.toString())
                }
            }
        }

    }
}
