/*
 * Opens a DatePickerDialog on the credit card report activity when the view is clicked, seeded
 * with either the from date or the to date. The picked date goes to a ReportDateListener built for
 * the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NP_IPCreditcardReport;

public final class DatePickerClickListener implements View.OnClickListener {

    public final TextView dateView;

    public final NP_IPCreditcardReport ipCreditcardReport;

    public final int mode;

    public DatePickerClickListener(NP_IPCreditcardReport activity, TextView dateView, int mode) {
        super();
        this.mode = mode;
        ipCreditcardReport = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // Mode 0 seeds the dialog from getYear/Month/Day and passes 0 on. Any other mode seeds it
        // from getToYear/Month/Day and passes 1. The month is lowered by one because
        // DatePickerDialog months are zero-based, so a stored 12 opens on December, index 11.
        switch (mode) {
            case 0:
                d = NP_IPCreditcardReport.defaultValue;
                new DatePickerDialog(ipCreditcardReport, new ReportDateListener(ipCreditcardReport, dateView, 0),
                        ipCreditcardReport.getYear(), ipCreditcardReport.getMonth() - 1, ipCreditcardReport.getDay()).show();
                break;
            default:
                d = NP_IPCreditcardReport.defaultValue;
                new DatePickerDialog(ipCreditcardReport, new ReportDateListener(ipCreditcardReport, dateView, 1),
                        ipCreditcardReport.getToYear(), ipCreditcardReport.getToMonth() - 1, ipCreditcardReport.getToDay()).show();
        }
    }
}
