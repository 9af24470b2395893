package com.sybevo

import android.view.View
import app.model.Beneficiary
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.DmtSession.otpSentWhile
import testing.Standin
import testing.DmtSession.login
import testing.DmtSession.session

@RunWith(RobolectricTestRunner::class)
class SendMoneyTest {



    @Test
    fun theSearchSendsAnUnknownCustomerToEnrolmentAndShowsAVerifiedOne() {
        val services = login("7400000051")
        // The agent's location as the screen keeps it once known (else it first asks for the permission).
        AppConfig.latitude = "28.61"
        AppConfig.longitude = "77.21"
        AppConfig.accuracy = "10.0"
        val screen = Robolectric.buildActivity(SendMoney::class.java).setup().get()
        screen.binding.edtMobile.setText("7400000151")
        screen.binding.button.performClick()
        val started = Standin.started(screen, NPPRegistration::class.java)
        assertEquals("7400000151", started.getStringExtra("mobno"))

        val otp = otpSentWhile("7400000151") {
            services.call("NPP_CustomerEnroll", "<MRREQ>${session()}<CUSTOMERNO>7400000151</CUSTOMERNO><FNAME>Meena</FNAME><LNAME>Rao</LNAME></MRREQ>", "")
        }
        services.call("NPP_VerifyCustomer", "<MRREQ>${session()}<CM>7400000151</CM><OTP>$otp</OTP></MRREQ>", "")
        screen.binding.button.performClick()
        Standin.await { screen.binding.tvCustomerName.text.isNotEmpty() } // the card (cvContainer) is visible from the start
        assertEquals("Meena Rao", screen.binding.tvCustomerName.text.toString())
        assertEquals("25000.00", screen.binding.tvLimit.text.toString())
        assertEquals(View.VISIBLE, screen.binding.layoutNoBeneficiary.visibility)
    }

    @Test
    fun eachListedBeneficiaryKeepsItsOwnRecipientId() {
        val services = login("7400000052")
        AppConfig.latitude = "28.61"
        AppConfig.longitude = "77.21"
        AppConfig.accuracy = "10.0"
        val otp = otpSentWhile("7400000152") {
            services.call("NPP_CustomerEnroll", "<MRREQ>${session()}<CUSTOMERNO>7400000152</CUSTOMERNO><FNAME>Anil</FNAME><LNAME>Rao</LNAME></MRREQ>", "")
        }
        services.call("NPP_VerifyCustomer", "<MRREQ>${session()}<CM>7400000152</CM><OTP>$otp</OTP></MRREQ>", "")
        for (account in listOf("12345678901", "12345678902"))
            services.call("NPP_AddBeneficiary", "<MRREQ>${session()}<CM>7400000152</CM><RNM>Ravi Rao</RNM><BKID>1</BKID><ACNO>$account</ACNO><IFSC>SBIN0001234</IFSC><RMNO>7400000252</RMNO></MRREQ>", "")
        val screen = Robolectric.buildActivity(SendMoney::class.java).setup().get()
        screen.binding.edtMobile.setText("7400000152")
        screen.binding.button.performClick()
        Standin.await { (screen.beneficiaries?.size ?: 0) == 2 }
        val listed = screen.beneficiaries!!.map { it as Beneficiary }
        // the stand-in gives each beneficiary its number as its id
        assertEquals(listed.map { it.recipientNo }, listed.map { it.recipientId })
    }
}
