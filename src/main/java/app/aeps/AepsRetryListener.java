/*
 * Callback that shows or hides the NBAeps OTP entry (setOtpVisible) when a result arrives through an
 * ApiResponseHandler whose target must be an NBAeps. Index 1 shows it. Every other
 * index, including 0, 2 and the default branch, hides it.
 */
package app.aeps;

import com.seltafen.NobelAepsServices.NBAeps;

import app.callbacks.SpinnerCallback;
import app.listeners.ApiResponseHandler;

public final class AepsRetryListener implements SpinnerCallback {
    public final int index;
    public final ApiResponseHandler holder;
    
    public AepsRetryListener(final ApiResponseHandler holder, final int index) {
        this.index = index;
        this.holder = holder;
    }
    
    @Override
    public final void onResult() {
        final NBAeps nbAeps = (NBAeps)this.holder.target;
        switch (this.index) {
            default: {
                nbAeps.setOtpVisible(Boolean.FALSE);
                return;
            }
            case 0: {
                nbAeps.setOtpVisible(Boolean.FALSE);
                return;
            }
            case 1: {
                nbAeps.setOtpVisible(Boolean.TRUE);
                return;
            }
            case 2: {
                nbAeps.setOtpVisible(Boolean.FALSE);
                return;
            }
        }
    }
}
