package com.seltafen.Adapter

import android.content.Intent
import android.os.Looper
import com.seltafen.TrepCalls
import com.seltafen.HomeSession
import com.seltafen.TretailSession
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.Standin
import testing.DeviceApps
import testing.DeviceGpu
import org.robolectric.annotation.Config
import testing.AepsSession.pick

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGpu::class])
class SelfBankMasterTest {

    /** Picks the passbook image from storage: the gallery's answer (the device's app), then the cropper's. */
    private fun pickPassbook(screen: SelfBankMaster) {
        screen.passbookImage.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        DeviceApps.answer(screen, gallery)
        DeviceApps.crop(screen)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSelfBankAccountIsAddedWithItsPassbookImage() {
        val services = Standin.services()
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val home = HomeSession.login("7800000011")
        val screen = Robolectric.buildActivity(SelfBankMaster::class.java, HomeSession.tapDrawer(home, home.getString(R.string.self_bank))).setup().get()
        Standin.await { screen.bankNames != null }
        screen.bankNameInput.setText("sta")
        shadowOf(Looper.getMainLooper()).idle()
        pick(screen.bankNameInput, 0)
        assertEquals("State Bank", screen.bankNameInput.text.toString())
        screen.branchInput.setText("Sadar")
        screen.accountNumberInput.setText("778899001122")
        screen.accountNameInput.setText("Shop Owner")
        screen.ifscInput.setText("SBIN0004321")
        screen.accountTypeInput.setText("Savings")
        screen.submitButton.performClick()
        assertEquals("Please Upload Image", TretailSession.dialogText())

        pickPassbook(screen)
        // The cropper gives its picture as a JPEG.
        assertEquals("jpg", screen.passbookImageFormat)
        screen.submitButton.performClick()
        Standin.await { TrepCalls.call(services, "GetMemberSelfBank", "").getInt("STCODE") == 0 }
        val account = TrepCalls.call(services, "GetMemberSelfBank", "").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("778899001122", account.getString("ACNO"))
        assertTrue(account.toString(), account.getString("BNM") == "State Bank" && account.getString("IFSC") == "SBIN0004321")
    }
}
