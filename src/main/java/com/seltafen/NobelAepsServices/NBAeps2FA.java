/*
 * Runs a two-factor authentication screen for AEPS, started with the AANO, isAEPS, isCashDepo,
 * type and data intent extras. onCreate fills the UID, mobile and device-id fields and the two
 * spinners, and wires the click and selection listeners. Results come back through
 * onActivityResult. An RD service info result under request code 7006 launches a fingerprint
 * capture under 7000. The captured PID data is checked, HTML-encoded and packed into a JSON
 * request that requestMemberAuthentication posts as SOAP. A face capture result under 100 goes
 * through executeWithCallback instead, which obtains the location first. pidData is the state
 * shared between a capture result and the request built from it.
 */
package com.seltafen.NobelAepsServices;

import model.ParseResult;
import util.AppConfigHolder;


import app.core.RechargeActivity;

import app.hotel.rooms.StringFilterAdapter;

import dordalor.callbacks.SpinnerSelectionListener2;
import dordalor.callbacks.SpinnerSelectionListener3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import app.listeners.ResponseHandler2;
import app.listeners.ApiResponseHandler;

import app.aeps.ui.MultiActionClickListener;

import com.seltafen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.aeps.Aeps2faClickListener;
import app.aeps.HtmlUtils;
import app.aeps.LocationProceedCallback;

import org.json.JSONException;
import org.json.JSONObject;

import looper.AppConfig;

/**
 * Reuses the RechargeActivity helpers for the SOAP envelope, progress, error dialogs, location and
 * the back callback.
 */
public class NBAeps2FA extends RechargeActivity {

    public TextView uidView;
    public TextView mobileView;
    public Spinner stateSpinner;
    public Button submitButton;
    /**
     * Package that the fingerprint capture intent is limited to through setPackage in the 7006
     * branch.
     */
    public String rdServicePackage = "";
    /**
     * Holds the raw PID XML from a capture, and its HTML-encoded form once parsing succeeds. It is
     * emptied again whenever the parse result is null or not "0".
     */
    public String pidData = "";
    public String aanoNumber = "";
    public String[] categoryNames;
    public TextView captureView;
    public ArrayList stateList = new ArrayList();
    /**
     * Set from the isAEPS extra; this flag and isCashDeposit together choose the STYP value of the
     * request.
     */
    public boolean isAeps = false;
    public boolean isCashDeposit = false;
    /**
     * Read from the "type" extra, with 0 when the extra is absent.
     */
    public int requestType = 0;
    public TextView statusView;
    public Spinner typeSpinner;
    public EditText deviceIdEdit;
    public final boolean isActive = true;
    public CloseOnBackCallback backCallback;
    /**
     * Parsed from the "data" extra, or an empty object when that extra is missing. It stays null
     * if parsing throws. The JSON built in onActivityResult is a separate local of the same name,
     * so it does not overwrite this field.
     */
    public JSONObject requestData = null;

    /**
     * Sends the member authentication call: the JSON string from onActivityResult goes unescaped
     * into REQ, beside the mobile number, the SMS password and an MT of 5.
     */
    public final void requestMemberAuthentication(String data) {
        String sb = "<MRREQ><REQTYPE>NBLAMA</REQTYPE><MOBILENO>" +
                AppConfig.mobileNo.trim() +
                "</MOBILENO><SMSPWD>" +
                AppConfig.smsPassword.trim() +
                "</SMSPWD><REQ>" +
                data +
                "</REQ><MT>5</MT></MRREQ>";
        // Wraps the MRREQ payload in a SOAP envelope whose operation is
        // NBLAEPS_MemberAuthentication.
        String xmlRequest = RechargeActivity.buildSoapEnvelope(sb, "NBLAEPS_MemberAuthentication");
        showProgress(this);
        // Posts the envelope bytes to OtherService.asmx under baseUrl as application/soap+xml. The
        // tag names the request, and ResponseHandler2 with 13 receives the reply string.
        HtmlUtils.postRequest(
                        AppConfig.baseUrl, "OtherService.asmx", "application/soap+xml")
                .addByteBody(xmlRequest.getBytes())
                .setTag(
                        "NBLAEPS_MemberAuthentication")
                .build()
                .getAsString(new ResponseHandler2(this, 13));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Every path inside this block returns, so the switch below runs
        // only for results that are not OK.
        if (resultCode == -1) {
            String additionalInfo = "";
            if (requestCode == 7000 && intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Defaults to "" when PID_DATA is absent, so the empty check below catches
                    // both a missing capture and an empty one.
                    String eKycResponse = extras.getString("PID_DATA", "");
                    pidData = eKycResponse;
                    if (eKycResponse == null || eKycResponse.isEmpty()) {
                        showErrorDialog(this, R.drawable.ic_alert, "Empty data capture , please try again");
                        return;
                    }

                    // Lower-casing first makes this match "Device Not Ready" in any letter case.
                    if (pidData.toLowerCase().contains("device not ready")) {
                        showErrorDialog(this, R.drawable.ic_alert, "Device not Ready");
                        return;
                    }
                    // parseRespFaceauth yields a pair: null means the XML could not be parsed, a
                    // first of "0" means success, and otherwise second carries the message shown
                    // to the user.
                    ParseResult<String, String> xmlParseResult = AppConfigHolder.parseRespFaceauth(pidData);
                    if (xmlParseResult == null) {
                        pidData = "";
                        showErrorDialog(this, R.drawable.ic_alert, "Failed to parse XML Data");
                        return;
                    } else if (!"0".equals(xmlParseResult.first)) {
                        pidData = "";
                        showErrorDialog(this, R.drawable.ic_alert, (String) xmlParseResult.second);
                        return;
                    } else {
                        // Escapes <, >, & and quotes, so the PID XML can sit inside the JSON
                        // string without breaking the XML request that carries it.
                        pidData = TextUtils.htmlEncode(pidData);
                        JSONObject requestData = new JSONObject();
                        try {
                            requestData.put("Method", "5");
                            requestData.put("UID", uidView.getText().toString());
                            requestData.put("MOBNO", mobileView.getText().toString());
                            // BIN is 0 and AMT is empty, so no bank or amount goes with this
                            // authentication.
                            requestData.put("BIN", 0);
                            requestData.put("AMT", "");
                            requestData.put("LAT", AppConfig.latitude);
                            requestData.put("LOG", AppConfig.longitude);
                            requestData.put("MID", AppConfig.memberId);
                            requestData.put("RDCI", pidData.trim());
                            requestData.put("MDID", deviceIdEdit.getText().toString().trim());
                            requestData.put("TMD", 31);
                            // The flags are checked in order, so isAeps wins over isCashDeposit.
                            // For example, true/true gives "AEPS", false/true gives "CD" and
                            // false/false gives "AP".
                            requestData.put("STYP", isAeps ? "AEPS" : isCashDeposit ? "CD" : "AP");
                            requestMemberAuthentication(requestData.toString());
                            return;
                        } catch (Exception e) {
                            // A JSON failure is only logged, so no request is sent and no error is
                            // shown.
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // Reached when the intent carries no extras bundle; the result is dropped without
                // a message.
                return;
            } else if (requestCode == 7006 && intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Log.i(
                            "",
                            "onRDServiceInfoResponse: Device Info: \nDevice = "
                                    + extras.getString(
                                    "DEVICE_INFO", "")
                                    + "\nRDService = "
                                    + extras.getString(
                                    "RD_SERVICE_INFO",
                                    ""));
                    String rdServiceInfo = extras.getString("RD_SERVICE_INFO", "");
                    // Checked before the emptiness test, so a service reporting NOTREADY gets the
                    // device-not-ready message rather than the unavailable one.
                    if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")) {
                        showErrorDialog(this, R.drawable.ic_alert, getString(R.string.device_not_ready));
                        return;
                    }
                    rdServiceInfo = extras.getString("RD_SERVICE_INFO", "");
                    if (rdServiceInfo == null || rdServiceInfo.isEmpty()) {
                        showErrorDialog(this, R.drawable.ic_alert, getString(R.string.rd_service_unavailable));
                        return;
                    }
                    try {
                        // Builds the RD service fingerprint capture intent, limited to the package
                        // in rdServicePackage.
                        Intent pidIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        pidIntent.setPackage(rdServicePackage);
                        getPackageManager()
                                .queryIntentActivities(
                                        pidIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        try {
                            // Only the additional_info block of the device info goes into CustOpts
                            String deviceInfo = extras.getString("DEVICE_INFO", "");
                            // Takes only the text between the tags. For example,
                            // "<a><additional_info><P/></additional_info></a>" gives "<P/>". If
                            // the closing tag is missing, the second substring throws, the catch
                            // logs it, and additionalInfo keeps everything after the opening tag.
                            if (deviceInfo.contains("<additional_info>")) {
                                additionalInfo =
                                        deviceInfo.substring(
                                                deviceInfo.indexOf("<additional_info>")
                                                        + "<additional_info>"
                                                        .length());
                                additionalInfo =
                                        additionalInfo.substring(
                                                0,
                                                additionalInfo.indexOf(
                                                        "</additional_info>"));
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The wadh attribute is left empty here, and CustOpts carries the
                        // extracted additional_info block, or nothing when the tag was not found.
                        pidIntent.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>"
                                        + additionalInfo
                                        + "</CustOpts></PidOptions>");
                        // The chooser lets the user pick the capture app; its result comes back
                        // under 7000 and is handled in the first branch above.
                        startActivityForResult(
                                Intent.createChooser(
                                        pidIntent,
                                        "Select app for fingerprint capture"),
                                7000);
                        return;
                    } catch (Exception e22) {
                        e22.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (requestCode != 100 || intent == null) {
                return;
            } else {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                String eKycResponse = "";
                pidData = eKycResponse;
                // A face capture returns its data in the "response" extra, not in PID_DATA. It is
                // validated by the same parser as the fingerprint path.
                eKycResponse = extras.getString("response", "");
                pidData = eKycResponse;
                if (eKycResponse == null || eKycResponse.isEmpty()) {
                    showErrorDialog(this, R.drawable.ic_alert, "Empty data capture , please try again");
                    return;
                }
                ParseResult<String, String> xmlParseResult = AppConfigHolder.parseRespFaceauth(pidData);
                if (xmlParseResult == null) {
                    pidData = "";
                    showErrorDialog(this, R.drawable.ic_alert, "Failed to parse XML Data");
                    return;
                } else if (!"0".equals(xmlParseResult.first)) {
                    pidData = "";
                    showErrorDialog(this, R.drawable.ic_alert, (String) xmlParseResult.second);
                    return;
                } else {
                    pidData = TextUtils.htmlEncode(pidData);
                    showProgress(this);
                    // Unlike the fingerprint path, this sends nothing directly. The handler with
                    // code 12 runs after the location request.
                    executeWithCallback(new ApiResponseHandler(this, 12));
                    return;
                }
            }
        }
        // Maps the request code of a cancelled or failed activity to its error text; unknown codes
        // get the generic message.
        switch (requestCode) {
            case 100:
                showErrorDialog(this, R.drawable.ic_alert, "Face Captured Failed , please try again");
                return;
            case 7000:
                showErrorDialog(this, R.drawable.ic_alert, "Fingerprint capture failed! , please try again");
                return;
            case 7006:
                showErrorDialog(this, R.drawable.ic_alert, "Service Discovery Failed! , please try again");
                return;
            default:
                showErrorDialog(this, R.drawable.ic_alert, "Something went wrong! , please try again");
        }
    }

    /** Takes the current location into AppConfig, then has the handler send the authentication, or cancel without it. */
    public final void executeWithCallback(ApiResponseHandler handler) {
        requestCurrentLocation(new LocationProceedCallback(handler));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpWithLayoutId(R.layout.activity_nb_aeps2_f_a);
        // Registered with this activity as lifecycle owner, so the back handling is removed when
        // the activity is destroyed.
        backCallback = new CloseOnBackCallback(this, 3);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        showTitleWithHome("2FA");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new Aeps2faClickListener(this, 0));
        // Shown on every launch, before the fields are filled.
        showErrorDialog(this, R.drawable.ic_info, "2FA process is pending, please complete it");
        this.uidView = (TextView) findViewById(R.id.edtUID);
        this.mobileView = (TextView) findViewById(R.id.edtMoblie);
        this.stateSpinner = (Spinner) findViewById(R.id.spnrState);
        this.submitButton = (Button) findViewById(R.id.btnFetch);
        this.statusView = (TextView) findViewById(R.id.textStatus);
        this.typeSpinner = (Spinner) findViewById(R.id.spnUType);
        this.captureView = (TextView) findViewById(R.id.textCapture);
        this.deviceIdEdit = (EditText) findViewById(R.id.edtDevice);
        // ANDROID_ID can be empty, so a generated random id takes its place. Only then is the
        // value written into the device-id field.
        String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        EditText editText = this.deviceIdEdit;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = RechargeActivity.generateRandomId();
        }
        editText.setText(deviceId);
        Intent intent = getIntent();
        this.aanoNumber = intent.getStringExtra("AANO");
        this.isAeps = intent.getBooleanExtra("isAEPS", false);
        this.isCashDeposit = intent.getBooleanExtra("isCashDepo", false);
        requestType = getIntent().getIntExtra("type", 0);
        try {
            if (getIntent().hasExtra("data")) {
                requestData = new JSONObject(getIntent().getStringExtra("data"));
            } else {
                requestData = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.captureView.setOnClickListener(new Aeps2faClickListener(this, 1));
        // Concatenating with "" turns the AANO extra into text for the UID field.
        this.uidView.setText("" + this.aanoNumber);
        this.mobileView.setText(AppConfig.mobileNo.concat(""));
        String[] spinnerItems1 = getResources().getStringArray(R.array.NBAuthTypeArray);
        this.categoryNames = getResources().getStringArray(R.array.ui_type);
        ArrayList arrayList = new ArrayList(Arrays.asList(spinnerItems1));
        HashMap<String, String> stateIdMap = new HashMap<>();
        // NBStateIDArray and NBStateArray are parallel arrays. The loop maps each id to the name
        // at the same index, so the name array must be at least as long as the id array.
        String[] stateIds = getResources().getStringArray(R.array.NBStateIDArray);
        String[] stateNames = getResources().getStringArray(R.array.NBStateArray);
        this.stateList = new ArrayList(Arrays.asList(stateIds));
        for (int h = 0; h < stateIds.length; h++) {
            stateIdMap.put(stateIds[h], stateNames[h]);
        }
        StringFilterAdapter typeAdapter = new StringFilterAdapter(this, arrayList, 3);
        this.typeSpinner.setAdapter(typeAdapter);
        // The state spinner lists the ids from NBStateIDArray. Its selection listener gets the
        // id-to-name map to resolve the chosen entry.
        StringFilterAdapter stateAdapter = new StringFilterAdapter(this, this.stateList, 3);
        this.stateSpinner.setAdapter(stateAdapter);
        this.stateSpinner.setOnItemSelectedListener(new SpinnerSelectionListener3(12, this, stateIdMap));
        this.typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 13));
        // The fetch button and the capture text view each have their own listener, built with this
        // activity and a selector number.
        this.submitButton.setOnClickListener(new MultiActionClickListener(this, 1));
    }

}
