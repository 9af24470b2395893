package com.seltafen

import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TopupListTest {

    @Test
    fun aTopupGivenIsListedAndItsReversalTakesTheMoneyBack() {
        val services = Standin.services()
        TretailSession.login(services, "8000000011", "4321", "2000.00")
        val child = TretailSession.login(services, "8000000012", "5678", "0.00", "8000000011")
        val childLogId = child.getString("LOGINLOGID")
        TretailSession.login(services, "8000000011", "4321", null)
        TrepCalls.call(services, "TopupTransfer", "<MEMBERCODE>${child.getString("MCODE")}</MEMBERCODE><AMOUNT>600</AMOUNT>")
        assertEquals("1400.00", TretailSession.balance(services))

        val home = HomeSession.login("8000000011", "4321", balance = null)
        val screen = Robolectric.buildActivity(TopupList::class.java, HomeSession.tapReport(home, home.getString(R.string.menu_topup_list))).setup().get()
        Standin.await { screen.recyclerView.adapter != null }
        val rows = TrepRows.of(screen.recyclerView)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("Shop 8000000012") && rows[0].contains("600.00") && rows[0].contains("Success"))

        val row = screen.recyclerView.getChildAt(0)
        row.findViewById<EditText>(R.id.action_input).setText("sent twice")
        row.findViewById<Button>(R.id.action_btn).performClick()
        val confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val message = org.robolectric.Shadows.shadowOf(confirm).message.toString()
        assertTrue(message, message.contains("Firm : Shop 8000000012"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        Standin.await { TretailSession.balance(services) == "2000.00" }
        assertEquals("0.00", TretailSession.balance(services, "8000000012", "5678", childLogId))
        screen.fetchTopupList()
        Standin.await { TrepRows.of(screen.recyclerView).firstOrNull()?.contains("Reversed") == true }
    }

    @Test
    fun aReversalWithoutRemarksIsRefusedBeforeAnyRequest() {
        val services = Standin.services()
        TretailSession.login(services, "8000000013", "4321", "900.00")
        val child = TretailSession.login(services, "8000000014", "5678", "0.00", "8000000013")
        TretailSession.login(services, "8000000013", "4321", null)
        TrepCalls.call(services, "TopupTransfer", "<MEMBERCODE>${child.getString("MCODE")}</MEMBERCODE><AMOUNT>100</AMOUNT>")

        val screen = Robolectric.buildActivity(TopupList::class.java).setup().get()
        Standin.await { screen.recyclerView.adapter != null }
        TrepRows.of(screen.recyclerView)
        screen.recyclerView.getChildAt(0).findViewById<Button>(R.id.action_btn).performClick()
        assertEquals("Enter Remarks", TretailSession.dialogText())
        assertEquals("800.00", TretailSession.balance(services))
    }
}
