// The outcome of a screen's biometric prompt; the kind selects the screen.
package callbacks

import android.widget.Toast
import auth.AuthResultCallback
import com.seltafen.Loginactivity

class ActivityCallback(@JvmField val target: Any?, private val kind: Int) : AuthResultCallback {
    override fun onSuccess() {
        when (kind) {
            24 -> (target as Loginactivity).attemptLogin()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    override fun onError(code: Int, message: String) {
        Toast.makeText(target as android.content.Context, message, Toast.LENGTH_LONG).show()
    }
}
