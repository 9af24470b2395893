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
                reportActivity.toDay = day;
                int formatMonth = month + 1;
                reportActivity.toMonth = formatMonth;
                reportActivity.toYear = year;
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.toDate = currentDate;
                reportActivity.getBinding().toDateView.setText(currentDate);
                break;
            }
            default: {
                AepsReportActivity reportActivity = activity;
                reportActivity.dayOfMonth = day;
                int formatMonth = month + 1;
                reportActivity.month = formatMonth;
                reportActivity.year = year;
                String currentDate = day + "/" + formatMonth + "/" + year;
                reportActivity.fromDate = currentDate;
                reportActivity.getBinding().fromDateView.setText(currentDate);
                break;
            }
        }
    }
}
