// The outcome of a screen's biometric prompt; the kind selects the screen.
package callbacks

import android.content.Context
import android.widget.Toast
import auth.AuthListener
import com.seltafen.Loginactivity

class ActivityCallback(@JvmField val target: Any?, private val kind: Int) : AuthListener {
    override fun onSuccess() {
        when (kind) {
            24 -> (target as Loginactivity).attemptLogin()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    override fun onAuthError(code: Int, message: String) {
        Toast.makeText(target as Context, message, Toast.LENGTH_LONG).show()
    }

    override fun onCancel() {
        Toast.makeText(target as Context, "Authentication cancelled", Toast.LENGTH_SHORT).show()
    }
}
