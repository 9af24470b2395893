// Stand-in for the date range picker dialog (com.borax12.materialdaterangepicker's DatePickerDialog, which no
// registry serves) under the name the report screens use: a "from" and a "to" day picker; OK hands both to the listener.
package app.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import datepicker.DateRangeListener;

public class DatePickerDialogFragment extends DialogFragment {
    private DateRangeListener listener;
    private int year, month, day;
    private int toYear, toMonth, toDay;

    public static DatePickerDialogFragment newInstance(DateRangeListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialogFragment picker = new DatePickerDialogFragment();
        picker.listener = listener;
        picker.year = year;
        picker.month = monthOfYear;
        picker.day = dayOfMonth;
        return picker;
    }

    /** Starts the range's end on the range's start day. */
    public void prepare() {
        toYear = year;
        toMonth = month;
        toDay = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView fromLabel = new TextView(getActivity());
        fromLabel.setText("From");
        DatePicker from = new DatePicker(getActivity());
        from.init(year, month, day, null);
        TextView toLabel = new TextView(getActivity());
        toLabel.setText("To");
        DatePicker to = new DatePicker(getActivity());
        to.init(toYear, toMonth, toDay, null);
        layout.addView(fromLabel);
        layout.addView(from);
        layout.addView(toLabel);
        layout.addView(to);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateRangeSet(
                        from.getYear(), from.getMonth(), from.getDayOfMonth(), to.getYear(), to.getMonth(), to.getDayOfMonth()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
