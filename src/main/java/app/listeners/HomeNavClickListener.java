/*
 * Handles the home screen's navigation taps; the index fixed at construction picks the target.
 * Indices 0 and 1 switch in place between the reports and home containers, and update the text
 * activation and icon tint. Indices 2 to 7 start another screen with a custom transition, and some
 * of them also finish HomeActivity. Any other index opens KYC upload and finishes the home screen.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;

import com.seltafen.CashFreeActivity;
import com.seltafen.ContactUs;
import com.seltafen.EditProfile;
import com.seltafen.HomeActivity;
import com.seltafen.KYCUploadActivity;
import com.seltafen.MyLedger;
import com.seltafen.R;
import com.seltafen.TopupTransfer;
import com.sybevo.SendMoney;

import androidx.core.content.ContextCompat;

public final class HomeNavClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeNavClickListener(HomeActivity activity, int index) {
        this.action = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = HomeActivity.DEFAULT_DIALOG_ICON;
                // Acts only when the reports container has visibility 8, so tapping the tab
                // already shown does nothing. The two containers then swap the values 0 and 8.
                if (homeActivity.getLlReports().getVisibility() == 8) {
                    homeActivity.getLlReports().setVisibility(0);
                    homeActivity.getLlHome().setVisibility(8);
                    homeActivity.getTvHomeNav().setActivated(false);
                    homeActivity.getTvReportsNav().setActivated(true);
                    // SRC_IN tints each icon with the resource colour while keeping its shape, so
                    // the active and inactive tabs differ only in colour.
                    homeActivity.getIvHomeNav().setColorFilter(ContextCompat.getColor(homeActivity, R.color.nav_icon_inactive), PorterDuff.Mode.SRC_IN);
                    homeActivity.getIvReportsNav().setColorFilter(ContextCompat.getColor(homeActivity, R.color.nav_icon_active), PorterDuff.Mode.SRC_IN);
                    // initReports runs on every switch to reports, not only the first, because
                    // this branch is entered whenever the reports container was at 8.
                    homeActivity.initReports();
                    return;
                }
                return;
            case 1:
                int i3 = HomeActivity.DEFAULT_DIALOG_ICON;
                // Mirror of case 0. It acts only when the home container is at visibility 8 and
                // reloads nothing.
                if (homeActivity.getLlHome().getVisibility() == 8) {
                    homeActivity.getLlReports().setVisibility(8);
                    homeActivity.getLlHome().setVisibility(0);
                    homeActivity.getTvHomeNav().setActivated(true);
                    homeActivity.getTvReportsNav().setActivated(false);
                    homeActivity.getIvHomeNav().setColorFilter(ContextCompat.getColor(homeActivity, R.color.nav_icon_active), PorterDuff.Mode.SRC_IN);
                    homeActivity.getIvReportsNav().setColorFilter(ContextCompat.getColor(homeActivity, R.color.nav_icon_inactive), PorterDuff.Mode.SRC_IN);
                    return;
                }
                return;
            case 2:
                int i4 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, CashFreeActivity.class));
                // The two numbers are passed as the enter and exit animations; every screen change
                // in this listener that overrides the transition uses the same pair.
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                return;
            case 3:
                int i5 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, SendMoney.class));
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                // SendMoney, TopupTransfer (case 4) and EditProfile (case 7) finish HomeActivity
                // after starting, so Back from those screens does not return here. The CashFree,
                // ledger and contact screens keep it on the stack.
                homeActivity.finish();
                return;
            case 4:
                int i6 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, TopupTransfer.class));
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                homeActivity.finish();
                return;
            case 5:
                int i7 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, MyLedger.class));
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                return;
            case 6:
                int i8 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, ContactUs.class));
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                return;
            case 7:
                int i9 = HomeActivity.DEFAULT_DIALOG_ICON;
                homeActivity.startActivity(new Intent(homeActivity, EditProfile.class));
                homeActivity.overridePendingTransition(2130772021, 2130772022);
                homeActivity.finish();
                return;
            default:
                int i10 = HomeActivity.DEFAULT_DIALOG_ICON;
                Intent intent = new Intent(homeActivity, KYCUploadActivity.class);
                // The flag is added before the KYC screen starts. Unlike the other navigation
                // cases, this one finishes HomeActivity without overriding the transition.
                intent.addFlags(67108864);
                homeActivity.startActivity(intent);
                homeActivity.finish();
                return;
        }
    }
}
