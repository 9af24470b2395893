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
        AcctSession.loginToHome("7300000031", "1470")

        val activity = Robolectric.buildActivity(EditProfile::class.java).setup().get()
        activity.binding.nameInput.setText("Acct Profile Stores")
        activity.binding.emailInput.setText("stores@example.com")
        activity.binding.addressInput.setText("12 Market Road")
        activity.binding.cityInput.setText("Pune")
        activity.binding.pinInput.setText("411001")
        activity.binding.genderInput.setText("Male")
        activity.binding.stateSpinner.setSelection(2)
        activity.binding.saveButton.performClick()
        Standin.await { messages().contains("Profile updated") }

        val profile = services.profile("7300000031")
        assertEquals("Acct Profile Stores", profile["FIRM"])
        assertEquals(activity.stateItems!![2].id.toString(), profile["STID"])
        assertEquals(listOf("stores@example.com", "12 Market Road", "Pune", "411001", "Male"),
            listOf(profile["EMAIL"], profile["ADD"], profile["CITY"], profile["PC"], profile["GENDER"]))
        assertEquals("Acct Profile Stores", AppConfig.userName)
    }

    @Test
    fun theRequiredFieldsAreCheckedInTurn() {
        val activity = Robolectric.buildActivity(EditProfile::class.java).setup().get()
        val b = activity.binding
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
