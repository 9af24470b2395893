/*
 * Receives a date chosen in a date picker for the cancellation report screen. It stores the date
 * as either the start or the end of the report range, both on the activity and in DateRange, and
 * shows it in the matching text field.
 */
package app.flight.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seltafen.flightbooking.Flight_canclereport;

import app.listeners.DateRange;

public final class DateSelectionListener implements DatePickerDialog.OnDateSetListener {

    public final int mode;
    public final Flight_canclereport activity;

    public DateSelectionListener(Flight_canclereport activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int i = this.mode;
        Flight_canclereport activity = this.activity;
        // Mode 0 sets the from date; any other mode sets the to date.
        switch (i) {
            case 0:
                activity.day = dayOfMonth;
                // The picker's month is zero-based, so one is added before storing; day 5 with
                // monthOfYear 0 in year y gives the text "5/1/y", with no zero padding.
                int i2 = monthOfYear + 1;
                activity.month = i2;
                activity.year = year;
                String str = DateRange.fromDate;
                DateRange.setFromDate(dayOfMonth + "/" + i2 + "/" + year);
                ((TextView) activity.getBinding().fromDateText).setText(DateRange.fromDate);
                return;
            default:
                activity.cDay = dayOfMonth;
                int i3 = monthOfYear + 1;
                activity.cMonth = i3;
                activity.cYear = year;
                String str2 = DateRange.fromDate;
                DateRange.setToDate(dayOfMonth + "/" + i3 + "/" + year);
                ((TextView) activity.getBinding().toDateText).setText(DateRange.toDate);
                return;
        }
    }
}
