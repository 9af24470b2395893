package com.seltafen

import android.content.Intent
import android.widget.Button
import looper.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TopupRequestTest {

    @Test
    fun aRequestWithItsSlipReachesTheServerAndTheListShowsTheSlip() {
        val services = Standin.services()
        val home = TretailSession.home(services, "7100000031", "4321", "100.00")
        TretailSession.tapTile(home, home.getString(R.string.menu_topup_request))
        val screen = TretailSession.open(home, TopupRequest::class.java)
        val b = screen.binding
        // the slip, picked in the documents' picker (the picture app's stand-in, as Android resolves the request)
        b.receiptImage.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(gallery.PictureActivity::class.java.name, screen.packageManager.resolveActivity(pick.intent, 0)!!.activityInfo.name)
        val app = Robolectric.buildActivity(gallery.PictureActivity::class.java, Intent(pick.intent).setClass(screen, gallery.PictureActivity::class.java)).setup().get()
        shadowOf(screen).receiveResult(pick.intent, shadowOf(app).resultCode, shadowOf(app).resultIntent)
        assertTrue(screen.receiptBase64.isNotEmpty())
        Standin.await { b.modeSpinner.adapter != null && b.modeSpinner.adapter.count > 2 }
        b.modeSpinner.setSelection(2, false)
        Standin.await { b.bankSpinner.adapter != null && b.bankSpinner.adapter.count > 1 }
        b.bankSpinner.setSelection(1, false)
        b.amountEdit.setText("2500")
        b.transactionDateEdit.setText("18/12/2026")
        b.regularWalletRadio.isChecked = true
        b.refNumberEdit.setText("UTR12345")
        b.submitButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.txt_dialog).text.contains("Current Bal :  100.00"))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()

        val list = "<MOBILENO>${AppConfig.mobileNumber}</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        Standin.await { JSONObject(services.call("GetTopupRequestList", list, "")).getJSONObject("MRRESP").getInt("STCODE") == 0 }
        val order = JSONObject(services.call("GetTopupRequestList", list, "")).getJSONObject("MRRESP").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("2500.00", order.getString("ORDERAMT"))
        assertEquals("UTR12345", order.getString("REFNO"))
        Standin.await { TretailSession.dialogText()?.contains("sent for approval") == true }
        assertTrue(TretailSession.dialogText()!!.contains("2500"))

        // the request's row in the list shows its slip, which the stand-in serves on the site
        TretailSession.tapTile(home, home.getString(R.string.menu_topup_request_list))
        val requests = TretailSession.open(home, TopupRequestList::class.java)
        val view = requests.listBinding.target as android.widget.ExpandableListView
        Standin.await { view.expandableListAdapter != null }
        view.expandableListAdapter.getChildView(0, 0, true, null, view).findViewById<android.view.View>(android.R.id.text1).performClick()
        Standin.await { ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content)?.getChildAt(0) is android.widget.ImageView }
        assertTrue(services.page("/Web/TopupSlips/${order.getString("ORDERID")}.png", emptyMap()) != null)
    }

    @Test
    fun aPendingRequestIsListedAndWithdrawnFromTheList() {
        val services = Standin.services()
        val home = TretailSession.home(services, "7100000032", "4321", "100.00")
        val session = "<MOBILENO>7100000032</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        services.call("TopupRequest", session + "<BID>1</BID><AMOUNT>1500</AMOUNT><WT>1</WT><REFNO>UTR777</REFNO><PAYMODE>IMPS</PAYMODE>", "")
        TretailSession.tapTile(home, home.getString(R.string.menu_topup_request_list))
        val list = TretailSession.open(home, TopupRequestList::class.java)
        val view = list.listBinding.target as android.widget.ExpandableListView
        Standin.await { view.expandableListAdapter != null }
        val row = view.expandableListAdapter.getChildView(0, 0, true, null, view)
        val number = row.findViewById<android.widget.TextView>(android.R.id.text1).text.toString()
        assertTrue(number.endsWith("Rs 1500.00"))
        assertTrue(row.findViewById<android.widget.TextView>(android.R.id.text2).text.toString().endsWith("Pending"))

        // no slip was sent with this request: its receipt is refused
        row.findViewById<android.view.View>(android.R.id.text1).performClick()
        Standin.await { TretailSession.dialogText() == "No slip was uploaded with this request" }
        // the withdrawal's dialog: Cancel closes it, then withdrawn with a remark
        row.findViewById<android.view.View>(android.R.id.text2).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.cancel_btn).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        row.findViewById<android.view.View>(android.R.id.text2).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.balance_txt).setText("Paid twice")
        dialog.findViewById<Button>(R.id.submit_btn).performClick()
        Standin.await { TretailSession.dialogText()?.contains("withdrawn") == true }
        assertEquals(1, JSONObject(services.call("GetTopupRequestList", session, "")).getJSONObject("MRRESP").getInt("STCODE"))
    }

    @Test
    fun theOnlineTopupShowsTheCompanysAccountAndTheModesCharges() {
        val services = Standin.services()
        val home = TretailSession.home(services, "7100000033", "4321", "100.00")
        // The home's balance block (its refresh part, HomeNavClickListener kind 2) opens the online top-up
        home.binding.refreshBalanceLayout.performClick()
        val screen = TretailSession.open(home, CashFreeActivity::class.java)
        Standin.await { screen.infoView1!!.text.toString() == "State Bank" }
        assertEquals("State Bank", screen.infoView1!!.text.toString())
        assertEquals("Seltafen Payments", screen.infoView4!!.text.toString())
        screen.amountInput!!.setText("500")
        screen.mobileInput!!.setText("9876543210")
        screen.modeSpinner!!.setSelection(1, false)
        Standin.await { screen.chargesList!!.adapter != null }
        // the heading row and the mode's two slabs
        assertEquals(3, screen.chargesList!!.adapter!!.itemCount)

        // Pay: the gateway's order is confirmed to the member; the gateway stand-in leaves it unpaid, the wallet as it was
        screen.payButton!!.performClick()
        Standin.await { TretailSession.dialogTexts().contains("Amount : 500") }
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("100.00", TretailSession.balance(services))
    }

    @Test
    fun addMoneyShowsTheAccountToPayInto() {
        TretailSession.home(Standin.services(), "7100000034", "4321", "100.00")
        // No line of the code starts it (README, screens that no way in reaches): opened as a plain screen
        val screen = Robolectric.buildActivity(AddMoney::class.java).setup().get()
        Standin.await { screen.AccountTitle.text.toString() == "State Bank" }
        assertEquals("22227100000034", screen.AccountName.text.toString())
        assertEquals("SBIN0000001", screen.AccAmount.text.toString())
    }
}
