// Test helper for the AEPS screens: an agent signed in at the stand-in as the login answer leaves it (with a known
// location), the capture handed to the biometric device's app (testing.DeviceApps), and the dialogs' buttons and texts.
package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListPopupWindow
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.math.BigDecimal

object AepsSession {

    /** Logs the member in on the stand-in (PIN 4321, Rs 100) and keeps the session as the login answer does. */
    fun login(user: String) {
        val services = Standin.services()
        services.addMember(user, "4321", BigDecimal("100"), "AEPS Agent $user", null)
        val answer = JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        AppConfig.mobileNumber = user; AppConfig.mobileNo = user; AppConfig.userId = user
        AppConfig.smsCode = "4321"; AppConfig.smsPassword = "4321"; AppConfig.password = "4321"
        AppConfig.loginLogId = answer.getString("LOGINLOGID")
        AppConfig.mid = answer.getString("MID"); AppConfig.mcode = answer.getString("MCODE")
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.20"
    }

    /** Hands the started capture request to the device app that takes it (its stand-in) and its answer back to the screen;
     *  a request that no app on the device takes fails, as on a device. */
    fun device(screen: Activity) {
        DeviceApps.answer(screen, shadowOf(screen).nextStartedActivityForResult)
    }

    /** Picks the spinner's row that shows the text, as the user's tap does: the listener is told once, at the next layout. */
    fun pick(spinner: android.widget.Spinner, text: String) {
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text }, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Clicks the visible button (a check box too), or text that takes a tap, with the text in a dialog's views; true if it found one. */
    fun click(view: View, text: String): Boolean {
        if (view is TextView && (view is Button || view.hasOnClickListeners()) && view.isShown && view.text.toString() == text) {
            view.performClick()
            return true
        }
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    /** Taps the suggestion at the position in the list that the field opens (which Robolectric's window, never visible, doesn't open itself). */
    fun pick(field: AutoCompleteTextView, position: Int) {
        field.showDropDown()
        val list = ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    /** The texts of the view's text views, each followed by "|". */
    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "|"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
