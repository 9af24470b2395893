/*
 * Click listener for buttons in a dialog shown over the NBAeps screen. Index 0 dismisses the
 * dialog, opens the report screen and closes NBAeps. Any other index resets the form and then
 * closes both the dialog and the screen.
 */
package app.aeps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltafen.AepsReportActivity;
import com.seltafen.NobelAepsServices.NBAeps;

public final class ReportDialogListener implements View.OnClickListener {
    public final int index;
    public final NBAeps activity;
    public final Dialog dialog;
    
    public ReportDialogListener(final NBAeps activity, final Dialog dialog, final int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final NBAeps activity = this.activity;
        final Dialog dialog = this.dialog;
        switch (this.index) {
            default: {
                // Clears the customer id, amount, mobile number and bank text, returns the method
                // spinner to position 0, empties the captured fingerprint data and shows the
                // capture button (0 is View.VISIBLE). The bankName and bankId fields are left
                // unchanged.
                activity.customerIdInput.setText((CharSequence)"");
                activity.amountInput.setText((CharSequence)"");
                activity.mobileNumberInput.setText((CharSequence)"");
                activity.amount = 0;
                activity.methodSpinner.setSelection(0);
                activity.bankNameInput.setText((CharSequence)"");
                activity.capturedBiometricData = "";
                activity.captureButton.setVisibility(0);
                activity.customerIdInput.requestFocus();
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 0: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                // The dialog is dismissed before the activity finishes so its window does not
                // outlive the activity.
                dialog.dismiss();
                activity.startActivity(new Intent(activity, AepsReportActivity.class));
                activity.finish();
                return;
            }
        }
    }
}
