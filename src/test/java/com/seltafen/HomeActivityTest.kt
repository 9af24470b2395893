package com.seltafen

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun eachRetailTileOpensTheScreenOfItsBranch() {
        val home = HomeSession.login("7100000014")
        val operatorLists = listOf(R.string.menu_prepaid, R.string.menu_dth, R.string.menu_postpaid, R.string.menu_electricity,
            R.string.menu_insurance_premium, R.string.menu_landline, R.string.menu_gas, R.string.menu_water, R.string.menu_fastag,
            R.string.menu_cable, R.string.menu_broadband, R.string.menu_emi)
        val screens = operatorLists.associateWith { OperatorListPage::class.java } + mapOf(
            R.string.menu_dth_activation to DTHActivation::class.java, R.string.menu_aeps to PSAeps::class.java,
            R.string.menu_aeps_settlement to AepsSettelmentActivity::class.java, R.string.menu_money_transfer to com.pelrezo.PSSendMoney::class.java,
            R.string.menu_flight_booking to com.seltafen.flightbooking.Flight_MainActivity::class.java,
            R.string.menu_hotel_booking to com.ixmefen.Activity.TBOHotel_Homepage::class.java,
            R.string.menu_ecommerce to com.seltafen.ecommerce.EcommerceHomePage::class.java, R.string.menu_cms to UmangActivity::class.java,
            R.string.menu_topup_request to TopupRequest::class.java, R.string.menu_topup_request_list to TopupRequestList::class.java)
        val starts = screens.mapValues { (title, screen) ->
            val started = HomeSession.tapTile(home, home.getString(title))
            assertEquals(home.getString(title), screen.name, started?.component?.className)
            if (screen == OperatorListPage::class.java) assertEquals(home.getString(title), started!!.getStringExtra("pagenm"))
            started!!
        }
        // The header's Money Transfer opens the second provider's.
        home.findViewById<android.view.View>(R.id.rl_money_transfer).performClick()
        assertEquals(com.sybevo.SendMoney::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        // Back from the money transfer goes to the home by the action that the manifest gives the home.
        val transfer = Robolectric.buildActivity(com.pelrezo.PSSendMoney::class.java, starts[R.string.menu_money_transfer]).setup().get()
        transfer.onBackPressed()
        val back = shadowOf(transfer).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.packageManager.resolveActivity(back, 0)?.activityInfo?.name)
        // The home opened again shows its tiles.
        val again = Robolectric.buildActivity(HomeActivity::class.java, back).setup().get()
        assertTrue(HomeSession.tiles(again).containsKey(home.getString(R.string.menu_money_transfer)))
    }

    @Test
    fun aDistributorsTilesAreTheMemberOperations() {
        Standin.services().addMember("7100000015", "2468", BigDecimal("900.00"), "Tile Distributor", null)
        Standin.services().addMember("7100000016", "2468", BigDecimal("0.00"), "Tile Retailer", "7100000015")
        val home = HomeSession.login("7100000015", balance = null)
        val screens = mapOf(R.string.menu_member_registration to RegistrationActivity::class.java, R.string.menu_member_list to MemberList::class.java,
            R.string.menu_topup_request to TopupRequest::class.java, R.string.menu_topup_transfer to TopupTransfer::class.java,
            R.string.menu_member_debit to Memberdebit::class.java, R.string.menu_voucher_entry to VoucherEntry::class.java,
            R.string.menu_voucher_report to VoucherReportsInput::class.java, R.string.menu_topup_request_list to TopupRequestList::class.java)
        for ((title, screen) in screens) {
            assertEquals(home.getString(title), screen.name, HomeSession.tapTile(home, home.getString(title))?.component?.className)
        }
        // The header's transfer is the top-up of the members below.
        home.findViewById<android.view.View>(R.id.rl_money_transfer).performClick()
        assertEquals(TopupTransfer::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        // The retail services are not among them.
        assertFalse(HomeSession.tiles(home).containsKey(home.getString(R.string.menu_prepaid)))
    }
}
