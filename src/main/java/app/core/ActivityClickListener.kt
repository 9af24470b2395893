// The clicks of RechargeActivity's frame: the menu opens the drawer, close ends the screen, the profile
// picture opens the profile, the wallet title opens the wallet chooser.
package app.core

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import com.seltafen.EditProfile

class ActivityClickListener(private val activity: RechargeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.drawerLayout!!.openDrawer(GravityCompat.START)
            1 -> activity.finish()
            2 -> activity.startActivity(Intent(activity, EditProfile::class.java))
            else -> RechargeActivity.showWalletChooser(activity, WalletState.walletNames.toTypedArray<CharSequence>())
        }
    }
}
