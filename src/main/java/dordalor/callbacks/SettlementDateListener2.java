/*
 * Opens a DatePickerDialog on the settlement report activity when the view is clicked. The picked
 * date goes to a SettlementDateListener built for the same TextView.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPSettlementReport;

public final class SettlementDateListener2 implements View.OnClickListener {
    public final TextView dateView;
    public final NPSettlementReport report;

    public final int mode;

    public SettlementDateListener2(NPSettlementReport report, TextView dateView, int mode) {
        this.mode = mode;
        this.report = report;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // The inner mode is reversed here. Mode 0 seeds the dialog from getYear/Month/DayOfMonth
        // and passes 1. Other modes use the saved date and pass 0. The month is lowered by one, so
        // 4 opens on April.
        switch (mode) {
            case 0:
                d = NPSettlementReport.initialValue;
                new DatePickerDialog(report, new SettlementDateListener(report, dateView, 1), report.getYear(), report.getMonth() - 1, report.getDayOfMonth()).show();
                break;
            default:
                d = NPSettlementReport.initialValue;
                new DatePickerDialog(report, new SettlementDateListener(report, dateView, 0), report.getSavedYear(), report.getSavedMonth() - 1, report.getSavedDay()).show();
        }
    }
}
