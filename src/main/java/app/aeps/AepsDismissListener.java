/*
 * Hides the OTP section of the NBAeps screen when a spinner callback calls disable(). The NBAeps
 * instance is reached through the handler's target field, so that target must be an NBAeps or the
 * cast fails.
 */
package app.aeps;

import app.callbacks.SpinnerCallback;

import app.listeners.ApiResponseHandler;

import com.seltafen.NobelAepsServices.NBAeps;

public final class AepsDismissListener implements SpinnerCallback {
    public final int kind;
    public final ApiResponseHandler target;

    public AepsDismissListener(ApiResponseHandler apiResponseHandler, int kind) {
        this.kind = kind;
        this.target = apiResponseHandler;
    }

    @Override
    public final void disable() {
        // Every kind value takes the same action, so the kind passed to the constructor does not
        // change the result.
        switch (this.kind) {
            case 0:
                ((NBAeps) this.target.target).setOtpVisible(Boolean.FALSE);
                return;
            case 1:
                ((NBAeps) this.target.target).setOtpVisible(Boolean.FALSE);
                return;
            default:
                ((NBAeps) this.target.target).setOtpVisible(Boolean.FALSE);
                return;
        }
    }
}
