// The button of a message dialog; kind 6 is the "yes" of a notice that only needs closing.
package app.net

import android.content.DialogInterface

class StringFilter(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
