// The NBAeps screen's watcher of its live "OTP needed" value (NBAeps.biometricHelper), picked by kind (2):
// the value turns the OTP step on or off and shows or hides the OTP section to match.
package com.seltafen.NobelAepsServices;

import androidx.lifecycle.Observer;

public final class OtpRequiredObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public OtpRequiredObserver(Object target, int kind) {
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
