/*
 * Turns a date picked in a DatePickerDialog into day/month/year text and writes it to a view
 * chosen by mode. Modes 0 and 1 cast the stored listener to DateClickListener and fill its owner's
 * start or end date field. Any other mode casts it to DatePickerClickListener and writes the same
 * text to its owner's tvHeader and ivClose. The mode and the listener's real type must agree, or
 * the cast throws ClassCastException.
 */
package app.booking2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.web.TextHelper;

public final class DateSetListener implements  DatePickerDialog.OnDateSetListener {

    public final int mode;

    /**
     * Held as the general interface type; onDateSet recovers the concrete class by a cast that
     * depends on mode.
     */
    public final View.OnClickListener clickListener;

    public DateSetListener(int mode, View.OnClickListener clickListener) {
        this.mode           =   mode;
        this.clickListener  =   clickListener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {

        // A fresh builder on each call, so text from an earlier pick never carries over.
        StringBuilder dateBuilder   = new StringBuilder();

        switch (this.mode) {
            case 0 :
                // DatePicker months are zero-based
                month++;
                String newMonth     =   TextHelper.appendInt(month,"");
                String newDay       =   TextHelper.appendInt(day,"");

                // Example: a zero-based month 10 becomes 11 and keeps the "" argument, while day 4
                // takes the "0" argument.
                if (month<10)
                    newMonth        =   TextHelper.appendInt(month,"0");
                if (day<10)
                    newDay          =   TextHelper.appendInt(day,"0");

                dateBuilder.append(newDay).append("/").append(newMonth).append("/").append(year);;

                String startDate    =   dateBuilder.toString();

                DateClickListener dateClickListener = (DateClickListener) this.clickListener;

                dateClickListener.owner.startDateText.setText(startDate);
                break;
            case 1 :
                // Same steps as mode 0, but the result goes to the end date field.
                month++;
                String endMonth     =   TextHelper.appendInt(month,"");
                String endDay       =   TextHelper.appendInt(day,"");

                if (month<10)
                    endMonth        =   TextHelper.appendInt(month,"0");
                if (day<10)
                    endDay          =   TextHelper.appendInt(day,"0");

                 dateBuilder.append(endDay).append("/").append(endMonth).append("/").append(year);;

                String endDate      =   dateBuilder.toString();

                dateClickListener   = (DateClickListener) this.clickListener;

                dateClickListener.owner.endDateText.setText(endDate);
                break;

            default:
                // The cast comes before any formatting, so a wrong listener type fails before any
                // text is built.
                DatePickerClickListener datePickerClickListener = (DatePickerClickListener) this.clickListener;
                month++;
                String datePickerMonth;
                String datePickerDay;

                // The if and else form makes the same choice as the overwrite used in modes 0 and
                // 1.
                if (month<10)
                    datePickerMonth        =   TextHelper.appendInt(month,"0");
                else
                    datePickerMonth        =   TextHelper.appendInt(month,"");
                if (day<10)
                    datePickerDay          =   TextHelper.appendInt(day,"0");
                else
                    datePickerDay          =   TextHelper.appendInt(day,"");

                 dateBuilder.append(datePickerDay).append("/").append(datePickerMonth).append("/").append(year);

                String selectedDate      =   dateBuilder.toString();

                datePickerClickListener.owner.tvHeader.setText(selectedDate);
                // Both views receive the identical string.
                datePickerClickListener.owner.ivClose.setText(selectedDate);
        }

    }
}
