/*
 * Receives a date chosen in a date picker and writes it into an AepsReportActivity: mode 0 stores
 * it as the end of the report range, and any other mode stores it as the start. Each call stores
 * the day, the one-based month and the year separately, then builds a d/m/yyyy string, saves it
 * and shows it in the matching text view.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.AepsReportActivity;

public final class AepsReportDateListener implements DatePickerDialog.OnDateSetListener
{
    public final int mode;
    public final AepsReportActivity activity;

    public AepsReportDateListener(AepsReportActivity activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        switch (mode) {
            case 0: {
                AepsReportActivity reportActivity = activity;
                reportActivity.setToDay(day);
                // DatePicker months start at 0, so adding 1 gives calendar numbering. For example,
                // day 7, month index 0, year Y is stored as month 1 and shown as 7/1/Y, with no
                // zero padding.
                int formatMonth = month + 1;
                reportActivity.setToMonth(formatMonth);
                reportActivity.setToYear(year);
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.setToDate(currentDate);
                reportActivity.getBinding().tvToDate.setText(currentDate);
                break;
            }
            default: {
                AepsReportActivity reportActivity = activity;
                // For the start date the day goes through setDayOfMonth, while the end date uses
                // setToDay.
                reportActivity.setDayOfMonth(day);
                int formatMonth = month + 1;
                reportActivity.setMonth(formatMonth);
                reportActivity.setYear(year);
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.setFromDate(currentDate);
                reportActivity.getBinding().tvFromDate.setText(currentDate);
                break;
            }
        }
    }
}
