/*
 * Opens a DatePickerDialog on the report activity when the view is clicked, seeded with one of two
 * stored dates. The picked date goes to a ReportDatePickerListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPDordaLorReport;

public final class DordaLorDateListener implements View.OnClickListener {
    public final TextView dateView;
    public final NPDordaLorReport report;

    public final int mode;

    public DordaLorDateListener(NPDordaLorReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 seeds the dialog from getCurrentYear/Month/Day and passes 0. Any other mode uses
        // the ...2 date and passes 1. The month is lowered by one for the zero-based
        // DatePickerDialog, so 1 becomes January, index 0.
        switch (mode) {
            case 0:
                int d = NPDordaLorReport.DEFAULT_CODE;
                new DatePickerDialog(report, new ReportDatePickerListener(report, dateView, 0), report.getCurrentYear(), report.getCurrentMonth() - 1, report.getCurrentDay()).show();
                break;
            default:
                d = NPDordaLorReport.DEFAULT_CODE;
                new DatePickerDialog(report, new ReportDatePickerListener(report, dateView, 1), report.getCurrentYear2(), report.getCurrentMonth2() - 1, report.getCurrentDay2()).show();
        }
    }
}
