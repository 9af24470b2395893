/*
 * Handles two onboarding buttons. Kind 0 marks the terms as accepted and copies the home address,
 * city and pin code into the shop fields. It then sets the shop state spinner to match the chosen
 * home state. Any other kind closes the activity.
 */
package app.aeps;

import android.view.View;

import com.seltafen.NobelAepsServices.NBOnboardingActivity;

import java.util.ArrayList;

public final class ShopAddressCopyListener implements View.OnClickListener {
    public final NBOnboardingActivity activity;
    public final int kind;

    public ShopAddressCopyListener(NBOnboardingActivity nBOnboardingActivity, int kind) {
        this.kind = kind;
        this.activity = nBOnboardingActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NBOnboardingActivity nBOnboardingActivity = this.activity;
        switch (kind) {
            case 0:
                ArrayList stateIds = nBOnboardingActivity.stateIds;
                nBOnboardingActivity.termsAccepted = true;
                nBOnboardingActivity.shopAddressEdit.setText(NBOnboardingActivity.readText(nBOnboardingActivity.addressEdit));
                nBOnboardingActivity.shopCityEdit.setText(NBOnboardingActivity.readText(nBOnboardingActivity.cityEdit));
                nBOnboardingActivity.shopPinEdit.setText(NBOnboardingActivity.readText(nBOnboardingActivity.pinCodeEdit));
                // If the state id list is null or empty, the shop state spinner is left unchanged.
                if (stateIds != null && !stateIds.isEmpty()) {
                    // The loop selects the first id equal, ignoring case, to the id at
                    // shopTypeSpinner's position. That id always matches itself, so the loop stops
                    // at that index or earlier. For example, with ids "MH", "DL", "mh" and
                    // position 2, index 0 is selected.
                    for (int i = 0; i < stateIds.size(); i++) {
                        if (((String) stateIds.get(i)).equalsIgnoreCase((String) stateIds.get(nBOnboardingActivity.shopTypeSpinner.getSelectedItemPosition()))) {
                            nBOnboardingActivity.stateSpinner.setSelection(i);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                nBOnboardingActivity.finish();
                return;
        }
    }
}
