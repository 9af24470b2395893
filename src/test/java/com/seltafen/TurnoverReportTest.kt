package com.seltafen

import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TurnoverReportTest {

    @Test
    fun theTurnoverOfAMemberPickedByNameSumsItsRechargesOfEachService() {
        val services = Standin.services()
        services.addMember("8000000020", "4321", java.math.BigDecimal("100.00"), "Home 8000000020", null)
        for ((user, amounts) in listOf("8000000021" to listOf("99", "50"), "8000000022" to listOf("10"))) {
            TretailSession.login(services, user, "4321", "500.00", parent = "8000000020")
            for (amount in amounts) services.call("MobileRecharge", "<MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>" +
                "${AppConfig.loginLogId}</LOGINLOGID><OPCODE>AT</OPCODE><CMOBNO>9876580021</CMOBNO><AMT>$amount</AMT>", "")
        }
        val home = HomeSession.login("8000000020", "4321", balance = null)
        val report = Robolectric.buildActivity(TurnoverReport::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_turnover_report))).setup().get()
        Standin.await { report.adapter != null }
        // the second member, by its name: the first row that the list shows
        report.serviceSelector.setText("0022")
        Standin.await { report.adapter!!.count == 1 }
        assertEquals("Shop 8000000022", (report.adapter!!.getView(0, null, android.widget.FrameLayout(report)) as android.widget.TextView).text.toString())
        report.serviceSelector.onItemClickListener.onItemClick(null, report.serviceSelector, 0, 0)
        report.btn_trnsumbit.performClick()
        Standin.await { report.resultList.adapter != null }
        val rows = TrepRows.of(report.resultList).joinToString(" / ")
        assertTrue(rows, rows.contains("SERVICE : | Airtel") && rows.contains("COUNT : | 1") && rows.contains("AMOUNT : | 10.00"))
    }

    @Test
    fun theNsdlReportOfTheReportsTabListsTheMembersPanApplications() {
        val home = HomeSession.login("8000000025", "4321")
        val pan = TrepCalls.call(Standin.services(), "NPWA_NSDLPanApply", "<LNAME>Rao</LNAME><DOBIRTH>01/01/1990</DOBIRTH><NPANCARD>Asha Rao</NPANCARD>")
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_pan_report))
        val report = Robolectric.buildActivity(NSDLReportActivity::class.java, started).setup().get()
        assertTrue(report.getBinding().reportSpinner.selectedItem.toString(), report.getBinding().reportSpinner.selectedItem.toString() == "Today")
        report.getBinding().submitButton.performClick()

        val list = report.getBinding().transactionRecycler as androidx.recyclerview.widget.RecyclerView
        Standin.await { list.adapter != null && list.adapter!!.itemCount > 0 }
        val row = TrepRows.of(list).single()
        assertTrue(row, row.contains(pan.getString("TRNID")) && row.contains("Pending"))
    }

    @Test
    fun theDiscountMatrixListsTheOperatorsOfTheServicePicked() {
        val home = HomeSession.login("8000000026", "4321")
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_discount_matrix))
        val matrix = Robolectric.buildActivity(DiscountMatrix::class.java, started).setup().get()
        Standin.await { matrix.spServiceName.adapter != null }
        assertTrue(matrix.matrixItems.toString(), matrix.matrixItems.contains("Prepaid") && matrix.matrixItems.contains("DTH"))
        val spinner = matrix.spServiceName
        val list = matrix.matrixList!!
        // The spinner may show its first service's matrix first (when it lays out its selection), then the one picked.
        runCatching { Standin.await { list.adapter != null && list.adapter!!.itemCount > 0 } }
        val dth = matrix.matrixItems.indexOf("DTH")
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.adapter.getView(dth, null, spinner), dth, dth.toLong())
        Standin.await { TrepRows.of(list).joinToString(" / ").contains("Tata Play") }
        val rows = TrepRows.of(list).joinToString(" / ")
        assertTrue(rows, rows.contains("Tata Play") && rows.contains("Dish TV") && !rows.contains("Airtel"))
    }

    @Test
    fun aDistributorsDiscountMatrixListsThePatternPicked() {
        Standin.services().addMember("8000000027", "4321", java.math.BigDecimal("100.00"), "Matrix Distributor", null)
        Standin.services().addMember("8000000028", "4321", java.math.BigDecimal("0.00"), "Matrix Retailer", "8000000027")
        val home = HomeSession.login("8000000027", "4321", balance = null)
        val matrix = Robolectric.buildActivity(DiscountMatrix::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_discount_matrix))).setup().get()
        Standin.await { matrix.matrixList!!.adapter != null && TrepRows.of(matrix.matrixList!!).joinToString(" / ").contains("Airtel") }
    }
}
