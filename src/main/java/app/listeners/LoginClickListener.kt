/*
 * Routes login screen clicks by mode. Modes 0 and 1 open Privacypolicy, with the terms or privacy
 * title in the PageNM extra. Mode 2 opens Enquiry and mode 3 opens ForgetPwd for a result. Any
 * other mode tries to log in, but only when the network is connected; otherwise it shows a
 * no-internet error.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.seltafen.Enquiry
import com.seltafen.ForgetPwd
import com.seltafen.Loginactivity
import com.seltafen.Privacypolicy
import com.seltafen.R
import app.core.RechargeActivity

class LoginClickListener(
    private val host: Loginactivity,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The first argument is ignored, and mode 4 falls into the else branch, so a listener built
     * this way always attempts login.
     */
    constructor(
        rechargeActivity: RechargeActivity,
        loginActivity: Loginactivity
    ) : this(loginActivity, 4)

    override fun onClick(v: View?) {
        when (mode) {

            0 -> host.startActivity(
                Intent(host, Privacypolicy::class.java).apply {
                    putExtra("PageNM", host.resources.getString(R.string.terms_conditions))
                }
            )

            1 -> host.startActivity(
                Intent(host, Privacypolicy::class.java).apply {
                    putExtra("PageNM", host.resources.getString(R.string.privacy_policy))
                }
            )

            2 -> host.startActivity(
                Intent(host, Enquiry::class.java)
            )

            // The ForgetPwd result returns to the host tagged with request code 1.
            3 -> host.startActivityForResult(
                Intent(host, ForgetPwd::class.java),
                1
            )

            else -> {
                // With no connection, attemptLogin is never called.
                if (RechargeActivity.isNetworkConnected(host)) {
                    host.attemptLogin()
                } else {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        }
    }
}
