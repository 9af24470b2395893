package com.ixmefen.Activity

import app.booking2.ReportFragment
import com.seltafen.R
import hotel.CancelItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class Cancel_RptActivityTest {

    @Test
    fun theCancelReportListsTheCancellationsWithTheirRefunds() {
        Bookings.login("tt2-hr2")
        val booking = Bookings.hotel("tt2-hr2", "H103", "Farah")
        Bookings.hotel("tt2-hr2", "H101", "Joseph")
        Bookings.cancelHotel("tt2-hr2", booking)
        val home = Robolectric.buildActivity(TBOHotel_Homepage::class.java).setup().get()
        home.bottomNav.selectedItemId = R.id.navigation_report
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = Bookings.page<ReportFragment>(home)
        page.submitButton.performClick()

        var report: Cancel_RptActivity? = null
        Standin.await { shadowOf(home).nextStartedActivity?.also {
            report = Robolectric.buildActivity(Cancel_RptActivity::class.java, it).setup().get()
        } != null }
        assertEquals(1, report!!.cancelList.adapter!!.itemCount)
        val cancel = ReportFragment.entries.single() as CancelItem
        assertEquals(listOf(booking, "Sea Breeze", "14800.00", "14800.00", "Cancelled"),
            listOf(cancel.bookId, cancel.hotelName, cancel.paidAmount, cancel.refundAmount, cancel.status))
    }
}
