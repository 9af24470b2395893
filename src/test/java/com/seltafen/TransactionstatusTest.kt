package com.seltafen

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionstatusTest {

    @Test
    fun transactionStatusAsksForANumberToSearchBy() {
        val home = HomeSession.login("7300000038", "1470")
        val status = Robolectric.buildActivity(Transactionstatus::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_transaction_status))).setup().get()
        status.findViewById<View>(R.id.search).performClick()
        assertEquals("Please enter the transaction number or the customer number", TretailSession.dialogText())
    }
}
