/*
 * Checks password text on every change and shows the passcontains error dialog while the text
 * holds a forbidden character. The mode picks the forbidden set: T1 uses a fixed set of single
 * quote, double quote and space, while any other mode, R1 included, uses the screen's
 * disallowedChars.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.seltafen.ChangePassword
import com.seltafen.R
import app.core.RechargeActivity

/**
 * Warns while typing when a ChangePassword field contains a disallowed character.
 */
class ChangePasswordTextWatcher (
    private val mode: Int,
    private val screen: ChangePassword
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Runs after each edit, so the dialog appears again on every keystroke for as long as a
     * forbidden character stays in the text.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val a = screen
        when (mode) {
            T1 -> {
                val currentText = s.toString()
                Log.d("text", "password field changed")

                // Fixed to three characters here, independent of the screen's disallowedChars.
                val disallowed = charArrayOf('\'', '"', ' ')
                var found = false
                // Stops at the first forbidden character found, since one match is enough to warn.
                for (i in disallowed.indices) {
                    if (currentText.contains(disallowed[i].toString())) {
                        found = true
                        break
                    }
                }
                if (found) {
                    val strPassContains = a.resources.getString(R.string.passcontains)
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strPassContains)
                }
            }

            // T2 and the else branch run the same scan over disallowedChars.
            T2 -> {
                val currentText = s.toString()
                var found = false
                for (`val` in a.disallowedChars) {
                    if (currentText.contains(Character.toString(`val`))) {
                        found = true
                        break
                    }
                }
                if (found) {
                    val strPassContains = a.resources.getString(R.string.passcontains)
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strPassContains)
                }
            }

            else -> {
                // R1 and any unlisted mode reach this branch.
                val currentText = s.toString()
                var found = false
                for (`val` in a.disallowedChars) {
                    if (currentText.contains(Character.toString(`val`))) {
                        found = true
                        break
                    }
                }
                if (found) {
                    val strPassContains = a.resources.getString(R.string.passcontains)
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strPassContains)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * Mode values passed to the constructor; R1 has no branch of its own.
     */
    companion object {
        const val T1 = 0
        const val T2 = 1
        const val R1 = 2
    }
}
