/*
 * Serves the NPAepsFundsettlemnt screen in two directions. onResponse turns a bank-list reply into
 * agentBankList and binds it to the sp_np_settlement spinner through a BankSpinnerAdapter. Each
 * successful reply replaces any earlier list. action reads the host's current selections, posts
 * them as a base64 JSON request with AndroidNetworking, and leaves the reply to ResponseHandler
 * with code 19.
 */
package dordalor.callbacks

import action.ActionListener
import app.adapter.BankSpinnerAdapter
import android.util.Base64
import android.widget.Spinner
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.R
import model.BankItem
import app.net.ResponseHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import callbacks.BackPressListener
import state.AppState
import java.net.URLEncoder

class FundSettlementHandler(
    val fundSettlement: NPAepsFundsettlemnt
) : BackPressListener, ActionListener {
    override fun onResponse(response: JSONObject?) {
        val flags = NPAepsFundsettlemnt.DEFAULT_FLAGS
        // A missing or non-integer STCODE returns silently, with no alert.
        val code = try { response!!.getInt("STCODE") } catch (e: JSONException) { e.printStackTrace(); return }
        try {
            if (code == 0) {
                fundSettlement.agentBankList = ArrayList()
                val msgRaw = response!!.get("STMSG")
                if (msgRaw is JSONArray) {
                    val jsonArr = response.getJSONArray("STMSG")
                    var i = 0
                    // The placeholder is added on the first pass, before the length check. An
                    // empty array therefore still yields a one-item list, and two banks give
                    // Select, bank 0, bank 1.
                    do {
                        // The list always starts with a "Select" placeholder entry
                        if (i == 0) {
                            val selectBank = BankItem()
                            selectBank.id = 0
                            selectBank.name = "Select"
                            fundSettlement.agentBankList!!.add(selectBank)
                        }
                        if (i >= jsonArr.length()) break
                        val onerow = jsonArr.getJSONObject(i)
                        val bank = BankItem()
                        bank.id = onerow.getInt("BKID")
                        bank.name = onerow.getString("BKNM")
                        fundSettlement.agentBankList!!.add(bank)
                        i++
                    } while (i < jsonArr.length())
                } else if (msgRaw is JSONObject) {
                    // A single-object STMSG adds that one bank with no Select placeholder in
                    // front.
                    val obj = response.getJSONObject("STMSG")
                    val bank = BankItem()
                    bank.id = obj.getInt("BKID")
                    bank.name = obj.getString("BKNM")
                    fundSettlement.agentBankList!!.add(bank)
                }
                if (fundSettlement.agentBankList != null) {
                    val bankList = fundSettlement.agentBankList!!
                    // The adapter is rebuilt on each success and set on the spinner, replacing the
                    // previous one.
                    fundSettlement.settlementAdapter = BankSpinnerAdapter(R.layout.bankspinner_rows, fundSettlement, bankList)
                    fundSettlement.findViewById<Spinner>(R.id.sp_np_settlement).adapter = fundSettlement.settlementAdapter
                }
            } else {
                fundSettlement.showAlert(fundSettlement, R.drawable.error, response!!.getString("STMSG"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun action() {
        val host = fundSettlement
        // Method "9" is stored on the host and sent both in the JSON and in the query text.
        host.paymentModeId = "9"
        // A null selection throws here, before the progress indicator is shown or anything is
        // sent.
        val plan = host.selectedMode!!
        val sn = host.selectedBankName!!

        val jsonObject = JSONObject()
        try {
            jsonObject.put("SSNID", AppState.ssnId)
            jsonObject.put("ASKEY", AppState.askey)
            jsonObject.put("Method", host.paymentModeId)
            // BKID carries selectedPosition, SAMT carries selectedMode and TRMD carries
            // selectedBankName.
            jsonObject.put("BKID", host.selectedPosition)
            jsonObject.put("SAMT", plan)
            jsonObject.put("TRMD", sn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val rqparm = jsonObject.toString()
        // Base64.DEFAULT breaks its output with newlines, so the value is URL-encoded for the
        // CData parameter, while the raw text also goes as the request body.
        val eTag = Base64.encodeToString(rqparm.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val mthod = "&Method=" + host.paymentModeId + "&CData=" + URLEncoder.encode(eTag, "UTF-8")
        host.showProgress(host)
        // The address passes through AppState.onServiceHost, and the string reply goes to
        // ResponseHandler with the host and code 19.
        AndroidNetworking.post(AppState.onServiceHost("https://api.payments.example/NPWAPI/AEPS1Service.ashx?" + mthod))
            .setPriority(Priority.MEDIUM)
            .setContentType("application/text")
            .addStringBody(eTag)
            .build()
            .getAsString(ResponseHandler(host, 19))
    }
}
