/*
 * Receives the date chosen in a picker and writes it back to the screen that opened it, with the
 * id given at construction choosing which activity type to expect. Each branch stores the day, a
 * one-based month and the year on the activity. It shows them as day/month/year without zero
 * padding, so 5 March 2001 appears as 5/3/2001.
 */
package app.ui.handlers

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.seltafen.R
import com.seltafen.VoucherEntry
import com.nornenix.NPEditeProfile
import com.solmera.USL_PanCoreection
import com.solmera.USL_Pancard

/**
 * The id must match the activity passed in, because a mismatch makes the cast in onDateSet throw
 * ClassCastException.
 */
class PanDateSetListener : DatePickerDialog.OnDateSetListener {

    val activity: AppCompatActivity
    val id: Int


    constructor(activity: AppCompatActivity, id: Int) {
        this.activity = activity
        this.id = id
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker reports a zero-based month; it is stored one-based
        when (this.id) {
            0 -> {
                val correction = this.activity as USL_PanCoreection
                correction.day = dayOfMonth
                correction.month = month + 1
                correction.year = year
                // dateText keeps the formatted string on the activity as well as in the edtDOB
                // view.
                correction.dateText = "${correction.day}/${correction.month}/${correction.year}"
                correction.findViewById<TextView>(R.id.edtDOB).setText(correction.dateText)
            }

            1 ->{
                val pancard = this.activity as USL_Pancard
                pancard.day = dayOfMonth
                pancard.month = month + 1
                pancard.year = year
                pancard.data = "${pancard.day}/${pancard.month}/${pancard.year}"
                pancard.findViewById<TextView>(R.id.pDob).setText(pancard.data)
            }

            2 -> {
                val profile = this.activity as NPEditeProfile
                profile.selectedDay = dayOfMonth
                profile.selectedMonth = month + 1
                profile.selectedYear = year
                // This branch does not keep the formatted text on the activity, and a missing
                // ePanDOB view throws here because of the !!.
                val dobView = profile.findViewById<TextView>(R.id.ePanDOB)!!
                dobView.setText(
                    (StringBuilder().append(profile.selectedDay).append("/")
                        .append(profile.selectedMonth).append("/").append(profile.selectedYear))
                )
            }

            else -> {
                val entry = this.activity as VoucherEntry
                entry.day = dayOfMonth
                entry.month = month + 1
                entry.year = year
                // When the voucher's date view is null, only the stored date fields change;
                // otherwise the shown text gets a trailing space.
                val dateView: TextView? = entry.issueOnTv
                if (dateView != null) {
                    dateView.setText(StringBuilder().append(entry.day).append("/").append(entry.month).append("/").append(entry.year).append(" "))
                }
            }
        }

    }
}
