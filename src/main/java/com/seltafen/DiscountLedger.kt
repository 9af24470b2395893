/*
 * Sets up a ledger report screen with from and to dates that both start as today, written
 * day/month/year without zero padding and stored in the shared DateRange object. The member
 * autocomplete and filter radio group are shown or hidden in turn by the page name from the
 * intent, the role type and the user level compared with maxLevel. For users one or two levels
 * below maximum, members load from local rows, or from the GetMemberList SOAP call when none are
 * stored. Date fields, submit and settings clicks all go to DiscountLedgerClickListener, told
 * apart by index.
 */
package com.seltafen

import app.core.RechargeActivity
import app.core.DrawerItemClickListener
import app.listeners.DiscountLedgerClickListener
import app.listeners.ToggleCheckListener
import app.aeps.ui.AutoCompleteAdapter
import databinding.LedgerBinding
import looper.AppConfig
import app.listeners.DateRange
import app.network.ServiceAnswerCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import java.util.Calendar

class DiscountLedger : RechargeActivity() {

    /**
     * Returns home with "backpage" set to "report", clearing activities above HomeActivity.
     */
    override fun onBackPressed() {
        val intent = Intent(
            this@DiscountLedger,
            HomeActivity::class.java
        ).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage","report")
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    companion object { const val defaultFilter = 0 }

    lateinit var binding: LedgerBinding
    /**
     * A missing extra becomes the text "null", which matches neither title below, so the member
     * field keeps its layout visibility.
     */
    var pageName: String = ""
    val filterItems: ArrayList<Any> = arrayListOf()
    lateinit var memberAdapter: AutoCompleteAdapter
    var memberList: ArrayList<app.model.SimpleItem>? = null
    /**
     * The current and selected date parts start equal, so the initial from and to dates are the
     * same day.
     */
    var currentYear: Int = 0
    var currentMonth: Int = 0
    var currentDay: Int = 0
    var selectedYear: Int = 0
    var selectedMonth: Int = 0
    var selectedDay: Int = 0
    var fromDate: String = ""
    lateinit var ledgerList: RecyclerView
    lateinit var cal: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LedgerBinding.inflate(layoutInflater)
        setUpWithView(binding.root as CoordinatorLayout)
        val title = resources.getString(R.string.title_discount_ledger)
        showTitleWithHome(title)
        ivSettings = findViewById<ImageView>(R.id.profile_image)
        ivSettings.setOnClickListener(DiscountLedgerClickListener(this@DiscountLedger, 0))
        pageName = intent.getStringExtra("pagename").toString()
        ledgerList = findViewById<RecyclerView>(R.id.r_details)
        cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        // Calendar months are zero-based, so month index 2 is stored as 3.
        currentMonth = cal[Calendar.MONTH] + 1
        currentDay = cal[Calendar.DAY_OF_MONTH]
        selectedYear = currentYear
        selectedMonth = currentMonth
        selectedDay = currentDay

        // Nothing is zero-padded: day 5 of month 3 gives "5/3/" followed by the year.
        DateRange.fromDate =
            "$currentDay/$currentMonth/$currentYear"

        DateRange.toDate =
            "$selectedDay/$selectedMonth/$selectedYear"


        (binding.tvFromDate as TextView).text = DateRange.fromDate
        (binding.tvToDate as TextView).text = DateRange.toDate

        (binding.tvFromDate as TextView).setOnClickListener(DiscountLedgerClickListener(this@DiscountLedger, 1))
        (binding.tvToDate as TextView).setOnClickListener(DiscountLedgerClickListener(this@DiscountLedger, 2))

        // These two checks set visibility by page name, but the level check further down can still
        // hide the field.
        if (pageName == resources.getString(R.string.title_user_statement)) {
            (binding.acMember as AutoCompleteTextView).visibility = View.VISIBLE
        }

        if (pageName == resources.getString(R.string.title_discount_ledger)) {
            (binding.acMember as AutoCompleteTextView).visibility = View.GONE
        }

        // Only role type 2 sees the filter radio group.
        if (AppConfig.roleType == 2) {
            (binding.rgFilter as RadioGroup).visibility = View.VISIBLE
        } else {
            (binding.rgFilter as RadioGroup).visibility = View.GONE
        }

        (binding.rbFilter as RadioButton).setOnCheckedChangeListener(ToggleCheckListener(0))

        // Members load only when the user level is exactly one or two below maxLevel. For example,
        // with maxLevel 5, levels 4 and 3 qualify.
        if (AppConfig.userLevel.toInt() == AppConfig.maxLevel.toInt() - 1 || AppConfig.userLevel.toInt() == AppConfig.maxLevel.toInt() - 2) {
            memberList = arrayListOf()
            // The stored rows replace the empty list assigned just above.
            memberList = loadSmsRows(this@DiscountLedger)

            // With stored rows, the adapter is filled at once. With none, the list is requested
            // from the server and the reply goes to callback id 15.
            if (memberList!!.size > 0) {
                memberAdapter = AutoCompleteAdapter(this@DiscountLedger, memberList!!)
                (binding.acMember as AutoCompleteTextView).setAdapter(memberAdapter)

            } else {
                sendSoapRequestWithMethod(
                    this@DiscountLedger,
                    "<REQTYPE>GML</REQTYPE>",
                    "GetMemberList",
                    "service.asmx",
                    ServiceAnswerCallback(this@DiscountLedger, 15)
                )
            }
        }

        // At or above maxLevel the member field is hidden whatever the page-name checks did. Below
        // it, item picks go to drawer handler index 6.
        if (AppConfig.userLevel.compareTo(AppConfig.maxLevel) >= 0) {
            (binding.acMember as AutoCompleteTextView).visibility=View.GONE
        } else {
            (binding.acMember as AutoCompleteTextView)
                .onItemClickListener = DrawerItemClickListener(this@DiscountLedger, 6)
        }

        (binding.btnSubmit as Button).setOnClickListener(DiscountLedgerClickListener(this@DiscountLedger, 3))
    }

}
