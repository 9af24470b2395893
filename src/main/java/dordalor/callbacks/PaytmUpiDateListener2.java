/*
 * Opens a DatePickerDialog on the UPI report activity when the view is clicked. The picked date
 * goes to a PaytmUpiDateListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPPaytmUPIReport;

public final class PaytmUpiDateListener2 implements View.OnClickListener {
    public final TextView dateView;
    public final NPPaytmUPIReport report;

    public final int mode;

    public PaytmUpiDateListener2(NPPaytmUPIReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // Mode 0 seeds the dialog from getYear/Month/Day and passes 0. Any other mode uses
        // getToYear/Month/Day and passes 1. The month is lowered by one for the zero-based dialog,
        // so 2 opens on February.
        switch (mode) {
            case 0:
                d = NPPaytmUPIReport.DEFAULT_MODE;
                new DatePickerDialog(report, new PaytmUpiDateListener(report, dateView, 0), report.getYear(), report.getMonth() - 1, report.getDay()).show();
                break;
            default:
                d = NPPaytmUPIReport.DEFAULT_MODE;
                new DatePickerDialog(report, new PaytmUpiDateListener(report, dateView, 1), report.getToYear(), report.getToMonth() - 1, report.getToDay()).show();
        }
    }
}
