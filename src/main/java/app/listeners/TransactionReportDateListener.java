/*
 * Writes a picked date into a TransactionReport: mode 0 stores the end of the range, and any other
 * mode stores the start. The day, the one-based month and the year go onto the activity. The
 * d/m/yyyy string goes into static DateRange fields, so every reader of DateRange shares it and
 * each new pick replaces it.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.TransactionReport;

public final class TransactionReportDateListener implements DatePickerDialog.OnDateSetListener
{
    public final int mode;
    public final TransactionReport activity;

    public TransactionReportDateListener(TransactionReport activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        switch (mode) {
            case 0: {
                TransactionReport reportActivity = activity;
                reportActivity.setToDay(day);
                // The picker's month index is raised by 1, so index 4 with day 2 and year Y
                // becomes 2/5/Y.
                int formatMonth = month + 1;
                reportActivity.setToMonth(formatMonth);
                reportActivity.setToYear(year);
                DateRange.setToDate(day + "/" + formatMonth + "/" + year);
                // The text view is filled from DateRange.toDate after the setter runs, so it shows
                // what DateRange stored rather than a local value.
                reportActivity.getBinding().toDateText.setText(DateRange.toDate);
                return;
            }
            default: {
                TransactionReport reportActivity = activity;
                // The start date goes into the setCal fields, kept apart from the end-date fields
                // set in mode 0.
                reportActivity.setCalDay(day);
                int formatMonth = month + 1;
                reportActivity.setCalMonth(formatMonth);
                reportActivity.setCalYear(year);
                DateRange.setFromDate(day + "/" + formatMonth + "/" + year);
                reportActivity.getBinding().fromDateText.setText(DateRange.fromDate);
            }
        }
    }
}
