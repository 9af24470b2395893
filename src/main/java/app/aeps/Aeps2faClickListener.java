/*
 * Handles the two buttons on the NBAeps2FA screen. Kind 0 closes the screen. Any other kind opens
 * NBOnboardingActivity in update mode and passes it the current request data as a string, along
 * with the request type.
 */
package app.aeps;

import android.content.Intent;
import android.view.View;

import com.seltafen.NobelAepsServices.NBAeps2FA;
import com.seltafen.NobelAepsServices.NBOnboardingActivity;

public final class Aeps2faClickListener implements View.OnClickListener {
    public final NBAeps2FA activity;
    public final int kind;

    public Aeps2faClickListener(NBAeps2FA nBAeps2FA, int kind) {
        this.kind = kind;
        this.activity = nBAeps2FA;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NBAeps2FA nBAeps2FA = this.activity;
        switch (kind) {
            case 0:
                nBAeps2FA.finish();
                return;
            default:
                Intent intent = new Intent(nBAeps2FA, NBOnboardingActivity.class);
                intent.putExtra("data", nBAeps2FA.requestData.toString());
                intent.putExtra("type", nBAeps2FA.requestType);
                // The receiving onboarding screen needs isUpdate set to true here to tell this
                // launch apart from a first-time onboarding.
                intent.putExtra("isUpdate", true);
                nBAeps2FA.startActivity(intent);
                return;
        }
    }
}
