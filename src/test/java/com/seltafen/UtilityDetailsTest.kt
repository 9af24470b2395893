package com.seltafen

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class UtilityDetailsTest {

    /** The bill screen as the operator list opens it for a water board (DialogConfirmListener kind 11, tag "ele"). */
    private fun open(): UtilityDetails {
        val intent = Intent(RuntimeEnvironment.getApplication(), UtilityDetails::class.java)
            .putExtra("pagenm", "Water").putExtra("pre", "ele").putExtra("oprid", "75").putExtra("serid", "75")
            .putExtra("oprCode", "JB").putExtra("serName", "Jal Board Water").putExtra("planLink", "")
            .putExtra("sertype", "10").putExtra("remarks", "")
        return Robolectric.buildActivity(UtilityDetails::class.java, intent).setup().get()
    }

    /** Fetches the bill of the consumer number and pays it through the bill dialog and the confirmation. */
    private fun fetchAndPay(details: UtilityDetails, consumer: String) {
        Standin.await { details.fieldList != null }
        (details.binding.fieldContainer as LinearLayout).findViewWithTag<EditText>("FIELD1").setText(consumer)
        (details.binding.firstButton as Button).performClick()
        Standin.await { details.amountOptions != null }
        details.billAvenueDialog.findViewById<Button>(R.id.buttonpayed).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun report(services: standin.Services, user: String) = JSONObject(services.call("GetTransactionReport",
        "<MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID><SERCODE>10</SERCODE>", ""))
        .getJSONObject("MRRESP")

    @Test
    fun aFetchedWaterBillIsPaidFromTheWalletAndReported() {
        val services = Standin.services()
        TretailSession.login(services, "7700000001", "4321", "1000.00")
        val details = open()
        // The bill of consumer 1234567: Rs 100 + 1234567 % 900 = Rs 767
        fetchAndPay(details, "1234567")
        assertEquals("767", details.totalAmountView.text.toString())

        Standin.await { TretailSession.dialogText()?.contains("is paid") == true }
        assertEquals("233.00", TretailSession.balance(services))
        val row = report(services, "7700000001").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("1234567", row.getString("CUSTOMERMOBILE"))
        assertEquals("767.00", row.getString("AMOUNT"))
        assertTrue((details.binding.fieldContainer as LinearLayout).findViewWithTag<EditText>("FIELD1").text.isEmpty())
    }

    @Test
    fun aBillsAmountOptionIsTickedAndUntickedInTheBillDialog() {
        TretailSession.login(Standin.services(), "7700000006", "4321", "1000.00")
        val details = open()
        Standin.await { details.fieldList != null }
        (details.binding.fieldContainer as LinearLayout).findViewWithTag<EditText>("FIELD1").setText("1234567")
        (details.binding.firstButton as Button).performClick()
        Standin.await { details.amountOptions != null }
        val options = details.billAvenueDialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.amount_recycler_view)
        options.measure(0, 0); options.layout(0, 0, 1080, 2000)
        val box = options.getChildAt(0).findViewById<android.widget.CheckBox>(R.id.amount_check)
        box.performClick()
        assertEquals(listOf("767"), (options.adapter as app.adapter.BillAmountAdapter).selectedItems)
        box.performClick()
        assertEquals(listOf<String>(), (options.adapter as app.adapter.BillAmountAdapter).selectedItems)
    }

    @Test
    fun aBillBeyondTheBalanceIsRefusedAndNotRecorded() {
        val services = Standin.services()
        TretailSession.login(services, "7700000003", "4321", "500.00")
        fetchAndPay(open(), "1234567")
        Standin.await { TretailSession.dialogText() == "Insufficient balance" }
        assertEquals("500.00", TretailSession.balance(services))
        assertEquals(1, report(services, "7700000003").getInt("STCODE"))
    }

    @Test
    fun anEmptyOrInvalidConsumerNumberFetchesNoBill() {
        val services = Standin.services()
        TretailSession.login(services, "7700000002", "4321", "1000.00")
        val details = open()
        Standin.await { details.fieldList != null }
        val consumer = (details.binding.fieldContainer as LinearLayout).findViewWithTag<EditText>("FIELD1")
        (details.binding.firstButton as Button).performClick()
        assertEquals("Enter Consumer Number", TretailSession.dialogText())

        consumer.setText("12")
        (details.binding.firstButton as Button).performClick()
        Standin.await { TretailSession.dialogText() == "Invalid consumer number" }
        assertEquals(null, details.amountOptions)
        assertEquals("1000.00", TretailSession.balance(services))
    }

    @Test
    fun eachUtilityTileListsItsOwnBillersAndAFastagBillIsPaid() {
        val services = Standin.services()
        val home = TretailSession.home(services, "7700000005", "4321", "1000.00")
        val billers = linkedMapOf(R.string.menu_insurance_premium to "Suraksha Life Insurance", R.string.menu_gas to "Metro Gas",
            R.string.menu_water to "Jal Board Water", R.string.menu_landline to "City Telecom Landline",
            R.string.menu_broadband to "FiberNet Broadband", R.string.menu_cable to "Star Cable TV",
            R.string.menu_emi to "Easy Finance Loan EMI", R.string.menu_fastag to "Highway Bank FASTag")
        var operators: OperatorListPage? = null
        for ((tile, biller) in billers) {
            TretailSession.tapTile(home, home.getString(tile))
            operators = TretailSession.open(home, OperatorListPage::class.java)
            val list = operators.binding.operatorRecycler
            Standin.await { list.adapter != null }
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            assertEquals(listOf(biller), (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.textView).text.toString() })
        }
        TretailSession.tapRow(operators!!.binding.operatorRecycler, R.id.textView, "Highway Bank FASTag")
        // The bill of consumer 3456789: Rs 100 + 3456789 % 900 = Rs 889
        val details = TretailSession.open(operators, UtilityDetails::class.java)
        fetchAndPay(details, "3456789")
        Standin.await { TretailSession.dialogText()?.contains("is paid") == true }
        assertEquals("111.00", TretailSession.balance(services))
        // the header menu's Balance asks the wallet's balance (GetBalance), which the header then shows
        details.ivMenu.performClick()
        val popups = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(details.windowManager).views
        popups.last().findViewById<android.view.View>(R.id.llPopupBalance).performClick()
        Standin.await { details.tvBalance!!.text.toString() == "111.00" }
    }

    @Test
    fun aPowerBillByItsCycleIsPaidFromTheHomesElectricityTile() {
        val services = Standin.services()
        val details = TretailSession.operatorScreen(services, "7700000004", "1000.00", R.string.menu_electricity, "City Power",
            UtilityDetails::class.java)
        Standin.await { runCatching { details.spinnerAdapter.count > 1 }.getOrDefault(false) } // the adapter is made with the answer
        val cycle = (details.binding.fieldContainer as LinearLayout).findViewWithTag<android.widget.Spinner>("spinner2")
        (details.binding.fieldContainer as LinearLayout).findViewWithTag<EditText>("FIELD1").setText("2345678")
        (details.binding.firstButton as Button).performClick()
        Standin.await { TretailSession.dialogText() == "Please Select Bill Cycle" }

        cycle.setSelection(1, false)
        fetchAndPay(details, "2345678")
        // The bill of consumer 2345678: Rs 100 + 2345678 % 900 = Rs 378
        Standin.await { TretailSession.dialogText()?.contains("is paid") == true }
        assertEquals("622.00", TretailSession.balance(services))
    }

    @Test
    fun aGasBillIsFetchedAndPaidByTheChoiceOfEachOfItsTwoFields() {
        val services = Standin.services()
        val details = TretailSession.operatorScreen(services, "7700000058", "1000.00", R.string.menu_gas, "Metro Gas",
            UtilityDetails::class.java)
        fun spinner(tag: String) = (details.binding.fieldContainer as LinearLayout).findViewWithTag<android.widget.Spinner>(tag)
        // each field lists its own two choices: the connection type (field 4) and the bill cycle (field 2)
        Standin.await { spinner("spinner4")?.count == 3 && spinner("spinner2")?.count == 3 }
        spinner("spinner4").setSelection(2, false)
        spinner("spinner2").setSelection(1, false)
        fetchAndPay(details, "2345678")
        // The bill of consumer 2345678: Rs 378
        Standin.await { TretailSession.dialogText()?.contains("is paid") == true }
        assertEquals("622.00", TretailSession.balance(services))
    }
}
