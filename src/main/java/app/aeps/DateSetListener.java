/*
 * Writes the date chosen in the date-of-birth picker into the onboarding screen's display view.
 */
package app.aeps;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seltafen.NobelAepsServices.NBOnboardingActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final NBOnboardingActivity activity;
    public final int day;
    public final int month;
    public final int year;

    public DateSetListener(NBOnboardingActivity nBOnboardingActivity, int day, int month, int year) {
        this.activity = nBOnboardingActivity;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
        // the picker reports a 0-based month
        this.activity.dobView.setText(pickedDay + "/" + (pickedMonth + 1) + "/" + pickedYear + " ");
    }
}
