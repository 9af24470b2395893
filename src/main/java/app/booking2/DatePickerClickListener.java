/*
 * Opens a date picker when clicked. It starts at the date already in the fragment's check-in view
 * or, when that view is blank, at the defaults given to the constructor. The dialog is stored on
 * the fragment, receives a DateSetListener built with mode 2 as its callback, and cannot go
 * earlier than minCalendar.
 */
package app.booking2;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int defaultDay;
    /**
     * Month counted from 1; onClick subtracts one before handing it to the picker.
     */
    public final int defaultMonth;
    public final CountryFragment owner;
    public final Calendar minCalendar;
    public final int defaultYear;

    public DatePickerClickListener(CountryFragment owner, int defaultDay, int defaultMonth, int defaultYear, Calendar minCalendar) {
        this.owner = owner;
        this.defaultDay = defaultDay;
        this.defaultMonth = defaultMonth;
        this.defaultYear = defaultYear;
        this.minCalendar = minCalendar;
    }

    @Override
    public final void onClick(View view) {
        int year;
        int month;
        int day;
        CountryFragment owner = this.owner;
        String value = owner.checkInDateView.getText().toString().trim();
        // Taken when the trimmed text is empty, so text of only spaces also falls back to the
        // defaults.
        if (!(!value.isEmpty())) {
            day = this.defaultDay;
            month = this.defaultMonth - 1;
            year = this.defaultYear;
        } else {
            // Text is in dd/MM/yyyy form
            String[] parts = value.split("/");
            day = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1;
            year = Integer.parseInt(parts[2]);
        }

        owner.datePickerDialog = new DatePickerDialog(owner.requireActivity(), new DateSetListener(2, this), year, month, day);
        // Days before minCalendar's instant cannot be picked in the dialog.
        owner.datePickerDialog.getDatePicker().setMinDate(this.minCalendar.getTimeInMillis());
        owner.datePickerDialog.show();
    }
}
