// The auto logout countdown: when it runs out the manager is marked timed out and its listener told.
package session

import android.os.CountDownTimer
import logout.AutoLogoutManager

class LogoutTimer(private val manager: AutoLogoutManager, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        manager.timer = null
        manager.timedOut = true
        manager.foregroundListener?.onProceed()
    }
}
