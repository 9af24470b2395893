/*
 * Opens a DatePickerDialog on the transaction report activity when the view is clicked. The picked
 * date goes to a DateSetListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPOtherUtilitytransactionReport;

public final class OtherUtilityDateListener implements View.OnClickListener {
    public final TextView dateView;
    public final NPOtherUtilitytransactionReport report;

    public final int mode;

    public OtherUtilityDateListener(NPOtherUtilitytransactionReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // Mode 0 seeds the dialog from getYear/Month/Day and passes 0. Any other mode seeds it
        // from getToYear/Month/Day and passes 1. The month is lowered by one for the zero-based
        // dialog, so 6 opens on June, index 5.
        switch (mode) {
            case 0:
                d = NPOtherUtilitytransactionReport.DEFAULT_MODE;
                new DatePickerDialog(report, new DateSetListener(report, dateView, 0), report.getYear(), report.getMonth() - 1, report.getDay()).show();
                break;
            default:
                d = NPOtherUtilitytransactionReport.DEFAULT_MODE;
                new DatePickerDialog(report, new DateSetListener(report, dateView, 1), report.getToYear(), report.getToMonth() - 1, report.getToDay()).show();
        }
    }
}
