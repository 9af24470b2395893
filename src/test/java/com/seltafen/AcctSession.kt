package com.seltafen

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import looper.AppConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.Standin
import java.math.BigDecimal

/** Test helper for the account screens: a new member logs in through the login screen and reaches the home screen. */
object AcctSession {
    fun loginToHome(user: String, pin: String, parent: String? = null): HomeActivity {
        Standin.services().addMember(user, pin, BigDecimal("10.00"), "Acct $user", parent)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        AppConfig.appName = login.getString(R.string.app_name) // as the splash screen sets it
        login.findViewById<EditText>(R.id.txtUserName).setText(user)
        login.findViewById<EditText>(R.id.txtPassword).setText(pin)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // The home screen keeps the state list that the profile and registration forms offer.
        Standin.await { activity.getStateList(activity.dbHelper.stateInfoTable).isNotEmpty() }
        return activity
    }

    /** The screen's text field labelled with the hint, as a user finds it. */
    fun field(activity: android.app.Activity, hint: String): EditText {
        fun all(view: android.view.View): Sequence<android.view.View> = sequenceOf(view) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        return all(activity.window.decorView).filterIsInstance<EditText>().first { it.hint?.toString() == hint }
    }
}
