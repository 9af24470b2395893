package com.seltafen

import android.widget.TextView
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    @Test
    fun aLoggedInMemberSavesTheProfile() {
        val services = Standin.services()
        val home = AcctSession.loginToHome("7300000031", "1470")
        fun open(home: HomeActivity): EditProfile { // the home's balance block opens the profile
            home.findViewById<android.view.View>(R.id.balanceLayout).performClick()
            return Robolectric.buildActivity(EditProfile::class.java, Standin.started(home, EditProfile::class.java)).setup().get()
        }
        val activity = open(home)
        activity.binding.nameInput.setText("Acct Profile Stores")
        activity.binding.emailInput.setText("stores@example.com")
        activity.binding.addressInput.setText("12 Market Road")
        activity.binding.cityInput.setText("Pune")
        activity.binding.pinInput.setText("411001")
        activity.binding.genderInput.setText("Male")
        activity.binding.panInput.setText("ABCDE1234F")
        activity.binding.aadhaarInput.setText("123412341234")
        activity.binding.stateSpinner.setSelection(2, false)
        activity.binding.saveButton.performClick()
        Standin.await { messages().contains("Profile updated") }

        val profile = services.profile("7300000031")
        assertEquals("Acct Profile Stores", profile["FIRM"])
        assertEquals(activity.stateItems!![2].id.toString(), profile["STID"])
        assertEquals(listOf("stores@example.com", "12 Market Road", "Pune", "411001", "Male"),
            listOf(profile["EMAIL"], profile["ADD"], profile["CITY"], profile["PC"], profile["GENDER"]))
        assertEquals("Acct Profile Stores", AppConfig.name)
        // kept when reopened, and after a new login, the PAN and Aadhaar as typed
        val reopened = open(home).binding
        assertEquals(listOf("Acct Profile Stores", "ABCDE1234F", "123412341234"),
            listOf(reopened.nameInput, reopened.panInput, reopened.aadhaarInput).map { it.text.toString() })
        val again = open(HomeSession.login("7300000031", "1470", balance = null))
        assertEquals(listOf("Acct Profile Stores", "stores@example.com", "Pune", "411001", "ABCDE1234F", "123412341234"),
            listOf(again.binding.nameInput, again.binding.emailInput, again.binding.cityInput, again.binding.pinInput,
                again.binding.panInput, again.binding.aadhaarInput).map { it.text.toString() })
    }

    @Test
    fun theRequiredFieldsAreCheckedInTurn() {
        val activity = Robolectric.buildActivity(EditProfile::class.java).setup().get()
        val b = activity.binding
        listOf(b.emailInput, b.addressInput, b.cityInput, b.pinInput, b.genderInput).forEach { it.setText("") } // a profile kept before
        fun save(): String? = b.saveButton.performClick().let { TretailSession.dialogText() }
        assertEquals(activity.getString(R.string.err_enter_email), save())
        b.emailInput.setText("stores@example.com")
        assertEquals(activity.getString(R.string.err_enter_address), save())
        b.addressInput.setText("12 Market Road")
        assertEquals(activity.getString(R.string.err_enter_city), save())
        b.cityInput.setText("Pune")
        assertEquals(activity.getString(R.string.err_enter_pin), save())
        b.pinInput.setText("411001")
        assertEquals(activity.getString(R.string.err_select_gender), save())
    }
}
