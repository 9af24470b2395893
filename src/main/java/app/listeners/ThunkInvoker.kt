/*
 * Kind 0 goes from the splash screen to login with isLaunch set to true and a slide transition,
 * then finishes the splash screen. Kind 1 logs out through the app's lifecycleHelper, passing the
 * current activity if there is one and the app otherwise. Any other kind returns a fresh random
 * UUID string. Kinds 0 and 1 return Unit, and target must have the type that its kind casts to.
 */
package app.listeners

import android.content.Intent
import com.seltafen.Loginactivity
import com.seltafen.R
import com.seltafen.SplashActivity
import com.seltafen.USLApp
import java.util.UUID

// Runs one of several deferred actions, chosen by kind.
class ThunkInvoker(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun `invoke`(): kotlin.Any? {
        when (kind) {
            0 -> {
                val activity = target as SplashActivity?
                val i = Intent(activity, Loginactivity::class.java)
                i.putExtra("isLaunch", true)
                activity!!.startActivity(i)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                activity.finish()
                return Unit
            }
            1 -> {
                val app = target as USLApp?
                val activity = app!!.currentActivity
                if (activity == null) app.lifecycleHelper.logout(app)
                else app.lifecycleHelper.logout(activity)
                return Unit
            }
            else -> {
                return UUID.randomUUID().toString()
            }
        }
    }
}
