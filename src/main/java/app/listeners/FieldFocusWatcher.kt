package app.listeners

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

// Watches the last box of a code sheet: a digit in it puts the keyboard away, emptying it steps back.
class FieldFocusWatcher(
    private val current: EditText,
    private val dialog: Dialog,
    private val previous: EditText,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (current.text.length == 1) {
            val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(current.windowToken, 0)
        } else if (current.text.isEmpty()) {
            previous.requestFocus()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
