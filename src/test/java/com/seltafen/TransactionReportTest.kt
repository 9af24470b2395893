package com.seltafen

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDatabaseHelper
import base.WalletPrefs
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TransactionReportTest {

    @Test
    fun aRechargeOfTodayIsARowOfTheReport() {
        val services = Standin.services()
        TretailSession.login(services, "7500000001", "4321", "300.00")
        services.call("MobileRecharge", "<MOBILENO>7500000001</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>AT</OPCODE><CMOBNO>9876500001</CMOBNO><AMT>99</AMT>", "")
        serviceListAtHome()

        val report = Robolectric.buildActivity(TransactionReport::class.java).setup().get()
        report.binding.submitButton.performClick()
        Standin.await { report.binding.recyclerView.adapter != null }
        val rows = report.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("9876500001", rows.getChildAt(0).findViewById<TextView>(R.id.remark).text.toString())
        assertEquals("99.00", rows.getChildAt(0).findViewById<TextView>(R.id.amount).text.toString())
    }

    @Test
    fun theStatusPickedFiltersTheRows() {
        val services = Standin.services()
        TretailSession.login(services, "7500000003", "4321", "300.00")
        services.call("MobileRecharge", "<MOBILENO>7500000003</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>VI</OPCODE><CMOBNO>9876500003</CMOBNO><AMT>19</AMT>", "")
        serviceListAtHome()

        val report = Robolectric.buildActivity(TransactionReport::class.java).setup().get()
        report.periodSpinner!!.setSelection(2, false)
        report.binding.submitButton.performClick()
        Standin.await { TretailSession.dialogText() != null }
        assertEquals("No transactions found", TretailSession.dialogText())
        report.periodSpinner!!.setSelection(1, false)
        report.binding.submitButton.performClick()
        Standin.await { report.binding.recyclerView.adapter != null }
        assertEquals(1, report.binding.recyclerView.adapter!!.itemCount)
    }

    /** The home screen of a fresh start keeps the service list in the app's database, where the report's service spinner reads it. */
    private fun serviceListAtHome() {
        WalletPrefs.reloadHomeData = true
        AppConfig.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name) // as the splash screen sets it
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val db = AppDatabaseHelper(RuntimeEnvironment.getApplication(), AppConfig.databaseName)
        Standin.await { (db.getAllRows(db.operatorListTable)?.count ?: 0) > 0 }
    }
}
