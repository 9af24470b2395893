/*
 * Handles a click by stepping the number in a TextView and then showing or hiding rows to match
 * it. Modes 0 to 7 keep the counter between 0 and 2, toggle rowOne and rowTwo, and reset the two
 * containers as Spinners. The default mode steps down to no less than 1 and shows one to four of
 * the stored views as layouts. Each click parses the current text, clamps the result, adjusts the
 * rows and writes the value back last, so the text is the only state carried between clicks.
 */
package app.booking2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class RoomStepperListener implements View.OnClickListener {
    /**
     * In modes 0 to 7 this row shows when the counter is 1 or 2; in the default mode it shows from
     * 1 upward.
     */
    public final LinearLayout rowOne;
    public final TextView counterView;
    /**
     * In modes 0 to 7 this row shows only at 2; in the default mode it shows from 2 upward.
     */
    public final LinearLayout rowTwo;
    /**
     * Typed as ViewGroup because modes 0 to 7 cast it to Spinner and the default mode casts it to
     * LinearLayout; a view of the other kind throws ClassCastException in the branch that casts
     * it.
     */
    public final ViewGroup rowThree;
    /**
     * Same dual use as rowThree; as a Spinner it is reset whenever the counter lands on 0 or 1,
     * and as a layout it shows only at 4.
     */
    public final ViewGroup rowFour;
    /**
     * Selects the branch; 0 to 7 fall into two groups of identical code, and any other value takes
     * the default branch.
     */
    public final int mode;

    /**
     * The last two containers are stored as rowThree and rowFour in that order, which decides
     * which one each branch resets or shows.
     */
    public RoomStepperListener(TextView counterView, LinearLayout rowOne, LinearLayout rowTwo, ViewGroup roomOneContainer, ViewGroup roomTwoContainer, int mode) {
        this.mode = mode;
        this.counterView = counterView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = roomOneContainer;
        this.rowFour = roomTwoContainer;
    }

    @Override
    public final void onClick(View view) {
        Integer newValue;
        // Even modes decrement and odd modes increment a child counter (0..2);
        // the default mode decrements the room counter (1..4).
        switch (this.mode) {
            case 0: {
                // This Spinner is the one tied to rowTwo; it is reset at 0 and at 1.
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Example: text "1" gives 0; text "0" gives -1, which the check below raises to 0.
                newValue = Integer.parseInt(textView.getText().toString()) - 1;
                Integer value = newValue;
                // This shows the unclamped value for a moment; the setText at the end of the
                // branch overwrites it, so the final text is the clamped one.
                textView.setText(value.toString());
                boolean isValidValue = true;
                textView.setEnabled(true);
                newValue = value;
                Integer limit = 0;
                // Valid means strictly above 0; any result at or below 0 is replaced by 0.
                isValidValue &= value > limit;
                if (!isValidValue) {
                    newValue = limit;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                value = newValue;
                limit = 0;
                // At 0 both rows hide and both spinners return to position 0, so no earlier choice
                // survives.
                if (value == limit) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    limit = 0;
                    firstRoomSpinner.setSelection(limit);
                    spinner.setSelection(limit);
                }

                limit = 1;
                // At 1 only rowOne stays, and the spinner for the hidden rowTwo goes back to
                // position 0.
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                limit = 2;
                // At 2 both rows show and neither spinner is touched.
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                // Writes the clamped value over the interim text set earlier in this branch.
                textView.setText(newValue.toString());
                return;
            }
            case 1: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Example: text "1" gives 2, which is kept; text "2" gives 3, which is pinned to
                // 2.
                newValue = Integer.parseInt(textView.getText().toString()) + 1;
                Integer max = 2;
                Integer value = newValue;
                // Only an upper bound applies in this branch; there is no lower check.
                if (newValue >= max) {
                    value = max;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                newValue = value;
                Integer zero = 0;
                // Adding one yields 0 only from text "-1"; then both rows hide and both spinners
                // reset.
                if (value == zero) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    zero = 0;
                    firstRoomSpinner.setSelection(zero);
                    spinner.setSelection(zero);
                }

                zero = 1;
                // Example: text "0" gives 1, so rowOne appears, rowTwo hides and the second
                // spinner goes back to position 0.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                zero = 2;
                // At 2, reached from text "1" or higher, both rows show.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 2: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same decrement path as mode 0; example: text "2" gives 1, so rowTwo hides and
                // the rowFour spinner resets.
                newValue = Integer.parseInt(textView.getText().toString()) - 1;
                Integer value = newValue;
                // Interim text only; it is replaced by the clamped value at the end of this
                // branch.
                textView.setText(value.toString());
                boolean isValidValue = true;
                textView.setEnabled(true);
                newValue = value;
                Integer limit = 0;
                isValidValue &= value > limit;
                if (!isValidValue) {
                    newValue = limit;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                value = newValue;
                limit = 0;
                // At 0 every selection in both spinners is cleared back to position 0.
                if (value == limit) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    limit = 0;
                    firstRoomSpinner.setSelection(limit);
                    spinner.setSelection(limit);
                }

                limit = 1;
                // At 1 the second row hides and its spinner resets, while the first spinner keeps
                // its choice.
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                limit = 2;
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 3: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same increment path as mode 1; example: text "0" gives 1 and shows only rowOne.
                newValue = Integer.parseInt(textView.getText().toString()) + 1;
                Integer max = 2;
                Integer value = newValue;
                // Any result of 2 or more is held at 2.
                if (newValue >= max) {
                    value = max;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                newValue = value;
                Integer zero = 0;
                if (value == zero) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    zero = 0;
                    firstRoomSpinner.setSelection(zero);
                    spinner.setSelection(zero);
                }

                zero = 1;
                // The spinner reset here only ever affects the container stored as rowFour.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                zero = 2;
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 4: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same decrement path as mode 0; example: text "0" gives -1, raised to 0, which
                // hides both rows.
                newValue = Integer.parseInt(textView.getText().toString()) - 1;
                Integer value = newValue;
                textView.setText(value.toString());
                boolean isValidValue = true;
                textView.setEnabled(true);
                newValue = value;
                Integer limit = 0;
                isValidValue &= value > limit;
                if (!isValidValue) {
                    newValue = limit;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                value = newValue;
                limit = 0;
                // Both spinners are reset at 0, not just the one for rowTwo.
                if (value == limit) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    limit = 0;
                    firstRoomSpinner.setSelection(limit);
                    spinner.setSelection(limit);
                }

                limit = 1;
                // Going from 2 to 1 hides rowTwo and resets its spinner.
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                limit = 2;
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 5: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same increment path as mode 1; example: text "1" gives 2 and shows both rows.
                newValue = Integer.parseInt(textView.getText().toString()) + 1;
                Integer max = 2;
                Integer value = newValue;
                // The cap of 2 matches the two rows this branch can show.
                if (newValue >= max) {
                    value = max;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                newValue = value;
                Integer zero = 0;
                if (value == zero) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    zero = 0;
                    firstRoomSpinner.setSelection(zero);
                    spinner.setSelection(zero);
                }

                zero = 1;
                // Reaching 1 by incrementing also resets the rowFour spinner, as in the decrement
                // modes.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                zero = 2;
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 6: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same decrement path as mode 0; example: text "2" gives 1.
                newValue = Integer.parseInt(textView.getText().toString()) - 1;
                Integer value = newValue;
                textView.setText(value.toString());
                boolean isValidValue = true;
                textView.setEnabled(true);
                newValue = value;
                Integer limit = 0;
                isValidValue &= value > limit;
                if (!isValidValue) {
                    newValue = limit;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                value = newValue;
                limit = 0;
                // The reset at 0 uses this.rowThree as a Spinner, so the constructor must receive
                // one in this mode too.
                if (value == limit) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    limit = 0;
                    firstRoomSpinner.setSelection(limit);
                    spinner.setSelection(limit);
                }

                limit = 1;
                // At 1 rowOne shows and rowTwo hides.
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                limit = 2;
                if (newValue == limit) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            case 7: {
                Spinner spinner = (Spinner) this.rowFour;
                View rowTwo = this.rowTwo;
                View rowOne = this.rowOne;
                TextView textView = this.counterView;
                // Same increment path as mode 1; example: text "2" gives 3, held at 2.
                newValue = Integer.parseInt(textView.getText().toString()) + 1;
                Integer max = 2;
                Integer value = newValue;
                // Values already at the cap are written back unchanged, so repeated clicks stay at
                // 2.
                if (newValue >= max) {
                    value = max;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                newValue = value;
                Integer zero = 0;
                if (value == zero) {
                    rowOne.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    Spinner firstRoomSpinner = (Spinner) this.rowThree;
                    zero = 0;
                    firstRoomSpinner.setSelection(zero);
                    spinner.setSelection(zero);
                }

                zero = 1;
                // At 1 only rowOne shows and the rowFour spinner returns to position 0.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    spinner.setSelection(0);
                }

                zero = 2;
                // At 2 both rows show.
                if (newValue == zero) {
                    rowOne.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                }
                textView.setText(newValue.toString());
                return;
            }
            default: {
                // The locals rename the fields in reverse: local rowOne is this.rowFour, local
                // rowTwo is this.rowThree, local rowThree is this.rowTwo and local rowFour is
                // this.rowOne; both casts here need layouts, not spinners.
                View rowOne = (LinearLayout) this.rowFour;
                View rowTwo = (LinearLayout) this.rowThree;
                View rowThree = this.rowTwo;
                View rowFour = this.rowOne;
                TextView textView = this.counterView;
                // Example: text "3" gives 2; text "1" gives 0, which the check below raises to 1.
                Integer value = Integer.parseInt(textView.getText().toString()) - 1;
                boolean isValidValue = true;
                Integer limit = 1;
                // Valid means strictly above 1, so this branch never goes below 1, unlike the 0
                // floor of the even modes.
                isValidValue &= value > limit;
                if (!isValidValue) {
                    value = limit;
                    textView.setEnabled(false);
                }
                textView.setEnabled(true);
                int value2 = value;
                limit = 1;
                // At 1 only this.rowOne, the local rowFour, is shown.
                if (value2 == limit) {
                    rowFour.setVisibility(View.VISIBLE);
                    rowThree.setVisibility(View.GONE);
                    rowTwo.setVisibility(View.GONE);
                    rowOne.setVisibility(View.GONE);
                }

                limit = 2;
                // At 2 this.rowOne and this.rowTwo show; the two container layouts hide.
                if (value == limit) {
                    rowFour.setVisibility(View.VISIBLE);
                    rowThree.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.GONE);
                    rowOne.setVisibility(View.GONE);
                }

                limit = 3;
                // At 3 this.rowThree joins them and only this.rowFour stays hidden.
                if (value == limit) {
                    rowFour.setVisibility(View.VISIBLE);
                    rowThree.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                    rowOne.setVisibility(View.GONE);
                }

                limit = 4;
                // At 4 all four show. With no upper clamp here, text "6" gives 5, which matches
                // none of these checks, so visibility stays as it was.
                if (value == limit) {
                    rowFour.setVisibility(View.VISIBLE);
                    rowThree.setVisibility(View.VISIBLE);
                    rowTwo.setVisibility(View.VISIBLE);
                    rowOne.setVisibility(View.VISIBLE);
                }
                // Unlike modes 0 to 7, this branch never changes a spinner selection.
                textView.setText(value.toString());
            }
        }
    }
}
