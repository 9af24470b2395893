/*
 * Check-change listener shared by the discount ledger, MyLedger and voucher report screens. Every
 * branch stores the same result in the static AppConfig.wt: 1 when checked and 2 when not.
 */
package app.listeners;

import android.widget.CompoundButton;

import looper.AppConfig;
import com.seltafen.DiscountLedger;
import com.seltafen.MyLedger;
import com.seltafen.VoucherReportsInput;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;

    public ToggleCheckListener(int index) {
        this.action = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.action) {
            case 0:
                // All three branches write the same values, so the index does not change the
                // outcome. Because wt is static, later reads of AppConfig.wt see the most recent
                // toggle from any of these screens.
                int i = DiscountLedger.defaultFilter;
                if (isChecked) {
                    AppConfig.wt = 1;
                    return;
                } else {
                    AppConfig.wt = 2;
                    return;
                }
            case 1:
                int i2 = MyLedger.DEFAULT_FLAG;
                if (isChecked) {
                    AppConfig.wt = 1;
                    return;
                } else {
                    AppConfig.wt = 2;
                    return;
                }
            default:
                int i3 = VoucherReportsInput.INIT_VALUE;
                if (isChecked) {
                    AppConfig.wt = 1;
                    return;
                } else {
                    AppConfig.wt = 2;
                    return;
                }
        }
    }
}
