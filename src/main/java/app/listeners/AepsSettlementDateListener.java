/*
 * Receives a date chosen in a date picker and writes it into an Aeps_SettelmentReportActivity:
 * mode 0 fills the end of the settlement range, and any other mode fills the start. The day, the
 * one-based month and the year are stored on the activity. A d/m/yyyy string is then saved with
 * setToDate or setFromDate and shown in toDateText or fromDateText.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.Aeps_SettelmentReportActivity;

public final class AepsSettlementDateListener implements DatePickerDialog.OnDateSetListener
{
    public final int mode;
    public final Aeps_SettelmentReportActivity activity;

    public AepsSettlementDateListener(Aeps_SettelmentReportActivity activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        switch (mode) {
            case 0: {
                Aeps_SettelmentReportActivity reportActivity = activity;
                reportActivity.setToDay(day);
                // The picker reports months from 0, so 1 is added. Day 9, month index 11, year Y
                // becomes month 12 and the text 9/12/Y.
                int formatMonth = month + 1;
                reportActivity.setToMonth(formatMonth);
                reportActivity.setToYear(year);
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.setToDate(currentDate);
                reportActivity.getBinding().toDateText.setText(currentDate);
                break;
            }
            default: {
                Aeps_SettelmentReportActivity reportActivity = activity;
                // The start date uses setDay here, while the end date uses setToDay.
                reportActivity.setDay(day);
                int formatMonth = month + 1;
                reportActivity.setMonth(formatMonth);
                reportActivity.setYear(year);
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.setFromDate(currentDate);
                reportActivity.getBinding().fromDateText.setText(currentDate);
                break;
            }
        }
    }
}
