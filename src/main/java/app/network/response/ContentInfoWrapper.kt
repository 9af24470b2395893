// Shared helper; made from a Context it is the session store: the app's preferences, where the auto logout reads the login session.
package app.network.response

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.callback.ApiCallback
import app.model.AdharTransaction
import app.wallet.models.CreditCardTransaction
import com.nornenix.NPAEPSReport
import com.nornenix.NPAepsrptlist
import com.nornenix.NPCreditReportList
import com.nornenix.NPEditeProfile
import com.nornenix.NPHomePage
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.NPOtherSerreport
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NP_IPCreditcardReport
import com.seltafen.R
import com.solmera.USL_HomePage
import com.solmera.USL_PancardReport
import com.solmera.USL_Panrptlist
import model.ServiceItem
import org.json.JSONArray
import org.json.JSONObject
import records.PanRecord
import state.AppState

class ContentInfoWrapper(@JvmField val preferences: Any?) : ApiCallback {
    constructor(context: Context) : this(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
    // Made with a target and a kind it is one of the merged callbacks: the kind tells what it does with the target.
    constructor(target: Any?, kind: Int) : this(target) { this.kind = kind }
    @JvmField var kind = -1

    companion object {
        /** The camera image's address that the page's images function is sent. */
        @JvmField var defaultUri: android.net.Uri? = null
    }

    /** The screen (or fragment) that the answer goes to. */
    val target: Any? get() = preferences

    override fun onJsonResponse(response: JSONObject) {
        when (kind) {
            // USL_HomePage: the session is closed, back to the screen that opened the PAN services
            10 -> {
                looper.AppConfig.onResponse(this, response)
                (target as USL_HomePage).returnResult()
            }
            13 -> onPanReport(target as USL_PancardReport, response)
            16 -> onAepsReport(target as NPAEPSReport, response)
            18 -> onAgentInfo(target as NPEditeProfile, response)
            // NPHomePage: the session is closed, the home page hands back and finishes
            19 -> (target as NPHomePage).finishWithResult()
            20 -> onCardBillPayment(target as NPIPCreditCardActivity, response)
            22 -> onUtilityReport(target as NPOtherUtilitytransactionReport, response)
            25 -> onCardBillReport(target as NP_IPCreditcardReport, response)
        }
    }

    /** STMSG as a list: the service sends one row as an object and several as an array. */
    private fun rows(response: JSONObject): JSONArray {
        val message = response.get("STMSG")
        return if (message is JSONArray) message else JSONArray().put(message)
    }

    // NPWA_NSDLPanTransactionRep: the PAN applications of the period go to the PAN report list
    private fun onPanReport(report: USL_PancardReport, response: JSONObject) {
        looper.AppConfig.onResponse(this, response)
        report.dismissPleaseWait()
        try {
            if (response.getInt("STCODE") != 0) {
                report.showErrorDialog(report, R.drawable.nodata, response.getString("STMSG"))
                return
            }
            val records = report.reportRows
            records.clear()
            val list = rows(response)
            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                val record = PanRecord()
                record.trnId = item.getString("TRNID")
                record.trnDate = item.getString("TRNDATE")
                record.panType = item.getString("PANTYPE")
                record.mobNo = item.getString("MOBNO")
                record.appName = item.getString("APPNAME")
                record.refNo = item.getString("REFNO")
                record.trnRefNo = item.getString("TRNREFNO")
                record.status = item.getString("STATUS")
                record.statusMsg = item.getString("STATUSMSG")
                records.add(record)
            }
            if (records.size > 0) {
                AppState.reportList = records
                report.startActivity(Intent(report, USL_Panrptlist::class.java))
                report.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            report.showErrorDialog(report, R.drawable.nodata, "Response")
        }
    }

    // NPWA_AEPSTransactionRep: the AEPS transactions of the period go to the AEPS report list
    private fun onAepsReport(report: NPAEPSReport, response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                report.showAlert(report, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            val transactions = report.operatorList
            val list = rows(response)
            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                val tx = AdharTransaction()
                tx.transactionId = item.getString("TRNID")
                tx.transactionDate = item.getString("TRNDATE")
                tx.transactionType = item.getString("TRNTYP")
                tx.uidVid = item.getString("UIDVID")
                tx.customerMobile = item.getString("CMOBNO")
                tx.bankName = item.getString("BKNM")
                tx.amount = item.getString("AMT")
                tx.bankRefNo = item.getString("BRNO")
                tx.status = item.getString("STATUS")
                tx.firmName = item.getString("FRNM")
                tx.convenienceFee = item.getString("CCF")
                tx.availableBalance = item.getString("ABL")
                transactions.add(tx)
            }
            if (transactions.size > 0) {
                AppState.aadharReportList = transactions
                val intent = Intent(report, NPAepsrptlist::class.java)
                intent.putExtra("page_type", "aeps")
                report.startActivity(intent)
                report.overridePendingTransition(2130772021, 2130772022)
                report.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // NPWA_GetAgentInfo: the agent's stored details fill the profile form, under the tags that NPWA_UpdateAgentInfo sends back
    private fun onAgentInfo(profile: NPEditeProfile, response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                profile.showAlert(profile, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            val info = rows(response).getJSONObject(0)
            val fields = linkedMapOf(
                "AGTNM" to R.id.spin_city, "ADD" to R.id.spin_servicetype, "PINCD" to R.id.mPerAdd,
                "PANNO" to R.id.ePanNumber, "ADRNO" to R.id.aepsAgentID, "EMLID" to R.id.eevoid,
                "PANNM" to R.id.ePanCardName, "PANDOB" to R.id.ePanDOB, "FRMNM" to R.id.editTextEMail
            )
            for ((tag, viewId) in fields) {
                if (info.has(tag)) (profile.findCachedView(viewId) as TextView).text = info.getString(tag)
            }
            // The update sends the city from this field, which no view fills
            profile.seventeenthInput = info.optString("CITY")
            val stateId = info.optString("STTID")
            val stateName = profile.stateIdMap?.entries?.firstOrNull { it.value == stateId }?.key
            val stateSpinner = profile.findCachedView(R.id.state) as Spinner
            for (i in 0 until stateSpinner.count) {
                if (stateSpinner.getItemAtPosition(i).toString() == stateName) stateSpinner.setSelection(i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // NPWA_IPCCBillPayment: the card bill is paid; the message shows and the form is cleared for the next one
    private fun onCardBillPayment(activity: NPIPCreditCardActivity, response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                activity.showAlert(activity, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            activity.showAlert(activity, R.drawable.ic_success_dialog, response.getString("STMSG"))
            activity.cardNumberField.setText("")
            for (field: EditText? in listOf(activity.thirdField, activity.secondField, activity.fourthField)) field?.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
            activity.showAlert(activity, R.drawable.ic_dialog_error, "Data Parsing Error")
        }
    }

    // NPWA_UBTransactionRep: the other utility transactions of the period go to their report list
    private fun onUtilityReport(report: NPOtherUtilitytransactionReport, response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                report.showAlert(report, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            val items = report.pendingList
            items.clear()
            val list = rows(response)
            for (i in 0 until list.length()) {
                val row = list.getJSONObject(i)
                val item = ServiceItem()
                item.trnNo = row.getString("TRNNO")
                item.trnDate = row.getString("TRNDATE")
                item.serId = row.getString("SERID")
                item.proId = row.getString("PROID")
                item.serName = row.getString("SERNAME")
                item.serviceType = row.getString("SERTYPE")
                item.custNo = row.getString("CUSTNO")
                item.amount = row.getString("AMT")
                item.oprId = row.getString("OPRID")
                item.statusDesc = row.getString("STTDSC")
                item.statusMsg = row.getString("STTMSG")
                items.add(item)
            }
            if (items.size > 0) {
                AppState.reportList = items
                report.startActivity(Intent(report, NPOtherSerreport::class.java))
                report.overridePendingTransition(2130772021, 2130772022)
                report.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // NPWA_IPCCBPTransactionRep: the card bill payments of the period go to the credit card report list,
    // each row's values in the order the service sends them
    private fun onCardBillReport(report: NP_IPCreditcardReport, response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                report.showAlert(report, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            val payments = ArrayList<CreditCardTransaction>()
            val list = rows(response)
            for (i in 0 until list.length()) {
                val row = list.getJSONObject(i)
                val values = row.keys().asSequence().map { row.optString(it) }.toList()
                val payment = CreditCardTransaction()
                val setters = listOf<(String) -> Unit>(
                    { payment.value1 = it }, { payment.value2 = it }, { payment.value3 = it }, { payment.value4 = it },
                    { payment.value5 = it }, { payment.value6 = it }, { payment.value7 = it }, { payment.value8 = it },
                    { payment.value9 = it }, { payment.value10 = it }
                )
                values.zip(setters).forEach { (value, set) -> set(value) }
                payments.add(payment)
            }
            if (payments.size > 0) {
                AppState.reportList = payments
                report.startActivity(Intent(report, NPCreditReportList::class.java))
                report.overridePendingTransition(2130772021, 2130772022)
                report.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
