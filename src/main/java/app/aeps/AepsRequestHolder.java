/*
 * Click listener for every main action of the NBAeps transaction screen, chosen by the index given
 * at construction. Indexes 0 and 1 validate the form and call cashWithdraw. Index 2 validates the
 * full transaction, including the captured fingerprint and the OTP reference, then asks for
 * confirmation before submitting. The default index starts biometric capture. Index 3 closes the
 * screen, 4 opens onboarding with isUpdate set, and 5 clears the form. Every failed check shows an
 * error dialog and stops that click.
 */
package app.aeps;

import app.core.RechargeActivity;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import app.util.ScreenHelpers;


import com.seltafen.NobelAepsServices.NBAeps;
import com.seltafen.NobelAepsServices.NBOnboardingActivity;

import com.seltafen.R;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.Random;

public final class AepsRequestHolder implements View.OnClickListener {
    /**
     * Selects the action in onClick; any value outside 0 to 5 runs the default capture branch.
     */
    public final int index;
    /**
     * AepsRequestWrapper kind 0 also reads this field to submit the transaction once the user
     * confirms.
     */
    public final NBAeps activity;
    
    public AepsRequestHolder(final NBAeps activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final NBAeps nbAeps = this.activity;
        switch (this.index) {
            default: {
                // Any earlier capture is discarded first: the status icon is hidden (8 is
                // View.GONE) and the capture button is disabled. Index 2 rejects empty fingerprint
                // data, so only a capture completed after this point can be submitted.
                nbAeps.capturedBiometricData = "";
                nbAeps.captureStatusIcon.setVisibility(8);
                nbAeps.captureButton.setEnabled(false);
                // When an OTP is required, it must be entered before either capture route; the
                // face route embeds the OTP text in its request.
                if (nbAeps.otpRequired && nbAeps.otpInput.getText().toString().trim().isEmpty()) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Enter OTP");
                    nbAeps.otpInput.requestFocus();
                    return;
                }
                // Any capture mode other than position 0 takes the face route and returns;
                // position 0 continues to fingerprint capture.
                if (nbAeps.subTypeSpinner.getSelectedItemPosition() != 0) {
                    // Face capture through the UIDAI face RD service
                    if (nbAeps.isEnabled) {
                        // The intent is limited to a single package, so only that app can answer
                        // it, even though it is still wrapped in a chooser.
                        final Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                        intent.setPackage("in.gov.uidai.facerd");
                        final String txnId = Integer.toString(new Random(System.nanoTime()).nextInt(90000000) + 10000000);
                        try {
                            Base64.encodeToString(MessageDigest.getInstance("SHA256").digest("1000PYNNN".getBytes()),
                                    2);
                        } catch (NoSuchAlgorithmException e) {
                            throw new RuntimeException(e);
                        }
                        String request;
                        // The two PID options strings differ only in the otp attribute. When an
                        // OTP is required, the request is built from the builder, the OTP field
                        // and the closing XML; otherwise the otp attribute is empty.
                        if (nbAeps.otpRequired) {
                            final StringBuilder builder = new StringBuilder("<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"");
                            request = HtmlUtils.INSTANCE.appendTrimmedText(nbAeps.otpInput, builder,
                                    "\" wadh=\"\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>");
                        } else {
                            request = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>";
                        }
                        intent.putExtra("request", request);
                        // The face result comes back with request code 100, which differs from the
                        // 7003 used for the fingerprint info query below.
                        nbAeps.startActivityForResult(Intent.createChooser(intent, "Select app for fingerprint capture"),
                                100);
                    } else {
                        RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Face service is currently unavailable.");
                    }
                    return;
                }
                // Position 0 of the device-type spinner counts as no selection.
                if (nbAeps.categorySpinner.getSelectedItemPosition() == 0) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Select Device Type");
                    nbAeps.categorySpinner.requestFocus();
                    return;
                }
                // Query the selected fingerprint RD service
                try {
                    // Fingerprint capture begins with an info query sent to the package stored in
                    // selectedCategory, with request code 7003. Any exception here is printed, and
                    // the click then does nothing further.
                    final Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(nbAeps.selectedCategory);
                    nbAeps.startActivityForResult(Intent.createChooser(intent, "Select app for fingerprint capture"),
                            7003);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 0: {
                // The amount is parsed from the trimmed field before the checks run. An empty
                // field leaves amount at its previous value, but the empty-amount check below
                // stops that case anyway.
                if (!HtmlUtils.isTextEmpty(nbAeps.amountInput)) {
                    nbAeps.amount = Integer.parseInt(nbAeps.amountInput.getText().toString().trim());
                }
                // The checks run in a fixed order and stop at the first failure, so one click
                // shows at most one error dialog: customer id, mobile number, amount text, amount
                // value, then bank.
                if (HtmlUtils.isTextEmpty(nbAeps.customerIdInput)) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_aadhaar_number));
                    nbAeps.customerIdInput.requestFocus();
                    return;
                }
                if (HtmlUtils.isTextEmpty(nbAeps.mobileNumberInput) || ScreenHelpers.trimmedLength(nbAeps.mobileNumberInput) != 10) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_mobile_number));
                    nbAeps.mobileNumberInput.requestFocus();
                    return;
                }
                if (HtmlUtils.isTextEmpty(nbAeps.amountInput)) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_amount_empty));
                    nbAeps.amountInput.requestFocus();
                    return;
                }
                // Zero and negative amounts are rejected, for example "0" or "-50".
                if (nbAeps.amount <= 0) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_amount_zero));
                    nbAeps.amountInput.requestFocus();
                    return;
                }
                // A bank counts as selected only when the name is not "" and the id is non-zero;
                // either condition alone fails.
                if (!Objects.equals(nbAeps.bankName, "") && nbAeps.bankId != 0L) {
                    NBAeps.cashWithdraw(nbAeps);
                    return;
                }
                RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Select Bank");
                nbAeps.bankNameInput.requestFocus();
                return;
            }
            case 1: {
                // Runs the same checks and the same cashWithdraw call as case 0.
                if (!HtmlUtils.isTextEmpty(nbAeps.amountInput)) {
                    nbAeps.amount = Integer.parseInt(nbAeps.amountInput.getText().toString().trim());
                }
                if (HtmlUtils.isTextEmpty(nbAeps.customerIdInput)) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_aadhaar_number));
                    nbAeps.customerIdInput.requestFocus();
                    return;
                }
                if (HtmlUtils.isTextEmpty(nbAeps.mobileNumberInput) || ScreenHelpers.trimmedLength(nbAeps.mobileNumberInput) != 10) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_mobile_number));
                    nbAeps.mobileNumberInput.requestFocus();
                    return;
                }
                if (HtmlUtils.isTextEmpty(nbAeps.amountInput)) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_amount_empty));
                    nbAeps.amountInput.requestFocus();
                    return;
                }
                if (nbAeps.amount <= 0) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_amount_zero));
                    nbAeps.amountInput.requestFocus();
                    return;
                }
                if (!Objects.equals(nbAeps.bankName, "") && nbAeps.bankId != 0L) {
                    NBAeps.cashWithdraw(nbAeps);
                    return;
                }
                RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Select Bank");
                nbAeps.bankNameInput.requestFocus();
                return;
            }
            case 2: {
                // The amount checks below apply only when the method spinner is at position
                // methodCashWithdraw; other positions skip straight to the fingerprint check.
                final int setMinHeight = nbAeps.methodCashWithdraw;
                if (HtmlUtils.isTextEmpty(nbAeps.customerIdInput)) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_customer_id));
                    nbAeps.customerIdInput.requestFocus();
                    return;
                }
                if (HtmlUtils.isTextEmpty(nbAeps.mobileNumberInput) || ScreenHelpers.trimmedLength(nbAeps.mobileNumberInput) != 10) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_mobile_number));
                    nbAeps.mobileNumberInput.requestFocus();
                    return;
                }
                // A negative position means the spinner has no selection, which is
                // AdapterView.INVALID_POSITION.
                if (nbAeps.methodSpinner.getSelectedItemPosition() < 0) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Select Action");
                    return;
                }
                if (nbAeps.methodSpinner.getSelectedItemPosition() == setMinHeight) {
                    // format holds the string form of the amount value stored before this click;
                    // the field is parsed into amount only afterwards.
                    final String format = HtmlUtils.INSTANCE.appendIntAndText(new StringBuilder(), nbAeps.amount, "");
                    if (HtmlUtils.isTextEmpty(nbAeps.amountInput)) {
                        RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_amount_empty));
                        nbAeps.amountInput.requestFocus();
                        return;
                    }
                    nbAeps.amount = Integer.parseInt(nbAeps.amountInput.getText().toString());
                    // Amounts of 2 or less are rejected, so 3 is the smallest value that passes
                    // this check.
                    if (nbAeps.amount <= 2) {
                        RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_capture_first));
                        nbAeps.amountInput.requestFocus();
                        return;
                    }
                    // n is the newly parsed amount's remainder mod 100, shifted into 0..99 for
                    // negative values. Any n from 1 to 99 shows the toast and stops the click. For
                    // example, 1250 gives 50 and is rejected, while 1200 gives 0 and passes.
                    final int n = nbAeps.amount % 100;
                    if (n + ((n < 0) ? 100 : 0) >= 1) {
                        final int n2 = nbAeps.amount % 100;
                        if (n2 + ((n2 < 0) ? 100 : 0) <= 99) {
                            Toast.makeText(nbAeps, (CharSequence)"Please enter last digit only 0", 1).show();
                            return;
                        }
                    }
                }
                // The capture branch resets fingerprintData to "" when it starts, so this check
                // passes only after a new capture has filled it.
                if (nbAeps.capturedBiometricData.equals("")) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Provide Customer Fingerprint");
                    return;
                }
                if (nbAeps.bankName.isEmpty() || nbAeps.bankId == 0L) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "Please Select Bank");
                    return;
                }
                // When an OTP is required, pendingValue must be non-empty; the error text calls
                // this value the OTP reference.
                if (nbAeps.otpRequired && nbAeps.pendingValue.isEmpty()) {
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, "otpRef Not Found, Please generate OTP again");
                    return;
                }
                // The confirmation text lists the transaction type and bank, and adds the amount
                // only for the methodCashWithdraw position, for example "Please Confirm
                // Transaction\nType : X\nBank : Y\nAmount : 1200". If a null is hit while building
                // it, an error dialog appears, but the confirmation still opens with the text
                // built so far.
                String s = "";
                try {
                    s = "Please Confirm Transaction\nType : " + nbAeps.transactionTitle.getText().toString()
                            + "\nBank : " + nbAeps.bankName;
                    if (nbAeps.methodSpinner.getSelectedItemPosition() == setMinHeight) {
                        s = s + "\nAmount : " + nbAeps.amount;
                    }
                }
                catch (NullPointerException ex) {
                    ex.printStackTrace();
                    RechargeActivity.showErrorDialog(nbAeps, R.drawable.ic_alert_dialog, nbAeps.getString(R.string.error_try_again));
                }
                // Confirming runs AepsRequestWrapper kind 0. It reads this holder's activity, sets
                // the connection time flag and submits the transaction.
                RechargeActivity.showConfirmDialog(nbAeps, s, R.drawable.ic_confirm_dialog, new AepsRequestWrapper(this, 0));
                return;
            }
            case 3: {
                nbAeps.finish();
                return;
            }
            case 4: {
                final Intent intent = new Intent(nbAeps, NBOnboardingActivity.class);
                // Passes the screen's intentData as its toString form under "data", with isUpdate
                // set to true.
                intent.putExtra("data", nbAeps.intentData.toString());
                intent.putExtra("isUpdate", true);
                nbAeps.startActivity(intent);
                return;
            }
            case 5: {
                // Unlike the dialog reset in ReportDialogListener, this also clears bankName,
                // bankId and selectedCategory. It leaves the capture button visible but disabled.
                nbAeps.amountInput.setText((CharSequence)"");
                nbAeps.methodSpinner.setSelection(0);
                nbAeps.customerIdInput.setText((CharSequence)"");
                nbAeps.bankNameInput.setText((CharSequence)"");
                nbAeps.bankName = "";
                nbAeps.bankId = 0L;
                nbAeps.amount = 0;
                nbAeps.capturedBiometricData = "";
                nbAeps.mobileNumberInput.setText((CharSequence)"");
                nbAeps.categorySpinner.setSelection(0);
                nbAeps.captureButton.setVisibility(0);
                nbAeps.customerIdInput.requestFocus();
                nbAeps.selectedCategory = "";
                nbAeps.capturedBiometricData = "";
                nbAeps.captureStatusIcon.setVisibility(8);
                nbAeps.captureButton.setEnabled(false);
                return;
            }
        }
    }
}
