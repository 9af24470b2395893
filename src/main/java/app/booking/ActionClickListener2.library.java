/*
 * The onboarding SDK's own Aadhaar verification submit (AadhaarVerification's insides: its minified
 * fields k, m_3, n, o, p, q, r, s and w, and the SDK's Retrofit service OnboardingApi on its client),
 * moved here from ActionClickListener2 (kind 8): the SDK's screen does this work itself, and no app
 * code makes a listener of that kind. Not built.
 */
package app.booking;

import app.api.OnboardingApi;
import app.api.ResponseCallback;
import app.binding.ChangePasswordBinding;
import app.dispatch.TaskDispatcher;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.paysprint.onboardinglib.activities.AadhaarVerification;
import com.seltafen.R;

final class ActionClickListener2Library {
    private static void submitAadhaarVerification(Object target) {
        int stateIndex = -1;
        int stateCode = 4;
        ProgressDialog progressDialog;
            AadhaarVerification verification = (AadhaarVerification) target;
            String selectedState = verification.k.getSelectedItem().toString();
            boolean frontUploaded = verification.m_3;
            if (!frontUploaded) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Upload Aadhaar Front Copy", -1).show();
            } else if (!verification.n) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Upload Aadhaar Back Copy", -1).show();
            } else if (selectedState.equalsIgnoreCase("Select State")) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Please Select State", -1).show();
            } else if (verification.o.equalsIgnoreCase("")) {
               Toast.makeText(verification, "Please upload aadhaar front image", 0).show();
            } else if (verification.p.equalsIgnoreCase("")) {
               Toast.makeText(verification, "Please upload aadhaar back image", 0).show();
            } else if (!verification.w.isChecked()) {
               Toast.makeText(verification, "Please accept privacy & policy", 0).show();
            } else {
               progressDialog = new ProgressDialog(verification);
               progressDialog.setTitle("Processing");
               progressDialog.setMessage("We are processing your transaction. Please wait");
               progressDialog.setCancelable(false);
               progressDialog.show();
               String stateName = verification.k.getSelectedItem().toString();
               // Position of the selected state in the code table below
               switch (stateName) {
                  case "Kerala":
                     stateIndex = 0;
                     break;
                  case "Andaman and Nicobar Islands":
                     stateIndex = 1;
                     break;
                  case "Odisha":
                     stateIndex = 2;
                     break;
                  case "Haryana":
                     stateIndex = 3;
                     break;
                  case "Punjab":
                     stateIndex = 4;
                     break;
                  case "Sikkim":
                     stateIndex = 5;
                     break;
                  case "Meghalaya":
                     stateIndex = 6;
                     break;
                  case "Manipur":
                     stateIndex = 7;
                     break;
                  case "Andhra Pradesh":
                     stateIndex = 8;
                     break;
                  case "Telangana":
                     stateIndex = 9;
                     break;
                  case "Mizoram":
                     stateIndex = 10;
                     break;
                  case "Jammu and Kashmir":
                     stateIndex = 11;
                     break;
                  case "Chhattisgarh":
                     stateIndex = 12;
                     break;
                  case "Himachal Pradesh":
                     stateIndex = 13;
                     break;
                  case "Daman and Diu":
                     stateIndex = 14;
                     break;
                  case "West Bengal":
                     stateIndex = 15;
                     break;
                  case "Madhya Pradesh":
                     stateIndex = 16;
                     break;
                  case "Dadra and Nagar Haveli":
                     stateIndex = 17;
                     break;
                  case "Jharkhand":
                     stateIndex = 18;
                     break;
                  case "Uttarakhand":
                     stateIndex = 19;
                     break;
                  case "Chandigarh":
                     stateIndex = 20;
                     break;
                  case "Tamil Nadu":
                     stateIndex = 21;
                     break;
                  case "Goa":
                     stateIndex = 22;
                     break;
                  case "Assam":
                     stateIndex = 23;
                     break;
                  case "Bihar":
                     stateIndex = 24;
                     break;
                  case "Delhi":
                     stateIndex = 25;
                     break;
                  case "Uttar Pradesh":
                     stateIndex = 26;
                     break;
                  case "Karnataka":
                     stateIndex = 27;
                     break;
                  case "Pondicherry":
                     stateIndex = 28;
                     break;
                  case "Tripura":
                     stateIndex = 29;
                     break;
                  case "Maharashtra":
                     stateIndex = 30;
                     break;
                  case "Lakshadweep Islands":
                     stateIndex = 31;
                     break;
                  case "Arunachal Pradesh":
                     stateIndex = 32;
                     break;
                  case "Nagaland":
                     stateIndex = 33;
                     break;
                  case "Rajasthan":
                     stateIndex = 34;
                     break;
                  case "Gujarat":
                     stateIndex = 35;
                     break;
                  default:
                     break;
               }

               // State code sent to the server
               switch (stateIndex) {
                  case 0:
                     stateCode = 13;
                     break;
                  case 1:
                     stateCode = 38;
                     break;
                  case 2:
                     stateCode = 20;
                     break;
                  case 3:
                     stateCode = 8;
                     break;
                  case 4:
                     stateCode = 21;
                     break;
                  case 5:
                     stateCode = 23;
                     break;
                  case 6:
                     stateCode = 17;
                     break;
                  case 7:
                     stateCode = 16;
                     break;
                  case 8:
                     stateCode = 2;
                     break;
                  case 9:
                     stateCode = 1;
                     break;
                  case 10:
                     stateCode = 18;
                     break;
                  case 11:
                     stateCode = 1;
                     break;
                  case 12:
                     stateCode = 5;
                     break;
                  case 13:
                     stateCode = 2;
                     break;
                  case 14:
                     stateCode = 35;
                     break;
                  case 15:
                     stateCode = 28;
                     break;
                  case 16:
                     stateCode = 14;
                     break;
                  case 17:
                     stateCode = 34;
                     break;
                  case 18:
                     stateCode = 11;
                     break;
                  case 19:
                     stateCode = 31;
                     break;
                  case 20:
                     stateCode = 33;
                     break;
                  case 21:
                     stateCode = 24;
                     break;
                  case 22:
                     stateCode = 6;
                     break;
                  case 23:
                     stateCode = 3;
                     break;
                  case 24:
                     // keeps the initial code 4
                     break;
                  case 25:
                     stateCode = 30;
                     break;
                  case 26:
                     stateCode = 27;
                     break;
                  case 27:
                     stateCode = 12;
                     break;
                  case 28:
                     stateCode = 32;
                     break;
                  case 29:
                     stateCode = 25;
                     break;
                  case 30:
                     stateCode = 15;
                     break;
                  case 31:
                     stateCode = 36;
                     break;
                  case 32:
                     stateCode = 29;
                     break;
                  case 33:
                     stateCode = 19;
                     break;
                  case 34:
                     stateCode = 22;
                     break;
                  case 35:
                     stateCode = 7;
                     break;
                  default:
                     stateCode = 0;
               }

               String stateCodeText = String.valueOf(stateCode);
               ((OnboardingApi) ((ChangePasswordBinding) ResponseCallback.getInstance().client).create(OnboardingApi.class))
                       .verifyAadhaar("YOUR_API_KEY", verification.q, verification.r, verification.s,
                               stateCodeText, selectedState, verification.o, verification.p, "image")
                       .enqueue(new TaskDispatcher(verification, progressDialog, 12, false));
            }

            return;
    }
}
