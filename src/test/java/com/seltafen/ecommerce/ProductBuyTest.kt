package com.seltafen.ecommerce

import android.widget.Button
import app.purchase.OrderItem
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductBuyTest {

    private fun texts(view: android.view.View): String = when (view) {
        is android.widget.TextView -> view.text.toString() + "|"
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun buyingAProductPaysItsPriceAndShippingFromTheWallet() {
        val services = Standin.services()
        val user = "76000000031"
        services.addMember(user, "4321", BigDecimal("1000"), "Shop Agent", null)
        val answer = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        AppConfig.mobileNumber = user; AppConfig.mobileNo = user; AppConfig.userId = user
        AppConfig.smsCode = "4321"; AppConfig.smsPassword = "4321"; AppConfig.password = "4321"
        AppConfig.loginLogId = answer.getString("LOGINLOGID")
        // The product that the shop's list hands on when the agent opens it (ECOM_GetProductList: PROID 2, Earphones).
        OrderItem.selectedItem = OrderItem().apply { productId = 2; name = "Earphones" }

        val screen = Robolectric.buildActivity(ProductBuy::class.java).setup().get()
        screen.nameInput!!.setText("Ravi Kumar")
        screen.phoneInput!!.setText("9876543210")
        screen.addressInput!!.setText("12 Market Road, Jaipur")
        screen.pinInput!!.setText("12 Market Road, Jaipur 302001")
        screen.totalInput!!.setText("")
        screen.findViewById<Button>(R.id.buy_submit).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please Enter Quantity"))
        screen.totalInput!!.setText("2")
        screen.findViewById<Button>(R.id.buy_submit).performClick()
        Standin.await { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Order ") }
        val status = org.json.JSONObject(services.call("ECOM_OrderStatus", "<MRREQ><ORDID></ORDID><MOBILENO>$user</MOBILENO>" +
            "<SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")).getJSONObject("MRRESP").getString("STMSG")
        assertTrue(status, status.contains("2 x Earphones for Ravi Kumar, Rs 680.00"))
        val balance = org.json.JSONObject(services.call("GetBalance", "<MRREQ><MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD>" +
            "<LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")).getJSONObject("MRRESP").getJSONObject("STMSG").getString("BALANCE")
        assertEquals("320.00", balance)
    }
}
