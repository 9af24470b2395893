package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.MemberSearchAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.listeners.LedgerClickListener
import app.listeners.ToggleCheckListener
import databinding.MyLedgerBinding
import dordalor.callbacks.ResponseHandler
import looper.AppConfig
import java.util.Calendar

// The wallet ledger of the agent, or of a member below him picked by name: the entries between two dates (GetMemberLedger).
class MyLedger : RechargeActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: MyLedgerBinding
    var pageName: String = ""
    var memberAdapter: MemberSearchAdapter? = null
    var memberCode: String = ""
    val memberSuggestions: ArrayList<Any?> = ArrayList()
    var ledgerRecyclerView: RecyclerView? = null
    @JvmField var fromYear: Int = 0
    @JvmField var fromMonth: Int = 0
    @JvmField var fromDay: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0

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
        binding = MyLedgerBinding.inflate(layoutInflater)
        setUpWithView(binding.root)
        pageName = intent.getStringExtra("pagename") ?: resources.getString(R.string.menu_my_ledger)
        showTitleWithHome(pageName)
        ivSettings.setOnClickListener(LedgerClickListener(this, 0))
        ledgerRecyclerView = binding.ledgerList

        val cal = Calendar.getInstance()
        fromYear = cal[Calendar.YEAR]
        fromMonth = cal[Calendar.MONTH] + 1
        fromDay = cal[Calendar.DAY_OF_MONTH]
        toYear = fromYear
        toMonth = fromMonth
        toDay = fromDay
        AppConfig.fromDate = "$fromDay/$fromMonth/$fromYear"
        AppConfig.toDate = "$toDay/$toMonth/$toYear"
        binding.tvFromDate.text = AppConfig.fromDate
        binding.tvToDate.text = AppConfig.toDate
        binding.tvFromDate.setOnClickListener(LedgerClickListener(this, 1))
        binding.tvToDate.setOnClickListener(LedgerClickListener(this, 2))

        binding.rgFilter.visibility = if (AppConfig.roleType == 2) View.VISIBLE else View.GONE
        binding.rbFilter.setOnCheckedChangeListener(ToggleCheckListener(1))

        // A member above the retailers picks one of his members; the others see their own ledger.
        if (AppConfig.userLevel.compareTo(AppConfig.maxLevel) >= 0) {
            binding.memberInput.visibility = View.GONE
        } else {
            memberAdapter = MemberSearchAdapter(this, loadMembersFromDb(this))
            binding.memberInput.threshold = 3
            binding.memberInput.setAdapter(memberAdapter)
            binding.memberInput.onItemClickListener = DrawerItemClickListener(this, 10)
        }
        binding.btnSubmit.setOnClickListener(LedgerClickListener(this, 3))
    }

    // Asks for the ledger of memberCode (empty: the agent's own) between the picked dates; ResponseHandler 26 lists it.
    fun loadLedger() {
        try {
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>LEDGER</REQTYPE>" +
                        "<MEMBERCODE>$memberCode</MEMBERCODE>" +
                        "<FDT>${AppConfig.fromDate}</FDT>" +
                        "<TDT>${AppConfig.toDate}</TDT>" +
                        "<WT>${AppConfig.wt}</WT>",
                "GetMemberLedger", "service.asmx",
                ResponseHandler(this, 26)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
