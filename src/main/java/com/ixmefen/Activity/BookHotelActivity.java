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

public class BookHotelActivity extends RechargeActivity {
    public String hotelName, hotelAddress, contactNo, faxNo, email, website, inDate, outDate, roomType, roomCode, roomPrice, totalAdult, totalChild, totalRoom;
    public TextView labelHotelName, labelHotelAddress, labelContactNo, labelFaxNo, labelEmail, labelWebsite, labelInDate, labelOutDate, labelTotalRoom, labelTotalAdult, labelTotalChild, labelLastCancel, labelRoomPrice, INITIAL_TYPE, labelAmenities, labelNorms, labelPromotions, labelSupplements, labelInclusion, labelMealType;
    public String norms, hLogId = "", pbLogId ="", nonRefundable = "", room1Flag1 = "0", room1Flag2 = "0", room1Flag3 = "0", room1Flag4 = "0", room1Flag5 = "0", room1Flag6 = "0", room2Flag1 = "0", room2Flag2 = "0", room2Flag3 = "0", room2Flag4 = "0", room2Flag5 = "0", room2Flag6 = "0", room3Flag1 = "0", room3Flag2 = "0", room3Flag3 = "0", room3Flag4 = "0", room3Flag5 = "0", room3Flag6 = "0", room1AdultCount = "", room2AdultCount = "", room3AdultCount = "", room4AdultCount = "", room1ChildCount = "", room2ChildCount = "", room3ChildCount = "", room4ChildCount = "", room4Flag1 = "0", room4Flag2 = "0", room4Flag3 = "0", room4Flag4 = "0", room4Flag5 = "0", room4Flag6 = "0", isPan = "0", isPass = "0", isCorpBook = "0", amenities = "", promotions = "", supplements = "", inclusion = "", lastCancelDate = "", mealType = "";
    public String room1Value1, room1Value2, room1Value3, room1Value4, room1Value5, room1Value6, room1Value7, room1Value8, room1Value9, room1Value10, room1Value11, room1Value12, room1Value13, room1Value14, room1Value15, room1Value16, room1Value17, room1Value18, room1Value19, room1Value20, room1Value21, room1Value22, room1Value23, room1Value24, room1Value25, room1Value26, room1Value27, room1Value28, room1Value29, room1Value30, room1Value31, room1Value32, room1Value33, room1Value34, room1Value35, room1Value36, room1Value37, room1Value38, room1Value39, room1Value40, room1Value41, room1Value42, room1Value43, room1Value44;
    public String room2Value1, room2Value2, room2Value3, room2Value4, room2Value5, room2Value6, room2Value7, room2Value8, room2Value9, room2Value10, room2Value11, room2Value12, room2Value13, room2Value14, room2Value15, room2Value16, room2Value17, room2Value18, room2Value19, room2Value20, room2Value21, room2Value22, room2Value23, room2Value24, room2Value25, room2Value26, room2Value27, room2Value28, room2Value29, room2Value30, room2Value31, room2Value32, room2Value33, room2Value34, room2Value35, room2Value36, room2Value37, room2Value38, room2Value39, room2Value40, room2Value41, room2Value42, room2Value43, room2Value44;
    public String room3Value1, room3Value2, room3Value3, room3Value4, room3Value5, room3Value6, room3Value7, room3Value8, room3Value9, room3Value10, room3Value11, room3Value12, room3Value13, room3Value14, room3Value15, room3Value16, room3Value17, room3Value18, room3Value19, room3Value20, room3Value21, room3Value22, room3Value23, room3Value24, room3Value25, room3Value26, room3Value27, room3Value28, room3Value29, room3Value30, room3Value31, room3Value32, room3Value33, room3Value34, room3Value35, room3Value36, room3Value37, room3Value38, room3Value39, room3Value40, room3Value41, room3Value42, room3Value43, room3Value44;
    public String room4Value1, room4Value2, room4Value3, room4Value4, room4Value5, room4Value6, room4Value7, room4Value8, room4Value9, room4Value10, room4Value11, room4Value12, room4Value13, room4Value14, room4Value15, room4Value16, room4Value17, room4Value18, room4Value19, room4Value20, room4Value21, room4Value22, room4Value23, room4Value24, room4Value25, room4Value26, room4Value27, room4Value28, room4Value29, room4Value30, room4Value31, room4Value32, room4Value33, room4Value34, room4Value35, room4Value36, room4Value37, room4Value38, room4Value39, room4Value40, room4Value41, room4Value42, room4Value43, room4Value44, room4Value45, room4Value46, room4Value47, room4Value48, room4Value49, room4Value50, room4Value51, room4Value52;
    public CheckBox corpCheckBox;
    public EditText corpNameEdit;
    public Button bookButton;
    public LinearLayout room1Layout, room2Layout, room3Layout, room4Layout;
    public EditText headerEdit1, headerEdit2, headerEdit3, headerEdit4, headerEdit5, headerEdit6, headerEdit7, headerEdit8;
    public EditText roomDetail1, roomDetail2, roomDetail3, roomDetail4, roomDetail5, roomDetail6, roomDetail7, roomDetail8, roomDetail9, roomDetail10, roomDetail11, roomDetail12, roomDetail13, roomDetail14, roomDetail15, roomDetail16, roomDetail17, roomDetail18, roomDetail19, roomDetail20, roomDetail21, roomDetail22, roomDetail23, roomDetail24, roomDetail25, roomDetail26, roomDetail27, roomDetail28, roomDetail29, roomDetail30, roomDetail31, roomDetail32, guestDetail1, guestDetail2, guestDetail3, guestDetail4, guestDetail5, guestDetail6, guestDetail7, guestDetail8, guestDetail9, guestDetail10, guestDetail11, guestDetail12, guestDetail13, guestDetail14, guestDetail15, guestDetail16, guestDetail17, guestDetail18, guestDetail19, guestDetail20, guestDetail21, guestDetail22, guestDetail23, guestDetail24, guestDetail25, guestDetail26, guestDetail27, guestDetail28, guestDetail29, guestDetail30, guestDetail31, guestDetail32;
    public EditText bookingEdit1, bookingEdit2, bookingEdit3, bookingEdit4, bookingEdit5, bookingEdit6, bookingEdit7, bookingEdit8, bookingEdit9, bookingEdit10, bookingEdit11, bookingEdit12, bookingEdit13, bookingEdit14, bookingEdit15, bookingEdit16, bookingEdit17, bookingEdit18, bookingEdit19, bookingEdit20, bookingEdit21, bookingEdit22, bookingEdit23, bookingEdit24, bookingEdit25, bookingEdit26, bookingEdit27, bookingEdit28;
    public TextView labelRoom1Guest1, labelRoom1Guest2;
    public LinearLayout room1AdultSlot1, room1AdultSlot2, room1AdultSlot3, room1AdultSlot4, room1AdultSlot5, room1AdultSlot6, room1ChildSlot1, room1ChildSlot2, room2AdultSlot1, room2AdultSlot2, room2AdultSlot3, room2AdultSlot4, room2AdultSlot5, room2AdultSlot6, room2ChildSlot1, room2ChildSlot2, room3AdultSlot1, room3AdultSlot2, room3AdultSlot3, room3AdultSlot4, room3AdultSlot5, room3AdultSlot6, room3ChildSlot1, room3ChildSlot2, room4AdultSlot1, room4AdultSlot2, room4AdultSlot3, room4AdultSlot4, room4AdultSlot5, room4AdultSlot6, room4ChildSlot1, room4ChildSlot2;
    public Spinner room1AdultSpinner1, room1AdultSpinner2, room1AdultSpinner3, room1AdultSpinner4, room1AdultSpinner5, room1AdultSpinner6, room1ChildSpinner1, room1ChildSpinner2, room2AdultSpinner1, room2AdultSpinner2, room2AdultSpinner3, room2AdultSpinner4, room2AdultSpinner5, room2AdultSpinner6, room2ChildSpinner1, room2ChildSpinner2, room3AdultSpinner1, room3AdultSpinner2, room3AdultSpinner3, room3AdultSpinner4, room3AdultSpinner5, room3AdultSpinner6, room3ChildSpinner1, room3ChildSpinner2, room4AdultSpinner1, room4AdultSpinner2, room4AdultSpinner3, room4AdultSpinner4, room4AdultSpinner5, room4AdultSpinner6, room4ChildSpinner1, room4ChildSpinner2;
    public HashMap nameMap, codeMap;
    public RadioButton room1Option1, room1Option2, room1Option3, room1Option4, room1Option5, room1Option6, room2Option1, room2Option2, room2Option3, room2Option4, room2Option5, room2Option6, room3Option1, room3Option2, room3Option3, room3Option4, room3Option5, room3Option6, room4Option1, room4Option2, room4Option3, room4Option4, room4Option5, room4Option6;
    public TextView labelRoom2Guest1, labelRoom2Guest2, labelRoom3Guest1, labelRoom3Guest2, labelRoom4Guest1, labelRoom4Guest2;
    public EditText inputEdit1, inputEdit2, inputEdit3, inputEdit4, inputEdit5, inputEdit6, inputEdit7, inputEdit8, inputEdit9, inputEdit10, inputEdit11, inputEdit12, inputEdit13, inputEdit14, inputEdit15, inputEdit16, inputEdit17, inputEdit18, inputEdit19, inputEdit20, inputEdit21, inputEdit22, inputEdit23, inputEdit24, inputEdit25, inputEdit26, inputEdit27, inputEdit28, inputEdit29, inputEdit30, inputEdit31, inputEdit32, inputEdit33, inputEdit34, inputEdit35, inputEdit36;
    public EditText entryEdit1, entryEdit2, entryEdit3, entryEdit4, entryEdit5, entryEdit6, entryEdit7, entryEdit8, entryEdit9, entryEdit10, entryEdit11, entryEdit12, entryEdit13, entryEdit14, entryEdit15, entryEdit16, entryEdit17, entryEdit18, entryEdit19, entryEdit20, entryEdit21, entryEdit22, entryEdit23, entryEdit24, entryEdit25, entryEdit26, entryEdit27, entryEdit28, entryEdit29, entryEdit30, entryEdit31, entryEdit32, entryEdit33, entryEdit34, entryEdit35, entryEdit36;
    public EditText entryEdit37, entryEdit38, entryEdit39, entryEdit40, entryEdit41, entryEdit42, entryEdit43, entryEdit44, entryEdit45, entryEdit46, entryEdit47, entryEdit48, entryEdit49, entryEdit50, entryEdit51, entryEdit52, entryEdit53, entryEdit54, entryEdit55, entryEdit56, entryEdit57, entryEdit58, entryEdit59, entryEdit60, entryEdit61, entryEdit62, entryEdit63, entryEdit64, entryEdit65, entryEdit66, entryEdit67, entryEdit68, entryEdit69, entryEdit70, entryEdit71, entryEdit72;
    public final RechargeActivity rechargeHelper = new RechargeActivity();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.activity_book_hotel);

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
        INITIAL_TYPE = findViewById(R.id.INITIAL_TYPE);
        labelAmenities = findViewById(R.id.labelAmenities);
        labelNorms = findViewById(R.id.labelNorms);
        labelPromotions = findViewById(R.id.labelPromotions);
        labelSupplements = findViewById(R.id.labelSupplements);
        labelInclusion = findViewById(R.id.labelInclusion);
        labelMealType = findViewById(R.id.labelMealType);

        corpCheckBox = findViewById(R.id.corpCheckBox);
        corpNameEdit = findViewById(R.id.corpNameEdit);
        bookButton = findViewById(R.id.bookButton);
        // Get the Intent that started this activity
        Intent intent = getIntent();
        // Retrieve the string extra using the key
        hotelName = intent.getStringExtra("hotelname");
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
        totalAdult = intent.getStringExtra("totaladult");
        totalChild = intent.getStringExtra("totalchild");
        totalRoom = intent.getStringExtra("totalroom");
        intent.getStringExtra("hotelcode");
        intent.getStringExtra("token");
        intent.getStringExtra("trackId");
        intent.getStringExtra("logid");
        hLogId = intent.getStringExtra("hLogId");
        nonRefundable = intent.getStringExtra("non");
        pbLogId = intent.getStringExtra("pbLogID");
        intent.getStringExtra("listIndex");
        intent.getStringExtra("resultIndex");
        norms = intent.getStringExtra("Norms");
        isPan = intent.getStringExtra("isPan");
        isPass = intent.getStringExtra("isPass");
        isCorpBook = intent.getStringExtra("isCorpBook");
        amenities = intent.getStringExtra("amenities");
        promotions = intent.getStringExtra("promotions");
        supplements = intent.getStringExtra("supplements");
        inclusion = intent.getStringExtra("inclusion");
        lastCancelDate = intent.getStringExtra("lastCancDate");
        mealType = intent.getStringExtra("mealType");
        inDate = inDate.replace("-", "/");
        LinearLayout layout1 = findViewById(R.id.layout1);
        LinearLayout layout2 = findViewById(R.id.layout2);
        LinearLayout headerLayout1 = findViewById(R.id.headerLayout1);
        LinearLayout linearLayoutRooms = findViewById(R.id.linearLayoutRooms);
        LinearLayout roomLayout1 = findViewById(R.id.roomLayout1);
        LinearLayout roomLayout3 = findViewById(R.id.roomLayout3);

        String modifiedString = norms.replace(". ", "\n");
        labelNorms.setText(modifiedString);

        labelLastCancel.setText("Last Cancellation Date : \n" + lastCancelDate);
        headerLayout1.setOnClickListener(new ToggleVisibilityListener(linearLayoutRooms, 0));
        roomLayout1.setOnClickListener(new ToggleVisibilityListener(roomLayout3, 1));

        labelHotelName.setText(hotelName);
        labelHotelAddress.setText(hotelAddress);
        labelContactNo.setText(contactNo);
        labelFaxNo.setText(faxNo);
        labelEmail.setText(email);
        labelWebsite.setText(website);
        labelInDate.setText(inDate);
        labelOutDate.setText(outDate);
        INITIAL_TYPE.setText(roomType);
        labelRoomPrice.setText(getString(R.string.str_inr) + roomPrice);
        labelAmenities.setText(amenities);
        labelPromotions.setText(promotions);
        if (supplements.isEmpty()) {
            labelSupplements.setText("N/A");
        } else {
            labelSupplements.setText("(Purchase Compulsary)" + "\n" + supplements);
        }
        labelInclusion.setText(inclusion);
        labelMealType.setText(mealType);
        labelTotalAdult.setText(totalAdult);
        labelTotalChild.setText(totalChild);
        labelTotalRoom.setText(totalRoom);


        room1Layout = findViewById(R.id.room1Layout);
        room2Layout = findViewById(R.id.room2Layout);
        room3Layout = findViewById(R.id.room3Layout);
        room4Layout = findViewById(R.id.room4Layout);

        room1AdultSlot1 = findViewById(R.id.room1AdultSlot1);
        room1AdultSlot2 = findViewById(R.id.room1AdultSlot2);
        room1AdultSlot3 = findViewById(R.id.room1AdultSlot3);
        room1AdultSlot4 = findViewById(R.id.room1AdultSlot4);
        room1AdultSlot5 = findViewById(R.id.room1AdultSlot5);
        room1AdultSlot6 = findViewById(R.id.room1AdultSlot6);
        room1ChildSlot1 = findViewById(R.id.room1ChildSlot1);
        room1ChildSlot2 = findViewById(R.id.room1ChildSlot2);

        room1AdultSpinner1 = findViewById(R.id.room1AdultSpinner1);
        room1AdultSpinner2 = findViewById(R.id.room1AdultSpinner2);
        room1AdultSpinner3 = findViewById(R.id.room1AdultSpinner3);
        room1AdultSpinner4 = findViewById(R.id.room1AdultSpinner4);
        room1AdultSpinner5 = findViewById(R.id.room1AdultSpinner5);
        room1AdultSpinner6 = findViewById(R.id.room1AdultSpinner6);
        room1ChildSpinner1 = findViewById(R.id.room1ChildSpinner1);
        room1ChildSpinner2 = findViewById(R.id.room1ChildSpinner2);

        headerEdit1 = findViewById(R.id.headerEdit1);
        headerEdit2 = findViewById(R.id.headerEdit2);
        headerEdit3 = findViewById(R.id.headerEdit3);
        headerEdit4 = findViewById(R.id.headerEdit4);
        headerEdit5 = findViewById(R.id.headerEdit5);
        headerEdit6 = findViewById(R.id.headerEdit6);
        headerEdit7 = findViewById(R.id.headerEdit7);
        headerEdit8 = findViewById(R.id.headerEdit8);

        roomDetail1 = findViewById(R.id.roomDetail1);
        roomDetail2 = findViewById(R.id.roomDetail2);
        roomDetail3 = findViewById(R.id.roomDetail3);
        roomDetail4 = findViewById(R.id.roomDetail4);
        roomDetail5 = findViewById(R.id.roomDetail5);
        roomDetail6 = findViewById(R.id.roomDetail6);
        roomDetail7 = findViewById(R.id.roomDetail7);
        roomDetail8 = findViewById(R.id.roomDetail8);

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
        bookingEdit1 = findViewById(R.id.bookingEdit1);
        bookingEdit2 = findViewById(R.id.bookingEdit2);
        bookingEdit3 = findViewById(R.id.bookingEdit3);
        bookingEdit4 = findViewById(R.id.bookingEdit4);
        bookingEdit5 = findViewById(R.id.bookingEdit5);
        bookingEdit6 = findViewById(R.id.bookingEdit6);
        bookingEdit7 = findViewById(R.id.bookingEdit7);
        bookingEdit8 = findViewById(R.id.bookingEdit8);

        bookingEdit9 = findViewById(R.id.bookingEdit9);
        bookingEdit10 = findViewById(R.id.bookingEdit10);
        bookingEdit11 = findViewById(R.id.bookingEdit11);
        bookingEdit12 = findViewById(R.id.bookingEdit12);
        bookingEdit13 = findViewById(R.id.bookingEdit13);
        bookingEdit14 = findViewById(R.id.bookingEdit14);
        bookingEdit15 = findViewById(R.id.bookingEdit15);
        bookingEdit16 = findViewById(R.id.bookingEdit16);

        bookingEdit17 = findViewById(R.id.bookingEdit17);
        bookingEdit18 = findViewById(R.id.bookingEdit18);
        bookingEdit19 = findViewById(R.id.bookingEdit19);
        bookingEdit20 = findViewById(R.id.bookingEdit20);
        bookingEdit21 = findViewById(R.id.bookingEdit21);
        bookingEdit22 = findViewById(R.id.bookingEdit22);
        bookingEdit23 = findViewById(R.id.bookingEdit23);
        bookingEdit24 = findViewById(R.id.bookingEdit24);

        bookingEdit25 = findViewById(R.id.bookingEdit25);
        bookingEdit26 = findViewById(R.id.bookingEdit26);
        bookingEdit27 = findViewById(R.id.bookingEdit27);
        bookingEdit28 = findViewById(R.id.bookingEdit28);
        labelRoom1Guest1 = findViewById(R.id.labelRoom1Guest1);
        labelRoom1Guest2 = findViewById(R.id.labelRoom1Guest2);

////////////////////Room2//////////////////////////////////
        room2AdultSlot1 = findViewById(R.id.room2AdultSlot1);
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

        inputEdit1 = findViewById(R.id.inputEdit1);
        inputEdit2 = findViewById(R.id.inputEdit2);
        inputEdit3 = findViewById(R.id.inputEdit3);
        inputEdit4 = findViewById(R.id.inputEdit4);
        inputEdit5 = findViewById(R.id.inputEdit5);
        inputEdit6 = findViewById(R.id.inputEdit6);
        inputEdit7 = findViewById(R.id.inputEdit7);
        inputEdit8 = findViewById(R.id.inputEdit8);

        inputEdit9 = findViewById(R.id.inputEdit9);
        inputEdit10 = findViewById(R.id.inputEdit10);
        inputEdit11 = findViewById(R.id.inputEdit11);
        inputEdit12 = findViewById(R.id.inputEdit12);
        inputEdit13 = findViewById(R.id.inputEdit13);
        inputEdit14 = findViewById(R.id.inputEdit14);
        inputEdit15 = findViewById(R.id.inputEdit15);
        inputEdit16 = findViewById(R.id.inputEdit16);

        inputEdit17 = findViewById(R.id.inputEdit17);
        inputEdit18 = findViewById(R.id.inputEdit18);
        inputEdit19 = findViewById(R.id.inputEdit19);
        inputEdit20 = findViewById(R.id.inputEdit20);
        inputEdit21 = findViewById(R.id.inputEdit21);
        inputEdit22 = findViewById(R.id.inputEdit22);
        inputEdit23 = findViewById(R.id.inputEdit23);
        inputEdit24 = findViewById(R.id.inputEdit24);

        inputEdit25 = findViewById(R.id.inputEdit25);
        inputEdit26 = findViewById(R.id.inputEdit26);
        inputEdit27 = findViewById(R.id.inputEdit27);
        inputEdit28 = findViewById(R.id.inputEdit28);
        inputEdit29 = findViewById(R.id.inputEdit29);
        inputEdit30 = findViewById(R.id.inputEdit30);

        inputEdit31 = findViewById(R.id.inputEdit31);
        inputEdit32 = findViewById(R.id.inputEdit32);
        inputEdit33 = findViewById(R.id.inputEdit33);
        inputEdit34 = findViewById(R.id.inputEdit34);
        inputEdit35 = findViewById(R.id.inputEdit35);
        inputEdit36 = findViewById(R.id.inputEdit36);

        labelRoom2Guest1 = findViewById(R.id.labelRoom2Guest1);
        labelRoom2Guest2 = findViewById(R.id.labelRoom2Guest2);
        ///////////////////Room3///////////////////
        room3AdultSlot1 = findViewById(R.id.room3AdultSlot1);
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

        entryEdit1 = findViewById(R.id.entryEdit1);
        entryEdit2 = findViewById(R.id.entryEdit2);
        entryEdit3 = findViewById(R.id.entryEdit3);
        entryEdit4 = findViewById(R.id.entryEdit4);
        entryEdit5 = findViewById(R.id.entryEdit5);
        entryEdit6 = findViewById(R.id.entryEdit6);
        entryEdit7 = findViewById(R.id.entryEdit7);
        entryEdit8 = findViewById(R.id.entryEdit8);

        entryEdit9 = findViewById(R.id.entryEdit9);
        entryEdit10 = findViewById(R.id.entryEdit10);
        entryEdit11 = findViewById(R.id.entryEdit11);
        entryEdit12 = findViewById(R.id.entryEdit12);
        entryEdit13 = findViewById(R.id.entryEdit13);
        entryEdit14 = findViewById(R.id.entryEdit14);
        entryEdit15 = findViewById(R.id.entryEdit15);
        entryEdit16 = findViewById(R.id.entryEdit16);

        entryEdit17 = findViewById(R.id.entryEdit17);
        entryEdit18 = findViewById(R.id.entryEdit18);
        entryEdit19 = findViewById(R.id.entryEdit19);
        entryEdit20 = findViewById(R.id.entryEdit20);
        entryEdit21 = findViewById(R.id.entryEdit21);
        entryEdit22 = findViewById(R.id.entryEdit22);
        entryEdit23 = findViewById(R.id.entryEdit23);
        entryEdit24 = findViewById(R.id.entryEdit24);

        entryEdit25 = findViewById(R.id.entryEdit25);
        entryEdit26 = findViewById(R.id.entryEdit26);
        entryEdit27 = findViewById(R.id.entryEdit27);
        entryEdit28 = findViewById(R.id.entryEdit28);
        entryEdit29 = findViewById(R.id.entryEdit29);
        entryEdit30 = findViewById(R.id.entryEdit30);

        entryEdit31 = findViewById(R.id.entryEdit31);
        entryEdit32 = findViewById(R.id.entryEdit32);
        entryEdit33 = findViewById(R.id.entryEdit33);
        entryEdit34 = findViewById(R.id.entryEdit34);
        entryEdit35 = findViewById(R.id.entryEdit35);
        entryEdit36 = findViewById(R.id.entryEdit36);

        labelRoom3Guest1 = findViewById(R.id.labelRoom3Guest1);
        labelRoom3Guest2 = findViewById(R.id.labelRoom3Guest2);
        /////////////////Room4/////////////////
        room4AdultSlot1 = findViewById(R.id.room4AdultSlot1);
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

        entryEdit37 = findViewById(R.id.entryEdit37);
        entryEdit38 = findViewById(R.id.entryEdit38);
        entryEdit39 = findViewById(R.id.entryEdit39);
        entryEdit40 = findViewById(R.id.entryEdit40);
        entryEdit41 = findViewById(R.id.entryEdit41);
        entryEdit42 = findViewById(R.id.entryEdit42);
        entryEdit43 = findViewById(R.id.entryEdit43);
        entryEdit44 = findViewById(R.id.entryEdit44);

        entryEdit45 = findViewById(R.id.entryEdit45);
        entryEdit46 = findViewById(R.id.entryEdit46);
        entryEdit47 = findViewById(R.id.entryEdit47);
        entryEdit48 = findViewById(R.id.entryEdit48);
        entryEdit49 = findViewById(R.id.entryEdit49);
        entryEdit50 = findViewById(R.id.entryEdit50);
        entryEdit51 = findViewById(R.id.entryEdit51);
        entryEdit52 = findViewById(R.id.entryEdit52);

        entryEdit53 = findViewById(R.id.entryEdit53);
        entryEdit54 = findViewById(R.id.entryEdit54);
        entryEdit55 = findViewById(R.id.entryEdit55);
        entryEdit56 = findViewById(R.id.entryEdit56);
        entryEdit57 = findViewById(R.id.entryEdit57);
        entryEdit58 = findViewById(R.id.entryEdit58);
        entryEdit59 = findViewById(R.id.entryEdit59);
        entryEdit60 = findViewById(R.id.entryEdit60);

        entryEdit61 = findViewById(R.id.entryEdit61);
        entryEdit62 = findViewById(R.id.entryEdit62);
        entryEdit63 = findViewById(R.id.entryEdit63);
        entryEdit64 = findViewById(R.id.entryEdit64);
        entryEdit65 = findViewById(R.id.entryEdit65);
        entryEdit66 = findViewById(R.id.entryEdit66);

        entryEdit67 = findViewById(R.id.entryEdit67);
        entryEdit68 = findViewById(R.id.entryEdit68);
        entryEdit69 = findViewById(R.id.entryEdit69);
        entryEdit70 = findViewById(R.id.entryEdit70);
        entryEdit71 = findViewById(R.id.entryEdit71);
        entryEdit72 = findViewById(R.id.entryEdit72);

        labelRoom4Guest1 = findViewById(R.id.labelRoom4Guest1);
        labelRoom4Guest2 = findViewById(R.id.labelRoom4Guest2);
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

        setGuestFieldsVisible(isPassportRequired());
        setRoomFieldsVisible(shouldShowPan());
        if (isCorpBook.equals("1")) {
            corpCheckBox.setVisibility(View.VISIBLE);
            corpCheckBox.setOnCheckedChangeListener(new HotelCheckChangeListener(this));
            corpNameEdit.addTextChangedListener(new ModeTextWatcher(this, 0));

        } else {
            corpNameEdit.getText().clear();
            setAllEditTexts("");
            setAllEditTextsEnabled(true);
            corpCheckBox.setVisibility(View.GONE);
        }
        ///////////////////////////Adult Spinner//////////////////////////////////////////
        String[] nationality = getResources().getStringArray(R.array.string_array_title);
        String[] nationalityCode = getResources().getStringArray(R.array.string_array_title_code);
        ArrayList<String> codes = new ArrayList<>(Arrays.asList(nationality));
        nameMap = new HashMap<>();
        for (int i = 0; i < nationality.length; i++) {
            nameMap.put(nationality[i], nationalityCode[i]);
        }

        StringFilterAdapter stringFilterAdapter = new StringFilterAdapter(this, R.layout.selected_item_layout, codes);

        String[] age = getResources().getStringArray(R.array.string_array_age);
        String[] ages = getResources().getStringArray(R.array.string_array_age_code);
        ArrayList<String> ages1 = new ArrayList<>(Arrays.asList(age));
        codeMap = new HashMap<>();
        for (int i = 0; i < age.length; i++) {
            codeMap.put(age[i], ages[i]);
        }

        StringFilterAdapter stringFilterAdapter1 = new StringFilterAdapter(this, R.layout.selected_item_layout, ages1);

        ///////////////////////////// ROOM 1 //////////////////////////////////////////////
        room1AdultSpinner1.setAdapter(stringFilterAdapter);
        room1AdultSpinner2.setAdapter(stringFilterAdapter);
        room1AdultSpinner3.setAdapter(stringFilterAdapter);
        room1AdultSpinner4.setAdapter(stringFilterAdapter);
        room1AdultSpinner5.setAdapter(stringFilterAdapter);
        room1AdultSpinner6.setAdapter(stringFilterAdapter);
        room1ChildSpinner1.setAdapter(stringFilterAdapter1);
        room1ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 2 //////////////////////////////////////////////
        room2AdultSpinner1.setAdapter(stringFilterAdapter);
        room2AdultSpinner2.setAdapter(stringFilterAdapter);
        room2AdultSpinner3.setAdapter(stringFilterAdapter);
        room2AdultSpinner4.setAdapter(stringFilterAdapter);
        room2AdultSpinner5.setAdapter(stringFilterAdapter);
        room2AdultSpinner6.setAdapter(stringFilterAdapter);
        room2ChildSpinner1.setAdapter(stringFilterAdapter1);
        room2ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 3 //////////////////////////////////////////////
        room3AdultSpinner1.setAdapter(stringFilterAdapter);
        room3AdultSpinner2.setAdapter(stringFilterAdapter);
        room3AdultSpinner3.setAdapter(stringFilterAdapter);
        room3AdultSpinner4.setAdapter(stringFilterAdapter);
        room3AdultSpinner5.setAdapter(stringFilterAdapter);
        room3AdultSpinner6.setAdapter(stringFilterAdapter);
        room3ChildSpinner1.setAdapter(stringFilterAdapter1);
        room3ChildSpinner2.setAdapter(stringFilterAdapter1);

        ///////////////////////////// ROOM 4 //////////////////////////////////////////////
        room4AdultSpinner1.setAdapter(stringFilterAdapter);
        room4AdultSpinner2.setAdapter(stringFilterAdapter);
        room4AdultSpinner3.setAdapter(stringFilterAdapter);
        room4AdultSpinner4.setAdapter(stringFilterAdapter);
        room4AdultSpinner5.setAdapter(stringFilterAdapter);
        room4AdultSpinner6.setAdapter(stringFilterAdapter);
        room4ChildSpinner1.setAdapter(stringFilterAdapter1);
        room4ChildSpinner2.setAdapter(stringFilterAdapter1);

        ////////////////////////ROOM 1///////////////////////////////////

        room1Option1.setOnClickListener(new BookHotelClickListener(this, 20));
        room1Option2.setOnClickListener(new BookHotelClickListener(this, 21));
        room1Option3.setOnClickListener(new BookHotelClickListener(this, 22));
        room1Option4.setOnClickListener(new BookHotelClickListener(this, 23));
        room1Option5.setOnClickListener(new BookHotelClickListener(this, 24));
        room1Option6.setOnClickListener(new BookHotelClickListener(this, 0));

        ////////////////////////ROOM 2///////////////////////////////////

        room2Option1.setOnClickListener(new BookHotelClickListener(this, 1));
        room2Option2.setOnClickListener(new BookHotelClickListener(this, 2));
        room2Option3.setOnClickListener(new BookHotelClickListener(this, 3));
        room2Option4.setOnClickListener(new BookHotelClickListener(this, 4));
        room2Option5.setOnClickListener(new BookHotelClickListener(this, 5));
        room2Option6.setOnClickListener(new BookHotelClickListener(this, 6));

        ////////////////////////ROOM 3///////////////////////////////////

        room3Option1.setOnClickListener(new BookHotelClickListener(this, 7));
        room3Option2.setOnClickListener(new BookHotelClickListener(this, 8));
        room3Option3.setOnClickListener(new BookHotelClickListener(this, 9));
        room3Option4.setOnClickListener(new BookHotelClickListener(this, 10));
        room3Option5.setOnClickListener(new BookHotelClickListener(this, 11));
        room3Option6.setOnClickListener(new BookHotelClickListener(this, 12));

        ////////////////////////ROOM 4///////////////////////////////////

        room4Option1.setOnClickListener(new BookHotelClickListener(this, 13));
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
            ArrayList<Integer> childAgesList = new ArrayList<>();
            RoomConfig roomConfig = new RoomConfig(childAgesList,1, 0);

            roomConfigList.add(roomConfig);


            RoomSessionStore.setRooms(roomConfigList);
        }
        if (totalRoom.equals("1")) {
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room1Layout.setVisibility(View.VISIBLE);
            if (room1AdultCount.equals("1")) {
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
            if (room1ChildCount.equals("1")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append( "" + roomAges1.get(0));
            }
            if (room1ChildCount.equals("2")) {
                room1ChildSlot1.setVisibility(View.VISIBLE);
                room1ChildSlot2.setVisibility(View.VISIBLE);
                labelRoom1Guest1.append( "" + roomAges1.get(0));
                labelRoom1Guest2.append("" + roomAges1.get(1));
            }

            if (room1Option1.isChecked()) {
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
        }

        if (totalRoom.equals("2")) {
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room2AdultCount = String.valueOf(RoomSessionStore.getRooms().get(1).getAdults());
            room2ChildCount = String.valueOf(RoomSessionStore.getRooms().get(1).getChildren());
            ArrayList<Integer> roomAges2 = RoomSessionStore.getRooms().get(1).getChildAges();
            room1Layout.setVisibility(View.VISIBLE);
            room2Layout.setVisibility(View.VISIBLE);
//////////////////////////////////The First Room 1 //////////////////////////////////////////////////////////////////
            if (room1AdultCount.equals("1")) {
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

        if (totalRoom.equals("3")) {
            room1AdultCount = String.valueOf(RoomSessionStore.getRooms().get(0).getAdults());
            room1ChildCount = String.valueOf(RoomSessionStore.getRooms().get(0).getChildren());
            ArrayList<Integer> roomAges1 = RoomSessionStore.getRooms().get(0).getChildAges();
            room2AdultCount = String.valueOf(RoomSessionStore.getRooms().get(1).getAdults());
            room2ChildCount = String.valueOf(RoomSessionStore.getRooms().get(1).getChildren());
            ArrayList<Integer> roomAges2 = RoomSessionStore.getRooms().get(1).getChildAges();
            room3AdultCount = String.valueOf(RoomSessionStore.getRooms().get(2).getAdults());
            room3ChildCount = String.valueOf(RoomSessionStore.getRooms().get(2).getChildren());
            ArrayList<Integer> roomAges3 = RoomSessionStore.getRooms().get(2).getChildAges();

            room1Layout.setVisibility(View.VISIBLE);
            room2Layout.setVisibility(View.VISIBLE);
            room3Layout.setVisibility(View.VISIBLE);

/////////////////////////Room 1////////////////////////////
            if (room1AdultCount.equals("1")) {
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

        if (totalRoom.equals("4")) {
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
            room4Layout.setVisibility(View.VISIBLE);

/////////////////////////Room 1////////////////////////////
            if (room1AdultCount.equals("1")) {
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
        bookButton.setOnClickListener(new BookHotelClickListener(this, 19));
    }

    public final void setGuestFieldsVisible(boolean visible) {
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

    public final void setRoomFieldsVisible(boolean visible) {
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

    public final boolean shouldShowPan() {
        if (isCorpBook.equals("1") && corpCheckBox.isChecked()) {
            return true;
        }
        return isPan.equals("1");
    }

    public final boolean isPassportRequired() {
        return isPass.equals("1");
    }

    public final void showErrorDialog(Context context, String errorMessage) {
        try {
            // Create the dialog object
            Dialog dialog = new Dialog(context);

            // Disable the title bar of the dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set the content view of the dialog to the custom dialog layout
            dialog.setContentView(R.layout.activity_custom_dialog);

            ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
            TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
            Button dialogOkButton = dialog.findViewById(R.id.dialog_ok_button);

            // Set the error icon and message
            dialogIcon.setImageDrawable(context.getDrawable(R.drawable.error));
            dialogMessage.setText(errorMessage);

            // Set the click listener for the OK button
            dialogOkButton.setOnClickListener(new DialogActionListener(0, this, dialog));

            // Disable the ability to cancel the dialog by touching outside of it
            dialog.setCancelable(false);

            // Show the dialog
            dialog.show();
        } catch (final ClassCastException e) {
            e.printStackTrace();
            RechargeActivity.showErrorDialog(context, R.drawable.alert_error, context.getString(R.string.something_went_wrong)); // Display the error dialog
        }
    }

    // Sets the text of all room detail fields
    public final void setAllEditTexts(String value) {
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
    public final void setAllEditTextsEnabled(boolean enabled) {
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
