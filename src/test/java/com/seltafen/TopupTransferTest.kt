package com.seltafen

import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TopupTransferTest {

    /** The transfer screen of [user]'s first member below, as the member list's row (its detail button,
     * DialogConfirmListener kind 8) opens it with the member's values. */
    private fun transferScreen(user: String): TopupTransfer {
        val home = HomeSession.login(user, "4321", balance = null)
        val members = Robolectric.buildActivity(MemberList::class.java, HomeSession.tapReport(home, home.getString(R.string.menu_member_list))).setup().get()
        val list = members.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.memberRecycler)
        Standin.await { list.adapter != null }
        TrepRows.of(list)
        list.getChildAt(0).findViewById<Button>(R.id.report_detail_button).performClick()
        val screen = TretailSession.open(members, TopupTransfer::class.java)
        Standin.await { screen.walletSelected }
        return screen
    }

    @Test
    fun aTransferToAMemberBelowMovesTheMoney() {
        val services = Standin.services()
        services.addMember("7100000041", "4321", java.math.BigDecimal("2000.00"), "Shop 7100000041", null)
        val child = TretailSession.login(services, "7100000042", "5678", "0.00", "7100000041")
        val childLogId = child.getString("LOGINLOGID")
        val screen = transferScreen("7100000041")
        screen.amountInput!!.setText("750")
        screen.submitButton!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.yesR).performClick()

        Standin.await { TretailSession.balance(services, "7100000042", "5678", childLogId) == "750.00" }
        assertEquals("1250.00", TretailSession.balance(services))
        // the answer read to its end: the balance shown, the form reset
        Standin.await { looper.AppConfig.balance == "1250.00" }
        assertEquals(false, screen.walletSelected)
    }

    @Test
    fun aTransferAboveTheBalanceShowsTheServersReason() {
        val services = Standin.services()
        services.addMember("7100000045", "4321", java.math.BigDecimal("2000.00"), "Shop 7100000045", null)
        services.addMember("7100000046", "5678", java.math.BigDecimal.ZERO, "Shop 7100000046", "7100000045")
        val screen = transferScreen("7100000045")
        screen.amountInput!!.setText("5000")
        screen.submitButton!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.yesR).performClick()

        Standin.await { TretailSession.dialogText() == "Insufficient balance" }
        assertEquals("2000.00", TretailSession.balance(services))
    }

    @Test
    fun theLastTopupOfAMemberBelowIsListed() {
        val services = Standin.services()
        services.addMember("7100000043", "4321", java.math.BigDecimal("2000.00"), "Shop 7100000043", null)
        services.addMember("7100000044", "5678", java.math.BigDecimal.ZERO, "Shop 7100000044", "7100000043")
        // a member with members below (a distributor), whose Reports tab lists Last Topup
        val home = HomeSession.login("7100000043", "4321", balance = null)
        val code = org.json.JSONObject(services.call("DoLogin", "<USERID>7100000044</USERID><PWD>5678</PWD>", "")).getJSONObject("MRRESP").getString("MCODE")
        services.call("TopupTransfer", "<MOBILENO>7100000043</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID>" +
            "<MEMBERCODE>$code</MEMBERCODE><AMOUNT>320</AMOUNT>", "")
        val screen = Robolectric.buildActivity(LastTopupActivity::class.java, HomeSession.tapReport(home, home.getString(R.string.menu_last_topup))).setup().get()
        val rows = screen.recyclerView!!
        Standin.await { rows.adapter != null }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val row = rows.getChildAt(0)
        assertEquals("Shop 7100000044", row.findViewById<android.widget.TextView>(R.id.outstandingText2).text.toString())
        assertEquals("Inactive Since : 0 Days", row.findViewById<android.widget.TextView>(R.id.outstandingText1).text.toString())
    }
}
