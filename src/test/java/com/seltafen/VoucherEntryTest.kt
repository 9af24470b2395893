package com.seltafen

import app.core.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class VoucherEntryTest {

    @Test
    fun aPaymentOfAMemberBelowIsEnteredAsAVoucher() {
        val services = Standin.services()
        TretailSession.login(services, "7500000080", "4321", "100.00")
        services.addMember("7500000081", "1111", BigDecimal("0.00"), "Hill Store", "7500000080")
        val first = Robolectric.buildActivity(VoucherEntry::class.java).setup().get()
        // The member list as the home screen keeps it in the app's database, where the member field finds its names.
        RechargeActivity.handleMemberResponse(first, TrepCalls.call(services, "GetMemberList", ""))
        val entry = Robolectric.buildActivity(VoucherEntry::class.java).setup().get()
        entry.mobileEt!!.setText("Hill")
        Standin.await { entry.memberAdapter!!.count > 0 }
        entry.mobileEt!!.onItemClickListener.onItemClick(null, null, 0, 0)
        Standin.await { entry.isBeneficiaryLoaded }
        entry.bankRefEt!!.setText("NEFT81")
        entry.amountEt!!.setText("450")
        entry.storeCodeEt!!.setText("Paid at branch")
        entry.commitBtn!!.performClick()

        Standin.await { TretailSession.dialogText()?.contains("entered for Hill Store") == true }
        val row = TrepCalls.call(services, "MemberVoucherReport", "<MEMBERCODE></MEMBERCODE><FDT></FDT><TDT></TDT>").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("NEFT81", row.getString("REFNO"))
        assertEquals("450.00", row.getString("AMOUNT"))
        assertTrue(entry.amountEt!!.text.isEmpty())
    }

    @Test
    fun anIncompleteVoucherIsRefusedBeforeAnyRequest() {
        val services = Standin.services()
        TretailSession.login(services, "7500000082", "4321", "100.00")
        val entry = Robolectric.buildActivity(VoucherEntry::class.java).setup().get()
        entry.commitBtn!!.performClick()
        assertEquals(entry.getString(R.string.err_enter_member_id), TretailSession.dialogText())
        entry.mobileEt!!.setText("Nobody")
        entry.commitBtn!!.performClick()
        assertEquals("Please Enter Ref No", TretailSession.dialogText())
        entry.bankRefEt!!.setText("NEFT82")
        entry.commitBtn!!.performClick()
        assertEquals(entry.getString(R.string.error_amount_empty), TretailSession.dialogText())
        entry.amountEt!!.setText("100")
        entry.storeCodeEt!!.setText("Paid")
        entry.commitBtn!!.performClick()
        // A name typed but no member picked from the list
        assertEquals("Firm name is not Valid", TretailSession.dialogText())
    }

    @Test
    fun anAmountWithPaiseIsAnsweredInsteadOfClosingTheScreen() {
        val services = Standin.services()
        TretailSession.login(services, "7500000083", "4321", "100.00")
        val entry = Robolectric.buildActivity(VoucherEntry::class.java).setup().get()
        entry.mobileEt!!.setText("Nobody")
        entry.bankRefEt!!.setText("NEFT83")
        entry.amountEt!!.setText("12.50")
        entry.storeCodeEt!!.setText("Paid")
        entry.commitBtn!!.performClick()
        // the screen stays, with the amount kept, and tells the agent (no request is sent)
        assertTrue(TretailSession.dialogText() != null)
        assertEquals("12.50", entry.amountEt!!.text.toString())
    }
}
