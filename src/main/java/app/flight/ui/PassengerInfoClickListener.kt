/*
 * Routes clicks on the passenger-details screen through one listener, with the integer action
 * fixed at construction choosing the behaviour. Date actions open a DatePickerDialog seeded from
 * the screen's currentYear, currentMonth and currentDay, and hand the chosen date to a
 * DateSetHandler built with its own code. Action 7 shows popupHtml in a bottom sheet, and actions
 * 9 to 11 reveal the passenger, child and infant sections. The remaining actions switch a pair of
 * backgrounds between layoutFemaleN and layoutMaleN and record the choice in the matching
 * extraDetailN field as "1" or "2". All state lives on the Flight_InterPassengerInfo instance,
 * which is also the Context for dialogs and drawables, so the listener keeps nothing between
 * clicks.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.R
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.aeps.HtmlUtils

/**
 * Each view gets its own instance with its own action. Many instances can share one activity and
 * all write into that activity's fields, so the last click on a pair decides the stored value.
 */
class PassengerInfoClickListener(val passengerInfo: Flight_InterPassengerInfo, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // DatePickerDialog expects a zero-based month, so the stored one-based month is
            // reduced by one. For example, currentMonth 3 is passed as 2, which the picker shows
            // as March. The date actions differ only in the code given to DateSetHandler.
            0 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 13), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            1 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 10), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            2 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 11), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            3 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 16), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            4 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 2), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            5 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 1), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            6 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 15), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            // Every click on action 7 builds a new sheet and inflates common_popup_layout again,
            // rather than reusing an earlier dialog.
            7 -> {
                // Shows the stored HTML text in a bottom sheet
                val str = passengerInfo.popupHtml
                // Storing the dialog on the activity replaces any earlier reference held there.
                // The !! calls that follow rely on this assignment having just happened.
                passengerInfo.bottomSheetDialog = BottomSheetDialog(passengerInfo, R.style.DialogStyle)
                // Window features must be requested before content is set, so this call has to
                // stay ahead of setContentView.
                passengerInfo.bottomSheetDialog!!.requestWindowFeature(1)
                passengerInfo.bottomSheetDialog!!.setContentView(R.layout.common_popup_layout)
                // Each lookup casts to a non-null view type. common_popup_layout must therefore
                // contain every id below with the matching type, or the cast throws before the
                // sheet is shown.
                val webView = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.webView) as WebView
                val webView1 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.popup_image) as WebView
                val textView = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.images_description) as TextView
                val linearLayout = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.popup_buttons) as LinearLayout
                val linearLayout2 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.two_buttons) as LinearLayout
                val linearLayout3 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.three_buttons) as LinearLayout
                val linearLayout4 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.three_buttons_1) as LinearLayout
                val textView2 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.termsandconditions) as TextView
                val linearLayout5 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.five_buttons) as LinearLayout
                val linearLayout6 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.four_buttons) as LinearLayout
                val linearLayout7 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.four_buttonsLayout) as LinearLayout
                val linearLayout8 = passengerInfo.bottomSheetDialog!!.findViewById<View>(R.id.four_buttons_1) as LinearLayout
                // toByteArray uses UTF-8, and the bytes are Base64-encoded and loaded with the
                // "base64" encoding. This keeps characters such as '#' or '%' in the markup from
                // being read as URL syntax by loadData.
                val bytes = str.toByteArray()
                webView.loadData(Base64.encodeToString(bytes, 1), "text/html", "base64")
                // show() comes after loadData, so the content has already been requested by the
                // time the sheet opens.
                passengerInfo.bottomSheetDialog!!.show()
            }
            // Action 8 follows the same date pattern as actions 0 to 6 and passes handler code 9.
            8 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 9), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            // Actions 9 to 11 only make a section visible. No branch in this listener hides a
            // section again.
            9 -> passengerInfo.layoutPassenger1.visibility = View.VISIBLE
            10 -> passengerInfo.layoutChild1.visibility = View.VISIBLE
            11 -> passengerInfo.layoutInfants1.visibility = View.VISIBLE
            12 -> {
                // For each passenger slot N, one action paints layoutFemaleN with
                // checkbox_selected and layoutMaleN with checkbox, and its partner does the
                // reverse, so the two layouts always show opposite states. extraDetailN becomes
                // "1" when the female layout is selected and "2" when the male one is.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale)
                // The choice is stored as a string, so any code reading extraDetail1 has to
                // compare against "1" and "2", not numbers.
                passengerInfo.extraDetail1 = "1"
            }
            13 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale)
                passengerInfo.extraDetail1 = "2"
            }
            14 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale2)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale2)
                passengerInfo.extraDetail2 = "1"
            }
            15 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale2)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale2)
                passengerInfo.extraDetail2 = "2"
            }
            16 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale3)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale3)
                passengerInfo.extraDetail3 = "1"
            }
            17 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale3)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale3)
                passengerInfo.extraDetail3 = "2"
            }
            18 -> {
                // Slot 4 uses actions 18 and 20, because 19 is taken by a date action.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale4)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale4)
                passengerInfo.extraDetail4 = "1"
            }
            // Action 19 sits between the slot 4 pair but opens a date picker, with handler code
            // 14.
            19 -> DatePickerDialog(passengerInfo, DateSetHandler(passengerInfo, 14), passengerInfo.currentYear, passengerInfo.currentMonth - 1, passengerInfo.currentDay).show()
            20 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale4)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale4)
                passengerInfo.extraDetail4 = "2"
            }
            21 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale5)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale5)
                passengerInfo.extraDetail5 = "1"
            }
            22 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale5)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale5)
                passengerInfo.extraDetail5 = "2"
            }
            23 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale6)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale6)
                passengerInfo.extraDetail6 = "1"
            }
            24 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale6)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale6)
                passengerInfo.extraDetail6 = "2"
            }
            25 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale7)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale7)
                passengerInfo.extraDetail7 = "1"
            }
            26 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale7)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale7)
                passengerInfo.extraDetail7 = "2"
            }
            27 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale8)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale8)
                passengerInfo.extraDetail8 = "1"
            }
            28 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutFemale8)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutMale8)
                passengerInfo.extraDetail8 = "2"
            }
            else -> {
                // Any action not matched above, including 29 and negative values, lands here. It
                // selects layoutFemale9 and sets extraDetail9 to "1".
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox_selected, passengerInfo.layoutFemale9)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.checkbox, passengerInfo.layoutMale9)
                passengerInfo.extraDetail9 = "1"
            }
        }
    }
}
