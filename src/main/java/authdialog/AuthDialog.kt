// A dialog that shows how a biometric authentication went and hands its outcome on to its listener.
package authdialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import auth.AuthListener

class AuthDialog(context: Context, @JvmField val listener: AuthListener) : Dialog(context) {
    @JvmField
    val tvStatus: TextView = TextView(context)

    init {
        setContentView(tvStatus)
    }
}
