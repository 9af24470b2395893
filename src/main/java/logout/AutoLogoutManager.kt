// Logs the agent out after a spell without use: holds the running countdown and whether it ran out.
package logout

import android.os.CountDownTimer
import base.ProceedCallback

class AutoLogoutManager {
    @JvmField
    var timer: CountDownTimer? = null

    @JvmField
    var timedOut: Boolean = false

    // Told when the countdown runs out.
    @JvmField
    var foregroundListener: ProceedCallback? = null

    companion object {
        const val timeoutMillis: Long = 30 * 60 * 1000L
    }
}
