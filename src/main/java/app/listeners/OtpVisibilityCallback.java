/*
 * Kotlin no-argument callback that shows the OTP views of the PSAeps screen when built with mode 0
 * and hides them for any other mode. It returns Unit.INSTANCE, so it fits wherever a
 * Function0<Unit> is expected.
 */
package app.listeners;

import com.seltafen.PSAeps;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OtpVisibilityCallback implements Function0<Unit> {
    public final int action;
    public final PSAeps aeps;

    public OtpVisibilityCallback(PSAeps aeps, int mode) {
        this.action = mode;
        this.aeps = aeps;
    }

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0:
                this.aeps.setOtpViewsVisible(true);
                break;
            case 1:
                this.aeps.setOtpViewsVisible(false);
                break;
            case 2:
                this.aeps.setOtpViewsVisible(false);
                break;
            case 3:
                this.aeps.setOtpViewsVisible(false);
                break;
            default:
                this.aeps.setOtpViewsVisible(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
