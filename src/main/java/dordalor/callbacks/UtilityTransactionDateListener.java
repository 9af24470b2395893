/*
 * Opens a DatePickerDialog on the utility transaction report activity when the view is clicked.
 * The picked date goes to a ReportDateSetListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPUtilitytransactionReport;

public final class UtilityTransactionDateListener implements View.OnClickListener {
    public final TextView dateView;
    public final NPUtilitytransactionReport report;

    public final int mode;

    public UtilityTransactionDateListener(NPUtilitytransactionReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // Mode 0 seeds the dialog from getCurrentYear/Month/Day and passes 0. Any other mode seeds
        // it from getStartYear/Month/Day and passes 1. The month is lowered by one for the
        // zero-based dialog, so 10 becomes October, index 9.
        switch (mode) {
            case 0:
                d = NPUtilitytransactionReport.DEFAULT_STATUS;
                new DatePickerDialog(report, new ReportDateSetListener(report, dateView, 0), report.getCurrentYear(), report.getCurrentMonth() - 1, report.getCurrentDay()).show();
                break;
            default:
                d = NPUtilitytransactionReport.DEFAULT_STATUS;
                new DatePickerDialog(report, new ReportDateSetListener(report, dateView, 1), report.getStartYear(), report.getStartMonth() - 1, report.getStartDay()).show();
        }
    }
}
