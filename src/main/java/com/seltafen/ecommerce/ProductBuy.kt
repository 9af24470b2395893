package com.seltafen.ecommerce

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import app.core.RechargeActivity
import app.purchase.BuyCheckedListener
import app.purchase.BuyClickListener
import app.purchase.OrderItem
import com.seltafen.HomeActivity
import com.seltafen.R

// The order form of the product chosen in the shop: the customer's name, mobile, email, address, shipping address
// and quantity, filled from the agent's own profile when the agent buys for himself.
class ProductBuy : RechargeActivity() {

    var nameInput: EditText? = null
    var phoneInput: EditText? = null
    var emailInput: EditText? = null
    var addressInput: EditText? = null
    var pinInput: EditText? = null
    var totalInput: EditText? = null
    // OFOR of the order: "2" for the agent himself, "1" for another customer.
    var quantity: String = "1"

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_product_buy)
        showTitleWithHome(OrderItem.selectedItem?.name ?: resources.getString(R.string.title_product_buy))

        nameInput = findViewById(R.id.buy_name)
        phoneInput = findViewById(R.id.buy_mobile)
        emailInput = findViewById(R.id.buy_email)
        addressInput = findViewById(R.id.buy_address)
        pinInput = findViewById(R.id.buy_shipping_address)
        totalInput = findViewById(R.id.buy_quantity)

        findViewById<RadioButton>(R.id.buy_for_self).setOnCheckedChangeListener(BuyCheckedListener(this, 0))
        findViewById<RadioButton>(R.id.buy_for_other).setOnCheckedChangeListener(BuyCheckedListener(this, 1))
        findViewById<View>(R.id.buy_back).setOnClickListener(BuyClickListener(this, 0))
        findViewById<Button>(R.id.buy_submit).setOnClickListener(BuyClickListener(this, 1))
        findViewById<View>(R.id.buy_for_other).performClick()
    }
}
