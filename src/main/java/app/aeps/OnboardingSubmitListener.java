/*
 * Handles the onboarding form buttons. Kind 0 submits the form. In eKYC mode it shows the terms
 * dialog; otherwise it checks the fields in a fixed order, builds a JSON body from the form, the
 * spinners and AppConfig, and passes it to requestMemberAuth. Any other kind just dismisses the
 * activity's dialog. Only the first failing check is reported, so the user fixes fields one at a
 * time.
 */
package app.aeps;

import app.core.RechargeActivity;
import app.listeners.DetailItem;

import android.view.View;

import com.seltafen.NobelAepsServices.NBOnboardingActivity;

import com.seltafen.R;
import java.util.ArrayList;

import looper.AppConfig;

import org.json.JSONObject;

public final class OnboardingSubmitListener implements View.OnClickListener {
    public final NBOnboardingActivity activity;
    public final int kind;

    public OnboardingSubmitListener(NBOnboardingActivity nBOnboardingActivity, int kind) {
        this.kind = kind;
        this.activity = nBOnboardingActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NBOnboardingActivity nBOnboardingActivity = this.activity;
        switch (kind) {
            case 0:
                // This list supplies both state ids sent in the body. It is looked up by spinner
                // position, so its order must match the spinner items.
                ArrayList arrayList = nBOnboardingActivity.districtIds;
                // In eKYC mode no field is checked and no request is built; only the terms dialog
                // is shown.
                if (nBOnboardingActivity.ekycMode) {
                    nBOnboardingActivity.showTermsDialog();
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.firmNameEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Company Firm Name");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.firstNameEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter First Name");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.lastNameEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Last Name");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.phoneEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Mobile Number");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.emailEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Email");
                } else if (nBOnboardingActivity.dobView.getText().toString().trim().isEmpty()) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Select Date Of Birth");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.panEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter PAN Number");
                } else if (nBOnboardingActivity.panEdit.getText().toString().trim().length() != 10) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Valid PAN Number");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.aadhaarEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Aadhaar Number");
                } else if (nBOnboardingActivity.aadhaarEdit.getText().toString().trim().length() != 12) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Valid Aadhaar Number");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.addressEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Address");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.cityEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter City");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.pinCodeEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Pin Code");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.shopAddressEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Shop Address");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.shopCityEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Shop City");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.shopPinEdit)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Enter Shop Pin Code");
                } else if (NBOnboardingActivity.isBlank(nBOnboardingActivity.extraEdit) || NBOnboardingActivity.isBlank(nBOnboardingActivity.extraEdit2)) {
                    RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "Please Select Bank");
                } else {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("MFIRMNAME", NBOnboardingActivity.readText(nBOnboardingActivity.firmNameEdit));
                        jSONObject.put("MFNAME", NBOnboardingActivity.readText(nBOnboardingActivity.firstNameEdit));
                        jSONObject.put("MMNAME", NBOnboardingActivity.readText(nBOnboardingActivity.middleNameEdit));
                        jSONObject.put("MLNAME", NBOnboardingActivity.readText(nBOnboardingActivity.lastNameEdit));
                        jSONObject.put("MOBNO", NBOnboardingActivity.readText(nBOnboardingActivity.phoneEdit));
                        jSONObject.put("EMAIL", NBOnboardingActivity.readText(nBOnboardingActivity.emailEdit));
                        jSONObject.put("ADDRESS", NBOnboardingActivity.readText(nBOnboardingActivity.addressEdit));
                        jSONObject.put("SHOPADDRESS", NBOnboardingActivity.readText(nBOnboardingActivity.shopAddressEdit));
                        jSONObject.put("UPAN", NBOnboardingActivity.readText(nBOnboardingActivity.panEdit));
                        jSONObject.put("UADHARNO", NBOnboardingActivity.readText(nBOnboardingActivity.aadhaarEdit));
                        // Both state ids are read from districtIds, one at shopTypeSpinner's
                        // position and one at stateSpinner's. A position outside the list throws,
                        // and the catch below reports it.
                        jSONObject.put("STATEID", String.valueOf(arrayList.get(nBOnboardingActivity.shopTypeSpinner.getSelectedItemPosition())));
                        jSONObject.put("SHOPSTATEID", String.valueOf(arrayList.get(nBOnboardingActivity.stateSpinner.getSelectedItemPosition())));
                        jSONObject.put("CITY", NBOnboardingActivity.readText(nBOnboardingActivity.cityEdit));
                        jSONObject.put("SHOPCITY", NBOnboardingActivity.readText(nBOnboardingActivity.shopCityEdit));
                        jSONObject.put("DOB", nBOnboardingActivity.dobView.getText().toString().trim());
                        jSONObject.put("PIN", NBOnboardingActivity.readText(nBOnboardingActivity.pinCodeEdit));
                        jSONObject.put("SHOPPIN", NBOnboardingActivity.readText(nBOnboardingActivity.shopPinEdit));
                        jSONObject.put("BNKNAME", String.valueOf(((DetailItem) nBOnboardingActivity.stateItems.get(nBOnboardingActivity.districtSpinner.getSelectedItemPosition())).name));
                        jSONObject.put("BNKACNO", NBOnboardingActivity.readText(nBOnboardingActivity.extraEdit2));
                        jSONObject.put("BNKIFSC", NBOnboardingActivity.readText(nBOnboardingActivity.extraEdit));
                        // Location and merchant identity come from the static AppConfig values, so
                        // they must be set before the form is submitted.
                        jSONObject.put("LAT", AppConfig.latitude);
                        jSONObject.put("LOG", AppConfig.longitude);
                        jSONObject.put("MID", AppConfig.merchantId);
                        jSONObject.put("MCODE", AppConfig.merchantCode);
                        // A new member is sent with mode 1 and auth type "1". In update mode both
                        // change, to 6 and "10".
                        int mode = 1;
                        jSONObject.put("TMD", 31);
                        String body = jSONObject.toString();
                        boolean updateMode = nBOnboardingActivity.ekycMode;
                        if (updateMode) {
                            mode = 6;
                        }
                        String authType;
                        if (updateMode) {
                            authType = "10";
                        } else {
                            authType = "1";
                        }
                        nBOnboardingActivity.requestMemberAuth(mode, authType, body);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RechargeActivity.showErrorDialog(nBOnboardingActivity, R.drawable.ic_alert_dialog, "JSON Parse Failed\n" + e.getMessage());
                    }
                }
                return;
            default:
                // The dialog field must be set before this button can be clicked, or this line
                // fails.
                nBOnboardingActivity.dialog.dismiss();
                return;
        }
    }
}
