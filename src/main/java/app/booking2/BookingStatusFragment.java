/*
 * Builds the booking status screen: a spinner of types read from resources, two date fields and a
 * submit button. Both date fields start on today's date in day/month/year form. Tapping one opens
 * a picker through DateClickListener, whose DateSetListener writes the chosen date back into
 * startDateText or endDateText through its owner, which is why those views are public fields. The
 * submit button hands this fragment to ActionClickListener2 with code 1.
 */
package app.booking2;

import com.seltafen.R;
import app.hotel.rooms.StringFilterAdapter;
import app.booking.ActionClickListener2;
import app.core.RechargeActivity;
import app.web.TextHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class BookingStatusFragment extends Fragment {

    public final RechargeActivity helper   =   new RechargeActivity();

    public View rootView;

    public Spinner spinner;

    public Button submitButton;

    public TextView startDateText;

    public TextView endDateText;

    /**
     * Static, so a single list is shared by every instance and outlives any one inflated view.
     */
    public static ArrayList bookings    =   new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView           =   inflater.inflate(R.layout.booking_status,container,false);
        this.startDateText      =   this.rootView.findViewById(R.id.dateText1);
        this.endDateText        =   this.rootView.findViewById(R.id.dateText2);
        this.spinner            =   this.rootView.findViewById(R.id.spinnerReportType);
        this.submitButton       =   this.rootView.findViewById(R.id.buttonSubmitReport);

        // The two arrays are read as parallel, pairing the name at index i with the value at index
        // i, so type_values needs at least as many entries as type_names or the loop below throws
        // ArrayIndexOutOfBoundsException.
        String[] typeNames          =   this.getResources().getStringArray(R.array.type_names);
        String[] typeValues         =   this.getResources().getStringArray(R.array.type_values);

        ArrayList typeList          =   new ArrayList(Arrays.asList(typeNames));
        HashMap typeMap             =   new HashMap();

        for (int i=0;i<typeNames.length;i++)
            typeMap.put(typeNames[i],typeValues[i]);

        StringFilterAdapter typeFilterAdapter   =   new StringFilterAdapter(this.getContext(),R.layout.title_item,typeList);
        this.spinner.setAdapter(typeFilterAdapter);

        Calendar calendar   =   Calendar.getInstance();
        int day             =   calendar.get(Calendar.DAY_OF_MONTH);
        int year            =   calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here; DateClickListener subtracts the
        // 1 again before opening the picker.
        int month           =   calendar.get(Calendar.MONTH) + 1;

        StringBuilder dateBuilder   = new StringBuilder();

        String newMonth     =   TextHelper.appendInt(month,"");
        String newDay       =   TextHelper.appendInt(day,"");

        // Only values below 10 take the "0" argument, so day 9 goes through appendInt(9,"0") while
        // day 10 stays appendInt(10,"").
        if (month<10)
            newMonth        =   TextHelper.appendInt(month,"0");
        if (day<10)
            newDay          =   TextHelper.appendInt(day,"0");

        dateBuilder.append(newDay).append("/").append(newMonth).append("/").append(year);

        String defaultDate  =   dateBuilder.toString();

        this.startDateText.setText(defaultDate);
        this.endDateText.setText(defaultDate);

        // Mode 0 targets the start field and 1 the end field; both pickers are seeded with today's
        // year, one-based month and day.
        this.startDateText.setOnClickListener(new DateClickListener(this,year,month,
                day,0));
        this.endDateText.setOnClickListener(new DateClickListener(this,year,month,
                day,1));
        this.submitButton.setOnClickListener(new ActionClickListener2(this,1));

        return this.rootView;
    }
}
