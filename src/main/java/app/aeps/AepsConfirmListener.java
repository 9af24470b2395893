/*
 * Callback that hides the NBAeps OTP entry (setOtpVisible) when a result arrives: cases 0, 1 and 2 and the
 * default branch all pass Boolean.FALSE. The holder's target is cast to NBAeps before the switch,
 * so any other target type throws ClassCastException.
 */
package app.aeps;

import com.seltafen.NobelAepsServices.NBAeps;

import app.callbacks.SpinnerCallback;
import app.listeners.ApiResponseHandler;

public final class AepsConfirmListener implements SpinnerCallback {
    public final int index;
    public final ApiResponseHandler holder;
    
    public AepsConfirmListener(final ApiResponseHandler holder, final int index) {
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
                nbAeps.setOtpVisible(Boolean.FALSE);
                return;
            }
            case 2: {
                nbAeps.setOtpVisible(Boolean.FALSE);
                return;
            }
        }
    }
}
