package com.seltafen

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    @Test
    fun aLoggedInMemberSavesTheProfile() {
        val services = Standin.services()
        services.addMember("7300000031", "1470", BigDecimal("10.00"), "Acct Profile Agent", null)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        AppConfig.appName = login.getString(R.string.app_name) // as the splash screen sets it
        login.findViewById<EditText>(R.id.txtUserName).setText("7300000031")
        login.findViewById<EditText>(R.id.txtPassword).setText("1470")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }
        // The home screen keeps the state list that the profile's state spinner offers.
        val homeActivity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        Standin.await { homeActivity.getStateList(homeActivity.dbHelper.stateInfoTable).isNotEmpty() }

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
        assertEquals("Acct Profile Stores", AppConfig.userName)
    }
}
