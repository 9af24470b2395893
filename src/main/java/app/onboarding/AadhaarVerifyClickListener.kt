/*
 * Click handler that holds an AadhaarVerificationActivity and a kind code fixed at construction.
 * onClick branches on that kind, handling 0 apart from every other value.
 */
package app.onboarding

import com.paysprint.onboardinglib.activities.AadhaarVerificationActivity

class AadhaarVerifyClickListener(
    val activity: AadhaarVerificationActivity,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                val companion = AadhaarVerificationActivity.Companion
            }
            else -> {
                val companion = AadhaarVerificationActivity.Companion
            }
        }
    }
}
