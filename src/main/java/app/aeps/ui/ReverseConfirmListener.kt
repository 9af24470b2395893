/*
 * Sends the TopupReverse request carrying the order id and the HTML-escaped remarks, with the
 * reply going to ApiResponseHandler with code 7.
 */
package app.aeps.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import app.data.TopupRecord
import app.listeners.ApiResponseHandler

// Positive button of the reverse confirmation dialog
class ReverseConfirmListener(
    private val owner: BusyDialogHolder,
    private val item: TopupRecord,
    private val remarks: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The cast holds because the dialog is built with android.app.AlertDialog.Builder.
        val alert = dialog as AlertDialog
        alert.getButton(AlertDialog.BUTTON_POSITIVE).isClickable = false
        alert.dismiss()
        // htmlEncode escapes markup characters such as < and &, so remarks "a<b" are sent as
        // a&lt;b inside REM; the order id is inserted as is.
        try {
            (owner.getBaseActivity()).sendSoapRequestWithMethod(
                owner.extra as Context,
                "<REQTYPE>TRE</REQTYPE><OI>" +
                        item.orderId +
                        "</OI><REM>" +
                        TextUtils.htmlEncode(remarks) + "</REM>",
                "TopupReverse",
                "OtherService.asmx",
                ApiResponseHandler(owner, 7)
            )
        } catch (e: Exception) {
            // A failed send is only printed; the dialog is already dismissed, so nothing is shown
            // to the user.
            e.printStackTrace()
        }
    }
}
