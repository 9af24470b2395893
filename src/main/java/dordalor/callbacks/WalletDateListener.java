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
        switch (mode) {
            case 0:
                d = NPWalletReport.DEFAULT_VALUE;
                new DatePickerDialog(this.report, new DateSelectListener(this.report, this.dateView, 1),
                        this.report.currentYear, this.report.currentMonth - 1, this.report.currentDay).show();
                return;
            default:
                d = NPWalletReport.DEFAULT_VALUE;
                new DatePickerDialog(this.report, new DateSelectListener(this.report, this.dateView, 0),
                        this.report.startYear, this.report.startMonth - 1, this.report.startDay).show();
        }
    }
}
