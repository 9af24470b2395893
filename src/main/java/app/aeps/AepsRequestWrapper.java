/*
 * Callback taking no arguments whose target type and action depend on the index. Kind 0 submits
 * the NBAeps transaction after confirmation, and 1 closes the NBAeps held as a ResponseCallback's
 * extra. Kind 2 starts NBAeps from NBAeps2FA, carrying its isAeps and requestType values. Kind 3
 * clicks the onboarding save button, and any other kind closes onboarding through a
 * ResponseListener's owner. Every branch returns Unit.
 */
package app.aeps;

import android.content.Intent;

import com.seltafen.NobelAepsServices.NBAeps;
import com.seltafen.NobelAepsServices.NBAeps2FA;
import com.seltafen.NobelAepsServices.NBOnboardingActivity;

import app.listeners.ResponseHandler2;
import app.listeners.ApiResponseHandler;
import app.response.ResponseCallback;
import app.web.ResponseListener;

public final class AepsRequestWrapper implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int index;
    public final Object target;
    
    public AepsRequestWrapper(final Object target, final int index) {
        this.index = index;
        this.target = target;
    }
    
    @Override
    public final kotlin.Unit invoke() {
        switch (this.index) {
            case 0: {
                final NBAeps nbAeps = ((AepsRequestHolder)this.target).activity;
                // The connection time flag is set on the activity before submitting; the response
                // is handled by ApiResponseHandler kind 10.
                nbAeps.setConnectionTimeFlag(nbAeps);
                nbAeps.submitTransaction(new ApiResponseHandler(this, 10));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((NBAeps)((ResponseCallback)this.target).extra).finish();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // The target must be the ResponseHandler2 whose own target is an NBAeps2FA,
                // otherwise the casts throw ClassCastException.
                final ResponseHandler2 callback = (ResponseHandler2)this.target;
                final Intent intent = new Intent((NBAeps2FA)callback.target, NBAeps.class);
                final NBAeps2FA nbAeps2FA = (NBAeps2FA)callback.target;
                intent.putExtra("isAEPS", nbAeps2FA.isAeps);
                intent.putExtra("type", nbAeps2FA.requestType);
                nbAeps2FA.startActivity(intent);
                nbAeps2FA.finish();
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ((NBOnboardingActivity)this.target).saveButton.performClick();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((NBOnboardingActivity)((ResponseListener)this.target).rechargeActivity).finish();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
