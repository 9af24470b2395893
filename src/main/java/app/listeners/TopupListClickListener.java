/*
 * Click handler for the top-up list screen, chosen by mode. Mode 0 acts as back. Modes 1 and 2
 * open a date picker that reports to a TopupDateListener built with mode 0 or 1. Any other value
 * calls fetchTopupList. Both pickers open on the activity's stored day, month and year.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.seltafen.TopupList;

public final class TopupListClickListener implements View.OnClickListener
{
    public final int mode;
    public final TopupList activity;

    public TopupListClickListener(TopupList activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                int x = TopupList.initialValue;
                activity.onBackPressed();
                return;
            }
            case 1: {
                int x = TopupList.initialValue;
                TopupList topupActivityRef = activity;
                TopupDateListener dateListener = new TopupDateListener(topupActivityRef, 0);
                int selectedYear = topupActivityRef.getYear();
                // The stored month counts from 1 and DatePickerDialog counts from 0, so 1 is
                // subtracted. A stored month of 3 opens the picker on index 2.
                int selectedMonth = topupActivityRef.getMonth() - 1;
                int selectedDay = topupActivityRef.getDay();
                new DatePickerDialog(topupActivityRef, dateListener, selectedYear, selectedMonth, selectedDay).show();
                return;
            }
            case 2: {
                int x = TopupList.initialValue;
                TopupList topupActivityRef = activity;
                // This matches mode 1, except that the date listener gets mode 1, so the picked
                // date takes that listener's other branch.
                TopupDateListener dateListener = new TopupDateListener(topupActivityRef, 1);
                int selectedYear = topupActivityRef.getYear();
                int selectedMonth = topupActivityRef.getMonth() - 1;
                int selectedDay = topupActivityRef.getDay();
                new DatePickerDialog(topupActivityRef, dateListener, selectedYear, selectedMonth, selectedDay).show();
                return;
            }
            default: {
                int x = TopupList.initialValue;
                activity.fetchTopupList();
                return;
            }
        }
    }
}
