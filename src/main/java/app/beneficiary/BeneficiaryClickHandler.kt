/*
 * Routes each click on the add-beneficiary screen to a branch chosen by the action code fixed at
 * construction, so one class serves many buttons. Each branch reads widget text or properties of
 * the owner NPPAddBeneficiary and checks them. On a failed check it shows an error dialog and
 * focuses the offending field. Otherwise it starts work: a SOAP call to DMRService.asmx, an OTP
 * request via generateOtp, or a camera or fingerprint activity. Action 1 writes bankName,
 * accountNumber, ifscCode and bankCode on the owner, and the final verify branch reads them back,
 * so the order of taps matters.
 */
package app.beneficiary

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.network.ServiceAnswerCallback
import app.util.ScreenHelpers
import com.seltafen.R
import okhttp3.OkHttpClient
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.sybevo.NPPAddBeneficiary
import app.core.RechargeActivity
import looper.AppConfig
import session.SessionData
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Codes 0 to 7 have their own branches. Any other value, including a negative one, runs the verify
 * request in the else branch.
 */
class BeneficiaryClickHandler(@JvmField val owner: NPPAddBeneficiary, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                owner.onBackPressed()
            }
            1 -> {
                val self = owner
                // The widget-to-property mapping crosses names: node goes to bankName, ifscInput
                // to accountNumber, nameInput to ifscCode and mobileInput to bankCode. The error
                // messages follow the widgets, so an empty node yields "Please Enter Account No".
                self.bankName = ScreenHelpers.trimmedText(self.binding.node as EditText)
                self.accountNumber = ScreenHelpers.trimmedText(self.binding.ifscInput as EditText)
                self.ifscCode = ScreenHelpers.trimmedText(self.binding.nameInput as EditText)
                self.bankCode = ScreenHelpers.trimmedText(self.binding.mobileInput as EditText)
                // Checks run in order and stop at the first failure, so each tap shows at most one
                // dialog. The picker text is checked before the selected id in currentAmount, and
                // both failures show the same select-bank message.
                if ((self.binding.bankInput as AutoCompleteTextView).text.toString().length == 0) {
                    val msg = self.resources.getString(R.string.err_select_bank)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    (self.binding.bankInput as AutoCompleteTextView).requestFocus()
                } else if (self.currentAmount == "0") {
                    val msg = self.resources.getString(R.string.err_select_bank)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    (self.binding.bankInput as AutoCompleteTextView).requestFocus()
                } else if (self.bankName.length == 0) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter Account No")
                    (self.binding.node as EditText).requestFocus()
                } else if (self.bankCode.length != 10) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter Recepient Mobile No")
                    (self.binding.mobileInput as EditText).requestFocus()
                } else if (self.accountNumber.length == 0) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter IFSC Code")
                    (self.binding.ifscInput as EditText).requestFocus()
                } else {
                    // Passing false here, against true in action 7, is the only difference between
                    // the two OTP calls made from this class.
                    self.generateOtp(false)
                }
            }
            2 -> {
                val self = owner
                // Unlike action 1, raw untrimmed text is used and nothing is stored on the owner.
                // Leading or trailing spaces therefore reach the request, and a value of only
                // spaces passes the length checks.
                val strAccountNo = (self.binding.node as EditText).text.toString()
                val strIfscCode = (self.binding.ifscInput as EditText).text.toString()
                val strBankName = (self.binding.nameInput as EditText).text.toString()
                val strBankCode = (self.binding.mobileInput as EditText).text.toString()
                if ((self.binding.bankInput as AutoCompleteTextView).text.toString().length == 0) {
                    val msg = self.resources.getString(R.string.err_select_bank)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    (self.binding.bankInput as AutoCompleteTextView).requestFocus()
                } else if (self.currentAmount == "0") {
                    val msg = self.resources.getString(R.string.err_select_bank)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    (self.binding.bankInput as AutoCompleteTextView).requestFocus()
                } else if (strAccountNo.length == 0) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter Account No")
                    (self.binding.node as EditText).requestFocus()
                } else if (strBankCode.length != 10) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter Recepient Mobile No")
                    (self.binding.mobileInput as EditText).requestFocus()
                } else if (strIfscCode.length == 0) {
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter IFSC Code")
                    (self.binding.ifscInput as EditText).requestFocus()
                } else if (strBankName.length == 0) {
                    // This branch also requires the recipient name, the last check before sending.
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, "Please Enter Recepient Name")
                    (self.binding.nameInput as EditText).requestFocus()
                } else {
                    try {
                        // Typed values go through TextUtils.htmlEncode so markup characters cannot
                        // break the XML; for example, "A&B" becomes "A&amp;B". currentAmount and
                        // the customer mobile from AppConfig are inserted as they are.
                        val body = "<REQTYPE>NAB</REQTYPE><CM>${AppConfig.customerMobile}</CM><RNM>${TextUtils.htmlEncode(strBankName)}</RNM><BKID>${self.currentAmount}</BKID><ACNO>${TextUtils.htmlEncode(strAccountNo)}</ACNO><IFSC>${TextUtils.htmlEncode(strIfscCode)}</IFSC><RMNO>${TextUtils.htmlEncode(strBankCode)}</RMNO>"

                        // ServiceAnswerCallback with code 3 receives the reply. An exception while
                        // building or sending is only printed, so the user sees no message.
                        self.sendSoapRequestWithMethod(
                            self,
                            body,
                            "NPP_AddBeneficiary",
                            "DMRService.asmx",
                            ServiceAnswerCallback(self, 3)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> {
                owner.getBankList()
            }
            4 -> {
                try {
                    // AN is sent empty and CTN names NPP_Beneficiary. The reply goes to
                    // AccountLookupListener, the same handler the verify branch uses.
                    val body = "<REQTYPE>DSB</REQTYPE><CM>${AppConfig.customerMobile}</CM><AN></AN><CTN>NPP_Beneficiary</CTN>"
                    owner.sendSoapRequestWithMethod(
                        owner,
                        body,
                        "DMR_SearchBeneficiary",
                        "DMRService.asmx",
                        AccountLookupListener(owner)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val self = owner
                // Trimming with it <= ' ' strips spaces and all control characters below them from
                // both ends, so an OTP of only tabs or newlines counts as empty.
                val otp = self.getEtOtpKyc().text.toString().trim { it <= ' ' }

                if (otp.isEmpty()) {
                    self.getEtOtpKyc().error = "Please Enter OTP"
                    // Returning here keeps the camera and permission steps from running before an
                    // OTP is typed.
                    return
                }

                // From Android 13 (TIRAMISU), READ_MEDIA_IMAGES replaces the older
                // external-storage pair, so the set checked depends on the running SDK. Every
                // listed permission must be granted before the camera opens.
                val permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(self, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(self, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                }

                if (permissionsGranted) {
                    val directory = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "${System.currentTimeMillis()}.jpg"
                    )
                    // The capture intent carries no output extra. The result returns to the
                    // owner's onActivityResult under captureRequestCode.
                    self.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), self.captureRequestCode)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The requested set mirrors the check above, and the answer arrives under
                        // storageRequestCode. Nothing here retries, so the user must tap again
                        // after granting.
                        self.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES), self.storageRequestCode)
                    } else {
                        self.requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ),
                            self.storageRequestCode
                        )
                    }
                }
            }
            6 -> {
                val self = owner
                val otp = self.getEtOtpKyc().text.toString().trim { it <= ' ' }
                if (otp.isEmpty()) {
                    self.getEtOtpKyc().error = "Please Enter OTP"
                } else {
                    try {
                        val FP_INTENT_ACTION = "in.gov.uidai.rdservice.fp.INFO"
                        val fingerPrint = Intent(FP_INTENT_ACTION)
                        // The package comes from fingerProviderTypeArray at the spinner's selected
                        // index, so the array must be non-null and match the spinner items. A null
                        // array or an out-of-range index throws into the catch and shows the
                        // toast.
                        fingerPrint.setPackage(self.fingerProviderTypeArray!![self.spFingerProviderType.selectedItemPosition])
                        self.startActivityForResult(Intent.createChooser(fingerPrint, "Select app for fingerprint capture"), self.fingerprintRequestCode)
                    } catch (e: Exception) {
                        Toast.makeText(self, "Failed to find device", Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }
            }
            7 -> {
                // This is the same OTP call as action 1, but with true and without any of its
                // field checks.
                owner.generateOtp(true)
            }
            else -> {
                val self = owner
                val otp = self.getEtOtpKyc().text.toString().trim { it <= ' ' }
                // The properties filled by action 1 are read under new local names: agencyId is
                // currentAmount, customerName is ifscCode, aadharNo is bankName and bankName is
                // accountNumber. rnNo and fpData come from beneficiaryName and mobileNumber, which
                // this class only reads or clears.
                val agencyId = self.currentAmount
                val customerName = self.ifscCode
                val aadharNo = self.bankName
                val bankName = self.accountNumber
                val rnNo = self.beneficiaryName
                val fpData = self.mobileNumber
                try {
                    self.showProgress(self)
                    // Unlike the other requests, this body has its own MRREQ root and carries the
                    // session mobile, SMS password and location. KYCTYPE is fixed at 2, and only
                    // aadharNo is trimmed before encoding.
                    val body ="<MRREQ><REQTYPE>NVB</REQTYPE><MOBILENO>${
                        SessionData.mobileNo.trim()}</MOBILENO><SMSPWD>${SessionData.smsPassword.trim()}</SMSPWD><CM>${AppConfig.customerMobile}</CM><BN>${TextUtils.htmlEncode(customerName)}</BN><BKID>${agencyId}</BKID><ACNO>${TextUtils.htmlEncode(aadharNo.trim())}</ACNO><IFSC>${TextUtils.htmlEncode(bankName)}</IFSC><PID>${fpData}</PID><OTPREF>${rnNo}</OTPREF><OTP>${TextUtils.htmlEncode(otp)}</OTP><KYCTYPE>2</KYCTYPE><LT>${SessionData.latitude}</LT><LG>${SessionData.longitude}</LG><GAC>${SessionData.accuracy}</GAC></MRREQ>"
                    // The envelope is built and posted here rather than through
                    // sendSoapRequestWithMethod, so the custom client below can be used. A null
                    // envelope makes the !! throw into the catch.
                    val envelope = RechargeActivity.buildSoapEnvelope(body, "NPP_VerifyBeneficiary")

                    // A new client is built on each tap and allows up to three minutes each for
                    // connecting, reading and writing.
                    val okHttpClient = OkHttpClient.Builder().apply {
                        connectTimeout(3, TimeUnit.MINUTES)
                        readTimeout(3, TimeUnit.MINUTES)
                        writeTimeout(3, TimeUnit.MINUTES)
                    }.build()

                    // serviceUrl is joined to the endpoint with no separator, so it needs its own
                    // trailing slash. The reply string goes to AccountLookupListener.
                    AndroidNetworking.post(self.serviceUrl + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(envelope!!.toByteArray())
                        .setTag("NPP_VerifyBeneficiary")
                        .setOkHttpClient(okHttpClient)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(AccountLookupListener(self))
                } catch (e: Exception) {
                    // Clearing mobileNumber, read above as fpData, means a later attempt sends an
                    // empty PID until it is set again.
                    self.mobileNumber= ""
                    e.printStackTrace()
                }
            }
        }
    }
}
