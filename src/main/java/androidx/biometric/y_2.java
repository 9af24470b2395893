// The NBAeps screen's watcher of its live "OTP needed" value (NBAeps.biometricHelper), picked by kind (2):
// the value turns the OTP step on or off and shows or hides the OTP section to match.
package androidx.biometric;

import androidx.lifecycle.Observer;

import com.seltafen.NobelAepsServices.NBAeps;

public final class y_2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    public y_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        NBAeps aeps = (NBAeps) target;
        aeps.otpRequired = Boolean.TRUE.equals(value);
        aeps.setOtpSectionVisible(aeps.otpRequired);
    }
}
