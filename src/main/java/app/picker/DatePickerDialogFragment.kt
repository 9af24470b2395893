// The date range picker of the report screens: the user picks a from date, then a to date (a month at a time,
// a day from the list), and the screen is told both through DateRangeListener.
package app.picker

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.adapters.ItemListAdapter
import datepicker.DateRangeListener
import picker.DayRangeState
import java.util.Calendar

class DatePickerDialogFragment : DialogFragment() {

    // One picked date; months counted from 0
    class PickedDay(val year: Int, val month: Int, val day: Int)

    var listener: DateRangeListener? = null
    var from = PickedDay(0, 0, 1)
    var to = PickedDay(0, 0, 1)
    // false while the from date is being picked, true for the to date
    var pickingEnd = false
    var shownYear = 0
    var shownMonth = 0
    private var title: TextView? = null
    private var days: ListView? = null

    // The day whose circle the list draws: the from or the to date, whichever is being picked
    fun selectedDay(): PickedDay = if (pickingEnd) to else from

    // Starts a new pick from the from date, with the to date on the same day and its month shown
    fun prepare() {
        pickingEnd = false
        to = from
        shownYear = from.year
        shownMonth = from.month
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val monthRow = LinearLayout(context)
        monthRow.gravity = Gravity.CENTER_VERTICAL
        val previous = Button(context)
        previous.text = "<"
        val next = Button(context)
        next.text = ">"
        val label = TextView(context)
        label.gravity = Gravity.CENTER
        monthRow.addView(previous)
        monthRow.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        monthRow.addView(next)
        root.addView(monthRow)
        val list = ListView(context)
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        title = label
        days = list
        previous.setOnClickListener { moveMonth(-1) }
        next.setOnClickListener { moveMonth(1) }
        list.setOnItemClickListener { _, _, position, _ ->
            val picked = PickedDay(shownYear, shownMonth, position + 1)
            if (pickingEnd) to = picked else from = picked
            showMonth()
        }
        showMonth()
        val dialog = AlertDialog.Builder(context)
            .setView(root)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (!pickingEnd) {
                    pickingEnd = true
                    if (to.year * 400 + to.month * 32 + to.day < from.year * 400 + from.month * 32 + from.day) to = from
                    shownYear = to.year
                    shownMonth = to.month
                    showMonth()
                } else {
                    listener?.onDateRangeSet(from.year, from.month, from.day, to.year, to.month, to.day)
                    dialog.dismiss()
                }
            }
        }
        return dialog
    }

    private fun moveMonth(step: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(shownYear, shownMonth, 1)
        calendar.add(Calendar.MONTH, step)
        shownYear = calendar.get(Calendar.YEAR)
        shownMonth = calendar.get(Calendar.MONTH)
        showMonth()
    }

    // Lists the days of the shown month, with the picked day circled
    private fun showMonth() {
        val calendar = Calendar.getInstance()
        calendar.set(shownYear, shownMonth, 1)
        val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val picked = selectedDay()
        title?.text = (if (pickingEnd) "To " else "From ") + "${picked.day}/${picked.month + 1}/${picked.year}  (${shownMonth + 1}/$shownYear)"
        val numbers = ArrayList<Any?>()
        for (day in 1..count) numbers.add(day.toString())
        val state = DayRangeState(Color.parseColor("#FF6F00"), this)
        days?.adapter = ItemListAdapter(state, activity, numbers)
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: DateRangeListener, year: Int, month: Int, day: Int): DatePickerDialogFragment {
            val fragment = DatePickerDialogFragment()
            fragment.listener = listener
            fragment.from = PickedDay(year, month, day)
            fragment.to = fragment.from
            fragment.shownYear = year
            fragment.shownMonth = month
            return fragment
        }
    }
}
