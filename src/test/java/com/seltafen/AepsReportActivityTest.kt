package com.seltafen

import android.content.Intent
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AepsReportActivityTest {

    @Test
    fun theReportListsTheAgentsAepsTransactions() {
        val services = Standin.services()
        val user = "76000000021"
        services.addMember(user, "4321", BigDecimal("100"), "AEPS Agent", null)
        val answer = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        AppConfig.mobileNumber = user; AppConfig.mobileNo = user; AppConfig.userId = user
        AppConfig.smsCode = "4321"; AppConfig.smsPassword = "4321"; AppConfig.password = "4321"
        AppConfig.loginLogId = answer.getString("LOGINLOGID")
        services.call("PSAadharpay_Checkout", "<MRREQ><MT>9</MT><UID>111122223333</UID><BIIN>100002</BIIN><AMT>1500</AMT>" +
            "<RDCI>errCode=\"0\"</RDCI><CUMOBILENO>9876500000</CUMOBILENO><MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD>" +
            "<LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")

        val intent = Intent().putExtra("sertype", "25").putExtra("pagenm", "AEPS Report")
        val screen = Robolectric.buildActivity(AepsReportActivity::class.java, intent).setup().get()
        screen.binding.btnSearch.performClick()
        Standin.await { screen.records.isNotEmpty() }
        val row = screen.records.single()
        assertEquals("9876500000|National Bank|XXXXXXXX3333|1500.00|Success",
            listOf(row.customerMobile, row.bankName, row.udf2, row.amount, row.statusText).joinToString("|"))
        assertEquals(1, screen.recyclerView.adapter!!.itemCount)
    }
}
