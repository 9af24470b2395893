// The shop's order status search: an order id or an order date (picked from a calendar), sent as ECOM_OrderStatus.
package com.seltafen.ecommerce

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.aeps.ui.MultiActionClickListener
import app.core.RechargeActivity
import app.listeners.DialogConfirmListener
import app.ui.handlers.ActionClickListener
import com.seltafen.HomeActivity
import com.seltafen.R
import java.util.Calendar

class EcommReportInput : RechargeActivity() {

    // The order date being picked, with a 1-based month
    var year = 0
    var month = 0
    var day = 0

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
        setUpWithLayoutId(R.layout.ecomm_report_input)
        showTitleWithHome(resources.getString(R.string.menu_ecommerce_report))
        ivSettings.setOnClickListener(MultiActionClickListener(this, 4))
        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        val orderIdInput = findViewById<EditText>(R.id.ecomOrderId)
        val dateText = findViewById<TextView>(R.id.ecomOrderDate)
        dateText.setOnClickListener(DialogConfirmListener(19, this, dateText))
        findViewById<Button>(R.id.ecomSearch).setOnClickListener(ActionClickListener(orderIdInput, dateText, this, 9))
    }
}
