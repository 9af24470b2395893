/*
 * Opens a DatePickerDialog on the report activity when the view is clicked, seeded with one of two
 * stored dates. The picked date goes to a ReportDateListener2 built for the same TextView. The
 * clicked view itself is not used.
 */
package dordalor.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.nornenix.NPAEPSReport;

public final class AepsDateListener implements View.OnClickListener {

    public final NPAEPSReport aepsReport;

    public final TextView dateView;

    public final int mode;

    public AepsDateListener(NPAEPSReport activity, TextView dateView, int mode) {
        super();
        this.mode = mode;
        aepsReport = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int d;
        // Mode 0 seeds the dialog from getCurrentYear/Month/Day and gives the inner listener 1.
        // Every other mode uses the ...2 date and gives it 0. The month is lowered by one because
        // DatePickerDialog months are zero-based, so a stored 3 opens on index 2, March.
        switch (mode) {
            case 0:
                d = NPAEPSReport.DEFAULT_CODE;
                new DatePickerDialog(aepsReport, new ReportDateListener2(aepsReport, dateView, 1),
                        aepsReport.getCurrentYear(), aepsReport.getCurrentMonth() - 1, aepsReport.getCurrentDay()).show();
                break;
            default:
                d = NPAEPSReport.DEFAULT_CODE;
                new DatePickerDialog(aepsReport, new ReportDateListener2(aepsReport, dateView, 0),
                        aepsReport.getCurrentYear2(), aepsReport.getCurrentMonth2() - 1, aepsReport.getCurrentDay2()).show();
        }
    }
}
