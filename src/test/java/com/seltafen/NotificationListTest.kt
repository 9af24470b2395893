package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NotificationListTest {

    @Test
    fun aTopupFromTheParentIsNotified() {
        val services = Standin.services()
        TretailSession.login(services, "7500000030", "4321", "1000.00")
        val parentSession = "<MOBILENO>7500000030</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID>"
        val child = TretailSession.login(services, "7500000031", "4321", "0.00", "7500000030")
        services.call("TopupTransfer", parentSession + "<MEMBERCODE>${child.getString("MCODE")}</MEMBERCODE><AMOUNT>75</AMOUNT>", "")
        val screen = Robolectric.buildActivity(NotificationList::class.java).setup().get()

        Standin.await { screen.recyclerView!!.adapter != null }
        val rows = TrepRows.of(screen.recyclerView!!)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("Rs 75.00 received from Shop 7500000030"))
    }
}
