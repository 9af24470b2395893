// The shop: its categories in a spinner (ECOM_GetCategoryList); picking one lists that category's products (ECOM_GetProductList).
package com.seltafen.ecommerce

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import adapters.ProductAdapter
import app.adapters.TextRowAdapter
import app.aeps.ui.MultiActionClickListener
import app.core.RechargeActivity
import app.listeners.ApiResponseHandler
import catalog.CategoryItem
import com.seltafen.HomeActivity
import com.seltafen.R
import dordalor.callbacks.SpinnerSelectionListener2

class EcommerceHomePage : RechargeActivity() {

    var categories: ArrayList<CategoryItem>? = null
    var categorySpinner: Spinner? = null
    var listAdapter: TextRowAdapter? = null
    // The products of the chosen category, as the product list adapter holds them
    var productList: ArrayList<Any>? = null
    var adapter: ProductAdapter? = null
    var recyclerView: RecyclerView? = null
    var categoryView: View? = null

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.ecommerce_home)
        showTitleWithHome(resources.getString(R.string.menu_ecommerce))
        ivSettings.setOnClickListener(MultiActionClickListener(this, 5))
        categorySpinner = findViewById(R.id.ecom_category_spinner)
        categoryView = findViewById(R.id.ecom_category_view)
        recyclerView = findViewById(R.id.ecom_product_list)
        categorySpinner!!.onItemSelectedListener = SpinnerSelectionListener2(this, 16)
        try {
            sendSoapRequestWithMethod(this, "<REQTYPE>ECGCL</REQTYPE>", "ECOM_GetCategoryList", "service.asmx", ApiResponseHandler(this, 19))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
