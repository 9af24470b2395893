/*
 * Receives the date chosen in a DatePickerDialog and writes it into a Flight_Bookreport activity
 * and into DateRange. Mode 0 fills the selected day, month and year, the to date and its text
 * view; any other mode fills the current fields, the from date and its text view.
 */
package app.flight.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seltafen.flightbooking.Flight_Bookreport;

import app.listeners.DateRange;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final Flight_Bookreport activity;

    public DatePickerListener(Flight_Bookreport numfromdialogActivity, int mode){
        this.mode = mode;
        activity = numfromdialogActivity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        switch (mode){
            case 0:
                activity.selectedDay = dayOfMonth;
                // DatePicker months start at 0, so 1 is added before storing and formatting: day 5
                // with monthOfYear 2 in year Y is stored as month 3 and written as 5/3/Y, with no
                // zero padding.
                activity.selectedMonth = monthOfYear+1;
                activity.selectedYear = year;
                DateRange.setToDate(  dayOfMonth + "/" + activity.selectedMonth + "/" + year);
                ((TextView)activity.getBinding().toDateText).setText(DateRange.toDate);
                break;

            default:
                activity.currentDay = dayOfMonth;
                activity.currentMonth = monthOfYear+1;
                activity.currentYear = year;
                DateRange.setFromDate(dayOfMonth + "/" + activity.currentMonth + "/" + year);
                ((TextView)activity.getBinding().fromDateText).setText(DateRange.fromDate);

        }
    }
}
