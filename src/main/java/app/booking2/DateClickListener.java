/*
 * Opens a DatePickerDialog for one of BookingStatusFragment's two date fields, chosen by mode, and
 * pairs it with a DateSetListener that writes the picked date back into that field.
 */
package app.booking2;

import android.app.DatePickerDialog;
import android.view.View;

public final class DateClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so every dialog opens on the date the fragment passed in, not on the
     * last date picked; month is held one-based.
     */
    public final int year,month,day,mode;

    public final BookingStatusFragment owner;

    public DateClickListener(BookingStatusFragment owner, int year, int month, int day, int mode){
        this.mode       =   mode;
        this.owner      =   owner;
        this.year       =   year;
        this.month      =   month;
        this.day        =   day;
    }


    @Override
    public final void onClick(View view) {

        switch (this.mode) {

            case 0 :
                // month is stored one-based, the dialog expects zero-based
                DatePickerDialog datePickerDialog   =   new DatePickerDialog(this.owner.getActivity(),
                        new DateSetListener(0,this),this.year,this.month - 1,this.day);
                datePickerDialog.show();
                break;
            // Any mode other than 0 is treated as the end date, so DateSetListener receives 1.
            default :
                datePickerDialog   =   new DatePickerDialog(this.owner.getActivity(),
                        new DateSetListener(1,this),this.year,this.month - 1,this.day);
                datePickerDialog.show();
                break;
        }

    }
}
