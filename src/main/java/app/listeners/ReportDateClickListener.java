/*
 * Click handler for EarningsReport. Index 0 goes back. Any other index shows a
 * DatePickerDialogFragment built with the report and three fields read from its cal calendar.
 */
package app.listeners;

import android.view.View;

import com.seltafen.EarningsReport;
import app.picker.DatePickerDialogFragment;

public final class ReportDateClickListener implements View.OnClickListener {
    public final int action;
    public final EarningsReport report;

    public ReportDateClickListener(EarningsReport report, int index) {
        this.action = index;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EarningsReport report2 = this.report;
        switch (i) {
            case 0:
                int i2 = EarningsReport.DEFAULT_FLAG;
                report2.onBackPressed();
                return;
            default:
                int i3 = EarningsReport.DEFAULT_FLAG;
                EarningsReport earningsReport2 = report2;
                DatePickerDialogFragment newInstance = DatePickerDialogFragment.newInstance(earningsReport2, report2.cal.get(1), report2.cal.get(2), report2.cal.get(5));
                // prepare is called and transition overlap is allowed before show, so these
                // settings are in place when the fragment is added under the tag Datepickerdialog.
                newInstance.prepare();
                newInstance.setAllowEnterTransitionOverlap(true);
                newInstance.setAllowReturnTransitionOverlap(true);
                newInstance.show(earningsReport2.getFragmentManager(), "Datepickerdialog");
                return;
        }
    }
}
