package app.core

import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.webkit.WebView
import android.widget.TextView
import base.WalletPrefs
import com.seltafen.HomeActivity
import com.seltafen.R
import com.seltafen.TransactionReport
import com.seltafen.TretailSession
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import testing.Standin

/** The receipt of a transaction (RechargeActivity.printReceipt), as the transaction report's receipt button prints it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RechargeActivityReceiptTest.LastWebView::class])
class RechargeActivityReceiptTest {

    /** Keeps the web view that last loaded a page, which the receipt builds off screen; its pages load successfully. */
    @Implements(WebView::class)
    class LastWebView : ShadowWebView() {
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            performSuccessfulPageLoadClientCallbacks()
            // As on a device, a page loaded without a base url is finished as about:blank.
            super.loadDataWithBaseURL(baseUrl ?: "about:blank", data, mimeType, encoding, historyUrl ?: "about:blank")
            last = this
        }
        /** The page as a document to print (a device's web view gives its own). */
        @Implementation
        fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter {
            printedName = documentName
            return object : PrintDocumentAdapter() {
                override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
                override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancel: CancellationSignal?, callback: WriteResultCallback?) {}
            }
        }
        companion object { var last: LastWebView? = null; var printedName: String? = null }
    }

    @Test
    fun theReceiptButtonOfARechargePrintsItsDetails() {
        val services = Standin.services()
        TretailSession.login(services, "8000000001", "4321", "300.00")
        services.call("MobileRecharge", "<MOBILENO>8000000001</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>AT</OPCODE><CMOBNO>9876580001</CMOBNO><AMT>79</AMT>", "")
        WalletPrefs.reloadHomeData = true
        AppConfig.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val db = AppDatabaseHelper(RuntimeEnvironment.getApplication(), AppConfig.databaseName)
        Standin.await { (db.getAllRows(db.operatorListTable)?.count ?: 0) > 0 }

        val report = Robolectric.buildActivity(TransactionReport::class.java).setup().get()
        report.binding.submitButton.performClick()
        Standin.await { report.binding.recyclerView.adapter != null }
        val rows = report.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val trnNo = rows.getChildAt(0).findViewById<TextView>(R.id.trnno).text.toString()
        rows.getChildAt(0).findViewById<TextView>(R.id.receipt).performClick()

        val page = LastWebView.last!!
        val html = page.lastLoadDataWithBaseURL.data
        assertTrue(html.contains("PAYMENT RECEIPT"))
        assertTrue(html.contains(">$trnNo<"))
        assertTrue(html.contains("9876580001"))
        assertTrue(html.contains("Success"))
        // Once laid out the page goes to the print service and the progress shown for it closes.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(progress.isShowing)
        assertEquals("Document", LastWebView.printedName)
    }

    @Test
    fun theTransactionStatusReceiptPutsEachFieldInItsPlace() {
        val services = Standin.services()
        val home = com.seltafen.HomeSession.login("8000000002", "4321", "300.00")
        services.call("MobileRecharge", "<MOBILENO>8000000002</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>AT</OPCODE><CMOBNO>9876580002</CMOBNO><AMT>79</AMT>", "")
        // The Reports tab's Transaction Status, searched by the customer's number
        val intent = com.seltafen.HomeSession.tapReport(home, home.getString(R.string.menu_transaction_status))
        val status = Robolectric.buildActivity(com.seltafen.Transactionstatus::class.java, intent).setup().get()
        status.findViewById<android.widget.EditText>(R.id.dateInput).setText("9876580002")
        status.findViewById<android.view.View>(R.id.search).performClick()
        val rows = status.transactionList!!
        Standin.await { rows.adapter != null }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        rows.getChildAt(0).findViewById<TextView>(R.id.receipt).performClick()

        val html = LastWebView.last!!.lastLoadDataWithBaseURL.data
        fun field(label: String) = Regex(">$label</td>.*?<td id=\"[^\"]*\"[^>]*>([^<]*)</td>", RegexOption.DOT_MATCHES_ALL).find(html)!!.groupValues[1]
        assertTrue(field("Txn Date").matches(Regex("\\d{2}/\\d{2}/\\d{4}.*")))
        assertEquals("Airtel", field("Service"))
        assertEquals("9876580002", field("Cust ID/No "))
        assertTrue(html.contains("79.00"))
    }
}
