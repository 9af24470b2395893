package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.MemberSearchAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.databinding.ReportBinding
import app.listeners.IPAepsReportClickListener
import dordalor.callbacks.ResponseHandler
import looper.ContextHolder
import java.util.Calendar

// The InstantPay AEPS transactions between two dates, by status (InstantPayAeps_TrnReport); ResponseHandler 22 lists them.
class IPAepsReportActivity : RechargeActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: ReportBinding
    val statusOptions = arrayOf("All Status", "Accepted", "Rejected", "Pending")
    var statusCode: String? = "-1"
    var statusView: TextView? = null
    var searchView: AutoCompleteTextView? = null
    var adapter: MemberSearchAdapter? = null
    val items: ArrayList<Any?> = ArrayList()
    var recyclerView: RecyclerView? = null
    var serviceType: String? = ""

    @JvmField var fromDate: String = ""
    @JvmField var toDate: String = ""
    @JvmField var year: Int = 0
    @JvmField var month: Int = 0
    @JvmField var day: Int = 0
    @JvmField var toYear: Int = 0
    @JvmField var toMonth: Int = 0
    @JvmField var toDay: Int = 0

    fun getBinding(): ReportBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding(layoutInflater.inflate(R.layout.ipaeps_report, null, false) as LinearLayout)
        setUpWithView(binding.root)
        ivSettings.setOnClickListener(IPAepsReportClickListener(this, 0))
        intent.getStringExtra("pagenm")?.let { showTitleWithHome(it) }
        serviceType = intent.getStringExtra("sertype")

        recyclerView = findViewById(R.id.recyclerView)
        statusView = findViewById(R.id.ipaeps_status)
        searchView = findViewById(R.id.ipaeps_member_search)

        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        toYear = year
        toMonth = month
        toDay = day
        fromDate = "$day/$month/$year"
        toDate = "$toDay/$toMonth/$toYear"
        binding.fromDateView.text = fromDate
        binding.toDateView.text = toDate
        binding.fromDateView.setOnClickListener(IPAepsReportClickListener(this, 1))
        binding.toDateView.setOnClickListener(IPAepsReportClickListener(this, 2))

        if (ContextHolder.userType.toInt() != ContextHolder.baseUserType.toInt()) {
            adapter = MemberSearchAdapter(this, loadMembersFromDb(this))
            searchView!!.threshold = 3
            searchView!!.setAdapter(adapter)
            searchView!!.onItemClickListener = DrawerItemClickListener(this, 8)
            searchView!!.visibility = View.VISIBLE
        } else {
            searchView!!.visibility = View.GONE
        }

        statusView!!.text = statusOptions[DEFAULT_INDEX]
        statusView!!.setOnClickListener(IPAepsReportClickListener(this, 3))
        binding.searchButton.setOnClickListener(IPAepsReportClickListener(this, 4))
    }

    fun fetchTransactionReport() {
        try {
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>IPATR</REQTYPE>" +
                        "<TID></TID>" +
                        "<FDT>$fromDate</FDT>" +
                        "<TDT>$toDate</TDT>" +
                        "<STATUS>$statusCode</STATUS>" +
                        "<CN></CN>" +
                        "<SERTYP>$serviceType</SERTYP>",
                "InstantPayAeps_TrnReport",
                "Otherservice.asmx",
                ResponseHandler(this, 22)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }
}
