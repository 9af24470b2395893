/*
 * Routes a JSON reply for the beneficiary screen by the mode fixed at construction: mode 0 treats
 * it as the bank list, and any other mode as a plain status reply. On a successful bank list, the
 * entries are added to the screen's bankList, the local bank table is refilled from that list, and
 * a new BankAdapter is attached to the bank input field. Errors in either mode surface through
 * RechargeActivity.showErrorDialog.
 */
package app.beneficiary

import android.widget.AutoCompleteTextView
import app.model.BankInfo
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.network.ResponseCallback
import com.seltafen.R
import com.sybevo.NPPAddBeneficiary
import org.json.JSONArray
import org.json.JSONObject

class BankListResponseHandler(
    private val beneficiary: NPPAddBeneficiary,
    private val mode: Int
) : ResponseCallback {
    override fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> processBankListResponse(beneficiary, response)
            else -> processStatusResponse(beneficiary, response)
        }
    }

    private fun processBankListResponse(beneficiary: NPPAddBeneficiary, response: JSONObject) {
        val dbHelper = beneficiary.dbHelper5
        try {
            val stcode = response.getInt("STCODE")
            val stmsg = response.getString("STMSG")
            if (stcode == 0) {
                // STMSG may be an array of banks or a single bank object. Each entry needs BANKID,
                // BANKNAME, MASTERIFSC and ACCVERIFY, or getString throws into the catch.
                if (response["STMSG"] is JSONArray) {
                    val stmsgArr = response.getJSONArray("STMSG")
                    for (j in 0 until stmsgArr.length()) {
                        val mresp = stmsgArr.getJSONObject(j)
                        val bankInfo = BankInfo()
                        bankInfo.bankId = mresp.getString("BANKID")
                        bankInfo.bankName = mresp.getString("BANKNAME")
                        bankInfo.ifsc = mresp.getString("MASTERIFSC")
                        bankInfo.accVer = mresp.getString("ACCVERIFY")
                        // Entries are appended to the existing bankList, which must already be
                        // non-null.
                        beneficiary.bankList!!.add(bankInfo)
                    }
                } else {
                    val mresp = response.getJSONObject("STMSG")
                    val bankInfo = BankInfo()
                    bankInfo.bankId = mresp.getString("BANKID")
                    bankInfo.bankName = mresp.getString("BANKNAME")
                    bankInfo.ifsc = mresp.getString("MASTERIFSC")
                    bankInfo.accVer = mresp.getString("ACCVERIFY")
                    beneficiary.bankList!!.add(bankInfo)
                }
                val tableName = dbHelper.nppBankTable
                // Passing "1" as the where clause matches every row, so the table is emptied
                // before insertBankList writes the current bankList.
                if (dbHelper.tableExists(tableName)) {
                    val db = dbHelper.writableDatabase
                    db.delete(tableName, "1", null)
                }
                beneficiary.insertBankList(dbHelper.nppBankTable, beneficiary.bankList!!)
                // The adapter is built over the same bankList object with mode 2 and replaces any
                // earlier adapter on the bank input.
                beneficiary.bankAdapter = BankAdapter(beneficiary, beneficiary.bankList!! as ArrayList<Any?>, 2)
                (beneficiary.binding.bankInput as AutoCompleteTextView).setAdapter(beneficiary.bankAdapter)
            } else {
                RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, stmsg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Shows STMSG with the success icon when STCODE is 0 and with the alert icon otherwise.
     * Nothing else on the screen changes.
     */
    private fun processStatusResponse(beneficiary: NPPAddBeneficiary, response: JSONObject) {
        try {
            val stcode = response.getInt("STCODE")
            val stmsg = response.getString("STMSG")
            if (stcode == 0) {
                RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_success_alert, stmsg)
            } else {
                RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, stmsg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

}
