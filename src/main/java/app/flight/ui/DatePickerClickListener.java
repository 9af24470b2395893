/*
 * Opens a date picker over the passenger info screen, starting at that screen's selected year,
 * month and day, and passes the picked date to a DobDateSetListener.
 */
package app.flight.ui;

import android.app.DatePickerDialog;
import android.view.View;

import com.seltafen.flightbooking.Flight_InterPassengerInfo;

public final class DatePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final Flight_InterPassengerInfo passengerInfo;

    public DatePickerClickListener(Flight_InterPassengerInfo passengerInfo, int mode) {
        this.mode = mode;
        this.passengerInfo = passengerInfo;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 hands the date listener code 6 and every other mode hands it 10, so one click
        // class serves two date fields.
        switch (this.mode) {
            case 0:
                String str = Flight_InterPassengerInfo.defaultText;
                Flight_InterPassengerInfo passengerInfo = this.passengerInfo;
                // DatePickerDialog counts months from zero, so the stored month is lowered by one;
                // a selectedMonth of 1 opens the dialog on January.
                new DatePickerDialog(passengerInfo, new DobDateSetListener(passengerInfo, 6), passengerInfo.getSelectedYear(), passengerInfo.getSelectedMonth() - 1, passengerInfo.getSelectedDay()).show();
                break;
            default:
                String str2 = Flight_InterPassengerInfo.defaultText;
                Flight_InterPassengerInfo passengerInfo2 = this.passengerInfo;
                new DatePickerDialog(passengerInfo2, new DobDateSetListener(passengerInfo2, 10), passengerInfo2.getSelectedYear(), passengerInfo2.getSelectedMonth() - 1, passengerInfo2.getSelectedDay()).show();
                break;
        }
    }
}
