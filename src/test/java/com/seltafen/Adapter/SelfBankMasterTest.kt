package com.seltafen.Adapter

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.canhub.cropper.CropImage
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
import testing.AepsSession.pick
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SelfBankMasterTest {

    /** Picks the passbook image from storage: the gallery's answer, then the cropper's, each handed back to the screen. */
    private fun pickPassbook(screen: SelfBankMaster) {
        val image = Uri.parse("content://media/external/images/media/7800/passbook.png")
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        shadowOf(screen.contentResolver).registerInputStream(image, ByteArrayInputStream(png.toByteArray()))
        screen.passbookImage.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(image))
        val crop = shadowOf(screen).nextStartedActivityForResult
        val cropped = CropImage.ActivityResult(image, image, null, floatArrayOf(0f, 0f, 8f, 0f, 8f, 6f, 0f, 6f), android.graphics.Rect(0, 0, 8, 6), 0, android.graphics.Rect(0, 0, 8, 6), 1)
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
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
        assertEquals("png", screen.passbookImageFormat)
        screen.submitButton.performClick()
        Standin.await { TrepCalls.call(services, "GetMemberSelfBank", "").getInt("STCODE") == 0 }
        val account = TrepCalls.call(services, "GetMemberSelfBank", "").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("778899001122", account.getString("ACNO"))
        assertTrue(account.toString(), account.getString("BNM") == "State Bank" && account.getString("IFSC") == "SBIN0004321")
    }
}
