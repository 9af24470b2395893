// The confirmation that the AEPS settlement asks for before it is sent: the settlement's details with Confirm and Cancel;
// Confirm runs the callback that sends it.
package dialogs

import action.ActionListener
import android.content.Context
import com.seltafen.R

object ConfirmDialog {
    @JvmStatic
    fun showSettlementConfirm(context: Context, message: String, callback: ActionListener) {
        val builder = AlertDialogBuilder(context)
        builder.setTitle(context.getString(R.string.please_confirm))
        builder.setMessage(message)
        builder.setPositiveText(context.getString(R.string.confirm))
        builder.setNegativeText(context.getString(R.string.cancel))
        builder.setCallback(callback)
        builder.show()
    }
}
