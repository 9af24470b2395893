/*
 * Chains single-character EditText fields. After each text change it moves focus forward when the
 * current field holds one character, and to the last field when it becomes empty.
 */
package app.beneficiary

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class FocusChainWatcher(
    private val current: EditText,
    private val next: EditText, private val last: EditText, private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Lengths above one move focus nowhere.
        if (current.text.length == 1) {
            next.requestFocus()
        } else if (current.text.length == 0) {
            last.requestFocus(0)
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
