/*
 * Handles a click by adding one to the whole number shown in a TextView and writing the result
 * back, never showing more than 6. Cases 0, 1, 2 and the default branch run identical steps, so
 * the mode passed to the constructor does not change the outcome.
 */
package app.booking2;

import android.view.View;
import android.widget.TextView;

public final class CappedIncrementListener implements View.OnClickListener {
    /**
     * The view whose text is both read and rewritten on each click; it must hold an int, or
     * Integer.parseInt throws NumberFormatException before anything is written.
     */
    public final TextView counterView;
    public final int mode;

    public CappedIncrementListener(TextView counterView, int mode) {
        this.mode = mode;
        this.counterView = counterView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Example: text "4" becomes 5, which is below the cap and is written back as "5".
                Integer counterValue = Integer.parseInt(this.counterView.getText().toString()) + 1;
                Integer maxValue = 6;
                TextView targetView = this.counterView;
                // At or past the cap the value is pinned to 6, so text "6" becomes 7 and is
                // written back as "6"; a click at the cap leaves the display as it was.
                if (counterValue >= maxValue) {
                    counterValue = maxValue;
                    targetView.setEnabled(false);
                }
                targetView.setEnabled(true);
                targetView.setText(counterValue.toString());
                return;
            }
            case 1: {
                Integer counterValue = Integer.parseInt(this.counterView.getText().toString()) + 1;
                Integer maxValue = 6;
                TextView targetView = this.counterView;
                if (counterValue >= maxValue) {
                    counterValue = maxValue;
                    targetView.setEnabled(false);
                }
                targetView.setEnabled(true);
                targetView.setText(counterValue.toString());
                return;
            }
            case 2: {
                Integer counterValue = Integer.parseInt(this.counterView.getText().toString()) + 1;
                Integer maxValue = 6;
                TextView targetView = this.counterView;
                if (counterValue >= maxValue) {
                    counterValue = maxValue;
                    targetView.setEnabled(false);
                }
                targetView.setEnabled(true);
                targetView.setText(counterValue.toString());
                return;
            }
            default: {
                Integer counterValue = Integer.parseInt(this.counterView.getText().toString()) + 1;
                Integer maxValue = 6;
                TextView targetView = this.counterView;
                if (counterValue >= maxValue) {
                    counterValue = maxValue;
                    targetView.setEnabled(false);
                }
                targetView.setEnabled(true);
                targetView.setText(counterValue.toString());
            }
        }
    }
}
