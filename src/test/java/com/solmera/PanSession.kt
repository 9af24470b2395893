package com.solmera

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornenix.NPHomePage
import com.seltafen.HomeSession
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.Standin

/** The PAN screens as a member reaches them: the home's PAN Card tile opens the access session they run on. */
object PanSession {
    /**
     * Logs the member in and taps the PAN Card tile, whose access key opens the service page (NPHomePage, which keeps
     * the session for the PAN screens); then the PAN home page, which no way in reaches (README), opened by hand.
     */
    fun panHome(user: String): USL_HomePage {
        looper.AppConfig.latitude = "28.61"; looper.AppConfig.longitude = "77.21"; looper.AppConfig.accuracy = "10.0"
        val home = HomeSession.login(user)
        HomeSession.tapTile(home, home.getString(com.seltafen.R.string.menu_pan_card))
        Robolectric.buildActivity(NPHomePage::class.java, Standin.started(home, NPHomePage::class.java)).setup()
        // The e-KYC app's stand-in is installed, as the grid's entries check before opening the PAN screens.
        val ekyc = android.content.pm.PackageInfo()
        ekyc.packageName = protean.assisted.ekyc.MainActivity.PACKAGE
        ekyc.applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = ekyc.packageName }
        shadowOf(home.packageManager).installPackage(ekyc)
        return Robolectric.buildActivity(USL_HomePage::class.java).setup().get()
    }

    /** Taps the PAN home page's grid entry with the title and opens the screen that it starts. */
    fun <T : Activity> open(page: USL_HomePage, title: Int, screen: Class<T>): T {
        val grid = page.findViewById<RecyclerView>(com.seltafen.R.id.uslPanGrid)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(com.seltafen.R.id.profile_operation).text == page.getString(title) }.performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(screen.name, started.component?.className)
        return Robolectric.buildActivity(screen, started).setup().get()
    }
}
