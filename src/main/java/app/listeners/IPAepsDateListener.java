/*
 * Takes the date chosen in a date picker and stores it on IPAepsReportActivity as the report's
 * start date (mode 0) or end date (any other mode). It then shows the formatted string in the
 * matching view.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.IPAepsReportActivity;

public final class IPAepsDateListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final IPAepsReportActivity activity;

    public IPAepsDateListener(IPAepsReportActivity activity, int mode) {
        this.action = mode;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (this.action) {
            case 0:
                IPAepsReportActivity iPAepsReportActivity = this.activity;
                iPAepsReportActivity.day = dayOfMonth;
                // DatePicker months count from 0, so one is added. For example, picking March
                // gives monthOfYear 2 and stores month 3; whoever reopens a picker from it must
                // subtract one again.
                iPAepsReportActivity.month = monthOfYear + 1;
                iPAepsReportActivity.year = year;
                // joinDate receives the day, the adjusted month and the year with two separators.
                // Its result is both stored and displayed, so fromDate and the text view always
                // match.
                iPAepsReportActivity.fromDate = app.util.ScreenHelpers.joinDate(dayOfMonth, iPAepsReportActivity.month, year, "/", "/");
                iPAepsReportActivity.getBinding().fromDateView.setText(iPAepsReportActivity.fromDate);
                return;
            default:
                IPAepsReportActivity iPAepsReportActivity2 = this.activity;
                iPAepsReportActivity2.toDay = dayOfMonth;
                iPAepsReportActivity2.toMonth = monthOfYear + 1;
                iPAepsReportActivity2.toYear = year;
                // Same steps as the start date, written to the to-fields and toDateView; the month
                // is again shifted up by one.
                iPAepsReportActivity2.toDate = app.util.ScreenHelpers.joinDate(dayOfMonth, iPAepsReportActivity2.toMonth, year, "/", "/");
                iPAepsReportActivity2.getBinding().toDateView.setText(iPAepsReportActivity2.toDate);
                return;
        }
    }
}
