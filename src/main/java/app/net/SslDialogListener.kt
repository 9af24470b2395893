// The buttons of the certificate-error dialog: kind 2 goes on to the page, kind 3 cancels its load.
package app.net

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslDialogListener(val handler: SslErrorHandler, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> handler.proceed()
            3 -> handler.cancel()
        }
    }
}
