// Told when a wallet balance has changed ("home_bal_update"); the screen shows the new balance and discount.
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.RechargeActivity

class BalanceUpdateReceiver(private val activity: RechargeActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            2 -> if (intent.getBooleanExtra("isBal", false)) activity.refreshLabels()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
