package com.seltafen

import android.content.Intent
import android.widget.Button
import looper.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class TopupRequestTest {

    @Test
    fun aRequestPaidIntoACompanyBankReachesTheServer() {
        val services = Standin.services()
        TretailSession.login(services, "7100000031", "4321", "100.00")
        val intent = Intent(RuntimeEnvironment.getApplication(), TopupRequest::class.java).putExtra("pagenm", "home")
        val screen = Robolectric.buildActivity(TopupRequest::class.java, intent).setup().get()
        val b = screen.binding
        Standin.await { b.modeSpinner.adapter != null && b.modeSpinner.adapter.count > 2 }
        b.modeSpinner.setSelection(2)
        Standin.await { b.bankSpinner.adapter != null && b.bankSpinner.adapter.count > 1 }
        b.bankSpinner.setSelection(1)
        b.amountEdit.setText("2500")
        b.transactionDateEdit.setText("18/12/2026")
        b.regularWalletRadio.isChecked = true
        b.refNumberEdit.setText("UTR12345")
        b.submitButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()

        val list = "<MOBILENO>${AppConfig.mobileNumber}</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        Standin.await { JSONObject(services.call("GetTopupRequestList", list, "")).getJSONObject("MRRESP").getInt("STCODE") == 0 }
        val order = JSONObject(services.call("GetTopupRequestList", list, "")).getJSONObject("MRRESP").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("2500.00", order.getString("ORDERAMT"))
        assertEquals("UTR12345", order.getString("REFNO"))
        Standin.await { TretailSession.dialogText()?.contains("sent for approval") == true }
        assertTrue(TretailSession.dialogText()!!.contains("2500"))
    }
}
