/*
 * Runs one of several actions for the hotel search fragment, chosen by the action code given at
 * construction. Code 0 checks the dates and city, packs each room's guests and child ages into one
 * guest string, and posts a SOAP hotel search whose reply goes to ResultDispatcher. Code 1 opens
 * the guests bottom sheet and attaches a listener to each of its steppers. Code 2 opens a
 * check-out date picker bounded by the check-in date. Codes 3 to 7, and every other value,
 * highlight one of six filter views. All branches read or write state held on the CountryFragment.
 */
package app.booking2;

import app.hotel.rooms.StringFilterAdapter;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.R;
import okhttp3.OkHttpClient;

import app.web.TextHelper;
import app.core.RechargeActivity;
import app.dispatch.ResultDispatcher;
import app.booking.ActionClickListener2;
import app.aeps.HtmlUtils;
import looper.AppConfig;
import app.hotel.RoomConstants;

import com.androidnetworking.common.Priority;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class HotelSearchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 7 takes the default branch.
     */
    public final int action;
    /**
     * Fragment whose views and selection fields every branch reads; branch 2 also stores its date
     * picker here.
     */
    public final CountryFragment fragment;

    public HotelSearchClickListener(CountryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CountryFragment country = fragment;
                RechargeActivity recharge = country.recharge;
                String firstSelection = country.firstSpinner.getSelectedItem().toString();
                String secondSelection = country.secondSpinner.getSelectedItem().toString();
                if (!firstSelection.equals("Select") && !secondSelection.equals("Select")) {
                }
                String checkIn = country.checkInInput.getText().toString();
                String checkOut = country.checkOutInput.getText().toString();
                // The same day/month/year layout that branch 2 splits on by hand; text this parser
                // cannot read ends the search with a toast.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                String nights = "";

                try {
                    // An empty date field throws ParseException here, which goes to the catch
                    // below and stops the search before the city is checked.
                    Date startDate = dateFormat.parse(checkIn);
                    Date endDate = dateFormat.parse(checkOut);

                    long diff = endDate.getTime() - startDate.getTime();
                    PrintStream printStream = System.out;
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    // Writes a day count to standard output only. TimeUnit.convert truncates, so a
                    // span an hour short of a day prints 0, while the value sent with the request
                    // is the rounded one computed next.
                    printStream.println("Days: " + timeUnit.convert(diff, TimeUnit.MILLISECONDS));

                    // Nights come from dividing the span by one day in milliseconds and rounding,
                    // so a span that crosses a clock change and is an hour short or long still
                    // gives whole nights. Example: a 3-day span is 259,200,000 ms, and dividing by
                    // 86,400,000 gives 3.0, so nights is "3".
                    nights = String.valueOf(Math.round(diff / (24.0 * 60 * 60 * 1000)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(country.requireActivity(),
                            "Please select Check-In and Check-Out dates", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The city check comes after the date parse, so missing dates are reported first.
                // With no city, the error dialog is shown and no request is built.
                if (country.cityInput.getText().toString().isEmpty()) {
                    RechargeActivity.showErrorDialog(
                            country.requireActivity(),
                            R.drawable.ic_alert_dialog, "Please Select City"
                    );
                } else {
                    String roomCount = country.roomCountView.getText().toString();
                    // Room 1 defaults to one adult and rooms 2 to 4 to zero adults, so a null
                    // field leaves those rooms out of the guest string; child counts default to
                    // zero.
                    String adultCount1 = country.room1Adults == null ? "1" : country.room1Adults;
                    String childCount1 = country.room1Children == null ? "0" : country.room1Children;
                    String adultCount2 = country.room2Adults == null ? "0" : country.room2Adults;
                    String childCount2 = country.room2Children == null ? "0" : country.room2Children;
                    String adultCount3 = country.room3Adults == null ? "0" : country.room3Adults;
                    String childCount3 = country.room3Children == null ? "0" : country.room3Children;
                    String adultCount4 = country.room4Adults == null ? "0" : country.room4Adults;
                    String childCount4 = country.room4Children == null ? "0" : country.room4Children;
                    String age1 = "";
                    String age2 = "";

                    // Ages are copied only for a child count of "1" or "2"; for "0" both age
                    // strings stay empty. With one child the second age is copied as well, but
                    // only the two-child format writes it.
                    if (childCount1.equals("1") || childCount1.equals("2")) {
                        age1 = country.room1ChildAge1;
                        age2 = country.room1ChildAge2;
                    }

                    String age3 = "";
                    String age4 = "";

                    if (childCount2.equals("1") || childCount2.equals("2")) {
                        age3 = country.room2ChildAge1;
                        age4 = country.room2ChildAge2;
                    }

                    String age5 = "";
                    String age6 = "";

                    if (childCount3.equals("1") || childCount3.equals("2")) {
                        age5 = country.room3ChildAge1;
                        age6 = country.room3ChildAge2;
                    }

                    String age7 = "";
                    String age8 = "";

                    if (childCount4.equals("1") || childCount4.equals("2")) {
                        age7 = country.room4ChildAge1;
                        age8 = country.room4ChildAge2;
                    }

                    String paxString = "";

                    // Any room count other than "1" to "4", including empty text, leaves the guest
                    // string empty, and an empty RGD element is sent.
                    if (roomCount.equals("1") || roomCount.equals("2") || roomCount.equals("3") || roomCount.equals("4")) {

                        // Each room appends "adults^children^ages," with ages joined by "$".
                        // Example: 2 adults and one child with age code 5 give "2^1^5,", and 1
                        // adult with no children gives "1^0^,".
                        if (childCount1.equals("0")) {
                            paxString += adultCount1 + "^" + childCount1 + "^,";
                        }

                        if (childCount1.equals("1")) {

                            paxString += adultCount1 + "^" + childCount1 + "^" + age1 + "," ;
                        }

                        if (childCount1.equals("2")) {
                            paxString += adultCount1 + "^" + childCount1 + "^" + age1 + "$" + age2 + "," ;
                        }

                        // Rooms with an adult count of "0" are left out of the guest string
                        String previousRooms = paxString;
                        // room2 holds room 1's text plus room 2. previousRooms moves to it only
                        // when room 2 has adults, so a zero-adult room 2 is dropped once room 3 or
                        // 4 rebuilds from previousRooms.
                        String room2 = "";

                        if (childCount2.equals("0")) {
                            room2 = previousRooms + adultCount2 + "^" + childCount2 + "^," ;
                            paxString = room2;
                        }

                        if (childCount2.equals("1")) {
                            room2 = previousRooms + adultCount2 + "^" + childCount2 + "^" + age3 + "," ;
                            paxString = room2;
                        }

                        if (childCount2.equals("2")) {
                            room2 = previousRooms + adultCount2 + "^" + childCount2 + "^" + age3 + "$" + age4 + "," ;
                            paxString = room2;
                        }

                        if (!adultCount2.equals("0")) {
                            previousRooms = room2;
                        }

                        String room3 = "";

                        if (childCount3.equals("0")) {
                            room3 = previousRooms + adultCount3 + "^" + childCount3 + "^," ;
                            paxString = room3;
                        }

                        if (childCount3.equals("1")) {
                            room3 = previousRooms + adultCount3 + "^" + childCount3 + "^" + age5 + "," ;
                            paxString = room3;
                        }

                        if (childCount3.equals("2")) {
                            room3 = previousRooms + adultCount3 + "^" + childCount3 + "^" + age5 + "$" + age6 + "," ;
                            paxString = room3;
                        }

                        // Room 3 follows the same rule: previousRooms takes room3 only when room 3
                        // has adults.
                        if (!adultCount3.equals("0")) {
                            previousRooms = room3;
                        }

                        // Room 4 writes paxString directly; if its adult count is "0", the check
                        // after these resets paxString to previousRooms, which already leaves out
                        // room 3 if it had no adults. Example: room 1 "2^1^5,", room 2 "1^0^,",
                        // and rooms 3 and 4 with zero adults end as "2^1^5,1^0^,".
                        if (childCount4.equals("0")) {
                            paxString = previousRooms + adultCount4 + "^" + childCount4 + "^," ;
                        }

                        if (childCount4.equals("1")) {
                            paxString = previousRooms + adultCount4 + "^" + childCount4 + "^" + age7 + "," ;
                        }

                        if (childCount4.equals("2")) {
                            paxString = previousRooms + adultCount4 + "^" + childCount4 + "^" + age7 + "$" + age8 + "," ;
                        }

                        if (adultCount4.equals("0")) {
                            paxString = previousRooms;
                        }
                    }

                    // Without a connection nothing is sent and no message is shown here, but the
                    // guest string is still stored below.
                    if (RechargeActivity.isNetworkConnected(country.requireActivity())) {
                        recharge.showProgress(country.requireActivity());
                        // The request XML carries the mobile number and SMS password from
                        // AppConfig, the city code, both trimmed dates, the night count and the
                        // guest string, with selectedCode sent both as NTN and as COCODE.
                        // buildSoapEnvelope wraps it with the operation name TBO_HotelSearch.
                        String requestString = RechargeActivity.buildSoapEnvelope("<MRREQ>" +
                                "<REQTYPE>TBOHS</REQTYPE>" +
                                "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>" + "<SMSPWD>" + AppConfig.smsPassword +
                                "</SMSPWD>" + "<CID>" + country.getCityCode() + "</CID>" +
                                "<CIDT>" + country.checkInInput.getText().toString().trim() + "</CIDT>" +
                                "<CODT>" + country.checkOutInput.getText().toString().trim() + "</CODT>" +
                                "<NON>" + nights + "</NON>" +
                                "<RGD>" + paxString + "</RGD>"+
                                "<NTN>" + country.selectedCode + "</NTN>" +
                                "<COCODE>" + country.selectedCode + "</COCODE>" +
                                "</MRREQ>", "TBO_HotelSearch");
                        // A client built for this call alone, with five-minute connect, read and
                        // write limits so a slow search is not cut off by OkHttp's much shorter
                        // defaults.
                        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
                        TimeUnit timeUnit2 = TimeUnit.MINUTES;
                        okhttpBuilder.connectTimeout(5L, timeUnit2);
                        okhttpBuilder.readTimeout(5L, timeUnit2);
                        okhttpBuilder.writeTimeout(5L, timeUnit2);
                        OkHttpClient httpClient = okhttpBuilder.build();


                        // Posts the envelope bytes to APPService.asmx under the TBO_HotelSearch
                        // tag at high priority. The raw reply string goes to ResultDispatcher
                        // along with the night count and guest string used to build the request.
                        HtmlUtils.postRequest(AppConfig.baseUrl, "APPService.asmx", "application/soap+xml")
                                .addByteBody(requestString.getBytes())
                                .setTag("TBO_HotelSearch")
                                .setOkHttpClient(httpClient)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new ResultDispatcher(country, nights, paxString));


                    }
                    // Set whether or not a request was sent, so RoomConstants holds the guest
                    // string of the latest attempt that passed the city check.
                    RoomConstants.roomSummary = paxString;
                }
                return;
            case 1:
                country = fragment;
                // A new dialog is built on each click, and every view and listener below belongs
                // to this instance.
                BottomSheetDialog dialog = new BottomSheetDialog(
                        country.requireActivity(), R.style.HotelGuestsDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.hotel_guests_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
                TextView btnClose = (TextView) dialog.findViewById(R.id.btnCloseGuests);
                // Views come in pairs per room: each layout is a child-age row and each spinner
                // its age picker, first and second child, for rooms 1 to 4 in turn.
                LinearLayout l2 = (LinearLayout) dialog.findViewById(R.id.room1ChildAge1Layout);
                Spinner s2 = (Spinner) dialog.findViewById(R.id.room1ChildAge1Spinner);
                LinearLayout l2a = (LinearLayout) dialog.findViewById(R.id.room1ChildAge2Layout);
                Spinner s2a = (Spinner) dialog.findViewById(R.id.room1ChildAge2Spinner);
                LinearLayout l4 = (LinearLayout) dialog.findViewById(R.id.room2ChildAge1Layout);
                Spinner s4 = (Spinner) dialog.findViewById(R.id.room2ChildAge1Spinner);
                LinearLayout l4a = (LinearLayout) dialog.findViewById(R.id.room2ChildAge2Layout);
                Spinner s4a = (Spinner) dialog.findViewById(R.id.room2ChildAge2Spinner);
                LinearLayout l6 = (LinearLayout) dialog.findViewById(R.id.room3ChildAge1Layout);
                Spinner s6 = (Spinner) dialog.findViewById(R.id.room3ChildAge1Spinner);
                LinearLayout l6a = (LinearLayout) dialog.findViewById(R.id.room3ChildAge2Layout);
                Spinner s6a = (Spinner) dialog.findViewById(R.id.room3ChildAge2Spinner);
                LinearLayout l8 = (LinearLayout) dialog.findViewById(R.id.room4ChildAge1Layout);
                Spinner s8 = (Spinner) dialog.findViewById(R.id.room4ChildAge1Spinner);
                LinearLayout l8a = (LinearLayout) dialog.findViewById(R.id.room4ChildAge2Layout);
                Spinner s8a = (Spinner) dialog.findViewById(R.id.room4ChildAge2Spinner);

                // The four guest-room rows, handed to both the remove-room and add-room listeners.
                final LinearLayout l1 = (LinearLayout) dialog.findViewById(R.id.guestRoom1);
                final LinearLayout l3 = (LinearLayout) dialog.findViewById(R.id.guestRoom2);
                final LinearLayout l5 = (LinearLayout) dialog.findViewById(R.id.guestRoom3);
                final LinearLayout l7 = (LinearLayout) dialog.findViewById(R.id.guestRoom4);

                TextView removeRoom = (TextView) dialog.findViewById(R.id.removeRoom);
                TextView roomCount = (TextView) dialog.findViewById(R.id.roomCount);
                TextView addRoom = (TextView) dialog.findViewById(R.id.addRoom);
                TextView remove1 = (TextView) dialog.findViewById(R.id.removeAdult1);
                TextView pax1 = (TextView) dialog.findViewById(R.id.adultCount1);
                TextView add1 = (TextView) dialog.findViewById(R.id.addAdult1);
                TextView removeChild1 = (TextView) dialog.findViewById(R.id.removeChild1);
                TextView childPax1 = (TextView) dialog.findViewById(R.id.childCount1);
                TextView addChild1 = (TextView) dialog.findViewById(R.id.addChild1);
                TextView remove2 = (TextView) dialog.findViewById(R.id.removeAdult2);
                TextView pax2 = (TextView) dialog.findViewById(R.id.adultCount2);
                TextView add2 = (TextView) dialog.findViewById(R.id.addAdult2);
                TextView removeChild2 = (TextView) dialog.findViewById(R.id.removeChild2);
                TextView childPax2 = (TextView) dialog.findViewById(R.id.childCount2);
                TextView addChild2 = (TextView) dialog.findViewById(R.id.addChild2);
                TextView remove3 = (TextView) dialog.findViewById(R.id.removeAdult3);
                TextView pax3 = (TextView) dialog.findViewById(R.id.adultCount3);
                TextView add3 = (TextView) dialog.findViewById(R.id.addAdult3);
                TextView removeChild3 = (TextView) dialog.findViewById(R.id.removeChild3);
                TextView childPax3 = (TextView) dialog.findViewById(R.id.childCount3);
                TextView addChild3 = (TextView) dialog.findViewById(R.id.addChild3);
                TextView remove4 = (TextView) dialog.findViewById(R.id.removeAdult4);
                TextView pax4 = (TextView) dialog.findViewById(R.id.adultCount4);
                TextView add4 = (TextView) dialog.findViewById(R.id.addAdult4);
                TextView removeChild4 = (TextView) dialog.findViewById(R.id.removeChild4);
                TextView childPax4 = (TextView) dialog.findViewById(R.id.childCount4);
                TextView addChild4 = (TextView) dialog.findViewById(R.id.addChild4);
                Button btnadult = (Button) dialog.findViewById(R.id.btnGuestsDone);


                // Display names fill the spinners. The map pairs each name with the code at the
                // same index, so the codes array must be at least as long as the names array or
                // the loop throws.
                String[] adultNamesFromStrings = country.getResources().getStringArray(R.array.child_age_names);
                String[] adultCodesFromStrings = country.getResources().getStringArray(R.array.child_age_codes);

                ArrayList<String> itemList = new ArrayList<>(Arrays.asList(adultNamesFromStrings));
                HashMap<String, String> myHashMap = new HashMap<>();
                for (int i = 0; i < adultNamesFromStrings.length; i++) {
                    myHashMap.put(adultNamesFromStrings[i], adultCodesFromStrings[i]);
                }

                // One adapter instance backs all eight age spinners, so each lists the same
                // entries.
                StringFilterAdapter arrayAdapter =
                        new StringFilterAdapter(country.requireActivity(), R.layout.spinner_text_row, itemList);
                s2.setAdapter(arrayAdapter);
                s2a.setAdapter(arrayAdapter);
                s4.setAdapter(arrayAdapter);
                s4a.setAdapter(arrayAdapter);
                s6.setAdapter(arrayAdapter);
                s6a.setAdapter(arrayAdapter);
                s8.setAdapter(arrayAdapter);
                s8a.setAdapter(arrayAdapter);

                btnClose.setOnClickListener(new ActionClickListener2(dialog, 5));
                dialog.show();

                // Both room controls share roomCount and the four room rows. Only the add side
                // also gets the adult counts of rooms 2 to 4, which it seeds or resets as rooms
                // are added.
                removeRoom.setOnClickListener(new RoomStepperListener(roomCount, l1, l3, l5, l7, 8));

                addRoom.setOnClickListener(new GuestCountIncrementListener(roomCount, addRoom, l1, l3, l5, l7, pax2, pax3, pax4));

                // For each room, the adult controls take a room index from 0 to 3. The child
                // controls take an even code to remove and the next odd code to add, both acting
                // on the same child count, age rows and spinners; code 8 above serves the room
                // remover.
                remove1.setOnClickListener(new GuestCountDecrementListener(pax1, remove1, 0));

                add1.setOnClickListener(new CappedIncrementListener(pax1, 0));

                removeChild1.setOnClickListener(new RoomStepperListener(childPax1, l2, l2a, s2, s2a, 0));

                addChild1.setOnClickListener(new RoomStepperListener(childPax1, l2, l2a, s2, s2a, 1));

                remove2.setOnClickListener(new GuestCountDecrementListener(pax2, remove2, 1));

                add2.setOnClickListener(new CappedIncrementListener(pax2, 1));

                removeChild2.setOnClickListener(new RoomStepperListener(childPax2, l4, l4a, s4, s4a, 2));

                addChild2.setOnClickListener(new RoomStepperListener(childPax2, l4, l4a, s4, s4a, 3));

                remove3.setOnClickListener(new GuestCountDecrementListener(pax3, remove3, 2));

                add3.setOnClickListener(new CappedIncrementListener(pax3, 2));

                removeChild3.setOnClickListener(new RoomStepperListener(childPax3, l6, l6a, s6, s6a, 4));

                addChild3.setOnClickListener(new RoomStepperListener(childPax3, l6, l6a, s6, s6a, 5));

                remove4.setOnClickListener(new GuestCountDecrementListener(pax4, remove4, 3));

                add4.setOnClickListener(new CappedIncrementListener(pax4, 3));

                removeChild4.setOnClickListener(new RoomStepperListener(childPax4, l8, l8a, s8, s8a, 6));

                addChild4.setOnClickListener(new RoomStepperListener(childPax4, l8, l8a, s8, s8a, 7));


                // The done button is given every count view, the room count, all eight age
                // spinners and the dialog itself.
                btnadult.setOnClickListener(new SearchClickListener(
                        country, pax1, pax2, pax3, pax4, childPax1, childPax2, childPax3, childPax4,
                        roomCount, s2, s2a, s4, s4a, s6, s6a, s8, s8a, dialog));
                return;
            case 2:
                country = fragment;

                // Branch 2: a check-out date can be picked only once a check-in date exists;
                // otherwise a toast is shown and the branch returns.
                final String startDateStr = country.checkInInput.getText().toString().trim();

                if (startDateStr.isEmpty()) {
                    Toast.makeText(country.requireActivity(),
                            "Please select Check-In date first", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Parse check-in date
                String[] startParts = startDateStr.split("/");
                // The text is split on "/" and read as day, month, year. Text in any other form
                // throws here, since only emptiness is checked above.
                int startDay = Integer.parseInt(startParts[0]);
                int startMonth = Integer.parseInt(startParts[1]) - 1; // Calendar months are 0-based
                int startYear = Integer.parseInt(startParts[2]);

                Calendar startCal = Calendar.getInstance();
                // Time of day and milliseconds are cleared so the minimum computed below falls
                // exactly at the start of the next day.
                startCal.set(startYear, startMonth, startDay, 0, 0, 0);
                startCal.set(Calendar.MILLISECOND, 0);

                // Check-out must be at least one day after check-in
                Calendar minDateCal = (Calendar) startCal.clone();
                // add carries into the month and year: a check-in on the last day of a month gives
                // a minimum on the 1st of the next month.
                minDateCal.add(Calendar.DATE, 1);
                final long minDateMillis = minDateCal.getTimeInMillis();

                // Check if already selected check-out date is same as check-in
                final String existingCheckOut = country.checkOutInput.getText().toString().trim();

                int day, selectedMonth, year;
                // Opening on a check-out equal to check-in would start the picker below its
                // minimum, so that case uses the day after check-in instead.
                boolean isSameDate = existingCheckOut.equals(startDateStr);
                if (existingCheckOut.isEmpty() || isSameDate) {
                    // If blank or same as check-in, use the day after check-in
                    day = minDateCal.get(Calendar.DAY_OF_MONTH);
                    selectedMonth = minDateCal.get(Calendar.MONTH);
                    year = minDateCal.get(Calendar.YEAR);
                } else {
                    // Otherwise start from the check-out date already chosen
                    String[] endParts = existingCheckOut.split("/");
                    day = Integer.parseInt(endParts[0]);
                    selectedMonth = Integer.parseInt(endParts[1]) - 1;
                    year = Integer.parseInt(endParts[2]);
                }


                // The picker is kept on the fragment, and CheckOutDateListener is given this
                // listener and the check-in text.
                country.datePicker = new DatePickerDialog(
                        country.requireActivity(),
                        new CheckOutDateListener(this, startDateStr),
                        year,
                        selectedMonth,
                        day
                );

                // Set minimum date to the day after check-in date
                country.datePicker.getDatePicker().setMinDate(minDateMillis);
                country.datePicker.show();


                return;
            // Branches 3 to 7 and the default each give one filter view the selected background
            // and reset the other five: code 3 selects view 1, code 7 selects view 5, and the
            // default selects view 6.
            case 3:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView6);
                return;
            case 4:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView6);
                return;
            case 5:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView6);
                return;
            case 6:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView6);
                return;
            case 7:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView6);
                return;
            // Reached for any code outside 0 to 7, including negative ones, so an unknown code
            // highlights view 6.
            default:
                country = fragment;
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView1);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView2);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView3);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView4);
                TextHelper.applyBackground(country, R.drawable.hotel_filter, country.highlightView5);
                TextHelper.applyBackground(country, R.drawable.hotel_filter_selected, country.highlightView6);
        }
    }
}
