/*
 * Keeps a biometric toggle, a stored preference and the contact screen's status in step. Turning
 * the switch on asks the helper for the biometric status. Code 0 saves true under
 * biometric_enabled and reports success; any other code flips the switch back and shows the
 * helper's message for that code. Turning the switch off saves false and reports the feature as
 * disabled.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.dispatch.TaskDispatcher;

import com.seltafen.ContactUs;

public final class BiometricSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactUs contactActivity;
    public final TaskDispatcher biometricHelper;
    public final SwitchCompat biometricSwitch;

    public BiometricSwitchListener( ContactUs contactActivity,  TaskDispatcher biometricHelper,  SwitchCompat biometricSwitch) {
        this.contactActivity = contactActivity;
        this.biometricHelper = biometricHelper;
        this.biometricSwitch = biometricSwitch;
    }

    @Override
    public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
         // The helper's target field must hold a SharedPreferences, or this cast fails.
         SharedPreferences prefs = (SharedPreferences) biometricHelper.target;
        int x = ContactUs.defaultFlag;
        if (isChecked) {
             int authResult = biometricHelper.checkBiometricStatus();
            int successCode = 0;
            if (authResult == successCode) {
                prefs.edit().putBoolean("biometric_enabled", true).apply();
            }

            if (authResult == successCode) {
                contactActivity.updateBiometricStatus(true);
                Toast.makeText(contactActivity, "Biometric security enabled", Toast.LENGTH_SHORT).show();
            } else {
                // If this listener is registered on the same switch, setChecked(false) calls it
                // again with isChecked false. That second call is the path that writes false to
                // the preference when enabling fails.
                biometricSwitch.setChecked(false);
                contactActivity.updateBiometricStatus(false);
                Toast.makeText(contactActivity, TaskDispatcher.biometricErrorMessage(authResult), Toast.LENGTH_LONG).show();
            }
        } else {
            prefs.edit().putBoolean("biometric_enabled", false).apply();
            contactActivity.updateBiometricStatus(false);
        }
    }
}
