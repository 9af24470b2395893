// The AEPS screens' system back handler, one class for several screens picked by kind (2 NBAeps, 3 NBAeps2FA,
// 4 NBOnboardingActivity): each closes its screen, as the screen's own back button does.
package com.seltafen.NobelAepsServices;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class CloseOnBackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public CloseOnBackCallback(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
