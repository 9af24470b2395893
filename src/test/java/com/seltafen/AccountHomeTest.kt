package com.seltafen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.norvalia.pdfcreator.activity.PdfEditorExampleActivity
import com.normevik.umangwebview.ui.UmangWebActivity
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.DeviceApps
import testing.DeviceGpu
import org.robolectric.annotation.Config
import java.io.File

/**
 * The account screens that the home's side menu opens (KYC upload, certificates, Gyan Kosh) and its CMS tile (UMANG).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGpu::class])
// The image view reads the cropped picture by its file descriptor, which only the native graphics decode here.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AccountHomeTest {

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    /** The screen that the home's side menu row with the title opens. */
    private fun <T : Activity> drawer(home: HomeActivity, title: Int, type: Class<T>): T {
        val started = HomeSession.tapDrawer(home, home.getString(title))!!
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** A picture picked from the gallery (the device's app) for the tapped view, then cropped in the cropper. */
    private fun fromGallery(activity: KYCUploadActivity, view: android.view.View) {
        view.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        DeviceApps.answer(activity, gallery)
        DeviceApps.crop(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMemberUploadsItsKycWithThePicturesAndTheirNumbers() {
        val services = Standin.services()
        val home = HomeSession.login("7300000051")
        val kyc = drawer(home, R.string.kyc_upload, KYCUploadActivity::class.java)
        kyc.etPanNumber!!.setText("ABCDE1234F")
        kyc.etAadharNumber!!.setText("234567890123")
        kyc.btnSubmit!!.performClick()
        assertEquals("Please Select Pan Card Image", TretailSession.dialogText())

        fromGallery(kyc, kyc.ivPan!!)
        fromGallery(kyc, kyc.ivShop!!)
        // The member's photo: the camera app, which writes it to the address the screen gives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        kyc.ivMember!!.performClick()
        val camera = shadowOf(kyc).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        DeviceApps.answer(kyc, camera)
        DeviceApps.crop(kyc)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(kyc.panImage, kyc.shopImage, kyc.memberImage).none { it.isEmpty() })

        kyc.btnSubmit!!.performClick()
        Standin.await { messages().any { it.contains("uploaded") } }
        val documents = services.kyc("7300000051")
        assertEquals("ABCDE1234F", documents["PAN"])
        assertEquals("234567890123", documents["ACN"])
        assertTrue(documents.toString(), documents["PANI"]!!.toInt() > 0 && documents["MI"]!!.toInt() > 0 && documents["SHI"]!!.toInt() > 0)
    }

    @Test
    fun theCertificateAndThePosterComeFromTheSite() {
        Standin.services()
        val home = HomeSession.login("7300000052")
        val certificates = drawer(home, R.string.certificates, CertificateDownload::class.java)
        certificates.findViewById<android.view.View>(R.id.LL_certi_rtgs_qrcode).performClick()
        var browser: Intent? = null
        Standin.await { browser = generateSequence { shadowOf(certificates).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; browser != null }
        // The certificate's address at the site, opened in the browser: the member's certificate.
        assertEquals(Intent.ACTION_VIEW, browser!!.action)
        val address = browser!!.data.toString()
        assertEquals(AppConfig.siteAddress() + "web/certificates/${AppConfig.memberId}/Certificate.pdf", address)
        assertTrue(String(java.net.URL(address).readBytes(), Charsets.ISO_8859_1).contains("Home 7300000052"))

        certificates.findViewById<android.view.View>(R.id.LL_certi_cpos_qrcode).performClick()
        val poster = Robolectric.buildActivity(PdfEditorExampleActivity::class.java, started(certificates)).setup().get()
        assertEquals(AppConfig.siteAddress() + "web/USLPayLogin/Poster.pdf", poster.pdfUrl)
        val file = File(poster.cacheDir, "document.pdf")
        Standin.await { file.length() > 0 && poster.findViewById<TextView>(R.id.pdf_title).text.isNotEmpty() }
        assertTrue(file.readText(Charsets.ISO_8859_1).startsWith("%PDF") && file.readText(Charsets.ISO_8859_1).contains("Services poster"))

    }

    @Test
    fun gyanKoshListsTheTutorialsAndOpensOne() {
        Standin.services()
        val home = HomeSession.login("7300000055")
        val gyanKosh = drawer(home, R.string.gyankosh, GyanKosh::class.java)
        Standin.await { gyanKosh.tutorialList.adapter != null }
        val rows = TrepRows.of(gyanKosh.tutorialList)
        assertTrue(rows[0], rows[0].startsWith("Mobile and DTH recharge"))
        gyanKosh.tutorialList.getChildAt(1).performClick()
        val page = started(gyanKosh)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(String(java.net.URL(page.data.toString()).readBytes()).contains("Aadhaar banking (AEPS)"))
    }

    @Test
    fun umangOpensThePortalSignedOnForTheMember() {
        Standin.services()
        val home = HomeSession.login("7300000056")
        val umang = Robolectric.buildActivity(UmangActivity::class.java, HomeSession.tapTile(home, home.getString(R.string.menu_cms))).setup().get()
        var web: Intent? = null
        Standin.await { web = generateSequence { shadowOf(umang).nextStartedActivity }.firstOrNull { it.component != null }; web != null }
        assertEquals(UmangWebActivity::class.java.name, web!!.component!!.className)
        val portal = Robolectric.buildActivity(UmangWebActivity::class.java, web).setup().get()
        val url = shadowOf(portal.binding.content.webView).lastLoadedUrl
        assertTrue(url, url.startsWith(AppConfig.siteAddress() + "umang/?mobile=7300000056&token="))
        assertTrue(String(java.net.URL(url).readBytes()).contains("Government services for Home 7300000056"))
    }
}
