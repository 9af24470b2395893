/*
 * Handles a click on a minus control: it reads the number in a count view, lowers it by one with a
 * floor of 1, and writes the result back. In the guest dialog, each room's adult count uses one of
 * these.
 */
package app.booking2;

import android.view.View;
import android.widget.TextView;

public final class GuestCountDecrementListener implements View.OnClickListener {
    /**
     * Picks a branch in onClick. The guest dialog passes 0 to 3 for rooms 1 to 4, but every branch
     * runs the same steps, so the value does not change the result.
     */
    public final int action;
    public final TextView countView;
    public final TextView minusButton;

    public GuestCountDecrementListener(TextView countView, TextView minusButton, int action) {
        this.action = action;
        this.countView = countView;
        this.minusButton = minusButton;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TextView textView = this.countView;
                // parseInt throws NumberFormatException if the view holds anything other than an
                // integer, such as empty text. Example: "3" gives 2, and "1" gives 0, which the
                // check below raises back to 1.
                Integer c = Integer.parseInt(textView.getText().toString()) - 1;
                if (c <= 1) {
                    c = 1;
                    minusButton.setEnabled(false);
                }

                minusButton.setEnabled(true);
                textView.setText(c.toString());
                return;
            case 1:
                textView = this.countView;
                c = Integer.parseInt(textView.getText().toString()) - 1;
                if (c <= 1) {
                    c = 1;
                    minusButton.setEnabled(false);
                }

                minusButton.setEnabled(true);
                textView.setText(c.toString());
                return;
            case 2:
                textView = this.countView;
                c = Integer.parseInt(textView.getText().toString()) - 1;
                if (c <= 1) {
                    c = 1;
                    minusButton.setEnabled(false);
                }

                minusButton.setEnabled(true);
                textView.setText(c.toString());
                return;
            default:
                textView = this.countView;
                c = Integer.parseInt(textView.getText().toString()) - 1;
                if (c <= 1) {
                    c = 1;
                    minusButton.setEnabled(false);
                }

                minusButton.setEnabled(true);
                textView.setText(c.toString());
        }
    }
}
