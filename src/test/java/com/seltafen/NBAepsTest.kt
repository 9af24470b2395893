package com.seltafen

import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.DeviceAbsSpinner
import org.robolectric.shadows.ShadowDialog
import testing.AepsSession.click
import testing.AepsSession.device
import testing.AepsSession.pick
import testing.AepsSession.texts
import testing.Standin

/** The NB provider's AEPS from the home's "AEPS 2 Onboarding" tile: the agent's onboarding, its day's authentication, a withdrawal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class NBAepsTest {

    private fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun awaitDialog(text: String) = try {
        Standin.await { dialogText().contains(text) }
    } catch (e: AssertionError) {
        throw AssertionError("no \"$text\" but: " + dialogText())
    }

    /** From the tile: the onboarding form (filled from the agent's details), its e-KYC; gives the day's authentication that the home opens next. */
    private fun onboard(user: String, home: HomeActivity): Intent {
        looper.AppConfig.latitude = "28.61"; looper.AppConfig.longitude = "77.20"
        // The agent's own bank account, which the form's bank list offers.
        Standin.services().call("AddMemberSelfBank", "<MRREQ><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID><MOBILENO>$user" +
            "</MOBILENO><SMSPWD>2468</SMSPWD><BKID>100001</BKID><ACNO>123456789012</ACNO><IFSC>SBIN0001234</IFSC></MRREQ>", "")
        HomeSession.tapTile(home, home.getString(R.string.menu_aeps2_onboarding))
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        Standin.await {
            started = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == NBOnboardingActivity::class.java.name }
            started != null
        }
        val form = Robolectric.buildActivity(NBOnboardingActivity::class.java, started!!.intent).setup().get()
        Standin.await { form.districtIds.isNotEmpty() && form.stateItems.isNotEmpty() }
        assertEquals("Home", form.firstNameEdit.text.toString())
        assertEquals("5f2b9c1d7e3a4b60", form.deviceIdEdit.text.toString())
        form.districtSpinner.onItemSelectedListener!!.onItemSelected(form.districtSpinner, null, 0, 0)
        form.emailEdit.setText("agent@example.com"); form.dobView.text = "01/01/1990"
        form.aadhaarEdit.setText("123412341234"); form.addressEdit.setText("1 Main Road"); form.cityEdit.setText("Delhi")
        form.pinCodeEdit.setText("110001"); form.shopAddressEdit.setText("2 Market"); form.shopCityEdit.setText("Delhi")
        form.shopPinEdit.setText("110002")
        // A PAN of the wrong form is refused by the provider.
        form.panEdit.setText("ABCDE12345")
        form.saveButton.performClick()
        awaitDialog("Invalid mobile number, Aadhaar number or PAN")
        form.panEdit.setText("ABCDE1234F")
        form.saveButton.performClick()
        // The consent: its declaration ticked, then on to the e-KYC, by the texts that they show.
        awaitDialog(form.getString(R.string.nb_consent_declaration))
        val consent = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(click(consent, form.getString(R.string.nb_consent_declaration)))
        assertTrue(click(consent, form.getString(R.string.nb_consent_proceed)))
        pick(form.dialog.findViewById<Spinner>(R.id.CitySp), "Mantra")
        form.dialog.findViewById<TextView>(R.id.SubmitBtn).performClick()
        device(form)
        device(form)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, form.getString(R.string.cancel_process)))
        Standin.await { form.isFinishing }
        shadowOf(home).receiveResult(started!!.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        return Standin.started(home, NBAeps2FA::class.java)
    }

    @Test
    fun onboardingFromTheTileSavesTheFormAndItsEkycThenAsksForTheDaysAuthentication() {
        val home = HomeSession.login("8800000021")
        // the home, asked again after the form, opens the day's authentication (else onboard fails waiting for it)
        assertEquals(NBAeps2FA::class.java.name, onboard("8800000021", home).component!!.className)
    }

    @Test
    fun theDaysAuthenticationOpensTheTransactionsAndAWithdrawalPaysTheWallet() {
        val home = HomeSession.login("8800000022")
        // The agent allows the location that the transactions carry.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val auth = Robolectric.buildActivity(NBAeps2FA::class.java, onboard("8800000022", home)).setup().get()
        auth.uidView.text = "123412341234"
        pick(auth.stateSpinner, "Morpho")
        auth.submitButton.performClick()
        device(auth)
        device(auth)
        awaitDialog("Daily authentication is successful")
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_btn).performClick()
        val screen = Robolectric.buildActivity(NBAeps::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        Standin.await { screen.requestHelper != null }
        screen.methodSpinner.setSelection(screen.methodCashWithdraw, false)
        screen.customerIdInput.setText("567856785678")
        screen.mobileNumberInput.setText("9876543210")
        screen.amountInput.setText("500")
        screen.bankNameInput.setText("State")
        Standin.await { screen.requestHelper.items.isNotEmpty() }
        screen.bankNameInput.onItemClickListener.onItemClick(null, screen.bankNameInput, 0, 0)
        pick(screen.categorySpinner, "Morpho")
        screen.bankPickerLayout.performClick()
        device(screen)
        device(screen)
        // The host counts as rooted (su runs), so the screen made no location client of its own: the device's.
        screen.fusedLocationClient = testing.DeviceLocation.client()
        // an amount not ending in 0 is stopped before the confirmation
        screen.amountInput.setText("1250")
        screen.captureButton.performClick()
        assertEquals("Please enter last digit only 0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(dialogText(), !dialogText().contains("Amount : 1250"))
        screen.amountInput.setText("500")
        screen.captureButton.performClick()
        assertTrue(dialogText(), dialogText().contains("Amount : 500"))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_btn).performClick()
        awaitDialog("Trn ID")
        assertTrue(dialogText(), dialogText().contains("AEPS cash withdrawal of Rs 500.00 is successful\nAccount balance Rs 9500.00"))
        val balance = Standin.services().call("GetBalance", "<MRREQ><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID>" +
            "<MOBILENO>8800000022</MOBILENO><SMSPWD>2468</SMSPWD></MRREQ>", "")
        assertTrue(balance, balance.contains("\"BALANCE\":\"600.00\""))
    }
}
