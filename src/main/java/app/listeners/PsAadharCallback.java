package app.listeners;

import com.seltafen.PsAadharPayActivity;
import app.lang.UnitValue;
import app.func.ResultCallback;

public final class PsAadharCallback implements ResultCallback {
    public final int action;
    public final PsAadharPayActivity activity;

    public PsAadharCallback(PsAadharPayActivity psAadharPayActivity, int mode) {
        this.action = mode;
        this.activity = psAadharPayActivity;
    }

    @Override
    public final Object invoke() {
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
        return UnitValue.INSTANCE;
    }
}
