package datepicker

// Told the dates a picker has set: the first date and the second, months counted from 0.
interface DateRangeListener {
    fun onDateRangeSet(year: Int, monthOfYear: Int, dayOfMonth: Int, toYear: Int, toMonthOfYear: Int, toDayOfMonth: Int)
}
