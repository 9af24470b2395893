// A screen's background load, launched as the block of a coroutine on the IO scope; the kind selects the screen:
// 2 the loan report, the leads between the picked dates, shown as the report's rows (ActiveReportAdapter type 2).
// The method name, REQTYPE and row keys are named nowhere: they follow the sibling reports' form
// (GetXxxReport, FDT/TDT, STCODE 0 with the rows in STMSG) and the row's fields.
package tasks

import androidx.recyclerview.widget.LinearLayoutManager
import app.aeps.ui.ActiveReportAdapter
import app.core.RechargeActivity
import app.listeners.DateRange
import app.network.ResponseCallback
import com.seltafen.LoanReportActivity
import com.seltafen.R
import com.seltafen.models.LoanReport
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation

class ActivityTask(private val activity: Any?, completion: Continuation<Unit>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> loadLoanReport(activity as LoanReportActivity)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    private fun loadLoanReport(screen: LoanReportActivity) {
        val xml = "<REQTYPE>LNR</REQTYPE><FDT>" + DateRange.fromDate + "</FDT><TDT>" + DateRange.toDate + "</TDT>"
        screen.sendSoapRequestWithMethod(screen, xml, "GetLoanReport", "service.asmx", object : ResponseCallback {
            override fun onResult(response: JSONObject) {
                screen.runOnUiThread { showLoanReport(screen, response) }
            }
        })
    }

    private fun showLoanReport(screen: LoanReportActivity, json: JSONObject) {
        try {
            if (json.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(screen, R.drawable.notsucess, json.getString("STMSG"))
                return
            }
            // STMSG holds one object for a single row and an array for several.
            val msg = json.get("STMSG")
            val rows = if (msg is JSONArray) (0 until msg.length()).map { msg.getJSONObject(it) } else listOf(msg as JSONObject)
            screen.entries.clear()
            for (row in rows) {
                screen.entries.add(LoanReport(
                    leadId = row.optString("LEADID"), timeStamp = row.optString("TIMESTAMP"),
                    cName = row.optString("CNAME"), cEmail = row.optString("CEMAIL"), vendor = row.optString("VENDOR"),
                ))
            }
            screen.reportList.layoutManager = LinearLayoutManager(screen)
            screen.reportList.adapter = ActiveReportAdapter(screen.entries, 2)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            screen.dismissDialog()
        }
    }
}
