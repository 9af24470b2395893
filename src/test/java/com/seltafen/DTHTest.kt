package com.seltafen

import android.content.Intent
import android.widget.Button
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
class DTHTest {

    /** DTH as a user opens it: the home's DTH tile, then the operator's row. */
    private fun open(services: standin.Services, user: String): DTH =
        TretailSession.operatorScreen(services, user, "1000.00", R.string.menu_dth, "Tata Play", DTH::class.java)

    @Test
    fun aConfirmedDthRechargeDebitsTheWallet() {
        val services = Standin.services()
        val dth = open(services, "7100000011")
        dth.binding.etMobile.setText("301234567")
        dth.binding.etAmount.setText("350")
        dth.binding.submitButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_green).performClick()

        Standin.await { TretailSession.balance(services) != "1000.00" && TretailSession.dialogText()?.contains("successful") == true }
        assertEquals("650.00", TretailSession.balance(services))
    }

    @Test
    fun anEmptyCustomerIdOrAmountIsRefused() {
        val services = Standin.services()
        val dth = open(services, "7100000012")
        dth.binding.submitButton.performClick()
        assertEquals(dth.getString(R.string.error_mobile), TretailSession.dialogText())
        dth.binding.etMobile.setText("301234567")
        dth.binding.submitButton.performClick()
        assertEquals(dth.getString(R.string.error_amount), TretailSession.dialogText())
    }

    @Test
    fun theCustomersDetailsAreFetched() {
        val dth = open(Standin.services(), "7100000013")
        dth.binding.etMobile.setText("301234567")
        dth.binding.resetButton.performClick()
        Standin.await { TretailSession.dialogTexts().contains("Monthly Recharge") }
        // The stand-in's account for this customer id: Rs 150 plus the id modulo 350 a month
        assertTrue(TretailSession.dialogTexts().contains("Monthly Recharge : Rs 217.00"))
    }

    @Test
    fun aBoxActivationIsPaidFromTheWallet() {
        val services = Standin.services()
        // A fresh start: the home keeps the service list in the app's database, where the screen reads its operators
        base.WalletPrefs.reloadHomeData = true
        looper.AppConfig.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name) // as the splash screen sets it
        val home = TretailSession.home(services, "7100000014", "4321", "3000.00")
        val db = app.core.AppDatabaseHelper(RuntimeEnvironment.getApplication(), looper.AppConfig.databaseName)
        Standin.await { (db.getAllRows(db.operatorListTable)?.count ?: 0) > 0 }
        TretailSession.tapTile(home, home.getString(R.string.menu_dth_activation))
        val screen = TretailSession.open(home, DTHActivation::class.java)
        Standin.await { screen.offerItems!!.size > 1 }
        val operators = screen.offerItems!!.map { it.name }
        screen.productSpinner.setSelection(operators.indexOf("Tata Play"), false)
        Standin.await { screen.packageSpinner.adapter != null }
        screen.packageSpinner.setSelection(1, false)
        screen.cardNumberInput.setText("1122334455")
        assertEquals("Customer's name", screen.nameInput.hint.toString())
        screen.nameInput.setText("Asha Rao")
        screen.mobileInput.setText("9876543210")
        screen.amountInput.setText("1799")
        screen.submitButton.performClick()

        Standin.await { TretailSession.dialogText()?.contains("booked") == true }
        // Rs 1799 less the retailer's 3%
        assertEquals("1254.97", TretailSession.balance(services))
    }
}
