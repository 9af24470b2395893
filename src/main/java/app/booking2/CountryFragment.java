/*
 * The hotel search screen: the guests' country, the city, check-in and check-out dates, rooms and
 * guests, the star filters and the search button. The hotels that a search finds are kept in
 * hotelList, which the hotel list screen reads as countries.
 */
package app.booking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.app.DatePickerDialog;

import androidx.fragment.app.Fragment;

import app.core.RechargeActivity;
import app.hotel.CountryInfo;
import app.hotel.RoomConstants;
import app.hotel.rooms.BankAdapter;

import com.seltafen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CountryFragment extends Fragment {
    public static ArrayList hotelList = new ArrayList();
    public static ArrayList countries = hotelList;

    public final RechargeActivity recharge = new RechargeActivity();
    public View rootView;
    public BankAdapter countryAdapter;
    public AutoCompleteTextView countryText;
    public EditText cityInput;
    public TextView checkInInput;
    public TextView checkInDateView;
    public TextView tvHeader;
    public TextView checkOutInput;
    public TextView checkOutDateView;
    public TextView ivClose;
    public TextView roomCountView;
    public TextView roomCountInput;
    public TextView adultCountView;
    public TextView childCountView;
    public Spinner firstSpinner;
    public Spinner secondSpinner;
    public Spinner roomSpinner;
    public Spinner guestSpinner;
    public TextView highlightView1;
    public TextView highlightView2;
    public TextView highlightView3;
    public TextView highlightView4;
    public TextView highlightView5;
    public TextView highlightView6;
    public DatePickerDialog datePicker;
    public DatePickerDialog datePickerDialog;

    public String selectedCode = "";
    public String selectedName = "";
    public String selectedDialCode = "";

    // The rooms and guests that the guests sheet keeps, room by room.
    public String room1Adults, room1Children, room1ChildAge1, room1ChildAge2;
    public String room2Adults, room2Children, room2ChildAge1, room2ChildAge2;
    public String room3Adults, room3Children, room3ChildAge1, room3ChildAge2;
    public String room4Adults, room4Children, room4ChildAge1, room4ChildAge2;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hotel_search, container, false);
        countryText = rootView.findViewById(R.id.countryText);
        cityInput = rootView.findViewById(R.id.cityInput);
        checkInInput = checkInDateView = tvHeader = rootView.findViewById(R.id.checkInInput);
        checkOutInput = checkOutDateView = ivClose = rootView.findViewById(R.id.checkOutInput);
        roomCountView = roomCountInput = rootView.findViewById(R.id.roomCountView);
        adultCountView = rootView.findViewById(R.id.adultCountView);
        childCountView = rootView.findViewById(R.id.childCountView);
        firstSpinner = roomSpinner = rootView.findViewById(R.id.firstSpinner);
        secondSpinner = guestSpinner = rootView.findViewById(R.id.secondSpinner);
        highlightView1 = rootView.findViewById(R.id.highlightView1);
        highlightView2 = rootView.findViewById(R.id.highlightView2);
        highlightView3 = rootView.findViewById(R.id.highlightView3);
        highlightView4 = rootView.findViewById(R.id.highlightView4);
        highlightView5 = rootView.findViewById(R.id.highlightView5);
        highlightView6 = rootView.findViewById(R.id.highlightView6);
        Button searchButton = rootView.findViewById(R.id.hotelSearchButton);

        // The countries the guests can come from, from the shipped country list.
        String[] names = getResources().getStringArray(R.array.hotel_country_names);
        String[] codes = getResources().getStringArray(R.array.hotel_country_codes);
        String[] dialCodes = getResources().getStringArray(R.array.hotel_country_dial_codes);
        ArrayList<Object> countryList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CountryInfo country = new CountryInfo();
            country.name = names[i];
            country.code = codes[i];
            country.dialCode = dialCodes[i];
            countryList.add(country);
        }
        countryAdapter = new BankAdapter(requireActivity(), countryList, 0);
        countryText.setAdapter(countryAdapter);
        countryText.setOnItemClickListener(new SwitchItemClickListener(this, 0));

        ArrayAdapter<String> roomOptions = new ArrayAdapter<>(requireActivity(), R.layout.title_item, R.id.spinner_row_text,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hotel_room_options))));
        firstSpinner.setAdapter(roomOptions);
        ArrayAdapter<String> guestOptions = new ArrayAdapter<>(requireActivity(), R.layout.title_item, R.id.spinner_row_text,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hotel_guest_options))));
        secondSpinner.setAdapter(guestOptions);

        Calendar today = Calendar.getInstance();
        checkInInput.setOnClickListener(new DatePickerClickListener(this, today.get(Calendar.DAY_OF_MONTH),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR), today));
        checkOutInput.setOnClickListener(new HotelSearchClickListener(this, 2));
        rootView.findViewById(R.id.guestsLayout).setOnClickListener(new HotelSearchClickListener(this, 1));
        highlightView1.setOnClickListener(new HotelSearchClickListener(this, 3));
        highlightView2.setOnClickListener(new HotelSearchClickListener(this, 4));
        highlightView3.setOnClickListener(new HotelSearchClickListener(this, 5));
        highlightView4.setOnClickListener(new HotelSearchClickListener(this, 6));
        highlightView5.setOnClickListener(new HotelSearchClickListener(this, 7));
        highlightView6.setOnClickListener(new HotelSearchClickListener(this, 8));
        searchButton.setOnClickListener(new HotelSearchClickListener(this, 0));
        return rootView;
    }

    // The names that the search reply uses: its progress helper, the city searched and the rooms and guests sent.
    public final RechargeActivity getProgressHelper() {
        return recharge;
    }

    public final String getCityCode() {
        return cityInput.getText().toString().trim();
    }

    public final String getCityName() {
        return cityInput.getText().toString().trim();
    }

    public final String getRoomDetails() {
        return RoomConstants.roomSummary;
    }
}
