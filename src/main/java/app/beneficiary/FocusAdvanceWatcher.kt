/*
 * Moves focus from one EditText to another as its text changes, and the mode chooses when the move
 * happens.
 */
package app.beneficiary

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class FocusAdvanceWatcher(
    private val current: EditText,
    private val next: EditText,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            // Odd modes 1 through 9 move focus only when the field becomes empty, since the length
            // check reduces to length == 0. Other modes advance once the field holds one
            // character.
            1, 3, 5, 7, 9 -> {
                if (current.text.length != 1 && current.text.length == 0) {
                    next.requestFocus(0)
                }
            }

            else -> {
                if (current.text.length == 1) next.requestFocus()
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
