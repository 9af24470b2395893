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

    @Test
    fun aTransferToAMemberBelowMovesTheMoney() {
        val services = Standin.services()
        TretailSession.login(services, "7100000041", "4321", "2000.00")
        val child = TretailSession.login(services, "7100000042", "5678", "0.00", "7100000041")
        val childLogId = child.getString("LOGINLOGID")
        TretailSession.login(services, "7100000041", "4321", null)
        // Member list's row click (DialogConfirmListener kind 8) opens the screen with the member's values.
        val intent = Intent(RuntimeEnvironment.getApplication(), TopupTransfer::class.java)
            .putExtra("membercode", child.getString("MCODE")).putExtra("membername", "Shop 7100000042")
            .putExtra("memberfname", "Shop 7100000042").putExtra("membermob", "7100000042")
            .putExtra("memberdiscount", "0").putExtra("memberbalance", "0.00").putExtra("pagetype", "memberlist")
        val screen = Robolectric.buildActivity(TopupTransfer::class.java, intent).setup().get()
        Standin.await { screen.walletSelected }
        screen.amountInput!!.setText("750")
        screen.submitButton!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.yesR).performClick()

        Standin.await { TretailSession.balance(services, "7100000042", "5678", childLogId) == "750.00" }
        assertEquals("1250.00", TretailSession.balance(services))
    }
}
