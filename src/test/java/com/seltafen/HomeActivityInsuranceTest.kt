package com.seltafen

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class HomeActivityInsuranceTest {

    /** The home screen after a real login of a new member. */
    private fun home(user: String): HomeActivity {
        Standin.services().addMember(user, "2468", BigDecimal("100.00"), "Insurance Agent", null)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.txtUserName).setText(user)
        login.findViewById<EditText>(R.id.txtPassword).setText("2468")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var intent: Intent? = null
        Standin.await {
            intent = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    /** Taps the grid's service with the title. */
    private fun tap(home: HomeActivity, title: Int) {
        val grid = home.findViewById<RecyclerView>(R.id.rvFinance)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 4000)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_title).text == home.getString(title) }.performClick()
    }

    @Test
    fun aPolicyApplicationIsRecordedAndItsPageOpened() {
        val services = Standin.services()
        val home = home("7700000011")
        tap(home, R.string.menu_insurance_policy)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.btnAction).performClick()
        assertEquals("Please enter customer name", TretailSession.dialogText())

        dialog.findViewById<EditText>(R.id.etOne).setText("Asha Rao")
        dialog.findViewById<EditText>(R.id.etTwo).setText("9876543210")
        dialog.findViewById<EditText>(R.id.etThree).setText("asha@example.in")
        dialog.findViewById<Button>(R.id.btnAction).performClick()

        var page: Intent? = null
        Standin.await { page = shadowOf(home).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        val lead = page!!.data!!.getQueryParameter("lead")!!
        assertEquals(listOf("Asha Rao", "9876543210", "asha@example.in"), services.policyLead(lead).drop(1))
    }

    @Test
    fun theInsurersPageOpensSignedOnForTheMember() {
        val home = home("7700000012")
        tap(home, R.string.menu_insurance)
        var page: Intent? = null
        Standin.await { page = shadowOf(home).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        assertTrue(page!!.dataString!!.matches(Regex("https://127\\.0\\.0\\.1:[0-9]+/insurance/[0-9a-f]{32}")))
    }
}
