// The NPP money transfers waiting for a refund: today's rows of the NPP transaction report in the refund state,
// which the receipt list shows with their refund action.
package com.sybevo

import com.seltafen.R
import android.content.Intent
import android.os.Bundle
import app.transfer.MoneyTransferHelpers
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.aeps.HtmlUtils
import app.core.RechargeActivity
import dordalor.callbacks.ResponseHandler2
import java.util.ArrayList
import java.util.Calendar

class NPPTrnRefund : RechargeActivity() {

    val beneficiaries = ArrayList<Any>()
    var transactionList: RecyclerView? = null
    var dateRangeLabel: TextView? = null

    fun loadRefunds() {
        try {
            val request = "<REQTYPE>NTRP</REQTYPE><SMN></SMN><RMN></RMN><FDT>" + MoneyTransferHelpers.reportFromDate + "</FDT><TDT>" + MoneyTransferHelpers.reportToDate +
                    "</TDT><ST>-2</ST><TRNID></TRNID>"
            sendSoapRequestWithMethod(this, request, "NPP_TransactionReport", "DMRService.asmx", ResponseHandler2(this, 8))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val intent = Intent(HtmlUtils.concatTwo(this.packageName, ".HomeActivity"))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setUpWithLayoutId(R.layout.activity_report_filter)
        showTitleWithHome(resources.getString(R.string.txt_refund_trn))
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings.setOnClickListener { onBackPressed() }
        dateRangeLabel = findViewById(R.id.AepsFilterFromDate)
        transactionList = findViewById(R.id.ReportDetailList)
        val cal = Calendar.getInstance()
        MoneyTransferHelpers.reportFromDate = ScreenHelpers.joinDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), "/", "/")
        MoneyTransferHelpers.reportToDate = MoneyTransferHelpers.reportFromDate
        dateRangeLabel!!.text = MoneyTransferHelpers.reportFromDate + "--" + MoneyTransferHelpers.reportToDate
        loadRefunds()
    }
}
