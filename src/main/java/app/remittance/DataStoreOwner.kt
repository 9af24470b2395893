package app.remittance

import android.app.DatePickerDialog
import android.view.View
import com.pelrezo.PSRegistration
import java.util.Calendar

// Clicks of the PS remitter registration: back, and the date of birth picker.
class DataStoreOwner(
    val activity: PSRegistration,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                val cal = Calendar.getInstance()
                DatePickerDialog(activity, { _, year, month, day ->
                    activity.onDateRangeSet(year, month, day, year, month, day)
                }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
            }
        }
    }
}
