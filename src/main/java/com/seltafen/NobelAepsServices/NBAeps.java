/*
 * Runs a screen for biometric-authenticated bank transactions. The user picks a transaction type
 * (cash withdraw, balance inquiry or mini statement), picks a bank from a list loaded from the
 * server, picks a capture device category, and enters customer and mobile numbers. Biometric data
 * comes back through onActivityResult: a service-info result (7003) starts a fingerprint capture
 * for the selected device package, and that result (7002), or a face capture result (100), is
 * checked and kept HTML-escaped in capturedBiometricData. Requests go out as SOAP posts to
 * OtherService.asmx that wrap an MRREQ XML block carrying the stored mobile number and SMS
 * password. Response handlers and click listeners get this activity and a mode number, and they
 * work through its public fields, which hold the state they share.
 */
package com.seltafen.NobelAepsServices;

import model.ParseResult;
import util.AppConfigHolder;

import app.booking.ModeTextWatcher;

import app.core.RechargeActivity;

import app.booking2.SwitchItemClickListener;

import app.hotel.rooms.BankAdapter;
import app.hotel.rooms.StringFilterAdapter;

import dordalor.callbacks.SpinnerSelectionListener3;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.seltafen.R;
import com.seltafen.models.AepsBank;

import app.listeners.ApiResponseHandler;
import app.aeps.LocationProceedCallback;
import app.listeners.ResponseHandler;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.aeps.AepsRequestHolder;
import app.aeps.ReportDialogListener;
import app.aeps.BankChoiceListener;
import app.aeps.AepsItemSelectedListener;

import app.response.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import looper.AppConfig;

public class NBAeps extends RechargeActivity {
    /**
     * Set to 0 in the static block at the end of the class. onTransactionTypeSelected reads method
     * spinner position 0 as mini statement.
     */
    public static final int ZERO_VALUE;
    /**
     * Package value taken from the category-to-value map for the chosen device category. It
     * becomes the target package of the fingerprint capture intent in the 7003 branch.
     */
    public String selectedCategory = "";
    /**
     * Set by selectBank from the matched bank's id and sent as "BIN" by cashWithdraw. Reset to 0
     * when the form is cleared.
     */
    public long bankId;
    public String bankName = "";
    /**
     * Holds the face or fingerprint capture result after it passes the parse check, stored
     * entity-encoded. Any change of transaction mode and any failed check set it back to "".
     */
    public String capturedBiometricData = "";
    public String pidOptions = "";
    /**
     * Sent as "AMT" by cashWithdraw exactly as held here. That method does not read amountInput.
     */
    public int amount;
    public Spinner methodSpinner, subTypeSpinner, categorySpinner;
    public BankAdapter requestHelper;
    public EditText amountInput, customerIdInput, deviceIdInput, mobileNumberInput;
    public AutoCompleteTextView bankNameInput;
    public Button submitButton, captureButton, sendOtpButton;
    public LinearLayout submitLayout;
    public TextView miniStatementTab, balanceInquiryTab, cashWithdrawTab, otherTab, bankSelectText;
    public CloseOnBackCallback backPressedCallback;
    /**
     * Method spinner positions read by onTransactionTypeSelected: 1 is cash withdraw and 2 is
     * balance inquiry, and ZERO_VALUE (0) is mini statement.
     */
    public final int methodCashWithdraw = 1;
    public TextView resendOtpText,transactionTitle,bankNameText,headingText,titleText;
    public final int methodBalanceInquiry = 2;
    /**
     * Holds the device category names, and it backs the category spinner's adapter.
     */
    public ArrayList transactionTypes = new ArrayList();
    /**
     * requestTransaction looks it up by the method spinner's selected position to fill the MT
     * element. Its order must therefore line up with the method spinner's items.
     */
    public ArrayList transactionCodes = new ArrayList();
    /**
     * Holds AepsBank items, which selectBank searches. When it is null or empty, selectBank calls
     * loadBankList instead of searching.
     */
    public ArrayList bankList = new ArrayList();
    public EditText otpInput;
    public final boolean isEnabled = true;
    public LinearLayout miniStatementLayout,
    methodLayout, bankSearchLayout, deviceLayout, bankPickerLayout, amountLayout, otpLayout;
    public LinearLayout cashWithdrawLayout, balanceInquiryLayout, otherLayout, faceDataLayout;
    public ImageView captureStatusIcon;

    public TextView statusLabel, tvHint;

    /**
     * Parsed from the "data" intent extra, or set to an empty object when there is none. It stays
     * null if the extra is not valid JSON.
     */
    public JSONObject intentData = null;
    /**
     * When true, the PID options built in the 7003 branch carry the text typed in otpInput as the
     * otp attribute.
     */
    public boolean otpRequired = false;
    /**
     * Observed by OtpRequiredObserver, which is tied to this activity's lifecycle in onCreate.
     * setInputMode pushes false to it whenever the amount field is turned off.
     */
    public final MutableLiveData biometricHelper = new MutableLiveData();


    public String pendingTag = "";
    public String pendingValue = "";



    /**
     * Swaps the send-OTP button with the OTP entry, the resend link and the submit row. The OTP
     * text is cleared first in both cases, so a stale code never survives a toggle.
     */
    public final void setOtpVisible(Boolean visible) {

        otpInput.getText().clear();
        if (visible) {
            sendOtpButton.setVisibility(View.GONE);
            otpInput.setVisibility(View.VISIBLE);
            resendOtpText.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);
        } else {
            sendOtpButton.setVisibility(View.VISIBLE);
            otpInput.setVisibility(View.GONE);
            resendOtpText.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
        }
    }

    /** Shows the progress while the transaction's location is taken. */
    public final void setConnectionTimeFlag(Context context) {
        showProgress(context);
    }

    /** Takes the current location into AppConfig, then has the handler send the transaction, or cancel without one. */
    public final void submitTransaction(ApiResponseHandler handler) {
        requestCurrentLocation(new LocationProceedCallback(handler));
    }

    /**
     * Shows either the OTP section or the submit row, never both at once. The OTP text is cleared
     * on every call.
     */
    public final void setOtpSectionVisible(Boolean visible) {
        if (visible) {
            otpLayout.setVisibility(View.VISIBLE);
            otpInput.getText().clear();
            submitLayout.setVisibility(View.GONE);
        } else {
            otpLayout.setVisibility(View.GONE);
            otpInput.getText().clear();
            submitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads a method spinner position. 1, 2 and 0 set up cash withdraw, balance inquiry and mini
     * statement, and each of these clears capturedBiometricData. Any value other than 0 to 3
     * changes nothing.
     */
    public final void onTransactionTypeSelected(int methods) {
        if (methods == methodCashWithdraw) {
            transactionTitle.setText("Cash Withdraw");
            amountInput.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            bankSearchLayout.setVisibility(View.VISIBLE);
            bankNameInput.setVisibility(View.VISIBLE);
            // Keeps the spinner on the position that was handled, so the title and the spinner
            // match when this runs from a tab click.
            methodSpinner.setSelection(methodCashWithdraw);
            capturedBiometricData = "";
            bankNameInput.requestFocus();
            setInputMode(true);
        } else if (methods == methodBalanceInquiry) {
            transactionTitle.setText("Balance Inquiry");
            amountInput.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            bankSearchLayout.setVisibility(View.VISIBLE);
            bankNameInput.setVisibility(View.VISIBLE);
            capturedBiometricData = "";
            methodSpinner.setSelection(methodBalanceInquiry);
            amountInput.setText("");
            bankNameInput.requestFocus();
            setInputMode(false);
        } else if (methods == ZERO_VALUE) {
            transactionTitle.setText("Mini Statement");
            amountInput.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            bankSearchLayout.setVisibility(View.VISIBLE);
            bankNameInput.setVisibility(View.VISIBLE);
            capturedBiometricData = "";
            methodSpinner.setSelection(ZERO_VALUE);
            amountInput.setText("");
            setInputMode(false);
        } else if (methods == 3) {
            setInputMode(false);
            amountInput.setText("");
            methodSpinner.setSelection(methodCashWithdraw);
            captureButton.setVisibility(View.GONE);
            customerIdInput.setText("");
            mobileNumberInput.setText("");
            bankNameInput.setText("");
            bankName = "";
            bankId = 0;
            amount = 0;
            capturedBiometricData = "";

            Toast.makeText(NBAeps.this, "Wrong method type " + methods, Toast.LENGTH_LONG).show();

            mobileNumberInput.setText("");
            categorySpinner.setSelection(0);
            deviceLayout.setVisibility(View.GONE);
            customerIdInput.requestFocus();
        }
    }

    /**
     * True attaches an amount watcher. False turns the OTP flow off through biometricHelper and
     * shows the submit row. Either way the earlier capture is dropped and its status icon hidden,
     * so a new capture is needed after any mode change.
     */
    public final void setInputMode(Boolean isAmountEnabled) {
        if (isAmountEnabled) {
            // Each call adds one more watcher to amountInput. Watchers attached earlier are not
            // removed here.
            amountInput.addTextChangedListener(new ModeTextWatcher(this, 9));
        } else {
            Boolean showOtpLayout = false;
            biometricHelper.setValue(showOtpLayout);
            setOtpSectionVisible(showOtpLayout);
            otpLayout.setVisibility(View.GONE);
            otpInput.getText().clear();
            submitLayout.setVisibility(View.VISIBLE);
        }
        capturedBiometricData = "";
        captureStatusIcon.setVisibility(View.GONE);
    }

    /**
     * Shows a dialog that cannot be cancelled. Its heading is the current transaction title and
     * its status is the message passed in. The transaction list is hidden, and the close icon and
     * the okay button both go to ReportDialogListener, with modes 1 and 0.
     */
    public static void showResultDialog(NBAeps nbAeps, String message) {
        Dialog dialog = new Dialog(nbAeps);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_show_status_transaction);
        dialog.setCancelable(false);

        Button okayButton = dialog.findViewById(R.id.submit_button_from_dialog);
        ImageView closeImage = dialog.findViewById(R.id.close_dilog);
        TextView statusTextView = dialog.findViewById(R.id.tv_status);
        TextView lblTransactionId = dialog.findViewById(R.id.lbl_transaction_id);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerTransactionList);

        recyclerView.setVisibility(View.GONE);

        lblTransactionId.setText(nbAeps.transactionTitle.getText());
        statusTextView.setText(message);

        closeImage.setOnClickListener(new ReportDialogListener(nbAeps, dialog, 1));
        okayButton.setOnClickListener(new ReportDialogListener(nbAeps,dialog,0));

        dialog.show();
    }

    /**
     * Builds the cash-withdraw request as JSON, wraps it in an MRREQ block and posts it. The reply
     * goes to ApiResponseHandler in mode 11. Latitude and longitude are read from AppConfig at
     * this moment, so they must already be set there before this runs.
     */
    public static void cashWithdraw(NBAeps context) {
        // Puts the OTP controls back to their send-OTP state before the request goes out.
        context.setOtpVisible(false);
        String aepsPartnerId = "13";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", aepsPartnerId);
            jsonObject.put("MID", AppConfig.memberId);
            jsonObject.put("MCODE", AppConfig.memberCode);
            jsonObject.put("UID", context.customerIdInput.getText().toString().trim());
            jsonObject.put("MOBNO", context.mobileNumberInput.getText().toString().trim());
            jsonObject.put("BIN", context.bankId);
            jsonObject.put("BNM", context.bankName);
            jsonObject.put("MDID", context.deviceIdInput.getText().toString().trim());
            // Sent as the int field, so a value the watcher never set goes out as 0.
            jsonObject.put("AMT", context.amount);
            jsonObject.put("TTYPE", "CW");
            jsonObject.put("TMD", "31");
            jsonObject.put("LAT", AppConfig.latitude);
            jsonObject.put("LOG", AppConfig.longitude);

            String JSONDATAReq = jsonObject.toString();
            String tag = "NBLAEPS_MemberAuthentication";
            // The JSON text is placed as it is inside the REQ element, and aepsPartnerId is reused
            // as MT.
            String SOAPAction = "<MRREQ>" +
                    "<REQTYPE>" + "NBLAMA" + "</REQTYPE>" +
                    "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>" +
                    "<SMSPWD>" + AppConfig.smsPassword + "</SMSPWD>" +
                    "<REQ>" + JSONDATAReq + "</REQ>" +
                    "<MT>" + aepsPartnerId + "</MT>" +
                    "</MRREQ>";
            // Progress is shown only after the JSON has been built, so a failure while building
            // goes straight to the error dialog.
            context.showProgress(context);

            // buildSoapEnvelope wraps the MRREQ block and the tag into the body that is posted as
            // application/soap+xml bytes.
            String aepsPipe = context.buildSoapEnvelope(SOAPAction, tag);
            AndroidNetworking.post(AppConfig.baseUrl.concat("OtherService.asmx"))
                    .setContentType("application/soap+xml")
                    .addByteBody(aepsPipe.getBytes())
                    .setTag(tag)
                    .build()
                    .getAsString(new ApiResponseHandler(context, 11));
            return;
        } catch (Exception e) {
            // Catches any exception from building or posting, not only JSON errors, and reports it
            // with the same dialog text.
            context.showErrorDialog(context, R.drawable.ic_alert, "Failed to parse JSON data :" + e.getMessage());
            e.printStackTrace();
            return;
        }
    }
    /**
     * Finds the first bank whose name contains the search text, or equals it, ignoring case. That
     * bank then fills the bank input, the label and bankId. Example: with "State Bank of India" in
     * the list, a search for "state bank" matches it.
     */
    public final void selectBank(String fetchedBank) {
        if (bankList != null && !bankList.isEmpty()) {
            AepsBank bank = new AepsBank();
            for (int i = 0; i < bankList.size(); i++) {
                bank = (AepsBank) bankList.get(i);
                String ifsc = bank.getBankName();
                // The contains test already covers an equal name. The equals test only adds a
                // case-insensitive check of the same kind.
                if (ifsc.toUpperCase().contains(fetchedBank.toUpperCase()) || ifsc.equalsIgnoreCase(fetchedBank)) {
                    bankNameInput.setText(ifsc);
                    bankNameText.setText(ifsc);
                    // The id goes through its string form, so an id that is not a whole number
                    // would throw NumberFormatException here.
                    String binCode = String.valueOf(bank.getBankId());
                    bankId = Long.parseLong(binCode);
                    // bankName keeps the search text, not the list's name. In the example above it
                    // becomes "state bank".
                    bankName = fetchedBank;

                    bankNameText.setText(ifsc);

                    return;
                }
            }
            // No match leaves every field unchanged and shows no message.
            return;
        }
        // With no list loaded it asks the server for the list again, and this search is lost, so
        // the user has to pick once more.
        loadBankList();
        Toast.makeText(this, "Failed to add Bank", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the bank list with REQTYPE NBLGBL and only the stored credentials. The post runs at
     * high priority, and the reply goes to ResponseHandler in mode 13. onCreate calls it, and so
     * does selectBank when its list is empty.
     */
    public final void loadBankList() {
        showProgress(this);
        String tag = "NBLAEPS_GetBankList";
        String mid = AppConfig.mobileNo;
        String smsPin = AppConfig.smsPassword;

        String xmlData = "<MRREQ>" +
                "<REQTYPE>NBLGBL</REQTYPE>" +
                "<MOBILENO>" + mid + "</MOBILENO>" +
                "<SMSPWD>" + smsPin + "</SMSPWD>" +
                "</MRREQ>";
        String nbAeps = buildSoapEnvelope(xmlData, tag);
        AndroidNetworking.post(AppConfig.baseUrl.concat("OtherService.asmx"))
                .setContentType("application/soap+xml")
                .addByteBody(nbAeps.getBytes())
                .setTag("NBLAEPS_GetBankList")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new ResponseHandler(this, 13));

    }

    @SuppressLint({"SetTextI18n", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, the back handling and the views. It then fills the spinners from
        // resources, restores the saved device category, applies the starting transaction mode,
        // wires the listeners and loads the bank list.
        super.onCreate(savedInstanceState);

        setUpWithLayoutId(R.layout.activity_aeps);

        // Registered with this activity as owner, so back presses go to CloseOnBackCallback in
        // mode 2 while the activity is alive.
        backPressedCallback = new CloseOnBackCallback(this,2);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        showTitleWithHome(getResources().getString(R.string.dmr_aeps_sewa));
        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new AepsRequestHolder(this,3));
        try {
            if (getIntent().hasExtra("data")) {
                intentData = new JSONObject(getIntent().getStringExtra("data"));
            } else {
                intentData = new JSONObject();
            }
        } catch (JSONException e) {
            // A bad "data" extra is only logged, and intentData stays null.
            e.printStackTrace();
        }

        amountInput = findViewById(R.id.amount_input);
        amountLayout = findViewById(R.id.layout_amount);
        methodSpinner = findViewById(R.id.method_spinner);
        bankNameInput = findViewById(R.id.bank_name_input);
        bankNameText = findViewById(R.id.bank_name_text);
        submitButton = findViewById(R.id.submit_button);
        captureButton = findViewById(R.id.face_capture_button);
        customerIdInput = findViewById(R.id.customer_id_input);
        bankPickerLayout = findViewById(R.id.bankPickerLayout);
        transactionTitle = findViewById(R.id.transactionTitle);
        mobileNumberInput= findViewById(R.id.mobile_number_input);
        bankSearchLayout = findViewById(R.id.layout_bank_search);
        categorySpinner = findViewById(R.id.category_Spinner);
        tvHint = findViewById(R.id.tvHint);
        deviceLayout = findViewById(R.id.layout_device);
        captureStatusIcon = findViewById(R.id.face_capture_status_icon);
        statusLabel = findViewById(R.id.tv_aeps_status);
        subTypeSpinner = findViewById(R.id.subTypeSpinner);
        titleText= findViewById(R.id.toolbar_title);
        headingText= findViewById(R.id.int_head);
        methodLayout = findViewById(R.id.layout_method);
        bankSelectText = findViewById(R.id.keyTextLabel);
        otpInput = findViewById(R.id.otp_input);
        otpLayout = findViewById(R.id.layout_otp);
        submitLayout = findViewById(R.id.layout_submit);
        sendOtpButton = findViewById(R.id.btn_send_otp);
        resendOtpText = findViewById(R.id.textView_resend_otp);
        deviceIdInput = findViewById(R.id.device_id_input);


        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        // Uses the system ANDROID_ID, or generateRandomId() when it is null or empty.
        deviceIdInput.setText(deviceId == null || deviceId.isEmpty() ? generateRandomId() : deviceId);

        bankSelectText.setOnClickListener(new AepsRequestHolder(this,4));


        headingText.setVisibility(View.VISIBLE);
        methodSpinner.setVisibility(View.VISIBLE);
        methodLayout.setVisibility(View.VISIBLE);

        String[] subTypeArray = getResources().getStringArray(R.array.categories);
        getResources().getStringArray(R.array.aeps_method_list);

        ArrayList subTypeList = new ArrayList<>(Arrays.asList(subTypeArray));

        String[] categories = getResources().getStringArray(R.array.category);
        String[] uidaiValues = getResources().getStringArray(R.array.category_value);

        // The category names and their values come from two separate arrays that are paired by
        // index.
        transactionTypes = new ArrayList<>(Arrays.asList(categories));
        transactionCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.categories_error)));
        ArrayList methodList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.aeps_method)));
        // Removing "All Type" shifts the later entries down by one, and those shifted indexes are
        // the positions onTransactionTypeSelected and requestTransaction read.
        methodList.remove("All Type");

        // Maps each device category to the RD service package used for capture
        HashMap map = new HashMap<>();
        // The loop runs over categories.length, so category_value must have at least as many
        // entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < categories.length; i++) {
            map.put(categories[i], uidaiValues[i]);
        }

        StringFilterAdapter categoryAdapter = new StringFilterAdapter(this, transactionTypes, 3);
        categorySpinner = findViewById(R.id.category_Spinner);
        categorySpinner.setAdapter(categoryAdapter);

        StringFilterAdapter subTypeAdapter = new StringFilterAdapter(this, subTypeList, 3);
        subTypeSpinner.setAdapter(subTypeAdapter);

        StringFilterAdapter methodAdapter = new StringFilterAdapter(this, methodList, 3);
        methodSpinner.setAdapter(methodAdapter);

        cashWithdrawLayout = findViewById(R.id.layout_cash_withdraw);
        balanceInquiryLayout = findViewById(R.id.layout_balance_inquiry);
        miniStatementLayout = findViewById(R.id.layout_mini_statement);
        otherLayout = findViewById(R.id.layout_bio_metric);
        faceDataLayout = findViewById(R.id.layout_face_data);

        cashWithdrawTab = findViewById(R.id.cash_withdraw);
        balanceInquiryTab = findViewById(R.id.balance_inquiry);
        miniStatementTab = findViewById(R.id.mini_statement);
        otherTab = findViewById(R.id.other);

        cashWithdrawTab.setOnClickListener(new BankChoiceListener(this,0));
        balanceInquiryTab.setOnClickListener(new BankChoiceListener(this,1));
        miniStatementTab.setOnClickListener(new BankChoiceListener(this,2));
        otherTab.setOnClickListener(new BankChoiceListener(this,3));

        cashWithdrawLayout.setOnClickListener(new BankChoiceListener(this,4));
        balanceInquiryLayout.setOnClickListener(new BankChoiceListener(this,5));
        miniStatementLayout.setOnClickListener(new BankChoiceListener(this,6));
        otherLayout.setOnClickListener(new BankChoiceListener(this,7));
        faceDataLayout.setOnClickListener(new BankChoiceListener(this,8));

        // Worked out from the spinner's first item before the saved selection below is applied.
        // The category listener registered later is given the same map.
        selectedCategory = (String) map.get(categorySpinner.getSelectedItem().toString());
        // Selects the category whose value matches the one saved in this activity's preferences.
        // If several values match, the last one wins, and with no match the selection stays as it
        // is.
        for(int i =0; i<uidaiValues.length; i++){
            SharedPreferences preferences = getPreferences(MODE_PRIVATE);
            if (uidaiValues[i].equals(preferences.getString(getString(R.string.SelectedBankId), ""))) {
                categorySpinner.setSelection(i);
            }
        }

         // Lays out the screen for whatever position the method spinner starts on, before its
         // selection listener is attached.
         onTransactionTypeSelected(methodSpinner.getSelectedItemPosition());

        bankNameInput.setOnItemClickListener(new SwitchItemClickListener(this,6));

        // Gets the category-to-package map so that a new category choice can be turned into a
        // package value.
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener3(11,this,map));

        methodSpinner.setOnItemSelectedListener(new AepsItemSelectedListener(this,0));

        submitButton.setOnClickListener(new AepsRequestHolder(this, 5));

        subTypeSpinner.setOnItemSelectedListener(new AepsItemSelectedListener(this,1));

        bankPickerLayout.setOnClickListener(new AepsRequestHolder(this, 6));

        OtpRequiredObserver otpRequiredObserver = new OtpRequiredObserver(this, 2);

        biometricHelper.observe(this, otpRequiredObserver);

        sendOtpButton.setOnClickListener(new AepsRequestHolder(this, 0));

        resendOtpText.setOnClickListener(new AepsRequestHolder(this, 1));

        captureButton.setOnClickListener(new AepsRequestHolder(this, 2));


        // The bank list is fetched again every time the activity is created.
        loadBankList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            capturedBiometricData = "";

                            // A missing "response" extra becomes "", which the next check reports
                            // as an empty capture.
                            capturedBiometricData = extras.getString("response", "");

                            if (capturedBiometricData.isEmpty()) {
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Empty data capture , please try again");
                                return;
                            }

                            // A null result means the capture could not be parsed. Any error code
                            // other than "0" is shown with its own message and the capture is
                            // dropped.
                            ParseResult<String, String> pidResult = AppConfigHolder.parseRespFaceauth(capturedBiometricData);
                            if (pidResult != null) {
                                String errorCode = (String) pidResult.first;
                                String errorMessage = (String) pidResult.second;
                                if (!"0".equals(errorCode)) {
                                    capturedBiometricData = "";
                                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, errorMessage);
                                    return;
                                }

                                // Only a capture that passed the check is kept, and it is kept in
                                // escaped form.
                                capturedBiometricData = Html.escapeHtml(capturedBiometricData);
                                if (!capturedBiometricData.isEmpty()) {
                                    captureButton.setEnabled(true);
                                    captureStatusIcon.setVisibility(View.VISIBLE);
                                    RechargeActivity.showErrorDialog(this, R.drawable.ic_tick, "Face Data Captured SuccessFully");
                                    return;
                                }
                            } else {
                                capturedBiometricData = "";
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Failed to parse XML Data");
                            }
                        }
                    }
                    break;

                // Fingerprint result, reached through the chooser started in the 7003 branch.
                case 7002:
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            capturedBiometricData = extras.getString("PID_DATA", "");

                            if (capturedBiometricData == null || capturedBiometricData.isEmpty()) {
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Empty data capture , please try again");
                                capturedBiometricData = "";
                                return;
                            } else if (capturedBiometricData.contains("device not ready")) {
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Device not Ready,Please Click On Customer Finger Print Capture");
                                capturedBiometricData = "";
                                return;
                            }

                            ParseResult<String, String> pidResult = AppConfigHolder.parseRespFaceauth(capturedBiometricData);
                            if (pidResult != null) {
                                String errorCode = (String) pidResult.first;
                                String errorMessage = (String) pidResult.second;
                                if (!"0".equals(errorCode)) {
                                    capturedBiometricData = "";
                                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, errorMessage);
                                    return;
                                }

                                // Encoded with TextUtils.htmlEncode, while the face path uses
                                // Html.escapeHtml, so the two kinds of capture are stored with
                                // different escaping.
                                capturedBiometricData = TextUtils.htmlEncode(capturedBiometricData);
                                if (!capturedBiometricData.isEmpty()) {
                                    captureButton.setEnabled(true);
                                    captureStatusIcon.setVisibility(View.VISIBLE);
                                    RechargeActivity.showErrorDialog(this, R.drawable.ic_tick, "Fingerprint Data Captured SuccessFully");
                                    return;
                                }
                            } else {
                                capturedBiometricData = "";
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Failed to parse XML Data");
                            }
                        }
                    }
                    break;

                // Device service info. A "NOTREADY" status or an empty service info stops here
                // with a dialog. Otherwise a capture intent is built for the package in
                // selectedCategory.
                case 7003:
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras == null) {
                            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String s = "";
                        Log.i(s, "onRDServiceInfoResponse: Device Info: \nDevice = " + extras.getString("DEVICE_INFO", "") + "\nRDService = " + extras.getString("RD_SERVICE_INFO", ""));
                        String serviceInfo = extras.getString("RD_SERVICE_INFO", "");
                        if (serviceInfo == null || !serviceInfo.contains("NOTREADY")) {
                            if ((serviceInfo = extras.getString("RD_SERVICE_INFO", "")) != null && !serviceInfo.isEmpty()) {
                                try {
                                    // Targeting selectedCategory limits the chooser to that device
                                    // package's capture activity.
                                    Intent capture = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                    capture.setPackage(selectedCategory);
                                    getPackageManager().queryIntentActivities(capture, 65536);
                                    // The device's additional_info block is passed through as custom options
                                    String addInfo = s;
                                    String data = extras.getString("DEVICE_INFO", "");
                                    try {
                                        // Takes the text between the additional_info tags. 17 is
                                        // the length of "<additional_info>". Example:
                                        // "<x><additional_info>AB</additional_info>" gives "AB".
                                        // Without a closing tag, indexOf returns -1, substring
                                        // throws, and addInfo keeps everything after the opening
                                        // tag.
                                        if (data.contains("<additional_info>")) {
                                            addInfo = data.substring(data.indexOf("<additional_info>") + 17);
                                            try {
                                                addInfo = addInfo.substring(0, addInfo.indexOf("</additional_info>"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        addInfo = data;
                                        e.printStackTrace();
                                    }

                                    // Asks for one finger capture with a 10000 ms timeout. The
                                    // typed OTP is added only when otpRequired is set, and the
                                    // device's additional info is passed through as custom
                                    // options.
                                    capture.putExtra("PID_OPTIONS", otpRequired ? "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"" + otpInput.getText().toString().trim() + "\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                            "<CustOpts>" + addInfo + "</CustOpts></PidOptions>" : "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                            "<CustOpts>" + addInfo + "</CustOpts></PidOptions>");
                                    // Request code 7002 sends the capture result back into the
                                    // fingerprint branch above.
                                    startActivityForResult(Intent.createChooser(capture, "Select app for fingerprint capture"), 7002);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, this.getString(R.string.invalid_device_selected));
                                return;
                            }
                        } else {
                            RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, this.getString(R.string.selected_device_not_ready));
                            return;
                        }
                    }
                    break;
            }
        } else {
            // Any result other than OK ends here, with a message that names the step that failed.
            switch (requestCode) {
                case 100:
                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Failed to capture face , please try again");
                    break;

                case 7002:
                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "CU Fingerprint capture failed! , please try again");
                    break;

                case 7003:
                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "CU Service Discovery Failed! , please try again");
                    break;

                default:
                    RechargeActivity.showErrorDialog(this, R.drawable.ic_alert, "Something went wrong! , please try again");
            }
        }

    }

    /**
     * Posts an NBLAMA request whose REQ is the given data text, and the reply goes to
     * ResponseCallback. The MT code is looked up by the method spinner's position, so that
     * position must be a valid index into transactionCodes.
     */
    public static void requestTransaction(NBAeps context, String data) {
        context.showProgress(context);
        String method = (String) context.transactionCodes.get(context.methodSpinner.getSelectedItemPosition());
        String tag = "NBLAEPS_MemberAuthentication";
        String request = "<MRREQ>" +
                "<REQTYPE>" + "NBLAMA" + "</REQTYPE>" +
                "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>" +
                "<SMSPWD>" + AppConfig.smsPassword + "</SMSPWD>" +
                "<REQ>" + data + "</REQ>" +
                "<MT>" + method + "</MT>" +
                "</MRREQ>";
        String nbAeps = context.buildSoapEnvelope(request, tag);
        // Uses the same endpoint and tag as cashWithdraw. The response callback is also given the
        // method code sent in MT.
        AndroidNetworking.post(AppConfig.baseUrl.concat("OtherService.asmx")).setContentType("application/soap+xml").addByteBody(nbAeps.getBytes()).setTag(tag).build().getAsString(new ResponseCallback(context, method));

    }

    static {
        // Mini statement is spinner position 0, which onTransactionTypeSelected compares against.
        ZERO_VALUE = 0;
    }
}
