package com.seltafen

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun theHomeScreenShowsTheWalletBalanceAndServicesOfTheLogin() {
        Standin.services().addMember("7100000011", "2468", BigDecimal("375.50"), "Core Home Agent", null)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.txtUserName).setText("7100000011")
        login.findViewById<EditText>(R.id.txtPassword).setText("2468")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }

        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        assertEquals("Main (₹):", activity.findViewById<TextView>(R.id.tvHeaderBalanceTitle).text.toString())
        assertEquals("375.50", activity.findViewById<TextView>(R.id.tvHeaderBalance).text.toString())
        // The sections list the services that the login's rights name.
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvRecharge).adapter!!.itemCount > 0)
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvBanking).adapter!!.itemCount > 0)
    }

    @Test
    fun tappingAServiceOfTheGridOpensItsScreen() {
        Standin.services().addMember("7100000012", "2468", BigDecimal("100.00"), "Core Grid Agent", null)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.txtUserName).setText("7100000012")
        login.findViewById<EditText>(R.id.txtPassword).setText("2468")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }

        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvRecharge)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 4000)
        // Service 401's label is the title that the prepaid branch of the click tests.
        val prepaid = (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.item_title).text == activity.getString(R.string.menu_prepaid) }
        assertNotNull(prepaid)
        prepaid!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OperatorListPage::class.java.name, started.component?.className)
        assertEquals("pr", started.getStringExtra("prefix"))
        assertEquals(activity.getString(R.string.menu_prepaid), started.getStringExtra("pagenm"))
    }
}
