/*
 * Drives an agent onboarding form. onCreate prefills it from the "data" JSON extra and locks the
 * identity fields in update or EKYC mode. Outside EKYC mode, it loads the state list and the
 * member's own bank through two SOAP posts. onActivityResult chains the biometric steps: an RD
 * service info result under rdServiceRequestCode launches a fingerprint capture under
 * fingerprintRequestCode, using the WADH value read from the data. The captured PID is then
 * checked, HTML-encoded into pidData and confirmed in a dialog. requestMemberAuth posts a member
 * authentication with a caller-chosen MT and request body, and showTermsDialog shows the consent
 * dialog. The capture step cannot start unless onCreate has set wadhValue.
 */
package com.seltafen.NobelAepsServices;

import app.core.DialogDismissListener;
import app.core.RechargeActivity;

import app.ui.handlers.ActionClickListener;

import dordalor.callbacks.SpinnerSelectionListener2;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import com.androidnetworking.common.Priority;
import com.seltafen.R;


import app.listeners.ResponseHandler;
import app.listeners.ResponseHandler2;

import dialogs.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.aeps.AepsRequestWrapper;
import app.aeps.DatePickerClickListener;
import app.aeps.OnboardingSubmitListener;
import app.aeps.ShopAddressCopyListener;
import app.aeps.HtmlUtils;

import app.web.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import looper.AppConfig;

public class NBOnboardingActivity extends RechargeActivity {
    /**
     * Request code for the RD service info step. A successful result there starts the capture
     * under fingerprintRequestCode.
     */
    public final int rdServiceRequestCode = 1010;
    /**
     * Request code under which the fingerprint capture result returns to onActivityResult.
     */
    public final int fingerprintRequestCode = 1011;
    public final ArrayList stateItems = new ArrayList();
    public final ArrayList districtItems = new ArrayList();
    public final HashMap stateDistrictMap = new HashMap();
    public EditText addressEdit;
    public EditText aadhaarEdit;
    public EditText cityEdit;
    public TextView dobView;
    public Dialog dialog;
    public EditText deviceIdEdit;
    public EditText extraEdit;
    public EditText extraEdit2;
    public EditText emailEdit;
    public EditText firmNameEdit;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText middleNameEdit;
    /**
     * Holds the parsed "data" extra. It stays null if parsing fails.
     */
    public JSONObject onboardingData = null;
    public EditText panEdit;
    public EditText phoneEdit;
    public EditText pinCodeEdit;
    /**
     * Raw PID XML from the last capture, replaced by its HTML-encoded form once the checks pass.
     */
    public String pidData = "";
    public String rdServicePackage;
    public Spinner shopTypeSpinner;
    public EditText shopAddressEdit;
    public EditText shopCityEdit;
    public EditText shopPinEdit;
    public Button saveButton;
    /**
     * Taken from EWADH in the data extra. An empty value blocks the capture launch in
     * onActivityResult.
     */
    public String wadhValue = "";
    public TextView submitView;
    public EditText referenceEdit;
    public Spinner stateSpinner;
    public Spinner districtSpinner;
    /**
     * Read from the isUpdate extra; together with termsAccepted it disables the prefilled fields.
     */
    public boolean ekycMode = false;
    /**
     * Read from the isEKYC extra. When true, onCreate shows the pending-EKYC prompt and skips the
     * state and bank requests.
     */
    public boolean termsAccepted = false;
    public boolean isConsentAccepted = false;
    public final ArrayList stateIds = new ArrayList();
    public final ArrayList districtIds = new ArrayList();

    /**
     * Returns the trimmed text, so leading and trailing spaces never reach a request.
     */
    public static String readText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Trims before testing, so whitespace-only input counts as blank. For example, "   " gives
     * true.
     */
    public static boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int serviceCode = this.rdServiceRequestCode;
        int captureCode = this.fingerprintRequestCode;
        // -1 is Activity.RESULT_OK. An OK result with an unmatched code or a null intent does
        // nothing, while a non-OK result gets an error chosen by request code.
        if (resultCode == -1) {
            String str = "";
            if (requestCode == captureCode && intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String eKycResponse = extras.getString("PID_DATA", "");
                    this.pidData = eKycResponse;
                    if (eKycResponse == null || eKycResponse.isEmpty()) {
                        showErrorDialog(this, R.drawable.ic_alert, "Empty data capture , please try again");
                    } else if (this.pidData.toLowerCase().contains("device not ready")) {
                        showErrorDialog(this, R.drawable.ic_alert, "Device not Ready");
                    } else {
                        String str2;
                        try {
                            // A null Aadhaar field would throw here. The catch shows the
                            // nb_eker_text message and stops before pidData is encoded.
                            String AadhaarNumber = readText(this.aadhaarEdit);
                            StringBuilder sb = new StringBuilder();
                            sb.append("Please Confirm Authentication\nAadhaar No : ");
                            sb.append(AadhaarNumber);
                            sb.append("\nMobile No : ");
                            sb.append(AppConfig.mobileNo);
                            str2 = sb.toString();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            showErrorDialog(this, R.drawable.ic_alert, getResources().getString(R.string.nb_eker_text));
                            return;
                        }
                        // Encoded only after the confirmation text is built, so the dialog shows
                        // nothing from pidData. The escaping lets the PID XML be embedded in a
                        // later XML request.
                        this.pidData = TextUtils.htmlEncode(this.pidData);
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                        dialogBuilder.setTitle(getString(R.string.app_confirmation));
                        dialogBuilder.setMessage(str2);
                        dialogBuilder.setIcon(R.drawable.ic_info);
                        // The dialog can be dismissed with back or an outside touch. The positive
                        // button uses the cancel_process text in the error color, and its click
                        // goes to DialogDismissListener with 29.
                        dialogBuilder.getDialog().setCancelable(true);
                        dialogBuilder.setPositiveText(getString(R.string.cancel_process));
                        dialogBuilder.setPositiveColor(R.color.button_err);
                        dialogBuilder.showNegativeButton();
                        dialogBuilder.setOnPositiveClick(new app.callbacks2.DialogDismissListener(this, 29));
                        dialogBuilder.show();
                    }
                }
            } else if (requestCode == serviceCode && intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Log.i("",
                            "onRDServiceInfoResponse: Device Info: \nDevice = " + extras.getString("DEVICE_INFO", "") + "\nRDService = " + extras.getString("RD_SERVICE_INFO", ""));
                    String str4 = extras.getString("RD_SERVICE_INFO", "");
                    // NOTREADY is checked before emptiness, so a not-ready service gets the
                    // device-not-ready message rather than the unavailable one.
                    if (str4 != null && str4.contains("NOTREADY")) {
                        showErrorDialog(this, R.drawable.ic_alert, getString(R.string.device_not_ready));
                    } else {
                        String info = extras.getString("RD_SERVICE_INFO", "");
                        if (info != null && !info.isEmpty()) {
                            try {
                                // The RD service fingerprint capture action, limited to the
                                // package in rdServicePackage.
                                Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent2.setPackage(this.rdServicePackage);
                                getPackageManager().queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                                try {
                                    // Only the additional_info block of the device info goes into CustOpts
                                    String deviceInfo = extras.getString("DEVICE_INFO", "");
                                    // For "<d><additional_info><P/></additional_info></d>" this
                                    // yields "<P/>". If the closing tag is missing, the second
                                    // substring throws and is logged, and str keeps the text after
                                    // the opening tag.
                                    if (deviceInfo.contains("<additional_info>")) {
                                        String sb2 = "<additional_info>";
                                        str = deviceInfo.substring(deviceInfo.indexOf(sb2) + sb2.length());
                                        str = str.substring(0, str.indexOf("</additional_info>"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Checked after additional_info is read but before anything
                                // launches. Without a WADH value, the user is sent back instead of
                                // starting a capture.
                                if (this.wadhValue.isEmpty()) {
                                    showErrorDialog(this, R.drawable.ic_alert, "Required WADH Value Not Found, Please Go Back And Try Again");
                                    return;
                                }
                                // Unlike the 2FA screen, this passes wadhValue in the wadh
                                // attribute and the additional_info block in CustOpts.
                                intent2.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\""
                                        + this.wadhValue + "\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>" + str + "</CustOpts></PidOptions>");
                                startActivityForResult(Intent.createChooser(intent2, "Select app for fingerprint capture"), captureCode);
                                return;
                            } catch (Exception e) {
                                // A failure building or launching the capture is only logged; no
                                // error dialog appears.
                                e.printStackTrace();
                            }
                        } else {
                            showErrorDialog(this, R.drawable.ic_alert, getString(R.string.rd_service_unavailable));
                        }
                    }
                } else {
                    Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == captureCode) {
            showErrorDialog(this, R.drawable.ic_alert, "Fingerprint capture failed! , please try again");
        } else if (requestCode == serviceCode) {
            showErrorDialog(this, R.drawable.ic_alert, "Service Discovery Failed! , please try again");
        } else {
            showErrorDialog(this, R.drawable.ic_alert, "Something went wrong! , please try again");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpWithLayoutId(R.layout.activity_n_b_onboarding);
        // Back handling is bound to this activity's lifecycle through the dispatcher.
        CloseOnBackCallback callback = new CloseOnBackCallback(this, 4);
        getOnBackPressedDispatcher().addCallback(this, callback);
        showTitleWithHome("Agent Onboarding");
        ImageView backButton = findViewById(R.id.backBtn);
        // The back button and submitView share the ShopAddressCopyListener class, told apart by
        // the selector passed in (1 here, 0 below).
        backButton.setOnClickListener(new ShopAddressCopyListener(this, 1));
        firmNameEdit = findViewById(R.id.edtFirmName);
        firstNameEdit = findViewById(R.id.edtFirstName);
        lastNameEdit = findViewById(R.id.edtLastName);
        middleNameEdit = findViewById(R.id.edtMiddleName);
        phoneEdit = findViewById(R.id.edtPhoneNo);
        emailEdit = findViewById(R.id.edtEmail);
        addressEdit = findViewById(R.id.edtAddress);
        dobView = findViewById(R.id.textDOB);
        cityEdit = findViewById(R.id.edtCity);
        pinCodeEdit = findViewById(R.id.edtPincode);
        shopAddressEdit = findViewById(R.id.edtShopAddress);
        shopCityEdit = findViewById(R.id.edtShopCity);
        shopPinEdit = findViewById(R.id.edtShopPincode);
        deviceIdEdit = findViewById(R.id.edtDevice);
        saveButton = findViewById(R.id.btnEKyc);
        referenceEdit = findViewById(R.id.edtReferenceID);
        panEdit = findViewById(R.id.edtPAN);
        aadhaarEdit = findViewById(R.id.edtAadhaar);
        extraEdit = findViewById(R.id.edtOther);
        extraEdit2 = findViewById(R.id.edtOther2);
        shopTypeSpinner = findViewById(R.id.spnShopType);
        stateSpinner = findViewById(R.id.spnState);
        districtSpinner = findViewById(R.id.spnDistrict);
        submitView = findViewById(R.id.textSubmit);
        // Concatenating with "" makes the field always receive a String.
        String deviceId = "" + Settings.Secure.getString(getContentResolver(), "android_id");
        deviceIdEdit.setText(deviceId);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added. For example, March gives 2 + 1 = 3, and
        // today's date seeds the date picker listener.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dobView.setOnClickListener(new DatePickerClickListener(this, day, month, year));
        submitView.setOnClickListener(new ShopAddressCopyListener(this, 0));
        saveButton.setOnClickListener(new OnboardingSubmitListener(this, 0));
        districtSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 14));
        try {
            // Both flags are read before the JSON is parsed. A bad "data" string therefore still
            // leaves them set and skips only the prefill and locking.
            ekycMode = getIntent().getBooleanExtra("isUpdate", false);
            termsAccepted = getIntent().getBooleanExtra("isEKYC", false);
            onboardingData = new JSONObject(getIntent().getStringExtra("data"));
            // optString with "" keeps missing keys from throwing. Absent fields come out blank.
            firstNameEdit.setText(onboardingData.optString("MFNAME", ""));
            lastNameEdit.setText(onboardingData.optString("MLNAME", ""));
            middleNameEdit.setText(onboardingData.optString("MMNAME", ""));
            firmNameEdit.setText(onboardingData.optString("MFIRMNAME", ""));
            phoneEdit.setText(onboardingData.optString("MPHNO", ""));
            emailEdit.setText(onboardingData.optString("EMAIL", ""));
            addressEdit.setText(onboardingData.optString("ADDRESS", ""));
            cityEdit.setText(onboardingData.optString("CITY", ""));
            pinCodeEdit.setText(onboardingData.optString("PIN", ""));
            shopAddressEdit.setText(onboardingData.optString("SHOPADDRESS", ""));
            shopCityEdit.setText(onboardingData.optString("SHOPCITY", ""));
            shopPinEdit.setText(onboardingData.optString("SHOPPIN", ""));
            panEdit.setText(onboardingData.optString("UPAN", ""));
            aadhaarEdit.setText(onboardingData.optString("UADHARNO", ""));
            dobView.setText(onboardingData.optString("DOB", ""));
            wadhValue = onboardingData.optString("EWADH", "");
            // In update or EKYC mode, the identity, address, shop and document fields become
            // read-only. The middle name and email stay editable.
            if (ekycMode || termsAccepted) {
                firstNameEdit.setEnabled(false);
                lastNameEdit.setEnabled(false);
                firmNameEdit.setEnabled(false);
                dobView.setEnabled(false);
                referenceEdit.setEnabled(false);
                phoneEdit.setEnabled(false);
                addressEdit.setEnabled(false);
                cityEdit.setEnabled(false);
                pinCodeEdit.setEnabled(false);
                panEdit.setEnabled(false);
                aadhaarEdit.setEnabled(false);
                shopTypeSpinner.setEnabled(false);
                shopAddressEdit.setEnabled(false);
                shopCityEdit.setEnabled(false);
                shopPinEdit.setEnabled(false);
                if (termsAccepted) {
                    // The EKYC prompt's action is the AepsRequestWrapper with selector 3.
                    RechargeActivity.showConfirmDialog(this, "EKYC Process Is Pending, Please Complete It", R.drawable.ic_info, new AepsRequestWrapper(this, 3));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both lookups are sent only outside EKYC mode, each with HIGH priority. They run
        // independently, so their responses can arrive in either order.
        if (!termsAccepted) {
            showProgress(this);
            // Unlike requestMemberAuth's mobile number, the SMS password is inserted here without
            // trimming.
            String stateSoap = RechargeActivity.buildSoapEnvelope("<MRREQ><REQTYPE>NBLGSL</REQTYPE><MOBILENO>" + AppConfig.mobileNo.trim() + "</MOBILENO><SMSPWD>" + AppConfig.smsPassword + "</SMSPWD></MRREQ>", "NBLAEPS_GetStateList");
            HtmlUtils.postRequest(AppConfig.baseUrl, "OtherService.asmx", "application/soap+xml")
                    .addByteBody(stateSoap.getBytes())
                    .setTag("NBLAEPS_GetStateList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new ResponseHandler2(this, 14));
            String bankSoap = RechargeActivity.buildSoapEnvelope("<MRREQ><REQTYPE>GSBL</REQTYPE><MOBILENO>" + AppConfig.mobileNo.trim() + "</MOBILENO><SMSPWD>" + AppConfig.smsPassword + "</SMSPWD></MRREQ>", "GetMemberSelfBank");
            HtmlUtils.postRequest(AppConfig.baseUrl, "OtherService.asmx", "application/soap+xml")
                    .addByteBody(bankSoap.getBytes())
                    .setTag("GetMemberSelfBank")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new ResponseHandler(this, 14));
        }
    }

    public final void showTermsDialog() {
        Dialog consentDialog = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully transparent, so only the
        // custom layout is visible.
        consentDialog.requestWindowFeature(1);
        consentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        consentDialog.setContentView(R.layout.customconsent);
        // The dialog is not cancelable, so it closes only through the cancel or tech-spec
        // listeners.
        consentDialog.setCancelable(false);
        CheckBox checkBox = consentDialog.findViewById(R.id.chkDeclaration);
        TextView techSpecsView = consentDialog.findViewById(R.id.textGetTechSpec);
        TextView cancelView = consentDialog.findViewById(R.id.textCancel);
        cancelView.setOnClickListener(new DialogDismissListener(consentDialog, 14));
        // The tech-spec link gets both the declaration checkbox and the dialog, so its listener
        // can read the checkbox and close the dialog.
        techSpecsView.setOnClickListener(new ActionClickListener(this, checkBox, consentDialog, 7));
        consentDialog.show();
    }

    /**
     * method picks how ResponseListener handles the reply, str becomes MT and request becomes REQ.
     * Here MT is placed before REQ, and the SMS password is not trimmed.
     */
    public final void requestMemberAuth(int method, String str, String request) {
        showProgress(this);
        String strRequest = RechargeActivity.buildSoapEnvelope("<MRREQ><REQTYPE>NBLAMA</REQTYPE><MOBILENO>" +
                AppConfig.mobileNo.trim() +
                "</MOBILENO><SMSPWD>" +
                AppConfig.smsPassword +
                "</SMSPWD><MT>" +
                str +
                "</MT><REQ>" +
                request +
                "</REQ></MRREQ>", "NBLAEPS_MemberAuthentication");
        // Posts to OtherService.asmx as application/soap+xml with the NBLAEPS_MemberAuthentication
        // tag. The reply goes to a ResponseListener built with method and 3.
        HtmlUtils.postRequest(AppConfig.baseUrl, "OtherService.asmx", "application/soap+xml").addByteBody(strRequest.getBytes()).setTag("NBLAEPS_MemberAuthentication").build().getAsString(new ResponseListener(method, 3, this));
    }
}
