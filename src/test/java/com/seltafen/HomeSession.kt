package com.seltafen

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.WalletState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.Standin
import java.math.BigDecimal

/**
 * Test helper for the ways in from the home screen: a member logs in through the login screen and reaches the home
 * screen that the login starts; its tiles, drawer rows and Reports tab entries are tapped as a user taps them.
 */
object HomeSession {
    /** The sections of service tiles on the home screen. */
    private val grids = intArrayOf(R.id.rvRecharge, R.id.rvUtility, R.id.rvFinance, R.id.rvBanking, R.id.rvEgov, R.id.rvOthers)

    /** Adds the member (where a balance is given; parent: the user id of the member above it) and logs it in. */
    fun login(user: String, pin: String = "2468", balance: String? = "100.00", parent: String? = null): HomeActivity {
        if (balance != null) Standin.services().addMember(user, pin, BigDecimal(balance), "Home $user", parent)
        // A login in a fresh app: the home fills its service lists from this login's rights.
        listOf(WalletState.rechargeServices, WalletState.utilityServices, WalletState.financeServices,
            WalletState.bankingServices, WalletState.otherServices, WalletState.egovServices).forEach { it.clear() }
        testing.Providers.install()
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.txtUserName).setText(user)
        login.findViewById<EditText>(R.id.txtPassword).setText(pin)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    }

    /** The tiles that the home shows (in the sections shown), by title. */
    fun tiles(home: HomeActivity): Map<String, View> = grids.map { home.findViewById<RecyclerView>(it) }
        .filter { it.isShown }
        .flatMap { grid ->
            grid.measure(0, 0)
            grid.layout(0, 0, 1080, 4000)
            (0 until grid.childCount).map { grid.getChildAt(it) }
        }
        .associateBy { it.findViewById<TextView>(R.id.item_title).text.toString() }

    /** Taps the tile with the title; gives the screen that it starts, or null. */
    fun tapTile(home: HomeActivity, title: String): Intent? {
        val tile = tiles(home)[title] ?: throw AssertionError("no tile $title in ${tiles(home).keys}")
        tile.performClick()
        return nextScreen(home)
    }

    /** Taps the side menu's row with the title; gives the screen that it starts, or null. */
    fun tapDrawer(home: HomeActivity, title: String): Intent? {
        val drawer = home.findViewById<ListView>(R.id.drawerList)
        val position = (0 until drawer.adapter.count).firstOrNull {
            drawer.adapter.getView(it, null, drawer).findViewById<TextView>(R.id.drawer_itemName).text.toString() == title
        } ?: throw AssertionError("no drawer row $title")
        drawer.performItemClick(drawer.adapter.getView(position, null, drawer), position, drawer.adapter.getItemId(position))
        return nextScreen(home)
    }

    /** Opens the bottom bar's Reports tab: the texts of its entries, shown. */
    fun reports(home: HomeActivity): List<String> {
        home.findViewById<View>(R.id.ll_reports_nav).performClick()
        val grid = home.findViewById<RecyclerView>(R.id.rv_reports)
        if (!grid.isShown) throw AssertionError("the Reports tab's list is not shown")
        return TrepRows.of(grid)
    }

    /** Taps the Reports tab's entry with the title; gives the screen that it starts (after any service answer). */
    fun tapReport(home: HomeActivity, title: String): Intent {
        val rows = reports(home)
        val grid = home.findViewById<RecyclerView>(R.id.rv_reports)
        val index = rows.indexOfFirst { it == title }
        if (index < 0) throw AssertionError("no report entry $title in $rows")
        grid.getChildAt(index).performClick()
        var started: Intent? = null
        Standin.await { started = nextScreen(home); started != null }
        return started!!
    }

    /** What the home started last, passing over the permission requests (the home asks for its permissions as it opens). */
    private fun nextScreen(home: HomeActivity): Intent? = generateSequence { shadowOf(home).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
}
