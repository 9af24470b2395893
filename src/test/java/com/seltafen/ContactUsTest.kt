package com.seltafen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    @Test
    fun contactUsShowsNoViewNamesToAMember() {
        val home = HomeSession.login("7300000037", "1470")
        home.findViewById<View>(R.id.menuIcon).performClick()
        val screen = Robolectric.buildActivity(ContactUs::class.java, Standin.started(home, ContactUs::class.java)).setup().get()
        // the sales contact is loaded only for the company's levels: hidden from a retailer
        assertEquals(View.GONE, screen.findViewById<View>(R.id.salesmember_container).visibility)
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
        val shown = texts(screen.window.decorView).joinToString(" | ")
        assertEquals("1800-000-0000", screen.findViewById<TextView>(R.id.mobileno_text).text.toString())
        assertFalse(shown, Regex("Wallet type|Amc |Sales member status|Switch biometric").containsMatchIn(shown))
    }
}
