package com.seltafen

import android.widget.ImageView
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

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun theHomeScreenShowsTheWalletBalanceAndServicesOfTheLogin() {
        val activity = HomeSession.login("7100000011", balance = "375.50")
        assertEquals("Main (₹):", activity.findViewById<TextView>(R.id.tvHeaderBalanceTitle).text.toString())
        assertEquals("375.50", activity.findViewById<TextView>(R.id.tvHeaderBalance).text.toString())
        // The sections list the services that the login's rights name.
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvRecharge).adapter!!.itemCount > 0)
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvBanking).adapter!!.itemCount > 0)
    }

    @Test
    fun tappingAServiceOfTheGridOpensItsScreen() {
        val activity = HomeSession.login("7100000012")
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
        // The operator list shows each operator with its logo, which Picasso loads (its provider gives it the context).
        val operators = Robolectric.buildActivity(OperatorListPage::class.java, started).setup().get()
        Standin.await { operators.binding.operatorRecycler.adapter != null }
        val list = operators.binding.operatorRecycler
        assertTrue(TrepRows.of(list).isNotEmpty())
        assertTrue((0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.imageView).drawable != null })
    }

    @Test
    fun theSideMenuOpensTheAccountScreens() {
        val home = HomeSession.login("7100000013")
        val screens = mapOf(
            R.string.kyc_upload to KYCUploadActivity::class.java, R.string.self_bank to com.seltafen.Adapter.SelfBankMaster::class.java,
            R.string.self_bank_list to SelfBanklist::class.java, R.string.gyankosh to GyanKosh::class.java,
            R.string.certificates to CertificateDownload::class.java, R.string.change_password to ChangePassword::class.java,
            R.string.change_sms_pin to ChangeSMSPin::class.java, R.string.register_complaint to ComplaintRegister::class.java,
            R.string.complaint_status_report to ComplaintStatusInpReport::class.java)
        for ((title, screen) in screens) {
            val started = HomeSession.tapDrawer(home, home.getString(title))!!
            assertEquals(screen.name, home.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        }
    }
}
