/*
 * Turns one click on the passenger-details screen into an action chosen by the integer given at
 * construction. Each instance is bound to one Flight_PassengerInfo and one action code, so the
 * screen needs a separate listener per view, and onClick reads and writes that screen's fields
 * directly. The actions open date pickers seeded from the screen's selected date, reveal passenger
 * sections, show a bottom sheet of HTML content, or trigger back navigation. Gender actions store
 * a choice and give one layout of a pair the selected background and the other the deselected one.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.util.Base64
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.R
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_PassengerInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.aeps.HtmlUtils

class PassengerClickListener(
    @JvmField val passengerInfo: Flight_PassengerInfo,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * v is ignored, so the result depends only on action and the listener behaves the same
     * whatever view it is attached to.
     */
    override fun onClick(v: View?) {
        // Any action not matched below falls into the final else branch. This covers 29 and also
        // values such as -1 or 30.
        when (action) {
            0 -> {
                // DatePickerDialog months are zero-based, hence selectedMonth - 1: a stored 3
                // opens the picker on index 2, which the dialog shows as March. The number given
                // to DobDateSetListener is the only thing that differs between the date-picker
                // branches.
                DatePickerDialog(passengerInfo, DobDateSetListener(passengerInfo, 11), passengerInfo.selectedYear, passengerInfo.selectedMonth - 1, passengerInfo.selectedDay).show()
            }
            1 -> {
                // Same picker setup as code 0, but built with listener code 9.
                DatePickerDialog(passengerInfo, DobDateSetListener(passengerInfo, 9), passengerInfo.selectedYear, passengerInfo.selectedMonth - 1, passengerInfo.selectedDay).show()
            }
            2 -> {
                // Both HTML strings are read before the journey check, although the else path
                // below uses only pnmbContent.
                val pnmbHtml = passengerInfo.pnmbContent
                val nrmbHtml = passengerInfo.nrmbContent
                // Every click builds a new dialog and stores it on passengerInfo, replacing any
                // earlier one, so the screen's field refers to the most recently opened sheet.
                passengerInfo.bottomSheetDialog = BottomSheetDialog(passengerInfo, R.style.BottomSheetDialogTheme)
                // This must come before setContentView, because Android rejects window feature
                // requests once content has been added.
                passengerInfo.bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                passengerInfo.bottomSheetDialog.setContentView(R.layout.bottom_dialog)
                // Each lookup is cast with as to a non-null type, so if bottom_dialog lacks one of
                // these ids the click throws instead of continuing.
                val webView_pnmb = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.webView_pnmb) as WebView
                val webView_nrmb = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.webView_nrmb) as WebView
                val txt_content = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.txt_content) as TextView
                val layout_nrmb = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_nrmb) as LinearLayout
                val layout_male = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_male) as LinearLayout
                val layout_female = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_female) as LinearLayout
                val layout_menu = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_menu) as LinearLayout
                val txt_pnrlabel = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.txt_pnrlabel) as TextView
                val layout_wrapsegmentINRRET = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_wrapsegmentINRRET) as LinearLayout
                val layout_wrapsegmentRTN = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_wrapsegmentRTN) as LinearLayout
                val layout_wrapsegmentMLTONEWAY = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_wrapsegmentMLTONEWAY) as LinearLayout
                val layout_wrapsegment = passengerInfo.bottomSheetDialog.findViewById<View>(R.id.layout_wrapsegment) as LinearLayout
                // Flight_AvailableTrip.jornyId is shared static state. Only the exact string "2"
                // makes the nrmb section visible and fills both web views. Any other value fills
                // only webView_pnmb, and layout_nrmb keeps whatever visibility the layout resource
                // gives it.
                if (Flight_AvailableTrip.jornyId == "2") {
                    layout_nrmb.visibility = View.VISIBLE
                    // Passing the HTML as base64 to loadData keeps WebView from misreading
                    // characters such as '#' or '%' in raw markup. toByteArray uses UTF-8 by
                    // default, and NO_PADDING drops trailing '=' characters, so "ab" encodes to
                    // "YWI" instead of "YWI=".
                    val encodedHtml = Base64.encodeToString(nrmbHtml.toByteArray(), Base64.NO_PADDING)
                    webView_nrmb.loadData(encodedHtml, "text/html", "base64")
                    val encodedHtml1 = Base64.encodeToString(pnmbHtml.toByteArray(), Base64.NO_PADDING)
                    webView_pnmb.loadData(encodedHtml1, "text/html", "base64")
                } else {
                    val encodedHtml1 = Base64.encodeToString(pnmbHtml.toByteArray(), Base64.NO_PADDING)
                    webView_pnmb.loadData(encodedHtml1, "text/html", "base64")
                }
                // show runs only after the web views have been given their data, so the sheet
                // opens with content already loading.
                passengerInfo.bottomSheetDialog.show()
            }
            3 -> {
                // Same picker setup, with listener code 15.
                DatePickerDialog(passengerInfo, DobDateSetListener(passengerInfo, 15), passengerInfo.selectedYear, passengerInfo.selectedMonth - 1, passengerInfo.selectedDay).show()
            }
            4 -> {
                // Only makes the section visible. Nothing here hides it again, so repeated clicks
                // change nothing further.
                passengerInfo.layoutPassenger1.visibility = View.VISIBLE
            }
            5 -> {
                passengerInfo.layoutChild1.visibility = View.VISIBLE
            }
            6 -> {
                passengerInfo.layoutInfants1.visibility = View.VISIBLE
            }

            // ── Adult 1 Gender ──
            7 -> {
                // Female choice: the female layout gets the selected drawable, the male one the
                // deselected drawable, and then genderAdult1 becomes the String "1". Code 8 is the
                // mirror image and stores "2". Every adult pair below, and the child pair, pairs
                // "1" with a highlighted female layout and "2" with a highlighted male layout.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale)
                passengerInfo.genderAdult1 = "1"
            }
            8 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale)
                passengerInfo.genderAdult1 = "2"
            }

            // ── Adult 2 Gender ──
            9 -> {
                // Same encoding as adult 1, applied to the second set of layouts and genderAdult2.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale2)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale2)
                passengerInfo.genderAdult2 = "1"
            }
            10 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale2)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale2)
                passengerInfo.genderAdult2 = "2"
            }

            // ── Adult 3 Gender ──
            11 -> {
                // Same encoding, applied to the third set of layouts and genderAdult3.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale3)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale3)
                passengerInfo.genderAdult3 = "1"
            }
            12 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale3)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale3)
                passengerInfo.genderAdult3 = "2"
            }

            // ── Adult 4 Gender ──
            13 -> {
                // Code 13 is the female half for adult 4. Its male counterpart is code 15, not 14.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale4)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale4)
                passengerInfo.genderAdult4 = "1"
            }
            14 -> {
                // Although it sits among the adult 4 gender codes, 14 opens a date picker with
                // listener code 4 and leaves genderAdult4 untouched.
                DatePickerDialog(passengerInfo, DobDateSetListener(passengerInfo, 4), passengerInfo.selectedYear, passengerInfo.selectedMonth - 1, passengerInfo.selectedDay).show()
            }
            15 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale4)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale4)
                passengerInfo.genderAdult4 = "2"
            }

            // ── Adult 5 Gender ──
            16 -> {
                // Codes 16 and 17 form the adult 5 pair, using the same selected/deselected swap.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale5)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale5)
                passengerInfo.genderAdult5 = "1"
            }
            17 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale5)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale5)
                passengerInfo.genderAdult5 = "2"
            }

            // ── Adult 6 Gender ──
            18 -> {
                // Codes 18 and 19 form the adult 6 pair.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale6)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale6)
                passengerInfo.genderAdult6 = "1"
            }
            19 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale6)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale6)
                passengerInfo.genderAdult6 = "2"
            }

            // ── Back / Adult 7 Gender ──
            20 -> {
                // Delegates to the activity's back handling; no passenger state is saved or
                // cleared here first.
                passengerInfo.onBackPressed()
            }
            21 -> {
                // The adult 7 pair is codes 21 and 22, placed after the back action.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale7)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale7)
                passengerInfo.genderAdult7 = "1"
            }
            22 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale7)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale7)
                passengerInfo.genderAdult7 = "2"
            }

            // ── Adult 8 Gender ──
            23 -> {
                // Codes 23 and 24 form the adult 8 pair.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale8)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale8)
                passengerInfo.genderAdult8 = "1"
            }
            24 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale8)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale8)
                passengerInfo.genderAdult8 = "2"
            }

            // ── Adult 9 Gender ──
            25 -> {
                // Code 25 is the female half for adult 9. Its male counterpart is 27, because 26
                // sits between them.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemale9)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutMale9)
                passengerInfo.genderAdult9 = "1"
            }
            26 -> {
                // Opens a date picker with listener code 16 and does not touch genderAdult9.
                DatePickerDialog(passengerInfo, DobDateSetListener(passengerInfo, 16), passengerInfo.selectedYear, passengerInfo.selectedMonth - 1, passengerInfo.selectedDay).show()
            }
            27 -> {
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemale9)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutMale9)
                passengerInfo.genderAdult9 = "2"
            }

            // ── Child Gender ──
            28 -> {
                // The child choice uses the same "1"/"2" encoding as the adults, but the value is
                // written to childMiddleName1, and the male side of the pair is the genderChild1
                // layout.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.layoutFemalechild1)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.genderChild1)
                passengerInfo.childMiddleName1 = "1"
            }
            else -> { // case 29
                // Reached for 29 and for any unmatched code, so an out-of-range action marks child
                // 1 as "2" rather than doing nothing.
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_deselected, passengerInfo.layoutFemalechild1)
                HtmlUtils.setLayoutBackground(passengerInfo, R.drawable.text_background_selected, passengerInfo.genderChild1)
                passengerInfo.childMiddleName1 = "2"
            }
        }
    }
}
