/*
 * Watches one OTP box in a bottom sheet. Once the box holds exactly one character, it hides the
 * dialog's soft keyboard, and once it is emptied it moves focus to nextField. All four mode
 * branches run the same code, so mode does not change behavior. Only onTextChanged acts, while the
 * before and after hooks are empty.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog

class SubmitWatcher(
    private val input: EditText,
    private val dialog: BottomSheetDialog?,
    private val nextField: EditText,
    private val mode: Int,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, after: Int, before: Int, count: Int) {}
    override fun onTextChanged(charSequence: CharSequence, after: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // Text of two or more characters, such as a paste, matches neither case and
                // changes nothing.
                if (input.text!!.length == 1) {
                    // With a null dialog the safe call yields null and the !! throws, so this path
                    // needs a dialog even though the parameter is nullable.
                    dialog?.window!!
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                } else if (input.text.toString().isEmpty()) {
                    nextField.requestFocus(0)
                }
            }
            1 -> {
                if (input.text!!.length == 1) {
                    dialog?.window!!
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                } else if (input.text.toString().isEmpty()) {
                    nextField.requestFocus(0)
                }
            }
            2 -> {
                if (input.text!!.length == 1) {
                    dialog?.window!!
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                } else if (input.text.toString().isEmpty()) {
                    nextField.requestFocus(0)
                }
            }
            else -> {
                if (input.text!!.length == 1) {
                    dialog?.window!!
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                } else if (input.text.toString().isEmpty()) {
                    nextField.requestFocus(0)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
