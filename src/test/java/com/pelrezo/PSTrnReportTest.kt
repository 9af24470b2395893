package com.pelrezo

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import refund.RefundItem
import standin.Services
import testing.Standin
import testing.DmtSession.login
import testing.DmtSession.otpSentWhile
import testing.DmtSession.session

@RunWith(RobolectricTestRunner::class)
class PSTrnReportTest {



    /** A verified remitter with one beneficiary, and a transfer of Rs 500 to it. */
    private fun transfer(services: Services, mobile: String) {
        val otp = otpSentWhile(mobile) { services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>$mobile</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "") }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>$mobile</CM><OTP>$otp</OTP></MRREQ>", "")
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>$mobile</CM><BID>2</BID><ACCNO>323456789012</ACCNO>" +
                "<IFSC>PUNB0000001</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")
        services.call("PS_TransactionRequest", "<MRREQ>${session()}<CM>$mobile</CM><RNO>1</RNO><AMT>500</AMT><MODE>2</MODE></MRREQ>", "")
    }

    @Test
    fun todaysTransfersAreListed() {
        // The agent logs in; the home's Reports tab opens the report.
        val home = com.seltafen.HomeSession.login("7400000031", pin = "1234", balance = "5000.00")
        val services = Standin.services()
        transfer(services, "7400000131")
        val screen = Robolectric.buildActivity(PSTrnReport::class.java, com.seltafen.HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_dmt2_report))).setup().get()
        screen.binding.searchButton.performClick()
        Standin.await { screen.items.isNotEmpty() }
        val row = screen.items.single() as RefundItem
        assertEquals("7400000131", row.customerMobile)
        assertEquals("Sita Devi", row.recipientName)
        assertEquals("323456789012", row.accountNo)
        assertEquals("500.00", row.amount)
        assertEquals("Success", row.status)
        assertEquals(View.VISIBLE, screen.recyclerView.visibility)
        assertEquals(1, screen.recyclerView.adapter!!.itemCount)
    }
}
