package com.pelrezo

import android.view.View
import android.widget.TextView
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
    private fun transfer(services: Services, mobile: String, bank: String = "2", ifsc: String = "PUNB0000001") {
        val otp = otpSentWhile(mobile) { services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>$mobile</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "") }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>$mobile</CM><OTP>$otp</OTP></MRREQ>", "")
        val added = services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>$mobile</CM><BID>$bank</BID><ACCNO>323456789012</ACCNO>" +
                "<IFSC>$ifsc</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")
        // The stand-in numbers beneficiaries across all customers: take the one it gave.
        val rno = Regex("\"RNO\":\"(\\d+)\"").find(added)!!.groupValues[1]
        services.call("PS_TransactionRequest", "<MRREQ>${session()}<CM>$mobile</CM><RNO>$rno</RNO><AMT>500</AMT><MODE>2</MODE></MRREQ>", "")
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

    @Test
    fun aFailedTransferHasNoPrintReceipt() {
        val home = com.seltafen.HomeSession.login("7400000032", pin = "1234", balance = "5000.00")
        // Bank 3 is down in the stand-in: the transfer comes back Failed.
        transfer(Standin.services(), "7400000132", bank = "3", ifsc = "COOP0000001")
        val screen = Robolectric.buildActivity(PSTrnReport::class.java, com.seltafen.HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_dmt2_report))).setup().get()
        screen.binding.searchButton.performClick()
        Standin.await { screen.recyclerView.adapter != null }
        screen.recyclerView.measure(0, 0)
        screen.recyclerView.layout(0, 0, 1000, 2000)
        val row = screen.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val status = row.findViewById<TextView>(com.seltafen.R.id.statusText)
        assertEquals("Failed", status.text.toString())
        assertEquals(View.GONE, row.findViewById<View>(com.seltafen.R.id.actionBtn).visibility)
    }
}
