/*
 * Reacts to spinner selections on the NBAeps screen. Kind 0 forwards the chosen position as the
 * transaction type. Any other kind switches the capture mode: it first clears the previous
 * capture, then either shows or hides the category and status views, or reports that the face
 * service is unavailable.
 */
package app.aeps;

import app.core.RechargeActivity;

import android.view.View;
import android.widget.AdapterView;

import com.seltafen.NobelAepsServices.NBAeps;
import com.seltafen.R;

public final class AepsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final NBAeps aeps;
    public final int kind;

    public AepsItemSelectedListener(NBAeps nBAeps, int kind) {
        this.kind = kind;
        this.aeps = nBAeps;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        int kind = this.kind;
        NBAeps nBAeps = this.aeps;
        switch (kind) {
            case 0:
                nBAeps.onTransactionTypeSelected(position);
                return;
            default:
                // Every mode change discards the captured biometric data, hides the capture status
                // icon and disables the capture button, so a new capture is needed after any
                // change.
                nBAeps.capturedBiometricData = "";
                nBAeps.captureStatusIcon.setVisibility(8);
                nBAeps.captureButton.setEnabled(false);
                // Position 0 always shows the category spinner and status label. Any other
                // position hides them only while isEnabled is true. Otherwise an error dialog is
                // shown and the views are left as they were.
                if (position == 0) {
                    nBAeps.categorySpinner.setVisibility(0);
                    nBAeps.statusLabel.setVisibility(0);
                    nBAeps.titleText.setText(nBAeps.getString(R.string.aeps_finger_title));
                    return;
                } else if (nBAeps.isEnabled) {
                    nBAeps.categorySpinner.setVisibility(8);
                    nBAeps.statusLabel.setVisibility(8);
                    nBAeps.titleText.setText(nBAeps.getString(R.string.aeps_face_title));
                    return;
                } else {
                    RechargeActivity.showErrorDialog(nBAeps, R.drawable.ic_alert_dialog, "Face service is currently unavailable.");
                    return;
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Both branches return without doing anything, so clearing the selection leaves the screen
        // as it is.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void resetSelection(AdapterView adapterView) {
    }

    private final void clearSelection(AdapterView adapterView) {
    }
}
