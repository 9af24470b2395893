/*
 * Handles a click on an add control: it raises the count in a text view by one, capped at 4, then
 * shows one row per counted room and hides the rest. Each newly reached row gets its value view
 * set to "1", and a count of 1 resets the value views of rows 2 to 4 to "0". In the guest dialog,
 * the rows are the four guest rooms and the value views are the adult counts of rooms 2 to 4.
 */
package app.booking2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GuestCountIncrementListener implements View.OnClickListener {
    public final TextView countView;
    public final TextView plusButton;
    public final LinearLayout roomRow1;
    public final LinearLayout roomRow2;
    public final LinearLayout roomRow3;
    public final LinearLayout roomRow4;
    public final TextView row2Value;
    public final TextView row3Value;
    public final TextView row4Value;

    public GuestCountIncrementListener(TextView countView, TextView plusButton, LinearLayout roomRow1, LinearLayout roomRow2, LinearLayout roomRow3, LinearLayout roomRow4, TextView row2Value, TextView row3Value, TextView row4Value) {
        this.countView = countView;
        this.plusButton = plusButton;
        this.roomRow1 = roomRow1;
        this.roomRow2 = roomRow2;
        this.roomRow3 = roomRow3;
        this.roomRow4 = roomRow4;
        this.row2Value = row2Value;
        this.row3Value = row3Value;
        this.row4Value = row4Value;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.countView;
        // Example: "2" becomes 3, so rows 1 to 3 are shown, row 4 is hidden and row 3's value is
        // set to "1". At "4" the sum 5 is cut back to 4, so row 4's value is set to "1" again on
        // each further click.
        Integer guest = Integer.parseInt(textView.getText().toString()) + 1;
        Integer c = guest;
        if (guest >= 4) {
            c = 4;
            plusButton.setEnabled(false);
        }
        plusButton.setEnabled(true);
        textView.setText(c.toString());
        Integer countValue = c;
        TextView TxtPax4 = this.row4Value;
        TextView TxtPax3 = this.row3Value;
        TextView TxtPax2 = this.row2Value;

        View l8 = this.roomRow4;
        View l6 = this.roomRow3;
        View l4 = this.roomRow2;
        View l2 = this.roomRow1;


        // The count is 1 here only when the view held "0", because the step above adds one to
        // whatever was shown.
        if (countValue == 1) {
            l2.setVisibility(View.VISIBLE);
            l4.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            TxtPax2.setText("0");
            TxtPax3.setText("0");
            TxtPax4.setText("0");
        }
        // Rows above the new count are hidden, but their value text is left as it was.
        if (countValue == 2) {
            l2.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            TxtPax2.setText("1");
            l6.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
        }
        if (countValue == 3) {
            l2.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            TxtPax3.setText("1");
            l8.setVisibility(View.GONE);
        }
        if (countValue == 4) {
            l2.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l8.setVisibility(View.VISIBLE);
            TxtPax4.setText("1");
        }
    }
}
