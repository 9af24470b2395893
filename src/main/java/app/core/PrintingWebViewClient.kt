/*
 * WebViewClient that sends the page to the system print service once it finishes loading, using
 * the job name "Document" and default print attributes. The mode decides how the untyped target is
 * cast: RechargeActivity for 0, ReceiptAdapter for 2 and 4, and NBAeps for 3. In those modes the
 * owning activity's dismissDialog runs after the print job is started. Mode 1 and any other value
 * print without using target, so target may be null there.
 */
package app.core

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.receipt.ReceiptAdapter
import com.seltafen.NobelAepsServices.NBAeps

// Prints the loaded page once it has finished; mode tells which kind of owner target is.
class PrintingWebViewClient(private val target: Any?, private val context: Context, private val mode: Int) : WebViewClient() {

    /**
     * Every branch returns false, so the WebView loads each URL itself whatever the mode.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (mode) {
            0, 2, 4 -> {
                false
            }
            1 -> {
                false
            }
            3 -> {
                false
            }
            else -> {
                false
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            0 -> {
                // If target is not a RechargeActivity, the cast throws ClassCastException before
                // anything is printed.
                val activity = target as RechargeActivity
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The adapter takes the WebView's current contents, so calling it in
                // onPageFinished prints the fully loaded page.
                val printDocumentAdapter = view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter
                printManager.print("Document", printDocumentAdapter, PrintAttributes.Builder().build())
                // print() only starts the job, so the progress dialog closes without waiting for
                // output.
                activity.dismissDialog()
            }
            1 -> {
                ((context.getSystemService(Context.PRINT_SERVICE) as PrintManager).print("Document", view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter, PrintAttributes.Builder().build()))
            }
            2 -> {
                // Modes 2 and 4 do the same thing: they reach dismissDialog through the adapter's
                // baseActivity.
                val kYCFormAdapter = target as ReceiptAdapter
                val printManager2 = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printDocumentAdapter2 = view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter
                printManager2.print("Document", printDocumentAdapter2, PrintAttributes.Builder().build())
                (kYCFormAdapter.baseActivity).dismissDialog()
            }
            3 -> {
                // For mode 3, target must be an NBAeps, and its own dismissDialog is called after
                // printing starts.
                val activity = target as NBAeps
                ((context.getSystemService(Context.PRINT_SERVICE) as PrintManager).print("Document", view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter, PrintAttributes.Builder().build()))
                activity.dismissDialog()
            }
            4 -> {
                val kYCFormAdapter2 = target as ReceiptAdapter
                val printManager3 = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printDocumentAdapter3 = view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter
                printManager3.print("Document", printDocumentAdapter3, PrintAttributes.Builder().build())
                (kYCFormAdapter2.baseActivity).dismissDialog()
            }
            else -> {
                ((context.getSystemService(Context.PRINT_SERVICE) as PrintManager).print("Document", view.createPrintDocumentAdapter("Document") as PrintDocumentAdapter, PrintAttributes.Builder().build()))
            }
        }
    }
}
