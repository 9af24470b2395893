package com.pelrezo

import android.app.Activity
import android.content.Intent
import app.transfer.MoneyTransferHelpers
import app.models.Beneficiary
import app.remittance.BeneficiaryCache
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Services
import testing.Standin
import testing.DmtSession.login
import testing.DmtSession.otpSentWhile
import testing.DmtSession.session
import testing.DmtSession.balance

@RunWith(RobolectricTestRunner::class)
class PSAddBeneficiaryTest {



    /** A registered and verified remitter, as the send-money search leaves it chosen. */
    private fun remitter(services: Services, mobile: String) {
        val otp = otpSentWhile(mobile) { services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>$mobile</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "") }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>$mobile</CM><OTP>$otp</OTP></MRREQ>", "")
        MoneyTransferHelpers.senderMobile = mobile
    }


    @Test
    fun aBeneficiaryIsVerifiedAndAdded() {
        val services = login("7400000011")
        remitter(services, "7400000111")
        val intent = Intent(RuntimeEnvironment.getApplication(), PSAddBeneficiary::class.java).putExtra("mobno", "7400000111")
        val screen = Robolectric.buildActivity(PSAddBeneficiary::class.java, intent).setup().get()
        // No banks kept yet: the screen loads them from the service.
        Standin.await { screen.select_bank.adapter != null }
        screen.select_bank.setText("State")
        Standin.await { screen.bankAdapter.items.isNotEmpty() }
        // The drop-down's row shows the bank's name.
        assertEquals("State Bank", (screen.bankAdapter.getView(0, null, android.widget.FrameLayout(screen)) as android.widget.TextView).text)
        screen.select_bank.onItemClickListener!!.onItemClick(null, null, 0, 0)
        assertEquals("State Bank", screen.select_bank.text.toString())
        assertEquals("SBIN0000001", screen.recepient_ifsc.text.toString())
        screen.accno.setText("123456789012")
        screen.recepient_mobile.setText("9800000001")
        screen.recipientName.setText("Sita Devi")

        screen.btnVerify.performClick()
        Standin.await { screen.selectedBankCode == "1" }
        assertEquals("4997.00", balance(services))

        screen.btnsumbit.performClick()
        Standin.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val added = BeneficiaryCache.beneficiaryList!!.single() as Beneficiary
        assertEquals("Sita Devi", added.recipientName)
        assertEquals("123456789012", added.accountNo)
        assertTrue(services.call("PS_FetchCustomer", "<MRREQ>${session()}<CM>7400000111</CM></MRREQ>", "").contains("Sita Devi"))

        // The form's Search lists the remitter's saved accounts; the one picked fills the form.
        val again = Robolectric.buildActivity(PSAddBeneficiary::class.java, intent).setup().get()
        again.btnSearch.performClick()
        Standin.await { again.bankDialog?.isShowing == true }
        val accounts = again.bankDialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.CountryList)
        accounts.measure(0, 0)
        accounts.layout(0, 0, 1000, 2000)
        accounts.getChildAt(0).performClick()
        assertEquals("123456789012|SBIN0000001|Sita Devi|1", listOf(again.accno.text, again.recepient_ifsc.text,
            again.recipientName.text, again.selectedBankId).joinToString("|"))
    }

    @Test
    fun eachBeneficiaryOfTheAnswerKeepsItsOwnRecipientId() {
        val services = login("7400000012")
        remitter(services, "7400000112")
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>7400000112</CM><RNM>Gita Devi</RNM><BID>1</BID><ACCNO>123456789013</ACCNO><IFSC>SBIN0000001</IFSC><RMNO>9800000002</RMNO></MRREQ>", "")
        val intent = Intent(RuntimeEnvironment.getApplication(), PSAddBeneficiary::class.java).putExtra("mobno", "7400000112")
        val screen = Robolectric.buildActivity(PSAddBeneficiary::class.java, intent).setup().get()
        Standin.await { screen.select_bank.adapter != null }
        screen.select_bank.setText("State")
        Standin.await { screen.bankAdapter.items.isNotEmpty() }
        screen.select_bank.onItemClickListener!!.onItemClick(null, null, 0, 0)
        screen.accno.setText("123456789012")
        screen.recepient_mobile.setText("9800000001")
        screen.recipientName.setText("Sita Devi")
        screen.btnsumbit.performClick()
        Standin.await { screen.isFinishing }
        val listed = BeneficiaryCache.beneficiaryList!!.map { it as Beneficiary }
        assertEquals(2, listed.size)
        // the stand-in gives each beneficiary its number as its id
        assertEquals(listed.map { it.recipientNo }, listed.map { it.recipientId })
    }
}
