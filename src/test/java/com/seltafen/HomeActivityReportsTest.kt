package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class HomeActivityReportsTest {

    @Test
    fun theReportGridOpensItsPages() {
        val home = HomeSession.login("7500000002", "4321")
        val pages = mapOf(R.string.menu_transaction_report to TransactionReport::class.java, R.string.menu_my_ledger to MyLedger::class.java,
            R.string.menu_ecommerce_report to com.seltafen.ecommerce.EcommReportInput::class.java,
            R.string.menu_offers to OfferImageActivity::class.java)
        for ((title, page) in pages) {
            assertEquals(page.name, HomeSession.tapReport(home, home.getString(title)).component?.className)
        }
    }

    @Test
    fun theEarningsEntryShowsTheRetailersEarningsOfToday() {
        val home = HomeSession.login("7500000004", "4321", "300.00")
        Standin.services().call("MobileRecharge", "<MOBILENO>7500000004</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>AT</OPCODE><CMOBNO>9876500004</CMOBNO><AMT>99</AMT>", "")
        val started = HomeSession.tapReport(home, home.getString(R.string.title_guide_earnings01))
        val earnings = Robolectric.buildActivity(EarningsReport::class.java, started).setup().get()
        Standin.await { earnings.reportList.adapter != null }
        assertEquals(1, earnings.reportList.adapter!!.itemCount)
        assertEquals("99.00", earnings.reportBinding.totalAmount.text.toString())
    }

    @Test
    fun theSideMenusReportsOpensTheReportsScreenWithTheTabsEntries() {
        val home = HomeSession.login("7500000005", "4321")
        val reports = Robolectric.buildActivity(ReportsActivity::class.java,
            HomeSession.tapDrawer(home, home.getString(R.string.menu_report))).setup().get()
        Standin.await { reports.reportsList.adapter != null }
        val entries = TrepRows.of(reports.reportsList)
        assertTrue(entries.contains(home.getString(R.string.menu_transaction_report)))
        assertTrue(entries.contains(home.getString(R.string.title_guide_earnings01)))
    }

    @Test
    fun theReportsTabListsTheMemberReportsToADistributorAndTheRetailReportsToItsRetailer() {
        Standin.services().addMember("7500000101", "2468", java.math.BigDecimal("500.00"), "Reports Distributor", null)
        val retailer = HomeSession.login("7500000102", parent = "7500000101")
        val retail = HomeSession.reports(retailer)
        assertTrue(retail.contains(retailer.getString(R.string.menu_transaction_report)))
        assertFalse(retail.contains(retailer.getString(R.string.menu_member_list)))
        assertFalse(retail.contains(retailer.getString(R.string.menu_last_topup)))

        val distributor = HomeSession.login("7500000101", balance = null)
        assertTrue(HomeSession.reports(distributor).contains(distributor.getString(R.string.menu_outstanding)))
        val started = HomeSession.tapReport(distributor, distributor.getString(R.string.menu_member_list))
        assertEquals(MemberList::class.java.name, started.component?.className)
    }
}
