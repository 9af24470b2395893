// The day list of the date range picker: the accent colour of the selected day's circle, the picker that
// knows which day is selected, and the label of that day once the list has drawn it.
package picker

import app.picker.DatePickerDialogFragment
import com.borax12.materialdaterangepicker.date.TextViewWithCircularIndicator

class DayRangeState(val accentColor: Int, val controller: DatePickerDialogFragment) {
    var selectedView: TextViewWithCircularIndicator? = null
}
