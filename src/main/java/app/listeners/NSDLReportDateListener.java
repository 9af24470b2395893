package app.listeners;

// Puts the date picked on the NSDL report into its from (mode 0) or to date, where the report reads them.
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.NSDLReportActivity;

import looper.AppConfig;

public final class NSDLReportDateListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final NSDLReportActivity activity;

    public NSDLReportDateListener(NSDLReportActivity activity, int mode) {
        this.action = mode;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        NSDLReportActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.setDay(dayOfMonth);
                activity.setMonth(monthOfYear + 1);
                activity.setYear(year);
                AppConfig.fromDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                activity.getBinding().fromDateText.setText(AppConfig.fromDate);
                return;
            default:
                activity.setSavedDay(dayOfMonth);
                activity.setSavedMonth(monthOfYear + 1);
                activity.setSavedYear(year);
                AppConfig.toDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                activity.getBinding().toDateText.setText(AppConfig.toDate);
                return;
        }
    }
}
