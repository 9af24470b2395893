/*
 * Sends a WebView's loaded page to the Android print service once loading finishes. The host it
 * uses depends on kind: a MultiTypeAdapter's activity, a ReceiptAdapter's context, an NPDordalor
 * screen or a Flight_InterPassengerInfo activity. Each case opens a print job named "Document"
 * with default attributes, and only the flight case then calls the activity's dismissDialog. How
 * links are handled also depends on kind.
 */
package dordalor.callbacks

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.hotel.rooms.MultiTypeAdapter
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.nornenix.NPDordalor
import com.nornenix.NPOtherSerreport

class PrintWebViewClient(private val target: Any, private val kind: Int) : WebViewClient() {
    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        when (kind) {
            0 -> {
                val context: Context? = (target as MultiTypeAdapter).activity as NPOtherSerreport?
                val manager =
                    context?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The print adapter is built from the page that has just finished loading, which
                // is why printing waits for onPageFinished.
                val printAdapter = view.createPrintDocumentAdapter("Document")!!
                manager.print("Document", printAdapter, PrintAttributes.Builder().build())
            }

            1 -> {
                val context = (target as ReceiptAdapter).context
                val manager =
                    context?.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printAdapter = view.createPrintDocumentAdapter("Document")!!
                manager.print("Document", printAdapter, PrintAttributes.Builder().build())
            }

            2 -> {
                val context = target as NPDordalor
                val manager =
                    context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printAdapter = view.createPrintDocumentAdapter("Document")!!
                manager.print("Document", printAdapter, PrintAttributes.Builder().build())
            }

            else -> {
                val activity = target as Flight_InterPassengerInfo
                val printManager =
                    activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printAdapter = view.createPrintDocumentAdapter("Document")!!
                printManager.print("Document", printAdapter, PrintAttributes.Builder().build())
                // The dialog is dismissed only after the print job has been handed to
                // PrintManager.
                activity.dismissDialog()
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        // Kinds 0 to 2 return false for every URL, so the WebView loads all of their links itself.
        return when (kind) {
            0, 1, 2 -> false
            else -> {
                // Links that are not https are kept out of the WebView
                return !url.toString().startsWith("https://")
            }
        }
    }
}
