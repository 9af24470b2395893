package com.seltafen

import android.widget.EditText
import android.widget.TextView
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
class ChangePasswordTest {

    private fun dialogText(): String? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView?>(R.id.dialog_tv)?.text?.toString() }.lastOrNull()

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    @Test
    fun aLoggedInMemberChangesThePassword() {
        val home = AcctSession.loginToHome("7100000021", "abcd1234")
        val activity = Robolectric.buildActivity(ChangePassword::class.java,
            HomeSession.tapDrawer(home, home.getString(R.string.change_password))).setup().get()
        (activity.binding.etOldPassword as EditText).setText("abcd1234")
        (activity.binding.etNewPassword as EditText).setText("abcd1234")
        (activity.binding.etConfirmPassword as EditText).setText("abcd1234")
        activity.binding.submitButton.performClick()
        assertEquals("New Password must not same as Old Password", dialogText())

        (activity.binding.etNewPassword as EditText).setText("wxyz5678")
        (activity.binding.etConfirmPassword as EditText).setText("wxyz5678")
        activity.binding.submitButton.performClick()
        Standin.await { messages().contains("Password changed. Please log in again.") }
    }
}
