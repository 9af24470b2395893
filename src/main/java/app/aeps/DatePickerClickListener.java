/*
 * Opens a date-of-birth picker on the onboarding screen, starting at a stored day, month and year.
 * The picked date is written back to the screen by a DateSetListener.
 */
package app.aeps;

import android.app.DatePickerDialog;
import android.view.View;

import com.seltafen.NobelAepsServices.NBOnboardingActivity;

public final class DatePickerClickListener implements View.OnClickListener {
    public final NBOnboardingActivity activity;
    public final int day;
    public final int month;
    public final int year;

    public DatePickerClickListener(NBOnboardingActivity nBOnboardingActivity, int day, int month, int year) {
        this.activity = nBOnboardingActivity;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public final void onClick(View view) {
        NBOnboardingActivity nBOnboardingActivity = this.activity;
        int day = this.day;
        NBOnboardingActivity nBOnboardingActivity2 = nBOnboardingActivity;
        // The stored values go into the DateSetListener too, but the text it writes comes only
        // from the date the user picks. For example, year 1990, month 5 and day 12 open the dialog
        // on 12 May 1990, with month index 4.
        DateSetListener dateSetListener = new DateSetListener(nBOnboardingActivity2, day, this.month, this.year);
        // month is stored 1-based, the dialog expects it 0-based
        new DatePickerDialog(nBOnboardingActivity2, dateSetListener, this.year, this.month - 1, day).show();
    }
}
