// The text helpers of app.web that take the app's screens (the rest stand in TextHelper.kt).
package app.web

import android.widget.EditText
import android.widget.TextView

import app.booking2.CountryFragment
import app.core.RechargeActivity

import com.nornenix.MainActivity

fun equalsResourceString(
    resId: Int,
    e: MainActivity,
    text: String?
) = text == e.resources.getString(resId)


fun isValidText(
    e: EditText,
    errorString: RechargeActivity
) = RechargeActivity.isValidEmail(e.text.toString())


@Suppress("DEPRECATION")
fun CountryFragment.setBackgroundResource(
    resId: Int,
    backgroundResId: TextView
) {
    val drawable = resources.getDrawable(resId)
    backgroundResId.setBackgroundDrawable(drawable)
}

