// Limits what a document-number field of the KYC form takes: at most maxLength characters, digits
// only for kind 1 (the Aadhaar number), capital letters and digits for the others (PAN, GST).
package utils

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

object StringExt {
    @JvmStatic
    fun limitLength(field: EditText?, kind: Int, maxLength: Int) {
        if (field == null) return
        field.inputType = if (kind == 1) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
        field.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(maxLength))
    }
}
