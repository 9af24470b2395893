/*
 * Handles the check-out date chosen in a date picker. It formats the choice as dd/MM/yyyy,
 * compares it with the check-in text held since construction, and then either rejects it with a
 * toast or writes it to the fragment's check-out view and toasts the number of nights. Nothing is
 * written to the view unless the check-out day is strictly later than check-in.
 */
package app.booking2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.web.TextHelper;

public final class CheckOutDateListener implements DatePickerDialog.OnDateSetListener {
    public final HotelSearchClickListener owner;
    /**
     * Check-in date as dd/MM/yyyy text; its parts are read by index, so any other layout throws
     * while splitting or parsing.
     */
    public final String checkInText;

    public CheckOutDateListener(HotelSearchClickListener owner, String checkInText) {
        this.owner = owner;
        this.checkInText = checkInText;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        String dayText;
        Calendar checkOutCalendar;
        Calendar checkInCalendar;
        // DatePicker months run from 0, so one is added for display; values below 10 are built
        // with a "0" prefix to keep two digits.
        int monthValue = monthOfYear + 1;
        String monthText;
        if (monthValue < 10) {
            monthText = TextHelper.appendInt(monthValue, "0");
        } else {
            monthText = TextHelper.appendInt(monthValue, "");
        }

        if (dayOfMonth < 10) {
            dayText = TextHelper.appendInt(dayOfMonth, "0");
        } else {
            dayText = TextHelper.appendInt(dayOfMonth, "");
        }
        String selectedCheckOutText = dayText + "/" + monthText + "/" + year;

        String[] checkInParts = this.checkInText.split("/");
        checkInCalendar = Calendar.getInstance();
        // Subtracting one turns the displayed month back into the 0-based month Calendar expects;
        // zeroing the time fields puts both calendars at midnight so they compare by day.
        checkInCalendar.set(Integer.parseInt(checkInParts[2]), Integer.parseInt(checkInParts[1]) - 1, Integer.parseInt(checkInParts[0]), 0, 0, 0);
        checkInCalendar.set(Calendar.MILLISECOND, 0);

        checkOutCalendar = Calendar.getInstance();
        checkOutCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        checkOutCalendar.set(Calendar.MILLISECOND, 0);

        // after() is strict, so choosing the check-in day itself counts as not later and is
        // rejected.
        boolean isFutureDate = checkOutCalendar.after(checkInCalendar);
        HotelSearchClickListener listener = this.owner;
        if (!isFutureDate) {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(listener.fragment.requireActivity(), "Check-Out date must be after Check-In date", 0).show();
            return;
        }

        long diffInMillis = checkOutCalendar.getTimeInMillis() - checkInCalendar.getTimeInMillis();
        // Rounding rather than truncating keeps the count right when a day is 23 or 25 hours
        // across a clock change: 82,800,000 ms divided by 86,400,000 is about 0.96, which rounds
        // to 1 night.
        int nightsStay = (int) Math.round(diffInMillis / (24.0 * 60 * 60 * 1000));
        listener.fragment.checkOutDateView.setText(selectedCheckOutText);

        String message = nightsStay == 1 ? "1 Night stay selected" : nightsStay + " Nights stay selected";

        Toast.makeText(listener.fragment.requireActivity(), message, 0).show();
    }
}
