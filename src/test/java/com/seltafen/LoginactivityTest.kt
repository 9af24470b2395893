package com.seltafen

import android.app.Dialog
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class LoginactivityTest {

    private fun login(user: String, pin: String): Loginactivity {
        val activity = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.txtUserName).setText(user)
        activity.findViewById<EditText>(R.id.txtPassword).setText(pin)
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        return activity
    }

    private fun dialogText(): String? = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .mapNotNull { it.findViewById<TextView?>(R.id.dialog_tv)?.text?.toString() }.lastOrNull()

    private fun startedHome(activity: Loginactivity): Boolean = generateSequence { shadowOf(activity).nextStartedActivity }
        .any { it.component?.className == HomeActivity::class.java.name }

    @Test
    fun aMemberLogsInAndReachesTheHomeScreen() {
        Standin.services().addMember("7100000001", "4321", BigDecimal("250.00"), "Core Agent", null)
        val activity = login("7100000001", "4321")
        Standin.await { startedHome(activity) }
        assertEquals("7100000001", looper.AppConfig.userId)
    }

    @Test
    fun aWrongPinIsRefused() {
        Standin.services().addMember("7100000002", "4321", BigDecimal("10.00"), "Core Agent Two", null)
        val activity = login("7100000002", "9999")
        Standin.await { dialogText() != null }
        assertEquals("Invalid user id or password", dialogText())
        assertFalse(startedHome(activity))
    }

    /** The login screen's link of the given view opens its screen (the intent that it started). */
    private fun <T : android.app.Activity> follow(activity: android.app.Activity, type: Class<T>): T {
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == type.name }
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun theSavedLoginSignsInThroughTheBiometricPromptOnTheNextStart() {
        Standin.services().addMember("7100000003", "4321", BigDecimal("10.00"), "Core Bio Agent", null)
        val first = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.txtUserName).setText("7100000003")
        first.findViewById<EditText>(R.id.txtPassword).setText("4321")
        first.findViewById<CheckBox>(R.id.chkSavePassword).isChecked = true // Remember me
        first.findViewById<TextView>(R.id.btnLogin).performClick()
        Standin.await { startedHome(first) }
        // Contact us: the biometric switch, on a device with a fingerprint sensor.
        val app = RuntimeEnvironment.getApplication()
        val sensor = Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
        sensor.setCanAuthenticate(true)
        sensor.setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val contact = Robolectric.buildActivity(ContactUs::class.java).setup().get()
        contact.findViewById<SwitchCompat>(R.id.switch_biometric).isChecked = true
        assertEquals("Biometric protection is active", contact.findViewById<TextView>(R.id.biometric_status_text).text.toString())

        // The next start: the splash screen opens the login, which asks for the fingerprint instead of the typing.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val login = follow(splash, Loginactivity::class.java)
        ShadowLooper.idleMainLooper()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        Standin.await { startedHome(login) }
    }

    @Test
    fun theTermsAndThePrivacyPolicyShowTheSitesPages() {
        Standin.services()
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        val site = looper.AppConfig.siteAddress()
        assertTrue(site, site.startsWith("https://127.0.0.1:"))
        login.binding.txtSignUpAgain.performClick()
        val terms = follow(login, Privacypolicy::class.java)
        assertEquals(site + "Web/TermsConditions.aspx", shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        login.binding.txtSignUp.performClick()
        val privacy = follow(login, Privacypolicy::class.java)
        assertEquals(site + "Web/PrivacyPolicy.aspx", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(String(java.net.URL(privacy.pageUrl).readBytes()).contains("Privacy policy"))
    }

    @Test
    fun anEnquiryIsSentOnceForAMobileNumber() {
        val services = Standin.services()
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.binding.txtSignUpMsisdn.performClick()
        val enquiry = follow(login, Enquiry::class.java)
        fun field(hint: String) = AcctSession.field(enquiry, hint)
        enquiry.resultText!!.performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.country_list)
        val retailer = (0 until types.count).first { types.adapter.getItem(it) == "Retailer" }
        types.performItemClick(types.adapter.getView(retailer, null, types), retailer, 0)
        field("Firm name").setText("Sai Mobile Point")
        field("First name").setText("Ravi")
        field("Last name").setText("Kumar")
        field("Mobile number").setText("9876500001")
        field("City").setText("Nagpur")
        enquiry.submitButton!!.performClick()
        Standin.await { dialogText()?.startsWith("Thank you") == true }
        assertEquals("Sai Mobile Point", services.enquiry("9876500001")["FIRM"])
        assertEquals("Retailer", services.enquiry("9876500001")["MTYPE"])

        enquiry.submitButton!!.performClick()
        Standin.await { dialogText()?.startsWith("An enquiry for this mobile number is already open") == true }
    }
}
