/*
 * Click listener for the quick-pick buttons on the NBAeps screen; the action is chosen by the
 * index given at construction. Indexes 0 to 3 fill the amount field with a preset amount of 500,
 * 1000, 2000 or 3000. Indexes 4 to 7, and any other value through the default branch, pass a fixed
 * bank name to selectBank.
 */
package app.aeps;

import android.view.View;

import com.seltafen.NobelAepsServices.NBAeps;

public final class BankChoiceListener implements View.OnClickListener {
    public final int index;
    public final NBAeps activity;
    
    public BankChoiceListener(final NBAeps activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final NBAeps activity = this.activity;
        switch (this.index) {
            // The default branch covers every index outside 0 to 7, for example 8 or -1, and
            // selects a bank by name just as cases 4 to 7 do.
            default: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                activity.selectBank("Central Bank of India");
                return;
            }
            case 0: {
                // setText replaces the field's current text, so tapping a second preset overwrites
                // the first instead of adding to it.
                activity.amountInput.setText((CharSequence)"500");
                return;
            }
            case 1: {
                activity.amountInput.setText((CharSequence)"1000");
                return;
            }
            case 2: {
                activity.amountInput.setText((CharSequence)"2000");
                return;
            }
            case 3: {
                activity.amountInput.setText((CharSequence)"3000");
                return;
            }
            case 4: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                activity.selectBank("State Bank of India");
                return;
            }
            case 5: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                activity.selectBank("Bank of India");
                return;
            }
            case 6: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                activity.selectBank("Bank Of Baroda");
                return;
            }
            case 7: {
                final int zeroValue = NBAeps.ZERO_VALUE;
                activity.selectBank("Punjab National Bank");
                return;
            }
        }
    }
}
