/*
 * Opens a DatePickerDialog on the wallet report activity when the view is clicked. The picked date
 * goes to a DateSelectListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPWalletReport;

public final class WalletDateListener implements View.OnClickListener {
    public final NPWalletReport report;
    public final TextView dateView;

    public final int mode;

    public WalletDateListener(NPWalletReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // The inner mode is reversed here. Mode 0 seeds the dialog from getCurrentYear/Month/Day
        // and passes 1. Any other mode seeds it from getStartYear/Month/Day and passes 0. The
        // month is lowered by one, so 7 opens on July.
        switch (mode) {
            case 0:
                d = NPWalletReport.DEFAULT_VALUE;
                new DatePickerDialog(this.report, new DateSelectListener(this.report, this.dateView, 1),
                        this.report.getCurrentYear(), this.report.getCurrentMonth() - 1, this.report.getCurrentDay()).show();
                return;
            default:
                d = NPWalletReport.DEFAULT_VALUE;
                new DatePickerDialog(this.report, new DateSelectListener(this.report, this.dateView, 0),
                        this.report.getStartYear(), this.report.getStartMonth() - 1, this.report.getStartDay()).show();
        }
    }
}
