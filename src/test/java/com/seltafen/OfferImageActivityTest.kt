package com.seltafen

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class OfferImageActivityTest {

    @Test
    fun theOffersAreListedAndOneIsClaimed() {
        val services = Standin.services()
        TretailSession.login(services, "7500000041", "4321", "100.00")
        val screen = Robolectric.buildActivity(OfferImageActivity::class.java).setup().get()

        Standin.await { screen.recyclerView!!.adapter != null }
        val list = screen.recyclerView!!
        val rows = TrepRows.of(list)
        assertEquals(2, rows.size)
        assertTrue(rows[0], rows[0].contains("OFF1"))
        list.getChildAt(0).findViewById<Button>(R.id.btn_service).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnConfirmDialog).performClick()

        Standin.await { TretailSession.dialogText()?.contains("claimed") == true }
        assertEquals("You have claimed this offer already", TrepCalls.call(services, "OfferBannerClaim", "<OFFID>OFF1</OFFID>").getString("STMSG"))
    }
}
