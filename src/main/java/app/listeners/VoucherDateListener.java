/*
 * Stores a date picked in a DatePickerDialog on VoucherReportsInput as the from date (mode 0) or
 * the to date (any other mode). It sets the day, month, year and joined string together, then
 * shows the string in the matching binding view.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seltafen.VoucherReportsInput;

public final class VoucherDateListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final VoucherReportsInput input;

    public VoucherDateListener(VoucherReportsInput input, int mode) {
        this.action = mode;
        this.input = input;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        VoucherReportsInput voucherReportsInput;
        int i = this.action;
        VoucherReportsInput input = this.input;
        switch (i) {
            case 0:
                input.fromDay = dayOfMonth;
                voucherReportsInput = input;
                // Picker months are 0-based, so one is added; for example, January is stored as 1
                // rather than 0.
                voucherReportsInput.fromMonth = monthOfYear + 1;
                input.fromYear = year;
                // joinDate gets the adjusted month, so the displayed string and the stored
                // fromMonth agree.
                voucherReportsInput.fromDate = app.util.ScreenHelpers.joinDate(dayOfMonth, voucherReportsInput.fromMonth, year, "/", "/");
                ((TextView) voucherReportsInput.getBinding().fromDateView).setText(voucherReportsInput.fromDate);
                return;
            default:
                input.toDay = dayOfMonth;
                voucherReportsInput = input;
                voucherReportsInput.toMonth = monthOfYear + 1;
                input.toYear = year;
                // Same as the from branch, writing toDay, toMonth, toYear and toDate and updating
                // toDateView.
                voucherReportsInput.toDate = app.util.ScreenHelpers.joinDate(dayOfMonth, voucherReportsInput.toMonth, year, "/", "/");
                ((TextView) voucherReportsInput.getBinding().toDateView).setText(voucherReportsInput.toDate);
                return;
        }
    }
}
