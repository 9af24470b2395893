package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.MemberSearchAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.databinding.ReportBinding
import app.hotel.rooms.ReportAdapter
import app.listeners.ResponseHandler2
import app.listeners.ToggleCheckListener
import app.listeners.VoucherDateClickListener
import looper.AppConfig
import java.util.Calendar

// The vouchers entered between two dates, for all members or one picked by name (MemberVoucherReport); ResponseHandler2 9 lists them.
class VoucherReportsInput : RechargeActivity() {

    companion object {
        const val INIT_VALUE = 0
    }

    lateinit var binding: ReportBinding
    var adapter: MemberSearchAdapter? = null
    var reportAdapter: ReportAdapter? = null
    var memberCode: String = ""
    var searchBox: AutoCompleteTextView? = null
    var voucherList: ArrayList<Any?>? = ArrayList()
    var recyclerView: RecyclerView? = null
    var emptyView: View? = null

    // The date that the pickers open on, with a 1-based month
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    @JvmField var fromDate: String = ""
    @JvmField var toDate: String = ""
    @JvmField var fromYear: Int = 0
    @JvmField var fromMonth: Int = 0
    @JvmField var fromDay: Int = 0
    @JvmField var toYear: Int = 0
    @JvmField var toMonth: Int = 0
    @JvmField var toDay: Int = 0

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding(layoutInflater.inflate(R.layout.voucher_report, null, false) as LinearLayout)
        setUpWithView(binding.root)
        showTitleWithHome(resources.getString(R.string.menu_voucher_report))
        ivSettings.setOnClickListener(VoucherDateClickListener(this, 0))

        recyclerView = findViewById(R.id.recyclerView)
        emptyView = findViewById(R.id.voucher_empty)
        searchBox = findViewById(R.id.voucher_member_search)

        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        fromYear = year
        fromMonth = month
        fromDay = day
        toYear = year
        toMonth = month
        toDay = day
        fromDate = "$fromDay/$fromMonth/$fromYear"
        toDate = "$toDay/$toMonth/$toYear"
        binding.fromDateView.text = fromDate
        binding.toDateView.text = toDate
        binding.fromDateView.setOnClickListener(VoucherDateClickListener(this, 1))
        binding.toDateView.setOnClickListener(VoucherDateClickListener(this, 2))

        findViewById<RadioGroup>(R.id.voucher_wallet_group).visibility =
            if (AppConfig.roleType == 2) View.VISIBLE else View.GONE
        findViewById<RadioButton>(R.id.voucher_wallet_regular).setOnCheckedChangeListener(ToggleCheckListener(2))

        adapter = MemberSearchAdapter(this, loadMembersFromDb(this))
        searchBox!!.threshold = 3
        searchBox!!.setAdapter(adapter)
        searchBox!!.onItemClickListener = DrawerItemClickListener(this, 18)

        binding.searchButton.setOnClickListener(VoucherDateClickListener(this, 3))
    }

    // Asks for the vouchers of memberCode (empty: every member) between fromDate and toDate in the given wallet.
    fun requestVoucherReport(walletType: Int) {
        try {
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>MVR</REQTYPE>" +
                        "<MEMBERCODE>$memberCode</MEMBERCODE>" +
                        "<FDT>$fromDate</FDT>" +
                        "<TDT>$toDate</TDT>" +
                        "<WT>$walletType</WT>",
                "MemberVoucherReport",
                "Service.asmx",
                ResponseHandler2(this, 9)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
