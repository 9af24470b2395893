// Shows a report reply on the main thread; the kind selects the screen: 11 the insurance report's policy rows,
// 13 the turnover report's service-wise rows. Both screens' replies carry STCODE 0 and the rows in STMSG.
package tasks

import app.aeps.ui.ActiveReportAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.RechargeActivity
import app.hotel.rooms.MultiTypeAdapter
import com.seltafen.InsuranceReportActivity
import com.seltafen.R
import com.seltafen.TurnoverReport
import com.seltafen.models.InsuranceReport
import com.seltafen.models.TitleDataModel
import org.json.JSONArray
import org.json.JSONObject

class UiTask(private val kind: Int, private val activity: Any?, private val json: JSONObject) : Runnable {

    override fun run() {
        val screen = activity as RechargeActivity
        try {
            if (json.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(screen, R.drawable.notsucess, json.getString("STMSG"))
                return
            }
            when (kind) {
                11 -> showInsuranceReport(screen as InsuranceReportActivity, rows())
                13 -> showTurnoverReport(screen as TurnoverReport, rows())
                else -> throw IllegalArgumentException("kind $kind")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            screen.dismissDialog()
        }
    }

    // STMSG holds one object for a single row and an array for several.
    private fun rows(): List<JSONObject> {
        val msg = json.get("STMSG")
        if (msg !is JSONArray) return listOf(msg as JSONObject)
        return (0 until msg.length()).map { msg.getJSONObject(it) }
    }

    private fun showInsuranceReport(screen: InsuranceReportActivity, rows: List<JSONObject>) {
        val reports = ArrayList<InsuranceReport>()
        for (row in rows) {
            reports.add(InsuranceReport(
                trnNo = row.optString("TRNNO"), cDate = row.optString("CDATE"), cName = row.optString("CNAME"),
                prId = row.optString("PRID"), pNo = row.optString("PNO"), sMsg = row.optString("SMSG"),
                pDoc = row.optString("PDOC"), reason = row.optString("REASON"), grossPrem = row.optString("GROSSPREM"),
                discRs = row.optString("DISCRS"), tds = row.optString("TDS"), discNet = row.optString("DISCNET"),
            ))
        }
        screen.reportRecycler.layoutManager = LinearLayoutManager(screen)
        screen.reportRecycler.adapter = MultiTypeAdapter(screen, reports)
    }

    // One section a service: its reply keys as titles beside their values, in the reply's order.
    private fun showTurnoverReport(screen: TurnoverReport, rows: List<JSONObject>) {
        screen.sectionRows.clear()
        val shown = ArrayList<TitleDataModel>()
        for (row in rows) {
            val section = ArrayList<TitleDataModel>()
            for (key in row.keys()) section.add(TitleDataModel(key, row.getString(key)))
            screen.sectionRows.add(section)
            shown.addAll(section)
        }
        screen.resultList.layoutManager = LinearLayoutManager(screen)
        screen.resultList.adapter = ActiveReportAdapter(shown)
    }
}
