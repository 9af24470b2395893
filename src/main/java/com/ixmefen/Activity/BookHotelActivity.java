/*
 * Shows a booking form for one to four hotel rooms and wires up its inputs. onCreate reads the
 * hotel, stay and price details from the launching Intent into public fields and labels. It then
 * reads each room's adult count, child count and child ages from RoomSessionStore, so only the
 * guest slots each room needs are shown. The isPan, isPass and corporate flags decide whether the
 * roomDetail and guestDetail rows appear, through shouldShowPan, setRoomFieldsVisible and
 * setGuestFieldsVisible. Clicks, checkbox changes and text edits go to listener objects built with
 * this activity and an integer code, so those listeners work on the public fields declared here.
 */
package com.ixmefen.Activity;

import app.booking.BookHotelClickListener;
import app.booking.DialogActionListener;
import app.booking.HotelCheckChangeListener;
import app.booking.ModeTextWatcher;
import app.booking.ToggleVisibilityListener;

import app.core.RechargeActivity;

import app.hotel.rooms.StringFilterAdapter;

import app.hotel.RoomConfig;
import app.hotel.RoomSessionStore;

import com.ixmefen.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Extends RechargeActivity and uses its setUpWithLayoutId and its static showErrorDialog. All
 * state sits in public fields, so the listener objects built with this activity can read and write
 * it. Besides onCreate there are visibility, text and enable helpers for the roomDetail and
 * guestDetail rows, two flag predicates, and an error dialog builder. Nothing outside onCreate
 * reads the Intent again, so every value a listener needs from the launch must already be in a
 * field by the time onCreate returns.
 */
public class BookHotelActivity extends RechargeActivity {
    /**
     * Raw hotel and stay values, each filled from an Intent extra in onCreate. inDate is later
     * rewritten with slashes, and totalRoom selects which of the four room branches runs.
     * getStringExtra returns null for a key that is absent. The caller therefore has to supply
     * every extra that onCreate calls a method on: indate, Norms, supplements, totalroom,
     * isCorpBook, isPass, isPan (read when the corporate rule does not decide) and lastCancDate
     * for its label.
     */
    public String hotelName, hotelAddress, contactNo, faxNo, email, website, inDate, outDate, roomType, roomCode, roomPrice, totalAdult, totalChild, totalRoom;
    /**
     * Display labels bound to the hotel values. Most take their value unchanged through setText.
     * INITIAL_TYPE shows roomType, labelRoomPrice gets a resource prefix, labelNorms gets a
     * line-broken copy of norms, and labelLastCancel shows lastCancelDate under a fixed heading
     * line.
     */
    public TextView labelHotelName, labelHotelAddress, labelContactNo, labelFaxNo, labelEmail, labelWebsite, labelInDate, labelOutDate, labelTotalRoom, labelTotalAdult, labelTotalChild, labelLastCancel, labelRoomPrice, INITIAL_TYPE, labelAmenities, labelNorms, labelPromotions, labelSupplements, labelInclusion, labelMealType;
    /**
     * roomNFlagM holds room N's choice among its six option buttons as the string "1" or "0", and
     * onCreate keeps at most one of the six at "1". roomNAdultCount and roomNChildCount hold the
     * store counts as decimal strings, but only for rooms the active totalRoom branch reads; the
     * rest stay "". isPan, isPass and isCorpBook are compared only against "1", and onCreate
     * replaces their "0" defaults with the Intent values.
     */
    public String norms, hLogId = "", pbLogId ="", nonRefundable = "", room1Flag1 = "0", room1Flag2 = "0", room1Flag3 = "0", room1Flag4 = "0", room1Flag5 = "0", room1Flag6 = "0", room2Flag1 = "0", room2Flag2 = "0", room2Flag3 = "0", room2Flag4 = "0", room2Flag5 = "0", room2Flag6 = "0", room3Flag1 = "0", room3Flag2 = "0", room3Flag3 = "0", room3Flag4 = "0", room3Flag5 = "0", room3Flag6 = "0", room1AdultCount = "", room2AdultCount = "", room3AdultCount = "", room4AdultCount = "", room1ChildCount = "", room2ChildCount = "", room3ChildCount = "", room4ChildCount = "", room4Flag1 = "0", room4Flag2 = "0", room4Flag3 = "0", room4Flag4 = "0", room4Flag5 = "0", room4Flag6 = "0", isPan = "0", isPass = "0", isCorpBook = "0", amenities = "", promotions = "", supplements = "", inclusion = "", lastCancelDate = "", mealType = "";
    /**
     * Per-guest text values named roomNAdultMField and roomNChildMField. N runs from 1 to 4; M
     * runs from 1 to 6 for adults and from 1 to 2 for children. That matches the six adult and two
     * child slots each room layout provides.
     */
    public String room1Adult1Title, room1Adult2Title, room1Adult3Title, room1Adult4Title, room1Adult5Title, room1Adult6Title, room1Child1Title, room1Child2Title, room2Adult1Title, room2Adult2Title, room2Adult3Title, room2Adult4Title, room2Adult5Title, room2Adult6Title, room2Child1Title, room2Child2Title, room3Adult1Title, room3Adult2Title, room3Adult3Title, room3Adult4Title, room3Adult5Title, room3Adult6Title, room3Child1Title, room3Child2Title, room4Adult1Title, room4Adult2Title, room4Adult3Title, room4Adult4Title, room4Adult5Title, room4Adult6Title, room4Child1Title, room4Child2Title, room1Adult1FirstName, room1Adult2FirstName, room1Adult3FirstName, room1Adult4FirstName, room1Adult5FirstName, room1Adult6FirstName, room2Adult1FirstName, room2Adult2FirstName, room2Adult3FirstName, room2Adult4FirstName, room2Adult5FirstName, room2Adult6FirstName;
    public String room3Adult1FirstName, room3Adult2FirstName, room3Adult3FirstName, room3Adult4FirstName, room3Adult5FirstName, room3Adult6FirstName, room4Adult1FirstName, room4Adult2FirstName, room4Adult3FirstName, room4Adult4FirstName, room4Adult5FirstName, room4Adult6FirstName, room1Adult1MiddleName, room1Adult2MiddleName, room1Adult3MiddleName, room1Adult4MiddleName, room1Adult5MiddleName, room1Adult6MiddleName, room2Adult1MiddleName, room2Adult2MiddleName, room2Adult3MiddleName, room2Adult4MiddleName, room2Adult5MiddleName, room2Adult6MiddleName, room3Adult1MiddleName, room3Adult2MiddleName, room3Adult3MiddleName, room3Adult4MiddleName, room3Adult5MiddleName, room3Adult6MiddleName, room4Adult1MiddleName, room4Adult2MiddleName, room4Adult3MiddleName, room4Adult4MiddleName, room4Adult5MiddleName, room4Adult6MiddleName, room1Adult1LastName, room1Adult2LastName, room1Adult3LastName, room1Adult4LastName, room1Adult5LastName, room1Adult6LastName, room2Adult1LastName, room2Adult2LastName;
    public String room2Adult3LastName, room2Adult4LastName, room2Adult5LastName, room2Adult6LastName, room3Adult1LastName, room3Adult2LastName, room3Adult3LastName, room3Adult4LastName, room3Adult5LastName, room3Adult6LastName, room4Adult1LastName, room4Adult2LastName, room4Adult3LastName, room4Adult4LastName, room4Adult5LastName, room4Adult6LastName, room1Adult1Mobile, room1Adult2Mobile, room1Adult3Mobile, room1Adult4Mobile, room1Adult5Mobile, room1Adult6Mobile, room2Adult1Mobile, room2Adult2Mobile, room2Adult3Mobile, room2Adult4Mobile, room2Adult5Mobile, room2Adult6Mobile, room3Adult1Mobile, room3Adult2Mobile, room3Adult3Mobile, room3Adult4Mobile, room3Adult5Mobile, room3Adult6Mobile, room4Adult1Mobile, room4Adult2Mobile, room4Adult3Mobile, room4Adult4Mobile, room4Adult5Mobile, room4Adult6Mobile, room1Adult1Email, room1Adult2Email, room1Adult3Email, room1Adult4Email;
    /**
     * Child entries carry an Age value beside the three name parts and have no Mobile or Email.
     * This mirrors the child EditTexts, which also stop at the last name.
     */
    public String room1Adult5Email, room1Adult6Email, room2Adult1Email, room2Adult2Email, room2Adult3Email, room2Adult4Email, room2Adult5Email, room2Adult6Email, room3Adult1Email, room3Adult2Email, room3Adult3Email, room3Adult4Email, room3Adult5Email, room3Adult6Email, room4Adult1Email, room4Adult2Email, room4Adult3Email, room4Adult4Email, room4Adult5Email, room4Adult6Email, room1Child1FirstName, room1Child1MiddleName, room1Child1LastName, room1Child1Age, room1Child2FirstName, room1Child2MiddleName, room1Child2LastName, room1Child2Age, room2Child1FirstName, room2Child1MiddleName, room2Child1LastName, room2Child1Age, room2Child2FirstName, room2Child2MiddleName, room2Child2LastName, room2Child2Age, room3Child1FirstName, room3Child1MiddleName, room3Child1LastName, room3Child1Age, room3Child2FirstName, room3Child2MiddleName, room3Child2LastName, room3Child2Age, room4Child1FirstName, room4Child1MiddleName, room4Child1LastName, room4Child1Age, room4Child2FirstName, room4Child2MiddleName, room4Child2LastName, room4Child2Age;
    // The booking summary dialog: hotel rooms take adults and children, no infants
    public String totalPeople = "", infantCount = "0", adultType = "Adult", childType = "Child", infantType = "Infant";
    /**
     * Shown only when isCorpBook is "1". Its checked state feeds shouldShowPan, and its changes go
     * to a HotelCheckChangeListener attached in onCreate.
     */
    public CheckBox corpCheckBox;
    /**
     * When corporate booking is on, its edits go to a ModeTextWatcher with mode 0. When it is off,
     * onCreate clears it, so no leftover text stays in a hidden flow.
     */
    public EditText corpNameEdit;
    /**
     * Submits the form through BookHotelClickListener code 19. It is attached as the very last
     * step of onCreate, after every field, map and flag has been given its value.
     */
    public Button bookButton;
    /**
     * One container per room. onCreate makes room1Layout up to roomNLayout visible, N being
     * totalRoom. The other containers keep the visibility the layout gives them.
     */
    public LinearLayout room1Layout, room2Layout, room3Layout, room4Layout;
    /**
     * Room 1 first-name fields, six adults then two children, bound to headerEdit1 to headerEdit8
     * in that order.
     */
    public EditText etRoom1Adult1FirstName, etRoom1Adult2FirstName, etRoom1Adult3FirstName, etRoom1Adult4FirstName, etRoom1Adult5FirstName, etRoom1Adult6FirstName, etRoom1Child1FirstName, etRoom1Child2FirstName;
    /**
     * Two sets of 32 extra fields, each fetched in four blocks of eight. The roomDetail rows are
     * switched by setRoomFieldsVisible, and they are the only fields setAllEditTexts and
     * setAllEditTextsEnabled touch. The guestDetail rows are switched only by
     * setGuestFieldsVisible. All 64 must exist in the layout, because those helpers call methods
     * on every one of them.
     */
    public EditText roomDetail1, roomDetail2, roomDetail3, roomDetail4, roomDetail5, roomDetail6, roomDetail7, roomDetail8, roomDetail9, roomDetail10, roomDetail11, roomDetail12, roomDetail13, roomDetail14, roomDetail15, roomDetail16, roomDetail17, roomDetail18, roomDetail19, roomDetail20, roomDetail21, roomDetail22, roomDetail23, roomDetail24, roomDetail25, roomDetail26, roomDetail27, roomDetail28, roomDetail29, roomDetail30, roomDetail31, roomDetail32, guestDetail1, guestDetail2, guestDetail3, guestDetail4, guestDetail5, guestDetail6, guestDetail7, guestDetail8, guestDetail9, guestDetail10, guestDetail11, guestDetail12, guestDetail13, guestDetail14, guestDetail15, guestDetail16, guestDetail17, guestDetail18, guestDetail19, guestDetail20, guestDetail21, guestDetail22, guestDetail23, guestDetail24, guestDetail25, guestDetail26, guestDetail27, guestDetail28, guestDetail29, guestDetail30, guestDetail31, guestDetail32;
    /**
     * Room 1 middle and last names come from bookingEdit1 to bookingEdit16, mobiles from
     * bookingEdit17 to bookingEdit22 and emails from bookingEdit23 to bookingEdit28. Names cover
     * six adults then two children; contacts cover adults only.
     */
    public EditText etRoom1Adult1MiddleName, etRoom1Adult2MiddleName, etRoom1Adult3MiddleName, etRoom1Adult4MiddleName, etRoom1Adult5MiddleName, etRoom1Adult6MiddleName, etRoom1Child1MiddleName, etRoom1Child2MiddleName, etRoom1Adult1LastName, etRoom1Adult2LastName, etRoom1Adult3LastName, etRoom1Adult4LastName, etRoom1Adult5LastName, etRoom1Adult6LastName, etRoom1Child1LastName, etRoom1Child2LastName, etRoom1Adult1Mobile, etRoom1Adult2Mobile, etRoom1Adult3Mobile, etRoom1Adult4Mobile, etRoom1Adult5Mobile, etRoom1Adult6Mobile, etRoom1Adult1Email, etRoom1Adult2Email, etRoom1Adult3Email, etRoom1Adult4Email, etRoom1Adult5Email, etRoom1Adult6Email;
    /**
     * Room 1 child labels. onCreate appends each child's age from the store to the text these
     * labels already have from the layout.
     */
    public TextView labelRoom1Guest1, labelRoom1Guest2;
    /**
     * Guest rows, six adult and two child per room. onCreate makes the first K adult rows and the
     * first C child rows visible, where K and C are the room's counts from RoomSessionStore. Rows
     * past those counts keep their layout visibility.
     */
    public LinearLayout room1AdultSlot1, room1AdultSlot2, room1AdultSlot3, room1AdultSlot4, room1AdultSlot5, room1AdultSlot6, room1ChildSlot1, room1ChildSlot2, room2AdultSlot1, room2AdultSlot2, room2AdultSlot3, room2AdultSlot4, room2AdultSlot5, room2AdultSlot6, room2ChildSlot1, room2ChildSlot2, room3AdultSlot1, room3AdultSlot2, room3AdultSlot3, room3AdultSlot4, room3AdultSlot5, room3AdultSlot6, room3ChildSlot1, room3ChildSlot2, room4AdultSlot1, room4AdultSlot2, room4AdultSlot3, room4AdultSlot4, room4AdultSlot5, room4AdultSlot6, room4ChildSlot1, room4ChildSlot2;
    /**
     * Every adult spinner in all four rooms uses the same title adapter, and every child spinner
     * uses the same age adapter. Both adapters are built once in onCreate.
     */
    public Spinner room1AdultSpinner1, room1AdultSpinner2, room1AdultSpinner3, room1AdultSpinner4, room1AdultSpinner5, room1AdultSpinner6, room1ChildSpinner1, room1ChildSpinner2, room2AdultSpinner1, room2AdultSpinner2, room2AdultSpinner3, room2AdultSpinner4, room2AdultSpinner5, room2AdultSpinner6, room2ChildSpinner1, room2ChildSpinner2, room3AdultSpinner1, room3AdultSpinner2, room3AdultSpinner3, room3AdultSpinner4, room3AdultSpinner5, room3AdultSpinner6, room3ChildSpinner1, room3ChildSpinner2, room4AdultSpinner1, room4AdultSpinner2, room4AdultSpinner3, room4AdultSpinner4, room4AdultSpinner5, room4AdultSpinner6, room4ChildSpinner1, room4ChildSpinner2;
    /**
     * nameMap maps each entry of string_array_title to the entry at the same index of
     * string_array_title_code. codeMap does the same for string_array_age and
     * string_array_age_code. Both are raw HashMaps, so a lookup returns Object and must be cast.
     * If a display entry repeats, only its last code is kept.
     */
    public HashMap nameMap, codeMap;
    /**
     * Six option buttons per room. Each gets its own BookHotelClickListener code, and onCreate
     * copies whichever one is checked into the matching roomNFlagM field.
     */
    public RadioButton room1Option1, room1Option2, room1Option3, room1Option4, room1Option5, room1Option6, room2Option1, room2Option2, room2Option3, room2Option4, room2Option5, room2Option6, room3Option1, room3Option2, room3Option3, room3Option4, room3Option5, room3Option6, room4Option1, room4Option2, room4Option3, room4Option4, room4Option5, room4Option6;
    /**
     * Child labels for rooms 2 to 4. They follow the same age-append rule as room 1.
     */
    public TextView labelRoom2Guest1, labelRoom2Guest2, labelRoom3Guest1, labelRoom3Guest2, labelRoom4Guest1, labelRoom4Guest2;
    /**
     * Room 2 fields come from inputEdit1 to inputEdit36: first names 1 to 8, middle names 9 to 16,
     * last names 17 to 24, mobiles 25 to 30 and emails 31 to 36.
     */
    public EditText etRoom2Adult1FirstName, etRoom2Adult2FirstName, etRoom2Adult3FirstName, etRoom2Adult4FirstName, etRoom2Adult5FirstName, etRoom2Adult6FirstName, etRoom2Child1FirstName, etRoom2Child2FirstName, etRoom2Adult1MiddleName, etRoom2Adult2MiddleName, etRoom2Adult3MiddleName, etRoom2Adult4MiddleName, etRoom2Adult5MiddleName, etRoom2Adult6MiddleName, etRoom2Child1MiddleName, etRoom2Child2MiddleName, etRoom2Adult1LastName, etRoom2Adult2LastName, etRoom2Adult3LastName, etRoom2Adult4LastName, etRoom2Adult5LastName, etRoom2Adult6LastName, etRoom2Child1LastName, etRoom2Child2LastName, etRoom2Adult1Mobile, etRoom2Adult2Mobile, etRoom2Adult3Mobile, etRoom2Adult4Mobile, etRoom2Adult5Mobile, etRoom2Adult6Mobile, etRoom2Adult1Email, etRoom2Adult2Email, etRoom2Adult3Email, etRoom2Adult4Email, etRoom2Adult5Email, etRoom2Adult6Email;
    /**
     * Room 3 fields come from entryEdit1 to entryEdit36, in the same order of parts as room 2's
     * inputEdit ids.
     */
    public EditText etRoom3Adult1FirstName, etRoom3Adult2FirstName, etRoom3Adult3FirstName, etRoom3Adult4FirstName, etRoom3Adult5FirstName, etRoom3Adult6FirstName, etRoom3Child1FirstName, etRoom3Child2FirstName, etRoom3Adult1MiddleName, etRoom3Adult2MiddleName, etRoom3Adult3MiddleName, etRoom3Adult4MiddleName, etRoom3Adult5MiddleName, etRoom3Adult6MiddleName, etRoom3Child1MiddleName, etRoom3Child2MiddleName, etRoom3Adult1LastName, etRoom3Adult2LastName, etRoom3Adult3LastName, etRoom3Adult4LastName, etRoom3Adult5LastName, etRoom3Adult6LastName, etRoom3Child1LastName, etRoom3Child2LastName, etRoom3Adult1Mobile, etRoom3Adult2Mobile, etRoom3Adult3Mobile, etRoom3Adult4Mobile, etRoom3Adult5Mobile, etRoom3Adult6Mobile, etRoom3Adult1Email, etRoom3Adult2Email, etRoom3Adult3Email, etRoom3Adult4Email, etRoom3Adult5Email, etRoom3Adult6Email;
    /**
     * Room 4 continues the entryEdit numbering at 37, so each room 4 id is the room 3 id plus 36.
     * For example, the third adult's last name is entryEdit19 in room 3 and entryEdit55 in room 4.
     */
    public EditText etRoom4Adult1FirstName, etRoom4Adult2FirstName, etRoom4Adult3FirstName, etRoom4Adult4FirstName, etRoom4Adult5FirstName, etRoom4Adult6FirstName, etRoom4Child1FirstName, etRoom4Child2FirstName, etRoom4Adult1MiddleName, etRoom4Adult2MiddleName, etRoom4Adult3MiddleName, etRoom4Adult4MiddleName, etRoom4Adult5MiddleName, etRoom4Adult6MiddleName, etRoom4Child1MiddleName, etRoom4Child2MiddleName, etRoom4Adult1LastName, etRoom4Adult2LastName, etRoom4Adult3LastName, etRoom4Adult4LastName, etRoom4Adult5LastName, etRoom4Adult6LastName, etRoom4Child1LastName, etRoom4Child2LastName, etRoom4Adult1Mobile, etRoom4Adult2Mobile, etRoom4Adult3Mobile, etRoom4Adult4Mobile, etRoom4Adult5Mobile, etRoom4Adult6Mobile, etRoom4Adult1Email, etRoom4Adult2Email, etRoom4Adult3Email, etRoom4Adult4Email, etRoom4Adult5Email, etRoom4Adult6Email;
    public final RechargeActivity rechargeHelper = new RechargeActivity();
    /**
     * Runs in a fixed order. It installs the layout, binds the header views, reads the extras and
     * fills the labels. Next it binds every room view and applies the PAN, passport and corporate
     * rules. Then it builds the spinner adapters and code maps, attaches the option listeners and
     * makes sure the store has a room. Finally it shows the room slots and syncs the option flags
     * for totalRoom, and attaches the book listener. Each view has to be looked up before any
     * setText or setVisibility call on it, or that call gets a null field.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Activity subclasses must call through to super.onCreate before doing their own setup.
        // Here that call comes before the layout is installed and before any view is looked up.
        super.onCreate(savedInstanceState);
        // Every findViewById below searches the view tree installed here from activity_book_hotel.
        // The ids used have to exist in that layout for the fields to be non-null.
        setUpWithLayoutId(R.layout.activity_book_hotel);

        // Header labels are bound first, because the label text is filled from the Intent values a
        // few steps later.
        labelHotelName = findViewById(R.id.labelHotelName);
        labelHotelAddress = findViewById(R.id.labelHotelAddress);
        labelContactNo = findViewById(R.id.labelContactNo);
        labelFaxNo = findViewById(R.id.labelFaxNo);
        labelEmail = findViewById(R.id.labelEmail);
        labelWebsite = findViewById(R.id.labelWebsite);
        labelInDate = findViewById(R.id.labelInDate);
        labelOutDate = findViewById(R.id.labelOutDate);
        labelTotalRoom = findViewById(R.id.labelTotalRoom);
        labelTotalAdult = findViewById(R.id.labelTotalAdult);
        labelTotalChild = findViewById(R.id.labelTotalChild);
        labelLastCancel = findViewById(R.id.labelLastCancel);
        labelRoomPrice = findViewById(R.id.labelRoomPrice);
        // INITIAL_TYPE is a TextView even though its name looks like a constant. It shows
        // roomType.
        INITIAL_TYPE = findViewById(R.id.INITIAL_TYPE);
        labelAmenities = findViewById(R.id.labelAmenities);
        labelNorms = findViewById(R.id.labelNorms);
        labelPromotions = findViewById(R.id.labelPromotions);
        labelSupplements = findViewById(R.id.labelSupplements);
        labelInclusion = findViewById(R.id.labelInclusion);
        labelMealType = findViewById(R.id.labelMealType);

        // The corporate checkbox and name field are bound here because the isCorpBook branch
        // further down calls methods on both.
        corpCheckBox = findViewById(R.id.corpCheckBox);
        corpNameEdit = findViewById(R.id.corpNameEdit);
        bookButton = findViewById(R.id.bookButton);
        // Get the Intent that started this activity
        Intent intent = getIntent();
        // Retrieve the string extra using the key
        hotelName = intent.getStringExtra("hotelname");
        // Each extra goes into the field of the same meaning. The key names here, such as
        // hoteladdress and contactno, must match the keys the launching screen puts in its Intent
        // exactly, because keys are case-sensitive.
        hotelAddress = intent.getStringExtra("hoteladdress");
        contactNo = intent.getStringExtra("contactno");
        faxNo = intent.getStringExtra("fax");
        email = intent.getStringExtra("email");
        website = intent.getStringExtra("website");
        inDate = intent.getStringExtra("indate");
        outDate = intent.getStringExtra("outdate");
        roomType = intent.getStringExtra("roomtype");
        roomCode = intent.getStringExtra("roomcode");
        roomPrice = intent.getStringExtra("roomprice");
        // totalAdult, totalChild and totalRoom arrive as strings and are shown as they are. Only
        // totalRoom also drives logic, through string equality with "1" to "4".
        totalAdult = intent.getStringExtra("totaladult");
        totalChild = intent.getStringExtra("totalchild");
        totalRoom = intent.getStringExtra("totalroom");
        // Sums adults and children over every room in RoomSessionStore. For example, rooms of 2
        // adults + 1 child and 1 adult + 0 children give 4, stored as "4".
        int people = 0;
        // The loop reads the store before the default-room fallback further down. totalPeople
        // therefore reflects the store as it stands at this point, and a default room added later
        // is not counted.
        for (RoomConfig room : RoomSessionStore.getRooms()) {
            people += room.getAdults() + room.getChildren();
        }
        totalPeople = String.valueOf(people);
        intent.getStringExtra("hotelcode");
        intent.getStringExtra("token");
        intent.getStringExtra("trackId");
        intent.getStringExtra("logid");
        // The extra key pbLogID, with a capital ID, fills the pbLogId field, and the key non fills
        // nonRefundable. These values stay in public fields for the listeners.
        hLogId = intent.getStringExtra("hLogId");
        nonRefundable = intent.getStringExtra("non");
        pbLogId = intent.getStringExtra("pbLogID");
        intent.getStringExtra("listIndex");
        intent.getStringExtra("resultIndex");
        // The key Norms is read with a capital N. norms must be non-null, because replace is
        // called on it a few lines down.
        norms = intent.getStringExtra("Norms");
        // These three flags are later compared with equals("1"), so the Intent has to supply them.
        // Any value other than exactly "1", including "0", "true" or "1 ", counts as off.
        isPan = intent.getStringExtra("isPan");
        isPass = intent.getStringExtra("isPass");
        isCorpBook = intent.getStringExtra("isCorpBook");
        amenities = intent.getStringExtra("amenities");
        promotions = intent.getStringExtra("promotions");
        supplements = intent.getStringExtra("supplements");
        inclusion = intent.getStringExtra("inclusion");
        lastCancelDate = intent.getStringExtra("lastCancDate");
        mealType = intent.getStringExtra("mealType");
        // Each hyphen in the check-in value becomes a slash, so a-b-c becomes a/b/c. outDate is
        // shown unchanged.
        inDate = inDate.replace("-", "/");
        // Only headerLayout1, roomLayout1, linearLayoutRooms and roomLayout3 among these take part
        // in the click wiring below.
        LinearLayout layout1 = findViewById(R.id.layout1);
        LinearLayout layout2 = findViewById(R.id.layout2);
        LinearLayout headerLayout1 = findViewById(R.id.headerLayout1);
        LinearLayout linearLayoutRooms = findViewById(R.id.linearLayoutRooms);
        LinearLayout roomLayout1 = findViewById(R.id.roomLayout1);
        LinearLayout roomLayout3 = findViewById(R.id.roomLayout3);

        // Turns each sentence break into a line break. Every ". " becomes a newline and its period
        // is dropped, so "No pets. No music." becomes "No pets" and "No music." on two lines. A
        // final period with no space after it stays.
        String modifiedString = norms.replace(". ", "\n");
        labelNorms.setText(modifiedString);

        // The last cancellation value is shown on its own line under a fixed heading. A null value
        // would be appended as the text null, because string concatenation turns null into that
        // word.
        labelLastCancel.setText("Last Cancellation Date : \n" + lastCancelDate);
        // The header click goes to a ToggleVisibilityListener with linearLayoutRooms as target and
        // mode 0. The room header click on the next line uses roomLayout3 as target and mode 1.
        headerLayout1.setOnClickListener(new ToggleVisibilityListener(linearLayoutRooms, 0));
        roomLayout1.setOnClickListener(new ToggleVisibilityListener(roomLayout3, 1));

        // Labels get the raw Intent values. A missing extra sets a null text, which TextView shows
        // as empty.
        labelHotelName.setText(hotelName);
        labelHotelAddress.setText(hotelAddress);
        labelContactNo.setText(contactNo);
        labelFaxNo.setText(faxNo);
        labelEmail.setText(email);
        labelWebsite.setText(website);
        labelInDate.setText(inDate);
        labelOutDate.setText(outDate);
        INITIAL_TYPE.setText(roomType);
        // The price label is the str_inr resource text followed directly by roomPrice, with no
        // separator added. Any spacing has to come from the resource itself.
        labelRoomPrice.setText(getString(R.string.str_inr) + roomPrice);
        labelAmenities.setText(amenities);
        labelPromotions.setText(promotions);
        // An empty supplements string shows N/A. Otherwise the text gets a fixed heading line in
        // front of it. supplements must be non-null, because isEmpty is called on it.
        if (supplements.isEmpty()) {
            labelSupplements.setText("N/A");
        } else {
            labelSupplements.setText("(Purchase Compulsary)" + "\n" + supplements);
        }
        // Inclusion, meal type and the three totals are shown exactly as received, with no
        // fallback text for empty values.
        labelInclusion.setText(inclusion);
        labelMealType.setText(mealType);
        labelTotalAdult.setText(totalAdult);
        labelTotalChild.setText(totalChild);
        labelTotalRoom.setText(totalRoom);


        // Room containers. Which of these become visible is decided by the totalRoom branches near
        // the end of onCreate.
        room1Layout = findViewById(R.id.room1Layout);
        room2Layout = findViewById(R.id.room2Layout);
        room3Layout = findViewById(R.id.room3Layout);
        room4Layout = findViewById(R.id.room4Layout);

        // Room 1 slots are bound in the order adult 1 to 6, then child 1 and 2. The slot-reveal
        // code depends on that order, because it shows slots counting from 1 upward.
        room1AdultSlot1 = findViewById(R.id.room1AdultSlot1);
        room1AdultSlot2 = findViewById(R.id.room1AdultSlot2);
        room1AdultSlot3 = findViewById(R.id.room1AdultSlot3);
        room1AdultSlot4 = findViewById(R.id.room1AdultSlot4);
        room1AdultSlot5 = findViewById(R.id.room1AdultSlot5);
        room1AdultSlot6 = findViewById(R.id.room1AdultSlot6);
        room1ChildSlot1 = findViewById(R.id.room1ChildSlot1);
        room1ChildSlot2 = findViewById(R.id.room1ChildSlot2);

        // Room 1 spinners use the same order as the slots: six adult spinners, then two child
        // spinners.
        room1AdultSpinner1 = findViewById(R.id.room1AdultSpinner1);
        room1AdultSpinner2 = findViewById(R.id.room1AdultSpinner2);
        room1AdultSpinner3 = findViewById(R.id.room1AdultSpinner3);
        room1AdultSpinner4 = findViewById(R.id.room1AdultSpinner4);
        room1AdultSpinner5 = findViewById(R.id.room1AdultSpinner5);
        room1AdultSpinner6 = findViewById(R.id.room1AdultSpinner6);
        room1ChildSpinner1 = findViewById(R.id.room1ChildSpinner1);
        room1ChildSpinner2 = findViewById(R.id.room1ChildSpinner2);

        // Room 1 first names use the headerEdit ids, while its other fields use bookingEdit. The
        // id prefix changes within this one room.
        etRoom1Adult1FirstName = findViewById(R.id.headerEdit1);
        etRoom1Adult2FirstName = findViewById(R.id.headerEdit2);
        etRoom1Adult3FirstName = findViewById(R.id.headerEdit3);
        etRoom1Adult4FirstName = findViewById(R.id.headerEdit4);
        etRoom1Adult5FirstName = findViewById(R.id.headerEdit5);
        etRoom1Adult6FirstName = findViewById(R.id.headerEdit6);
        etRoom1Child1FirstName = findViewById(R.id.headerEdit7);
        etRoom1Child2FirstName = findViewById(R.id.headerEdit8);

        // Extra rows are bound before the visibility helpers run further down. Those helpers call
        // setVisibility on every one of the 64 fields, so all of them must be assigned first.
        roomDetail1 = findViewById(R.id.roomDetail1);
        roomDetail2 = findViewById(R.id.roomDetail2);
        roomDetail3 = findViewById(R.id.roomDetail3);
        roomDetail4 = findViewById(R.id.roomDetail4);
        roomDetail5 = findViewById(R.id.roomDetail5);
        roomDetail6 = findViewById(R.id.roomDetail6);
        roomDetail7 = findViewById(R.id.roomDetail7);
        roomDetail8 = findViewById(R.id.roomDetail8);

        // The guestDetail rows come in blocks of eight, alternating with the roomDetail blocks,
        // until 32 of each are bound.
        guestDetail1 = findViewById(R.id.guestDetail1);
        guestDetail2 = findViewById(R.id.guestDetail2);
        guestDetail3 = findViewById(R.id.guestDetail3);
        guestDetail4 = findViewById(R.id.guestDetail4);
        guestDetail5 = findViewById(R.id.guestDetail5);
        guestDetail6 = findViewById(R.id.guestDetail6);
        guestDetail7 = findViewById(R.id.guestDetail7);
        guestDetail8 = findViewById(R.id.guestDetail8);

        roomDetail9 = findViewById(R.id.roomDetail9);
        roomDetail10 = findViewById(R.id.roomDetail10);
        roomDetail11 = findViewById(R.id.roomDetail11);
        roomDetail12 = findViewById(R.id.roomDetail12);
        roomDetail13 = findViewById(R.id.roomDetail13);
        roomDetail14 = findViewById(R.id.roomDetail14);
        roomDetail15 = findViewById(R.id.roomDetail15);
        roomDetail16 = findViewById(R.id.roomDetail16);

        guestDetail9 = findViewById(R.id.guestDetail9);
        guestDetail10 = findViewById(R.id.guestDetail10);
        guestDetail11 = findViewById(R.id.guestDetail11);
        guestDetail12 = findViewById(R.id.guestDetail12);
        guestDetail13 = findViewById(R.id.guestDetail13);
        guestDetail14 = findViewById(R.id.guestDetail14);
        guestDetail15 = findViewById(R.id.guestDetail15);
        guestDetail16 = findViewById(R.id.guestDetail16);

        roomDetail17 = findViewById(R.id.roomDetail17);
        roomDetail18 = findViewById(R.id.roomDetail18);
        roomDetail19 = findViewById(R.id.roomDetail19);
        roomDetail20 = findViewById(R.id.roomDetail20);
        roomDetail21 = findViewById(R.id.roomDetail21);
        roomDetail22 = findViewById(R.id.roomDetail22);
        roomDetail23 = findViewById(R.id.roomDetail23);
        roomDetail24 = findViewById(R.id.roomDetail24);

        guestDetail17 = findViewById(R.id.guestDetail17);
        guestDetail18 = findViewById(R.id.guestDetail18);
        guestDetail19 = findViewById(R.id.guestDetail19);
        guestDetail20 = findViewById(R.id.guestDetail20);
        guestDetail21 = findViewById(R.id.guestDetail21);
        guestDetail22 = findViewById(R.id.guestDetail22);
        guestDetail23 = findViewById(R.id.guestDetail23);
        guestDetail24 = findViewById(R.id.guestDetail24);

        roomDetail25 = findViewById(R.id.roomDetail25);
        roomDetail26 = findViewById(R.id.roomDetail26);
        roomDetail27 = findViewById(R.id.roomDetail27);
        roomDetail28 = findViewById(R.id.roomDetail28);
        roomDetail29 = findViewById(R.id.roomDetail29);
        roomDetail30 = findViewById(R.id.roomDetail30);
        roomDetail31 = findViewById(R.id.roomDetail31);
        roomDetail32 = findViewById(R.id.roomDetail32);

        guestDetail25 = findViewById(R.id.guestDetail25);
        guestDetail26 = findViewById(R.id.guestDetail26);
        guestDetail27 = findViewById(R.id.guestDetail27);
        guestDetail28 = findViewById(R.id.guestDetail28);
        guestDetail29 = findViewById(R.id.guestDetail29);
        guestDetail30 = findViewById(R.id.guestDetail30);
        guestDetail31 = findViewById(R.id.guestDetail31);
        guestDetail32 = findViewById(R.id.guestDetail32);
        // Middle names for room 1: bookingEdit1 to 6 are adults, and 7 and 8 are children.
        etRoom1Adult1MiddleName = findViewById(R.id.bookingEdit1);
        etRoom1Adult2MiddleName = findViewById(R.id.bookingEdit2);
        etRoom1Adult3MiddleName = findViewById(R.id.bookingEdit3);
        etRoom1Adult4MiddleName = findViewById(R.id.bookingEdit4);
        etRoom1Adult5MiddleName = findViewById(R.id.bookingEdit5);
        etRoom1Adult6MiddleName = findViewById(R.id.bookingEdit6);
        etRoom1Child1MiddleName = findViewById(R.id.bookingEdit7);
        etRoom1Child2MiddleName = findViewById(R.id.bookingEdit8);

        // Last names continue at bookingEdit9, eight past the middle names. For example, adult 3
        // uses bookingEdit3 for the middle name and bookingEdit11 for the last name.
        etRoom1Adult1LastName = findViewById(R.id.bookingEdit9);
        etRoom1Adult2LastName = findViewById(R.id.bookingEdit10);
        etRoom1Adult3LastName = findViewById(R.id.bookingEdit11);
        etRoom1Adult4LastName = findViewById(R.id.bookingEdit12);
        etRoom1Adult5LastName = findViewById(R.id.bookingEdit13);
        etRoom1Adult6LastName = findViewById(R.id.bookingEdit14);
        etRoom1Child1LastName = findViewById(R.id.bookingEdit15);
        etRoom1Child2LastName = findViewById(R.id.bookingEdit16);

        // Contact fields exist for adults only. Six mobiles sit at bookingEdit17 to 22, then six
        // emails at bookingEdit23 to 28.
        etRoom1Adult1Mobile = findViewById(R.id.bookingEdit17);
        etRoom1Adult2Mobile = findViewById(R.id.bookingEdit18);
        etRoom1Adult3Mobile = findViewById(R.id.bookingEdit19);
        etRoom1Adult4Mobile = findViewById(R.id.bookingEdit20);
        etRoom1Adult5Mobile = findViewById(R.id.bookingEdit21);
        etRoom1Adult6Mobile = findViewById(R.id.bookingEdit22);
        // The email block starts here with bookingEdit23 and runs past the blank line to
        // bookingEdit28 for adult 6.
        etRoom1Adult1Email = findViewById(R.id.bookingEdit23);
        etRoom1Adult2Email = findViewById(R.id.bookingEdit24);

        etRoom1Adult3Email = findViewById(R.id.bookingEdit25);
        etRoom1Adult4Email = findViewById(R.id.bookingEdit26);
        etRoom1Adult5Email = findViewById(R.id.bookingEdit27);
        etRoom1Adult6Email = findViewById(R.id.bookingEdit28);
        labelRoom1Guest1 = findViewById(R.id.labelRoom1Guest1);
        labelRoom1Guest2 = findViewById(R.id.labelRoom1Guest2);

////////////////////Room2//////////////////////////////////
        room2AdultSlot1 = findViewById(R.id.room2AdultSlot1);
        // Room 2 repeats room 1's structure with room2 ids. All its edit fields use the inputEdit
        // prefix.
        room2AdultSlot2 = findViewById(R.id.room2AdultSlot2);
        room2AdultSlot3 = findViewById(R.id.room2AdultSlot3);
        room2AdultSlot4 = findViewById(R.id.room2AdultSlot4);
        room2AdultSlot5 = findViewById(R.id.room2AdultSlot5);
        room2AdultSlot6 = findViewById(R.id.room2AdultSlot6);
        room2ChildSlot1 = findViewById(R.id.room2ChildSlot1);
        room2ChildSlot2 = findViewById(R.id.room2ChildSlot2);

        room2AdultSpinner1 = findViewById(R.id.room2AdultSpinner1);
        room2AdultSpinner2 = findViewById(R.id.room2AdultSpinner2);
        room2AdultSpinner3 = findViewById(R.id.room2AdultSpinner3);
        room2AdultSpinner4 = findViewById(R.id.room2AdultSpinner4);
        room2AdultSpinner5 = findViewById(R.id.room2AdultSpinner5);
        room2AdultSpinner6 = findViewById(R.id.room2AdultSpinner6);
        room2ChildSpinner1 = findViewById(R.id.room2ChildSpinner1);
        room2ChildSpinner2 = findViewById(R.id.room2ChildSpinner2);

        // Guest j's first name in room 2 is inputEdit j, for j from 1 to 8: adults 1 to 6, then
        // children 1 and 2.
        etRoom2Adult1FirstName = findViewById(R.id.inputEdit1);
        etRoom2Adult2FirstName = findViewById(R.id.inputEdit2);
        etRoom2Adult3FirstName = findViewById(R.id.inputEdit3);
        etRoom2Adult4FirstName = findViewById(R.id.inputEdit4);
        etRoom2Adult5FirstName = findViewById(R.id.inputEdit5);
        etRoom2Adult6FirstName = findViewById(R.id.inputEdit6);
        etRoom2Child1FirstName = findViewById(R.id.inputEdit7);
        etRoom2Child2FirstName = findViewById(R.id.inputEdit8);

        // Each group of eight name fields sits at a fixed offset. First names are 1 to 8, middle
        // names 9 to 16 and last names 17 to 24. So guest j's middle name is inputEdit(8 + j);
        // child 1, with j = 7, uses inputEdit15.
        etRoom2Adult1MiddleName = findViewById(R.id.inputEdit9);
        etRoom2Adult2MiddleName = findViewById(R.id.inputEdit10);
        etRoom2Adult3MiddleName = findViewById(R.id.inputEdit11);
        etRoom2Adult4MiddleName = findViewById(R.id.inputEdit12);
        etRoom2Adult5MiddleName = findViewById(R.id.inputEdit13);
        etRoom2Adult6MiddleName = findViewById(R.id.inputEdit14);
        etRoom2Child1MiddleName = findViewById(R.id.inputEdit15);
        etRoom2Child2MiddleName = findViewById(R.id.inputEdit16);

        etRoom2Adult1LastName = findViewById(R.id.inputEdit17);
        etRoom2Adult2LastName = findViewById(R.id.inputEdit18);
        etRoom2Adult3LastName = findViewById(R.id.inputEdit19);
        etRoom2Adult4LastName = findViewById(R.id.inputEdit20);
        etRoom2Adult5LastName = findViewById(R.id.inputEdit21);
        etRoom2Adult6LastName = findViewById(R.id.inputEdit22);
        etRoom2Child1LastName = findViewById(R.id.inputEdit23);
        etRoom2Child2LastName = findViewById(R.id.inputEdit24);

        etRoom2Adult1Mobile = findViewById(R.id.inputEdit25);
        etRoom2Adult2Mobile = findViewById(R.id.inputEdit26);
        etRoom2Adult3Mobile = findViewById(R.id.inputEdit27);
        etRoom2Adult4Mobile = findViewById(R.id.inputEdit28);
        etRoom2Adult5Mobile = findViewById(R.id.inputEdit29);
        etRoom2Adult6Mobile = findViewById(R.id.inputEdit30);

        // Emails follow mobiles directly. Because the two child slots have no contact fields, each
        // contact group has six ids instead of eight.
        etRoom2Adult1Email = findViewById(R.id.inputEdit31);
        etRoom2Adult2Email = findViewById(R.id.inputEdit32);
        etRoom2Adult3Email = findViewById(R.id.inputEdit33);
        etRoom2Adult4Email = findViewById(R.id.inputEdit34);
        etRoom2Adult5Email = findViewById(R.id.inputEdit35);
        etRoom2Adult6Email = findViewById(R.id.inputEdit36);

        // Room 2 child labels get ages appended only in the branches for two or more rooms.
        labelRoom2Guest1 = findViewById(R.id.labelRoom2Guest1);
        labelRoom2Guest2 = findViewById(R.id.labelRoom2Guest2);
        ///////////////////Room3///////////////////
        room3AdultSlot1 = findViewById(R.id.room3AdultSlot1);
        // Room 3 uses entryEdit1 to entryEdit36, laid out with the same offsets as room 2's
        // inputEdit ids.
        room3AdultSlot2 = findViewById(R.id.room3AdultSlot2);
        room3AdultSlot3 = findViewById(R.id.room3AdultSlot3);
        room3AdultSlot4 = findViewById(R.id.room3AdultSlot4);
        room3AdultSlot5 = findViewById(R.id.room3AdultSlot5);
        room3AdultSlot6 = findViewById(R.id.room3AdultSlot6);
        room3ChildSlot1 = findViewById(R.id.room3ChildSlot1);
        room3ChildSlot2 = findViewById(R.id.room3ChildSlot2);

        room3AdultSpinner1 = findViewById(R.id.room3AdultSpinner1);
        room3AdultSpinner2 = findViewById(R.id.room3AdultSpinner2);
        room3AdultSpinner3 = findViewById(R.id.room3AdultSpinner3);
        room3AdultSpinner4 = findViewById(R.id.room3AdultSpinner4);
        room3AdultSpinner5 = findViewById(R.id.room3AdultSpinner5);
        room3AdultSpinner6 = findViewById(R.id.room3AdultSpinner6);
        room3ChildSpinner1 = findViewById(R.id.room3ChildSpinner1);
        room3ChildSpinner2 = findViewById(R.id.room3ChildSpinner2);

        // Guest j's first name in room 3 is entryEdit j, so ids 7 and 8 are the two children.
        etRoom3Adult1FirstName = findViewById(R.id.entryEdit1);
        etRoom3Adult2FirstName = findViewById(R.id.entryEdit2);
        etRoom3Adult3FirstName = findViewById(R.id.entryEdit3);
        etRoom3Adult4FirstName = findViewById(R.id.entryEdit4);
        etRoom3Adult5FirstName = findViewById(R.id.entryEdit5);
        etRoom3Adult6FirstName = findViewById(R.id.entryEdit6);
        etRoom3Child1FirstName = findViewById(R.id.entryEdit7);
        etRoom3Child2FirstName = findViewById(R.id.entryEdit8);

        etRoom3Adult1MiddleName = findViewById(R.id.entryEdit9);
        etRoom3Adult2MiddleName = findViewById(R.id.entryEdit10);
        etRoom3Adult3MiddleName = findViewById(R.id.entryEdit11);
        etRoom3Adult4MiddleName = findViewById(R.id.entryEdit12);
        etRoom3Adult5MiddleName = findViewById(R.id.entryEdit13);
        etRoom3Adult6MiddleName = findViewById(R.id.entryEdit14);
        etRoom3Child1MiddleName = findViewById(R.id.entryEdit15);
        etRoom3Child2MiddleName = findViewById(R.id.entryEdit16);

        etRoom3Adult1LastName = findViewById(R.id.entryEdit17);
        etRoom3Adult2LastName = findViewById(R.id.entryEdit18);
        etRoom3Adult3LastName = findViewById(R.id.entryEdit19);
        etRoom3Adult4LastName = findViewById(R.id.entryEdit20);
        etRoom3Adult5LastName = findViewById(R.id.entryEdit21);
        etRoom3Adult6LastName = findViewById(R.id.entryEdit22);
        etRoom3Child1LastName = findViewById(R.id.entryEdit23);
        etRoom3Child2LastName = findViewById(R.id.entryEdit24);

        etRoom3Adult1Mobile = findViewById(R.id.entryEdit25);
        etRoom3Adult2Mobile = findViewById(R.id.entryEdit26);
        etRoom3Adult3Mobile = findViewById(R.id.entryEdit27);
        etRoom3Adult4Mobile = findViewById(R.id.entryEdit28);
        etRoom3Adult5Mobile = findViewById(R.id.entryEdit29);
        etRoom3Adult6Mobile = findViewById(R.id.entryEdit30);

        // Emails for room 3 are entryEdit31 to 36. Room 4 continues the same prefix from 37.
        etRoom3Adult1Email = findViewById(R.id.entryEdit31);
        etRoom3Adult2Email = findViewById(R.id.entryEdit32);
        etRoom3Adult3Email = findViewById(R.id.entryEdit33);
        etRoom3Adult4Email = findViewById(R.id.entryEdit34);
        etRoom3Adult5Email = findViewById(R.id.entryEdit35);
        etRoom3Adult6Email = findViewById(R.id.entryEdit36);

        labelRoom3Guest1 = findViewById(R.id.labelRoom3Guest1);
        labelRoom3Guest2 = findViewById(R.id.labelRoom3Guest2);
        /////////////////Room4/////////////////
        room4AdultSlot1 = findViewById(R.id.room4AdultSlot1);
        // Room 4 shares the entryEdit prefix with room 3, so its ids start at 37. Binding
        // entryEdit1 to 36 here instead would point room 4's variables at room 3's fields.
        room4AdultSlot2 = findViewById(R.id.room4AdultSlot2);
        room4AdultSlot3 = findViewById(R.id.room4AdultSlot3);
        room4AdultSlot4 = findViewById(R.id.room4AdultSlot4);
        room4AdultSlot5 = findViewById(R.id.room4AdultSlot5);
        room4AdultSlot6 = findViewById(R.id.room4AdultSlot6);
        room4ChildSlot1 = findViewById(R.id.room4ChildSlot1);
        room4ChildSlot2 = findViewById(R.id.room4ChildSlot2);

        room4AdultSpinner1 = findViewById(R.id.room4AdultSpinner1);
        room4AdultSpinner2 = findViewById(R.id.room4AdultSpinner2);
        room4AdultSpinner3 = findViewById(R.id.room4AdultSpinner3);
        room4AdultSpinner4 = findViewById(R.id.room4AdultSpinner4);
        room4AdultSpinner5 = findViewById(R.id.room4AdultSpinner5);
        room4AdultSpinner6 = findViewById(R.id.room4AdultSpinner6);
        room4ChildSpinner1 = findViewById(R.id.room4ChildSpinner1);
        room4ChildSpinner2 = findViewById(R.id.room4ChildSpinner2);

        etRoom4Adult1FirstName = findViewById(R.id.entryEdit37);
        etRoom4Adult2FirstName = findViewById(R.id.entryEdit38);
        etRoom4Adult3FirstName = findViewById(R.id.entryEdit39);
        etRoom4Adult4FirstName = findViewById(R.id.entryEdit40);
        etRoom4Adult5FirstName = findViewById(R.id.entryEdit41);
        etRoom4Adult6FirstName = findViewById(R.id.entryEdit42);
        etRoom4Child1FirstName = findViewById(R.id.entryEdit43);
        etRoom4Child2FirstName = findViewById(R.id.entryEdit44);

        // Room 4 middle names are entryEdit45 to 52, room 3's 9 to 16 plus 36.
        etRoom4Adult1MiddleName = findViewById(R.id.entryEdit45);
        etRoom4Adult2MiddleName = findViewById(R.id.entryEdit46);
        etRoom4Adult3MiddleName = findViewById(R.id.entryEdit47);
        etRoom4Adult4MiddleName = findViewById(R.id.entryEdit48);
        etRoom4Adult5MiddleName = findViewById(R.id.entryEdit49);
        etRoom4Adult6MiddleName = findViewById(R.id.entryEdit50);
        etRoom4Child1MiddleName = findViewById(R.id.entryEdit51);
        etRoom4Child2MiddleName = findViewById(R.id.entryEdit52);

        // Room 4 last names are entryEdit53 to 60, room 3's 17 to 24 plus 36.
        etRoom4Adult1LastName = findViewById(R.id.entryEdit53);
        etRoom4Adult2LastName = findViewById(R.id.entryEdit54);
        etRoom4Adult3LastName = findViewById(R.id.entryEdit55);
        etRoom4Adult4LastName = findViewById(R.id.entryEdit56);
        etRoom4Adult5LastName = findViewById(R.id.entryEdit57);
        etRoom4Adult6LastName = findViewById(R.id.entryEdit58);
        etRoom4Child1LastName = findViewById(R.id.entryEdit59);
        etRoom4Child2LastName = findViewById(R.id.entryEdit60);

        // Room 4 mobiles are entryEdit61 to 66, room 3's 25 to 30 plus 36.
        etRoom4Adult1Mobile = findViewById(R.id.entryEdit61);
        etRoom4Adult2Mobile = findViewById(R.id.entryEdit62);
        etRoom4Adult3Mobile = findViewById(R.id.entryEdit63);
        etRoom4Adult4Mobile = findViewById(R.id.entryEdit64);
        etRoom4Adult5Mobile = findViewById(R.id.entryEdit65);
        etRoom4Adult6Mobile = findViewById(R.id.entryEdit66);

        // Room 4 emails are entryEdit67 to 72, the last ids of the 72-field block shared by rooms
        // 3 and 4.
        etRoom4Adult1Email = findViewById(R.id.entryEdit67);
        etRoom4Adult2Email = findViewById(R.id.entryEdit68);
        etRoom4Adult3Email = findViewById(R.id.entryEdit69);
        etRoom4Adult4Email = findViewById(R.id.entryEdit70);
        etRoom4Adult5Email = findViewById(R.id.entryEdit71);
        etRoom4Adult6Email = findViewById(R.id.entryEdit72);

        labelRoom4Guest1 = findViewById(R.id.labelRoom4Guest1);
        labelRoom4Guest2 = findViewById(R.id.labelRoom4Guest2);
        // All 24 option buttons are bound here because both the listener block and the totalRoom
        // branches below use them.
        room1Option1 = findViewById(R.id.room1Option1);
        room1Option2 = findViewById(R.id.room1Option2);
        room1Option3 = findViewById(R.id.room1Option3);
        room1Option4 = findViewById(R.id.room1Option4);
        room1Option5 = findViewById(R.id.room1Option5);
        room1Option6 = findViewById(R.id.room1Option6);
        room2Option1 = findViewById(R.id.room2Option1);
        room2Option2 = findViewById(R.id.room2Option2);
        room2Option3 = findViewById(R.id.room2Option3);
        room2Option4 = findViewById(R.id.room2Option4);
        room2Option5 = findViewById(R.id.room2Option5);
        room2Option6 = findViewById(R.id.room2Option6);
        room3Option1 = findViewById(R.id.room3Option1);
        room3Option2 = findViewById(R.id.room3Option2);
        room3Option3 = findViewById(R.id.room3Option3);
        room3Option4 = findViewById(R.id.room3Option4);
        room3Option5 = findViewById(R.id.room3Option5);
        room3Option6 = findViewById(R.id.room3Option6);
        room4Option1 = findViewById(R.id.room4Option1);
        room4Option2 = findViewById(R.id.room4Option2);
        room4Option3 = findViewById(R.id.room4Option3);
        room4Option4 = findViewById(R.id.room4Option4);
        room4Option5 = findViewById(R.id.room4Option5);
        room4Option6 = findViewById(R.id.room4Option6);

        // The passport flag decides the guestDetail rows. All 32 are shown when isPass is "1" and
        // removed from the layout otherwise.
        setGuestFieldsVisible(isPassportRequired());
        // The roomDetail rows follow isPan or the corporate checkbox. The checkbox still holds its
        // layout state here, because its listener is attached only in the next lines, so
        // shouldShowPan sees that starting state.
        setRoomFieldsVisible(shouldShowPan());
        // isCorpBook must be non-null, because equals is called on it. Only the exact string "1"
        // turns on the corporate path.
        if (isCorpBook.equals("1")) {
            corpCheckBox.setVisibility(View.VISIBLE);
            // Checkbox changes go to a HotelCheckChangeListener built with this activity, so it
            // can reach the public fields and helpers such as setRoomFieldsVisible.
            corpCheckBox.setOnCheckedChangeListener(new HotelCheckChangeListener(this));
            // Company-name edits go to a ModeTextWatcher with mode 0, which also gets this
            // activity.
            corpNameEdit.addTextChangedListener(new ModeTextWatcher(this, 0));

        } else {
            // Without corporate booking, the company name is emptied first. No watcher is attached
            // in this path, so nothing reacts to that clear.
            corpNameEdit.getText().clear();
            // Every roomDetail field is set to the empty string, so none keeps text given by the
            // layout. The guestDetail fields are left as they are.
            setAllEditTexts("");
            // The same 32 fields are enabled. Together with the clear above, this leaves them
            // blank and editable before the checkbox is removed with GONE.
            setAllEditTextsEnabled(true);
            corpCheckBox.setVisibility(View.GONE);
        }
        ///////////////////////////Adult Spinner//////////////////////////////////////////
        String[] nationality = getResources().getStringArray(R.array.string_array_title);
        // Title display entries and their codes come from two parallel arrays. The code array must
        // be at least as long as the display array, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        String[] nationalityCode = getResources().getStringArray(R.array.string_array_title_code);
        // The list named codes holds the display entries, not the codes. The spinners show these
        // strings, and nameMap turns a chosen one back into its code.
        ArrayList<String> codes = new ArrayList<>(Arrays.asList(nationality));
        // nameMap is rebuilt each time onCreate runs, so its content always matches the current
        // resource arrays.
        nameMap = new HashMap<>();
        // Index i of one array is paired with index i of the other, so the third title maps to the
        // third code. If a title appears twice, the code of its last occurrence wins.
        for (int i = 0; i < nationality.length; i++) {
            nameMap.put(nationality[i], nationalityCode[i]);
        }

        // One adapter over the title list serves every adult spinner across all four rooms. That
        // is 24 spinners, all showing the same entries.
        StringFilterAdapter stringFilterAdapter = new StringFilterAdapter(this, R.layout.selected_item_layout, codes);

        String[] age = getResources().getStringArray(R.array.string_array_age);
        // Age display entries and age codes follow the same parallel-array rule as the titles.
        // string_array_age_code needs at least as many entries as string_array_age.
        String[] ages = getResources().getStringArray(R.array.string_array_age_code);
        ArrayList<String> ages1 = new ArrayList<>(Arrays.asList(age));
        // codeMap is filled the same way as nameMap, pairing entries by index. A repeated age
        // entry keeps its last code.
        codeMap = new HashMap<>();
        for (int i = 0; i < age.length; i++) {
            codeMap.put(age[i], ages[i]);
        }

        // One adapter over the age list serves all eight child spinners, two per room.
        StringFilterAdapter stringFilterAdapter1 = new StringFilterAdapter(this, R.layout.selected_item_layout, ages1);

        ///////////////////////////// ROOM 1 //////////////////////////////////////////////
        room1AdultSpinner1.setAdapter(stringFilterAdapter);
        // Adult spinners 1 to 6 of room 1 get the title adapter, whether or not their slots are
        // shown later.
        room1AdultSpinner2.setAdapter(stringFilterAdapter);
        room1AdultSpinner3.setAdapter(stringFilterAdapter);
        room1AdultSpinner4.setAdapter(stringFilterAdapter);
        room1AdultSpinner5.setAdapter(stringFilterAdapter);
        room1AdultSpinner6.setAdapter(stringFilterAdapter);
        // Child spinners get the age adapter rather than the title adapter.
        room1ChildSpinner1.setAdapter(stringFilterAdapter1);
        room1ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 2 //////////////////////////////////////////////
        room2AdultSpinner1.setAdapter(stringFilterAdapter);
        // Room 2 gets the same adapters. Each room's spinners are set up whether or not totalRoom
        // reaches that room.
        room2AdultSpinner2.setAdapter(stringFilterAdapter);
        room2AdultSpinner3.setAdapter(stringFilterAdapter);
        room2AdultSpinner4.setAdapter(stringFilterAdapter);
        room2AdultSpinner5.setAdapter(stringFilterAdapter);
        room2AdultSpinner6.setAdapter(stringFilterAdapter);
        room2ChildSpinner1.setAdapter(stringFilterAdapter1);
        room2ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 3 //////////////////////////////////////////////
        room3AdultSpinner1.setAdapter(stringFilterAdapter);
        // Room 3 spinners use the same two shared adapters.
        room3AdultSpinner2.setAdapter(stringFilterAdapter);
        room3AdultSpinner3.setAdapter(stringFilterAdapter);
        room3AdultSpinner4.setAdapter(stringFilterAdapter);
        room3AdultSpinner5.setAdapter(stringFilterAdapter);
        room3AdultSpinner6.setAdapter(stringFilterAdapter);
        room3ChildSpinner1.setAdapter(stringFilterAdapter1);
        room3ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 4 //////////////////////////////////////////////
        room4AdultSpinner1.setAdapter(stringFilterAdapter);
        // Room 4 spinners complete the 32 adapter bindings: 24 adult and 8 child.
        room4AdultSpinner2.setAdapter(stringFilterAdapter);
        room4AdultSpinner3.setAdapter(stringFilterAdapter);
        room4AdultSpinner4.setAdapter(stringFilterAdapter);
        room4AdultSpinner5.setAdapter(stringFilterAdapter);
        room4AdultSpinner6.setAdapter(stringFilterAdapter);
        room4ChildSpinner1.setAdapter(stringFilterAdapter1);
        room4ChildSpinner2.setAdapter(stringFilterAdapter1);

        ////////////////////////ROOM 1///////////////////////////////////

        room1Option1.setOnClickListener(new BookHotelClickListener(this, 20));
        // Each room 1 option gets its own code: 20 to 24 for options 1 to 5, and 0 for option 6.
        room1Option2.setOnClickListener(new BookHotelClickListener(this, 21));
        room1Option3.setOnClickListener(new BookHotelClickListener(this, 22));
        room1Option4.setOnClickListener(new BookHotelClickListener(this, 23));
        room1Option5.setOnClickListener(new BookHotelClickListener(this, 24));
        // Option 6 of room 1 uses code 0, so room 1's six codes are not consecutive.
        room1Option6.setOnClickListener(new BookHotelClickListener(this, 0));

        ////////////////////////ROOM 2///////////////////////////////////

        room2Option1.setOnClickListener(new BookHotelClickListener(this, 1));
        // Room 2 options take codes 1 to 6, room 3 options take 7 to 12 and room 4 options take 13
        // to 18. With 19 on the book button and 20 to 24 plus 0 on room 1, each value from 0 to 24
        // is passed to exactly one listener.
        room2Option2.setOnClickListener(new BookHotelClickListener(this, 2));
        room2Option3.setOnClickListener(new BookHotelClickListener(this, 3));
        room2Option4.setOnClickListener(new BookHotelClickListener(this, 4));
        room2Option5.setOnClickListener(new BookHotelClickListener(this, 5));
        room2Option6.setOnClickListener(new BookHotelClickListener(this, 6));

        ////////////////////////ROOM 3///////////////////////////////////

        room3Option1.setOnClickListener(new BookHotelClickListener(this, 7));
        // Room 3's codes run from 7 to 12, in option order.
        room3Option2.setOnClickListener(new BookHotelClickListener(this, 8));
        room3Option3.setOnClickListener(new BookHotelClickListener(this, 9));
        room3Option4.setOnClickListener(new BookHotelClickListener(this, 10));
        room3Option5.setOnClickListener(new BookHotelClickListener(this, 11));
        room3Option6.setOnClickListener(new BookHotelClickListener(this, 12));

        ////////////////////////ROOM 4///////////////////////////////////

        room4Option1.setOnClickListener(new BookHotelClickListener(this, 13));
        // Room 4's codes run from 13 to 18, in option order.
        room4Option2.setOnClickListener(new BookHotelClickListener(this, 14));
        room4Option3.setOnClickListener(new BookHotelClickListener(this, 15));
        room4Option4.setOnClickListener(new BookHotelClickListener(this, 16));
        room4Option5.setOnClickListener(new BookHotelClickListener(this, 17));
        room4Option6.setOnClickListener(new BookHotelClickListener(this, 18));



/////////////////////////////////////////////////////////////////////
        // Check if the global list of RoomConfig objects is empty
        if (RoomSessionStore.getRooms() == null || RoomSessionStore.getRooms().size() == 0) {
            // Populate the global list with a default room configuration
            ArrayList<RoomConfig> roomConfigList = new ArrayList<>();
            // When the store is null or empty, one default room is created. Then the index-0 reads
            // in the one-room branch find an entry.
            ArrayList<Integer> childAgesList = new ArrayList<>();
            // The RoomConfig is built from an empty child-age list and the values 1 and 0.
            RoomConfig roomConfig = new RoomConfig(childAgesList,1, 0);

            // The list holds exactly one room, so only index 0 can be read from it.
            roomConfigList.add(roomConfig);


            // The default list is written back to the shared store rather than kept locally, so
            // later reads of RoomSessionStore see it too.
            RoomSessionStore.setRooms(roomConfigList);
        }
        // Four separate branches follow, one for each value of totalRoom from "1" to "4". Any
        // other value, such as "5" or "", leaves every room container and slot at its layout
        // visibility and every flag at "0". Room 1's code is copied into all four branches, so a
        // change to it has to be made in each.
        if (totalRoom.equals("1")) {
            // Counts are turned into text with String.valueOf and compared as text, so 3 adults
            // gives "3".
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            // The child count decides how many child slots are shown and how many ages are read
            // from the age list.
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            // roomAges1 is read once for each child shown, so it must hold at least as many ages
            // as the child count.
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room1Layout.setVisibility(View.VISIBLE);
            // At most one of these six tests can match. It shows adult slots 1 up to the count, so
            // "4" shows slots 1 to 4. A count of 0, or any value above 6, shows none.
            if (room1AdultCount.equals("1")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
            }
            // Each case sets every lower slot again instead of building on the case before it, so
            // the six tests do not depend on their order.
            if (room1AdultCount.equals("2")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("3")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("4")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("5")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
            }
            // Six is the highest count with slots. There are only six adult rows per room.
            if (room1AdultCount.equals("6")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
                room1AdultSlot6.setVisibility(View.VISIBLE);
            }
            // One child shows the first child slot and appends the first age to its label. For
            // example, age 7 adds "7" right after the label's layout text.
            if (room1ChildCount.equals("1")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append( "" + roomAges1.get(0));
            }
            // Two children show both slots and read ages at index 0 and 1. A child count above 2
            // matches neither test and shows no child slot.
            if (room1ChildCount.equals("2")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                room1ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append( "" + roomAges1.get(0));
                labelRoom1Guest2.append("" + roomAges1.get(1));
            }

            // Syncs room 1's flags with the option that is checked when onCreate runs. The tests
            // go from option 1 to 6, and each block that runs unchecks the other five, so the
            // later tests fail. If several start checked, the lowest number wins: options 2 and 5
            // checked leaves only 2 checked, with room1Flag2 = "1". If none is checked, all six
            // flags stay "0".
            if (room1Option1.isChecked()) {
                room1Flag1 = "1";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";

                // setChecked sets the radio state. setSelected sets the separate selected view
                // state that drawables and selectors can react to. Both are forced to agree with
                // the chosen option.
                room1Option1.setChecked(true);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                // Selected state is set for all six buttons, so no button keeps a selected look
                // from the layout when it is not the chosen one.
                room1Option1.setSelected(true);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            // Option 2 block. Same pattern with index 2 as the choice: its flag is "1", its button
            // is checked and selected, and the other five are cleared.
            if (room1Option2.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "1";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(true);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(true);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            // Option 3 block. It runs only if neither option 1 nor option 2 was checked, because
            // those blocks would have unchecked option 3.
            if (room1Option3.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "1";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(true);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(true);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            // Option 4 block. Same pattern, reached only when options 1 to 3 were all unchecked.
            if (room1Option4.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "1";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(true);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(true);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            // Option 5 block. Same pattern, reached only when options 1 to 4 were all unchecked.
            if (room1Option5.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "1";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(true);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(true);
                room1Option6.setSelected(false);
            }
            // Last test of the chain. Option 6 can still be checked here only if none of options 1
            // to 5 was checked, because each of those blocks unchecks option 6.
            if (room1Option6.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "1";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(true);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(true);
            }
        }

        // Two rooms read store indices 0 and 1, so the store must hold at least two rooms. The
        // single default room added above covers only index 0.
        if (totalRoom.equals("2")) {
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            // Room 1's values are read the same way as in the one-room branch. Room 2's values are
            // read next from index 1.
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room2AdultCount = String.valueOf(RoomSessionStore.getRooms().get(1).getAdults());
            room2ChildCount = String.valueOf(RoomSessionStore.getRooms().get(1).getChildren());
            ArrayList<Integer> roomAges2 = RoomSessionStore.getRooms().get(1).getChildAges();
            room1Layout.setVisibility(View.VISIBLE);
            room2Layout.setVisibility(View.VISIBLE);
//////////////////////////////////The First Room 1 //////////////////////////////////////////////////////////////////
            if (room1AdultCount.equals("1")) {
                // Room 1's slot logic here is the same as in the one-room branch.
                room1AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("2")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("3")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("4")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("5")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("6")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
                room1AdultSlot6.setVisibility(View.VISIBLE);
            }
            // Room 1's child handling here is the same as in the one-room branch, with roomAges1
            // read at index 0 and 1.
            if (room1ChildCount.equals("1")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
            }
            if (room1ChildCount.equals("2")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                room1ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
                labelRoom1Guest2.append("" + roomAges1.get(1));
            }
//////////////////////////////////The First Room 1 //////////////////////////////////////////////////////////////////
//////////////////////////////////The Second Room 2 //////////////////////////////////////////////////////////////////
            if (room2AdultCount.equals("1")) {
                // Room 2 uses the same count rules with its own slots. With two rooms, up to 12
                // adult slots and 4 child slots can be shown.
                room2AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("2")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("3")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("4")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("5")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("6")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
                room2AdultSlot6.setVisibility(View.VISIBLE);
            }
            if (room2ChildCount.equals("1")) {
                // roomAges2 must hold as many ages as room 2's child count. Its first age goes to
                // labelRoom2Guest1.
                room2ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
            }
            if (room2ChildCount.equals("2")) {
                room2ChildSlot1.setVisibility(View.VISIBLE);
                room2ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
                labelRoom2Guest2.append("" + roomAges2.get(1));
            }

            ///////////////////////////////////////////////first Room 1 ////////////////////////////////////////
            if (room1Option1.isChecked()) {
                // Room 1's option sync is the same as in the one-room branch. Room 2's options
                // follow in their own chain, so each room keeps its own single choice.
                room1Flag1 = "1";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";

                room1Option1.setChecked(true);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(true);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option2.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "1";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(true);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(true);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option3.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "1";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(true);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(true);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option4.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "1";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(true);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(true);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option5.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "1";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(true);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(true);
                room1Option6.setSelected(false);
            }
            if (room1Option6.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "1";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(true);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(true);
            }
///////////////////////////////////////////////////Second Room 2 ////////////////////////////////////////
            if (room2Option1.isChecked()) {
                // Room 2 chain. Only room2Option buttons and room2Flag fields change here, so room
                // 1's choice is left alone.
                room2Flag1 = "1";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";

                room2Option1.setChecked(true);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(true);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option2.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "1";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(true);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(true);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option3.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "1";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(true);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(true);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option4.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "1";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(true);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(true);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option5.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "1";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(true);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(true);
                room2Option6.setSelected(false);
            }
            if (room2Option6.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "1";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(true);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(true);
            }
        }

        // Three rooms read store indices 0 to 2 and show the first three containers. Room 4's
        // container keeps its layout visibility.
        if (totalRoom.equals("3")) {
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room2AdultCount = String.valueOf(RoomSessionStore.getRooms().get(1).getAdults());
            room2ChildCount = String.valueOf(RoomSessionStore.getRooms().get(1).getChildren());
            ArrayList<Integer> roomAges2 = RoomSessionStore.getRooms().get(1).getChildAges();
            // Room 3's counts go into room3AdultCount and room3ChildCount. The one- and two-room
            // branches leave these as empty strings.
            room3AdultCount = String.valueOf(RoomSessionStore.getRooms().get(2).getAdults());
            room3ChildCount = String.valueOf(RoomSessionStore.getRooms().get(2).getChildren());
            ArrayList<Integer> roomAges3 = RoomSessionStore.getRooms().get(2).getChildAges();

            // Only room4Layout is left untouched in this branch.
            room1Layout.setVisibility(View.VISIBLE);
            room2Layout.setVisibility(View.VISIBLE);
            room3Layout.setVisibility(View.VISIBLE);

/////////////////////////Room 1////////////////////////////
            if (room1AdultCount.equals("1")) {
                // Room 1 slots, copied from the earlier branches.
                room1AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("2")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("3")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("4")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("5")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("6")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
                room1AdultSlot6.setVisibility(View.VISIBLE);
            }
            // Room 1 child ages are appended here just as in the other branches.
            if (room1ChildCount.equals("1")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
            }
            if (room1ChildCount.equals("2")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                room1ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
                labelRoom1Guest2.append("" + roomAges1.get(1));
            }

///////////////////////////Room 2////////////////////////////
            if (room2AdultCount.equals("1")) {
                // Room 2 slots, copied from the two-room branch.
                room2AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("2")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("3")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("4")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("5")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("6")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
                room2AdultSlot6.setVisibility(View.VISIBLE);
            }
            // roomAges2 is read at index 0 and 1 when room 2 has two children.
            if (room2ChildCount.equals("1")) {
                room2ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
            }
            if (room2ChildCount.equals("2")) {
                room2ChildSlot1.setVisibility(View.VISIBLE);
                room2ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
                labelRoom2Guest2.append("" + roomAges2.get(1));
            }

///////////////////////////Room 3////////////////////////////
            if (room3AdultCount.equals("1")) {
                // Room 3's slot rules match rooms 1 and 2: up to six adult and two child slots.
                room3AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("2")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("3")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("4")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("5")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
                room3AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("6")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
                room3AdultSlot5.setVisibility(View.VISIBLE);
                room3AdultSlot6.setVisibility(View.VISIBLE);
            }
            if (room3ChildCount.equals("1")) {
                // roomAges3 needs as many entries as room 3's child count.
                room3ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom3Guest1.append("" + roomAges3.get(0));
            }
            if (room3ChildCount.equals("2")) {
                room3ChildSlot1.setVisibility(View.VISIBLE);
                room3ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom3Guest1.append("" + roomAges3.get(0));
                labelRoom3Guest2.append("" + roomAges3.get(1));
            }

            ///////////////////////////////////////////////Room 1////////////////////////////////////////
            if (room1Option1.isChecked()) {
                // Three separate option chains follow, for rooms 1, 2 and 3. Each one touches only
                // its own room's buttons and flags.
                room1Flag1 = "1";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";

                room1Option1.setChecked(true);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(true);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option2.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "1";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(true);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(true);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option3.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "1";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(true);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(true);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option4.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "1";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(true);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(true);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option5.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "1";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(true);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(true);
                room1Option6.setSelected(false);
            }
            if (room1Option6.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "1";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(true);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(true);
            }
///////////////////////////////////////////////////Room 2 ////////////////////////////////////////
            if (room2Option1.isChecked()) {
                // Room 2 chain, identical to the one in the two-room branch.
                room2Flag1 = "1";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";

                room2Option1.setChecked(true);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(true);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option2.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "1";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(true);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(true);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option3.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "1";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(true);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(true);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option4.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "1";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(true);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(true);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option5.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "1";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(true);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(true);
                room2Option6.setSelected(false);
            }
            if (room2Option6.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "1";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(true);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(true);
            }
//////////////////////////////////////////////Room 3 ////////////////////////////////////////
            if (room3Option1.isChecked()) {
                // Room 3 chain. It writes only the room3Flag fields, and with fewer than three
                // rooms these keep their "0" defaults.
                room3Flag1 = "1";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";

                room3Option1.setChecked(true);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(true);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option2.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "1";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(true);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(true);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option3.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "1";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(true);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(true);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option4.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "1";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(true);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(true);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option5.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "1";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(true);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(true);
                room3Option6.setSelected(false);
            }
            if (room3Option6.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "1";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(true);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(true);
            }
        }

        // Four rooms read store indices 0 to 3 and show every room container. This is the only
        // branch that sets the room 4 counts and flags.
        if (totalRoom.equals("4")) {
            // The store must hold four rooms for the reads at index 0 to 3.
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room2AdultCount = String.valueOf(RoomSessionStore.getRooms().get(1).getAdults());
            room2ChildCount = String.valueOf(RoomSessionStore.getRooms().get(1).getChildren());
            ArrayList<Integer> roomAges2 = RoomSessionStore.getRooms().get(1).getChildAges();
            room3AdultCount = String.valueOf(RoomSessionStore.getRooms().get(2).getAdults());
            room3ChildCount = String.valueOf(RoomSessionStore.getRooms().get(2).getChildren());
            ArrayList<Integer> roomAges3 = RoomSessionStore.getRooms().get(2).getChildAges();

            room4AdultCount = String.valueOf(RoomSessionStore.getRooms().get(3).getAdults());
            room4ChildCount = String.valueOf(RoomSessionStore.getRooms().get(3).getChildren());
            ArrayList<Integer> roomAges4 = RoomSessionStore.getRooms().get(3).getChildAges();

            room1Layout.setVisibility(View.VISIBLE);
            room2Layout.setVisibility(View.VISIBLE);
            room3Layout.setVisibility(View.VISIBLE);
            // All four containers are shown. Within them, guest rows still appear only up to each
            // room's counts.
            room4Layout.setVisibility(View.VISIBLE);

/////////////////////////Room 1////////////////////////////
            if (room1AdultCount.equals("1")) {
                // Room 1 slots, copied from the earlier branches.
                room1AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("2")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("3")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("4")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("5")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room1AdultCount.equals("6")) {
                room1AdultSlot1.setVisibility(View.VISIBLE);
                room1AdultSlot2.setVisibility(View.VISIBLE);
                room1AdultSlot3.setVisibility(View.VISIBLE);
                room1AdultSlot4.setVisibility(View.VISIBLE);
                room1AdultSlot5.setVisibility(View.VISIBLE);
                room1AdultSlot6.setVisibility(View.VISIBLE);
            }
            // Room 1 child slots and ages, the same as in every other branch.
            if (room1ChildCount.equals("1")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
            }
            if (room1ChildCount.equals("2")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                room1ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append("" + roomAges1.get(0));
                labelRoom1Guest2.append("" + roomAges1.get(1));
            }

///////////////////////////Room 2////////////////////////////
            if (room2AdultCount.equals("1")) {
                // Room 2 slots, copied from the earlier branches.
                room2AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("2")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("3")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("4")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("5")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room2AdultCount.equals("6")) {
                room2AdultSlot1.setVisibility(View.VISIBLE);
                room2AdultSlot2.setVisibility(View.VISIBLE);
                room2AdultSlot3.setVisibility(View.VISIBLE);
                room2AdultSlot4.setVisibility(View.VISIBLE);
                room2AdultSlot5.setVisibility(View.VISIBLE);
                room2AdultSlot6.setVisibility(View.VISIBLE);
            }
            // Room 2 child slots and ages, the same as in the two- and three-room branches.
            if (room2ChildCount.equals("1")) {
                room2ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
            }
            if (room2ChildCount.equals("2")) {
                room2ChildSlot1.setVisibility(View.VISIBLE);
                room2ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom2Guest1.append("" + roomAges2.get(0));
                labelRoom2Guest2.append("" + roomAges2.get(1));
            }



///////////////////////////Room 3////////////////////////////
            if (room3AdultCount.equals("1")) {
                // Room 3 slots, copied from the three-room branch.
                room3AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("2")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("3")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("4")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("5")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
                room3AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room3AdultCount.equals("6")) {
                room3AdultSlot1.setVisibility(View.VISIBLE);
                room3AdultSlot2.setVisibility(View.VISIBLE);
                room3AdultSlot3.setVisibility(View.VISIBLE);
                room3AdultSlot4.setVisibility(View.VISIBLE);
                room3AdultSlot5.setVisibility(View.VISIBLE);
                room3AdultSlot6.setVisibility(View.VISIBLE);
            }
            // Room 3 child slots and ages, the same as in the three-room branch.
            if (room3ChildCount.equals("1")) {
                room3ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom3Guest1.append("" + roomAges3.get(0));
            }
            if (room3ChildCount.equals("2")) {
                room3ChildSlot1.setVisibility(View.VISIBLE);
                room3ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom3Guest1.append("" + roomAges3.get(0));
                labelRoom3Guest2.append("" + roomAges3.get(1));
            }

///////////////////////////Room 4////////////////////////////
            if (room4AdultCount.equals("1")) {
                // Room 4's slot rules match the other rooms: up to six adult and two child slots.
                room4AdultSlot1.setVisibility(View.VISIBLE);
            }
            if (room4AdultCount.equals("2")) {
                room4AdultSlot1.setVisibility(View.VISIBLE);
                room4AdultSlot2.setVisibility(View.VISIBLE);
            }
            if (room4AdultCount.equals("3")) {
                room4AdultSlot1.setVisibility(View.VISIBLE);
                room4AdultSlot2.setVisibility(View.VISIBLE);
                room4AdultSlot3.setVisibility(View.VISIBLE);
            }
            if (room4AdultCount.equals("4")) {
                room4AdultSlot1.setVisibility(View.VISIBLE);
                room4AdultSlot2.setVisibility(View.VISIBLE);
                room4AdultSlot3.setVisibility(View.VISIBLE);
                room4AdultSlot4.setVisibility(View.VISIBLE);
            }
            if (room4AdultCount.equals("5")) {
                room4AdultSlot1.setVisibility(View.VISIBLE);
                room4AdultSlot2.setVisibility(View.VISIBLE);
                room4AdultSlot3.setVisibility(View.VISIBLE);
                room4AdultSlot4.setVisibility(View.VISIBLE);
                room4AdultSlot5.setVisibility(View.VISIBLE);
            }
            if (room4AdultCount.equals("6")) {
                room4AdultSlot1.setVisibility(View.VISIBLE);
                room4AdultSlot2.setVisibility(View.VISIBLE);
                room4AdultSlot3.setVisibility(View.VISIBLE);
                room4AdultSlot4.setVisibility(View.VISIBLE);
                room4AdultSlot5.setVisibility(View.VISIBLE);
                room4AdultSlot6.setVisibility(View.VISIBLE);
            }
            if (room4ChildCount.equals("1")) {
                // roomAges4 needs as many entries as room 4's child count.
                room4ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom4Guest1.append("" + roomAges4.get(0));
            }
            if (room4ChildCount.equals("2")) {
                room4ChildSlot1.setVisibility(View.VISIBLE);
                room4ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom4Guest1.append("" + roomAges4.get(0));
                labelRoom4Guest2.append("" + roomAges4.get(1));
            }


///////////////////////////////////////////////Room 1////////////////////////////////////////
            if (room1Option1.isChecked()) {
                // With four rooms, 24 option buttons are synced in four chains of six.
                room1Flag1 = "1";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(true);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(true);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option2.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "1";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(true);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(true);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option3.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "1";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(true);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(true);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option4.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "1";
                room1Flag5 = "0";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(true);
                room1Option5.setChecked(false);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(true);
                room1Option5.setSelected(false);
                room1Option6.setSelected(false);
            }
            if (room1Option5.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "1";
                room1Flag6 = "0";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(true);
                room1Option6.setChecked(false);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(true);
                room1Option6.setSelected(false);
            }
            if (room1Option6.isChecked()) {
                room1Flag1 = "0";
                room1Flag2 = "0";
                room1Flag3 = "0";
                room1Flag4 = "0";
                room1Flag5 = "0";
                room1Flag6 = "1";
                room1Option1.setChecked(false);
                room1Option2.setChecked(false);
                room1Option3.setChecked(false);
                room1Option4.setChecked(false);
                room1Option5.setChecked(false);
                room1Option6.setChecked(true);
                room1Option1.setSelected(false);
                room1Option2.setSelected(false);
                room1Option3.setSelected(false);
                room1Option4.setSelected(false);
                room1Option5.setSelected(false);
                room1Option6.setSelected(true);
            }
///////////////////////////////////////////////////Room 2 ////////////////////////////////////////
            if (room2Option1.isChecked()) {
                // Room 2 chain, unchanged from the other branches.
                room2Flag1 = "1";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";

                room2Option1.setChecked(true);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(true);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option2.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "1";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(true);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(true);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option3.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "1";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(true);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(true);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option4.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "1";
                room2Flag5 = "0";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(true);
                room2Option5.setChecked(false);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(true);
                room2Option5.setSelected(false);
                room2Option6.setSelected(false);
            }
            if (room2Option5.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "1";
                room2Flag6 = "0";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(true);
                room2Option6.setChecked(false);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(true);
                room2Option6.setSelected(false);
            }
            if (room2Option6.isChecked()) {
                room2Flag1 = "0";
                room2Flag2 = "0";
                room2Flag3 = "0";
                room2Flag4 = "0";
                room2Flag5 = "0";
                room2Flag6 = "1";
                room2Option1.setChecked(false);
                room2Option2.setChecked(false);
                room2Option3.setChecked(false);
                room2Option4.setChecked(false);
                room2Option5.setChecked(false);
                room2Option6.setChecked(true);
                room2Option1.setSelected(false);
                room2Option2.setSelected(false);
                room2Option3.setSelected(false);
                room2Option4.setSelected(false);
                room2Option5.setSelected(false);
                room2Option6.setSelected(true);
            }
//////////////////////////////////////////////Room 3 ////////////////////////////////////////
            if (room3Option1.isChecked()) {
                // Room 3 chain, unchanged from the three-room branch.
                room3Flag1 = "1";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";

                room3Option1.setChecked(true);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(true);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option2.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "1";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(true);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(true);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option3.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "1";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(true);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(true);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option4.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "1";
                room3Flag5 = "0";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(true);
                room3Option5.setChecked(false);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(true);
                room3Option5.setSelected(false);
                room3Option6.setSelected(false);
            }
            if (room3Option5.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "1";
                room3Flag6 = "0";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(true);
                room3Option6.setChecked(false);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(true);
                room3Option6.setSelected(false);
            }
            if (room3Option6.isChecked()) {
                room3Flag1 = "0";
                room3Flag2 = "0";
                room3Flag3 = "0";
                room3Flag4 = "0";
                room3Flag5 = "0";
                room3Flag6 = "1";
                room3Option1.setChecked(false);
                room3Option2.setChecked(false);
                room3Option3.setChecked(false);
                room3Option4.setChecked(false);
                room3Option5.setChecked(false);
                room3Option6.setChecked(true);
                room3Option1.setSelected(false);
                room3Option2.setSelected(false);
                room3Option3.setSelected(false);
                room3Option4.setSelected(false);
                room3Option5.setSelected(false);
                room3Option6.setSelected(true);
            }
            ///////////////////////////////////////////////Room 4////////////////////////////////////////
            if (room4Option1.isChecked()) {
                // Room 4 chain. This is the only place in onCreate where the room4Flag fields
                // change.
                room4Flag1 = "1";
                room4Flag2 = "0";
                room4Flag3 = "0";
                room4Flag4 = "0";
                room4Flag5 = "0";
                room4Flag6 = "0";
                room4Option1.setChecked(true);
                room4Option2.setChecked(false);
                room4Option3.setChecked(false);
                room4Option4.setChecked(false);
                room4Option5.setChecked(false);
                room4Option6.setChecked(false);
                room4Option1.setSelected(true);
                room4Option2.setSelected(false);
                room4Option3.setSelected(false);
                room4Option4.setSelected(false);
                room4Option5.setSelected(false);
                room4Option6.setSelected(false);
            }
            if (room4Option2.isChecked()) {
                room4Flag1 = "0";
                room4Flag2 = "1";
                room4Flag3 = "0";
                room4Flag4 = "0";
                room4Flag5 = "0";
                room4Flag6 = "0";
                room4Option1.setChecked(false);
                room4Option2.setChecked(true);
                room4Option3.setChecked(false);
                room4Option4.setChecked(false);
                room4Option5.setChecked(false);
                room4Option6.setChecked(false);
                room4Option1.setSelected(false);
                room4Option2.setSelected(true);
                room4Option3.setSelected(false);
                room4Option4.setSelected(false);
                room4Option5.setSelected(false);
                room4Option6.setSelected(false);
            }
            if (room4Option3.isChecked()) {
                room4Flag1 = "0";
                room4Flag2 = "0";
                room4Flag3 = "1";
                room4Flag4 = "0";
                room4Flag5 = "0";
                room4Flag6 = "0";
                room4Option1.setChecked(false);
                room4Option2.setChecked(false);
                room4Option3.setChecked(true);
                room4Option4.setChecked(false);
                room4Option5.setChecked(false);
                room4Option6.setChecked(false);
                room4Option1.setSelected(false);
                room4Option2.setSelected(false);
                room4Option3.setSelected(true);
                room4Option4.setSelected(false);
                room4Option5.setSelected(false);
                room4Option6.setSelected(false);
            }
            if (room4Option4.isChecked()) {
                room4Flag1 = "0";
                room4Flag2 = "0";
                room4Flag3 = "0";
                room4Flag4 = "1";
                room4Flag5 = "0";
                room4Flag6 = "0";
                room4Option1.setChecked(false);
                room4Option2.setChecked(false);
                room4Option3.setChecked(false);
                room4Option4.setChecked(true);
                room4Option5.setChecked(false);
                room4Option6.setChecked(false);
                room4Option1.setSelected(false);
                room4Option2.setSelected(false);
                room4Option3.setSelected(false);
                room4Option4.setSelected(true);
                room4Option5.setSelected(false);
                room4Option6.setSelected(false);
            }
            if (room4Option5.isChecked()) {
                room4Flag1 = "0";
                room4Flag2 = "0";
                room4Flag3 = "0";
                room4Flag4 = "0";
                room4Flag5 = "1";
                room4Flag6 = "0";
                room4Option1.setChecked(false);
                room4Option2.setChecked(false);
                room4Option3.setChecked(false);
                room4Option4.setChecked(false);
                room4Option5.setChecked(true);
                room4Option6.setChecked(false);
                room4Option1.setSelected(false);
                room4Option2.setSelected(false);
                room4Option3.setSelected(false);
                room4Option4.setSelected(false);
                room4Option5.setSelected(true);
                room4Option6.setSelected(false);
            }
            // Last test for room 4. As in the other chains, it runs only when options 1 to 5 were
            // all unchecked.
            if (room4Option6.isChecked()) {
                room4Flag1 = "0";
                room4Flag2 = "0";
                room4Flag3 = "0";
                room4Flag4 = "0";
                room4Flag5 = "0";
                room4Flag6 = "1";
                room4Option1.setChecked(false);
                room4Option2.setChecked(false);
                room4Option3.setChecked(false);
                room4Option4.setChecked(false);
                room4Option5.setChecked(false);
                room4Option6.setChecked(true);
                room4Option1.setSelected(false);
                room4Option2.setSelected(false);
                room4Option3.setSelected(false);
                room4Option4.setSelected(false);
                room4Option5.setSelected(false);
                room4Option6.setSelected(true);
            }
        }
        // The book button gets code 19 and is wired as the last step, after every field its
        // listener might read has its value.
        bookButton.setOnClickListener(new BookHotelClickListener(this, 19));
    }

    /**
     * Shows or removes all 32 guestDetail rows together. false uses GONE rather than INVISIBLE, so
     * hidden rows take up no space. onCreate calls it with isPassportRequired(), and it is public,
     * so code holding this activity can call it too.
     */
    public final void setGuestFieldsVisible(boolean visible) {
        // The same ternary repeats for every row, so all 32 always end in the same state.
        guestDetail1.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail2.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail3.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail4.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail5.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail6.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail7.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail8.setVisibility(visible ? View.VISIBLE : View.GONE);

        guestDetail9.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail10.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail11.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail12.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail13.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail14.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail15.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail16.setVisibility(visible ? View.VISIBLE : View.GONE);

        guestDetail17.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail18.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail19.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail20.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail21.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail22.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail23.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail24.setVisibility(visible ? View.VISIBLE : View.GONE);

        guestDetail25.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail26.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail27.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail28.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail29.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail30.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail31.setVisibility(visible ? View.VISIBLE : View.GONE);
        guestDetail32.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does for the 32 roomDetail rows what setGuestFieldsVisible does for guest rows. onCreate
     * passes shouldShowPan(), so these rows appear when isPan is "1" or a corporate booking has
     * its checkbox checked.
     */
    public final void setRoomFieldsVisible(boolean visible) {
        // Visibility only. Text and enabled state are handled separately by setAllEditTexts and
        // setAllEditTextsEnabled.
        roomDetail1.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail2.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail3.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail4.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail5.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail6.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail7.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail8.setVisibility(visible ? View.VISIBLE : View.GONE);

        roomDetail9.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail10.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail11.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail12.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail13.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail14.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail15.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail16.setVisibility(visible ? View.VISIBLE : View.GONE);

        roomDetail17.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail18.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail19.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail20.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail21.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail22.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail23.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail24.setVisibility(visible ? View.VISIBLE : View.GONE);

        roomDetail25.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail26.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail27.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail28.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail29.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail30.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail31.setVisibility(visible ? View.VISIBLE : View.GONE);
        roomDetail32.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True when corporate booking is on and its checkbox is checked; otherwise the result falls
     * back to isPan. For example, isCorpBook "1" with the box checked gives true even when isPan
     * is "0".
     */
    public final boolean shouldShowPan() {
        // When isCorpBook is not "1", the && stops before the checkbox is read.
        if (isCorpBook.equals("1") && corpCheckBox.isChecked()) {
            return true;
        }
        // Reached when the corporate rule does not decide, so isPan must then be non-null.
        return isPan.equals("1");
    }

    /**
     * Reads only the isPass field, so its answer changes only when that field is reassigned.
     */
    public final boolean isPassportRequired() {
        // Only the exact string "1" means a passport is required. "0", "true" and "1 " all give
        // false.
        return isPass.equals("1");
    }

    /**
     * Builds and shows an error dialog from activity_custom_dialog with the given message, the
     * error drawable and an OK button. The button is handled by DialogActionListener with code 0,
     * which gets this activity and the dialog. setCancelable(false) blocks both outside touches
     * and the back key, so that button's listener is the dialog's own only way out. The context
     * must be able to host a dialog window.
     */
    public final void showErrorDialog(Context context, String errorMessage) {
        try {
            // Create the dialog object
            Dialog dialog = new Dialog(context);

            // Disable the title bar of the dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set the content view of the dialog to the custom dialog layout
            dialog.setContentView(R.layout.activity_custom_dialog);

            // These lookups search the dialog's own content view, set just above, so they must
            // come after setContentView. If a view's type does not match the declared type, the
            // assignment throws ClassCastException, which the catch below handles.
            ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
            TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
            // The OK button comes from the same dialog layout. Its listener is attached only after
            // the icon and message are set.
            Button dialogOkButton = dialog.findViewById(R.id.dialog_ok_button);

            // Set the error icon and message
            dialogIcon.setImageDrawable(context.getDrawable(R.drawable.error));
            // The message is set exactly as given. A null message shows as empty text.
            dialogMessage.setText(errorMessage);

            // Set the click listener for the OK button
            dialogOkButton.setOnClickListener(new DialogActionListener(0, this, dialog));

            // Disable the ability to cancel the dialog by touching outside of it
            dialog.setCancelable(false);

            // Show the dialog
            dialog.show();
        } catch (final ClassCastException e) {
            // A ClassCastException here means a dialog view did not have the expected type. The
            // stack trace is printed, and the static RechargeActivity version, which takes a
            // drawable id and a message, shows the generic something_went_wrong text instead of
            // the message asked for.
            e.printStackTrace();
            RechargeActivity.showErrorDialog(context, R.drawable.alert_error, context.getString(R.string.something_went_wrong)); // Display the error dialog
        }
    }

    // Sets the text of all room detail fields
    public final void setAllEditTexts(String value) {
        // Only the 32 roomDetail fields change. The guestDetail fields and the name, mobile and
        // email fields keep their text. onCreate calls this with "" when corporate booking is off.
        roomDetail1.setText(value);
        roomDetail2.setText(value);
        roomDetail3.setText(value);
        roomDetail4.setText(value);
        roomDetail5.setText(value);
        roomDetail6.setText(value);
        roomDetail7.setText(value);
        roomDetail8.setText(value);

        roomDetail9.setText(value);
        roomDetail10.setText(value);
        roomDetail11.setText(value);
        roomDetail12.setText(value);
        roomDetail13.setText(value);
        roomDetail14.setText(value);
        roomDetail15.setText(value);
        roomDetail16.setText(value);

        roomDetail17.setText(value);
        roomDetail18.setText(value);
        roomDetail19.setText(value);
        roomDetail20.setText(value);
        roomDetail21.setText(value);
        roomDetail22.setText(value);
        roomDetail23.setText(value);
        roomDetail24.setText(value);

        roomDetail25.setText(value);
        roomDetail26.setText(value);
        roomDetail27.setText(value);
        roomDetail28.setText(value);
        roomDetail29.setText(value);
        roomDetail30.setText(value);
        roomDetail31.setText(value);
        roomDetail32.setText(value);
    }
    /**
     * Turns editing on or off for the same 32 roomDetail fields that setAllEditTexts writes.
     * Disabled fields stay visible, because visibility is handled only by setRoomFieldsVisible.
     * onCreate calls it with true in the non-corporate path.
     */
    public final void setAllEditTextsEnabled(boolean enabled) {
        // Each field gets the same flag, so the 32 fields are either all editable or all locked.
        roomDetail1.setEnabled(enabled);
        roomDetail2.setEnabled(enabled);
        roomDetail3.setEnabled(enabled);
        roomDetail4.setEnabled(enabled);
        roomDetail5.setEnabled(enabled);
        roomDetail6.setEnabled(enabled);
        roomDetail7.setEnabled(enabled);
        roomDetail8.setEnabled(enabled);

        roomDetail9.setEnabled(enabled);
        roomDetail10.setEnabled(enabled);
        roomDetail11.setEnabled(enabled);
        roomDetail12.setEnabled(enabled);
        roomDetail13.setEnabled(enabled);
        roomDetail14.setEnabled(enabled);
        roomDetail15.setEnabled(enabled);
        roomDetail16.setEnabled(enabled);

        roomDetail17.setEnabled(enabled);
        roomDetail18.setEnabled(enabled);
        roomDetail19.setEnabled(enabled);
        roomDetail20.setEnabled(enabled);
        roomDetail21.setEnabled(enabled);
        roomDetail22.setEnabled(enabled);
        roomDetail23.setEnabled(enabled);
        roomDetail24.setEnabled(enabled);

        roomDetail25.setEnabled(enabled);
        roomDetail26.setEnabled(enabled);
        roomDetail27.setEnabled(enabled);
        roomDetail28.setEnabled(enabled);
        roomDetail29.setEnabled(enabled);
        roomDetail30.setEnabled(enabled);
        roomDetail31.setEnabled(enabled);
        roomDetail32.setEnabled(enabled);
    }
}
