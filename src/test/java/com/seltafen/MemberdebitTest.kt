package com.seltafen

import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MemberdebitTest {

    @Test
    fun theMemberPickedByFirmIsDebitedOnConfirm() {
        val services = Standin.services()
        services.addMember("7500000071", "4321", BigDecimal("500.00"), "Debit Distributor", null)
        services.addMember("7500000072", "1111", BigDecimal("100.00"), "Debit Corner", "7500000071")
        val home = HomeSession.login("7500000071", "4321", balance = null)
        val debit = HomeSession.tapTile(home, home.getString(R.string.menu_member_debit))
        // the member list keeps the members below in the table that the debit's firm field picks from
        val list = Robolectric.buildActivity(MemberList::class.java, HomeSession.tapReport(home, home.getString(R.string.menu_member_list))).setup().get()
        Standin.await { list.binding.recyclerView.adapter != null }
        val screen = Robolectric.buildActivity(Memberdebit::class.java, debit).setup().get()

        val firm = screen.findViewById<AutoCompleteTextView>(R.id.debit_member)
        screen.findViewById<EditText>(R.id.debit_amount).setText("40")
        screen.findViewById<EditText>(R.id.debit_reason).setText("Wrong top-up")
        screen.findViewById<EditText>(R.id.debit_pin).setText("4321")
        // the firm typed in full but no drop-down row picked, so no member code
        firm.setText("Debit Corner")
        screen.findViewById<TextView>(R.id.debit_submit).performClick()
        assertEquals("Firm name is not Valid", TretailSession.dialogText())

        firm.setText("Debit Cor")
        Standin.await { firm.adapter.count > 0 }
        // the pick from the drop-down, as the field makes it: the item's text, then the field's item click
        firm.setText((firm.adapter as android.widget.Filterable).filter.convertResultToString(firm.adapter.getItem(0)), false)
        firm.onItemClickListener.onItemClick(null, firm, 0, 0)
        assertEquals("Debit Corner", firm.text.toString())
        val outstanding = screen.findViewById<TextView>(R.id.debit_outstanding)
        Standin.await { outstanding.text.isNotEmpty() }
        assertEquals("100.00", screen.findViewById<TextView>(R.id.debit_balance).text.toString())
        screen.findViewById<TextView>(R.id.debit_submit).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick()
        Standin.await { TretailSession.dialogText()?.contains("debited from Debit Corner") == true }
        assertEquals("60.00", TretailSession.balance(services, "7500000072", "1111", TretailSession.login(services, "7500000072", "1111", null).getString("LOGINLOGID")))
    }
}
