// Background loaders of the screens, picked by kind. Kind 2 builds the reports screen's menu, the same
// entries as the home screen's report list (HomeActivity.initReports): by member type, some by the agent's
// rights; then shows it in the screen's list on the main thread, where DialogConfirmListener kind 10 opens
// each entry's page.
package loaders

import app.aeps.ui.FeeListAdapter
import com.seltafen.R
import com.seltafen.ReportsActivity
import com.seltafen.ReportsActivityOnCreateLayoutManagerClosure2x1x1
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.IconItem

class ReportsLoad(private val activity: ReportsActivity, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val labels = ArrayList<Int>()
                if (AppConfig.memberType == AppConfig.masterMemberType) {
                    labels.addAll(masterReports.toList())
                    for ((right, label) in masterRightReports) {
                        if (activity.containsString(right, AppConfig.Rights)) labels.add(label)
                    }
                    labels.addAll(masterTravelReports.toList())
                    labels.addAll(masterMoreReports.toList())
                } else {
                    labels.addAll(memberReports.toList())
                    labels.addAll(memberMoreReports.toList())
                }
                val items = ArrayList<IconItem>()
                for (label in labels) {
                    items.add(IconItem().apply {
                        title = activity.resources.getString(label)
                        iconName = "ic_menu"
                    })
                }
                withContext(Dispatchers.Main) {
                    activity.reportsList.layoutManager = ReportsActivityOnCreateLayoutManagerClosure2x1x1(activity)
                    activity.reportsList.adapter = FeeListAdapter(activity, items)
                }
            }
        }
    }

    companion object {
        val masterReports = intArrayOf(
            R.string.menu_transaction_status, R.string.menu_transaction_report, R.string.menu_topup_receive_list,
            R.string.menu_discount_ledger, R.string.menu_discount_matrix, R.string.menu_insurance_report,
            R.string.menu_loan_report, R.string.menu_dmt_report, R.string.menu_dmt_refund, R.string.menu_dmt2_report,
            R.string.menu_dmt2_refund, R.string.menu_aeps_report, R.string.menu_aeps3_report,
            R.string.menu_aeps2_report, R.string.menu_aeps_settlement_report, R.string.menu_pan_report,
            R.string.menu_aeps2_statement
        )
        val masterRightReports = listOf(
            "404" to R.string.menu_microatm,
            "491" to R.string.menu_certificate,
            "489" to R.string.menu_cash_deposit
        )
        val masterTravelReports = intArrayOf(
            R.string.menu_flight_booking_report, R.string.menu_flight_cancel_report, R.string.menu_flight_cancel
        )
        // The pages that DialogConfirmListener kind 10 opens by title and no other entry reaches.
        val masterMoreReports = intArrayOf(
            R.string.menu_my_ledger, R.string.menu_ecommerce_report, R.string.menu_offers, R.string.title_guide_earnings01
        )
        // and those of the members below (the last top-up of each), which a master type has none of
        val memberMoreReports = intArrayOf(R.string.menu_last_topup)
        val memberReports = intArrayOf(
            R.string.menu_transaction_status, R.string.menu_topup_receive_list, R.string.menu_wallet_ledger,
            R.string.menu_outstanding, R.string.menu_discount_matrix, R.string.menu_topup_list,
            R.string.menu_discount_ledger, R.string.menu_discount_ledger_report2, R.string.menu_member_list,
            R.string.menu_microatm, R.string.menu_certificate, R.string.menu_turnover_report,
            R.string.menu_active_dormant_report
        )
    }
}
