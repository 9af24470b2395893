// The PS add-beneficiary screen's answer to its search of the remitter's saved accounts (DMR_SearchBeneficiary):
// the accounts found (holder, bank, account number, IFSC, verified) are listed for the user to pick from.
package app.listeners

import app.account.model.AccountInfo
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.pelrezo.PSAddBeneficiary
import com.seltafen.R
import models.PsBeneficiaryItem
import org.json.JSONArray
import org.json.JSONObject

class ActivityResponseHandler(val activity: PSAddBeneficiary, val kind: Int) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                val accounts = ArrayList<AccountInfo>()
                val found = response.get("STMSG")
                if (found is JSONArray) {
                    for (i in 0 until found.length()) accounts.add(account(found.getJSONObject(i)))
                } else {
                    accounts.add(account(response.getJSONObject("STMSG")))
                }
                // the account list shows AccountInfo rows (MultiTypeAdapter's PS payee rows)
                @Suppress("UNCHECKED_CAST")
                activity.showBankDialog(accounts as ArrayList<PsBeneficiaryItem>)
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    private fun account(json: JSONObject): AccountInfo {
        val account = AccountInfo()
        account.holderName = json.getString("BN")
        account.bankName = json.getString("BKN")
        account.accountNumber = json.getString("ACN")
        account.ifsc = json.getString("IFS")
        account.primary = json.getString("VER")
        return account
    }
}
