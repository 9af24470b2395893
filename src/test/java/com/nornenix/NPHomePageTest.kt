package com.nornenix

import com.seltafen.HomeSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NPHomePageTest {

    @Test
    fun theReportsTabsMicroAtmOpensTheServicePageWithTheAccessSession() {
        val home = HomeSession.login("7310000001")
        val started = HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_microatm))
        assertEquals(NPHomePage::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("sesionkey")!!.isNotEmpty())
        assertEquals("901", started.getStringExtra("Sertype"))
    }
}
