/*
 * Kotlin no-argument callback for PsAadharPayActivity. Mode 0 calls showOtpView(true), and modes
 * 1, 2, 3 and any other value call showOtpView(false). It returns Unit.INSTANCE, as
 * Function0<Unit> requires.
 */
package app.listeners;

import com.seltafen.PsAadharPayActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PsAadharCallback implements Function0<Unit> {
    public final int action;
    public final PsAadharPayActivity activity;

    public PsAadharCallback(PsAadharPayActivity psAadharPayActivity, int mode) {
        this.action = mode;
        this.activity = psAadharPayActivity;
    }

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0:
                this.activity.showOtpView(true);
                break;
            case 1:
                this.activity.showOtpView(false);
                break;
            case 2:
                this.activity.showOtpView(false);
                break;
            case 3:
                this.activity.showOtpView(false);
                break;
            default:
                this.activity.showOtpView(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
