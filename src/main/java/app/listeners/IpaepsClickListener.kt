/*
 * Routes clicks on the IPAeps screen by the action number fixed at construction: amount presets,
 * bank shortcuts, a form reset, starting a biometric capture, and validation before a transaction
 * or OTP request. The listener keeps no state of its own. It reads and writes the screen's
 * bankName, bankIin, amount, pidData and methodCode fields, which later actions check. Action 8
 * will not continue while pidData is empty, and action 7 is the action that launches the capture
 * apps. Once action 8 passes, it opens a one-button confirmation whose positive click goes to
 * IpaepsRequestCallback action 0, and that callback posts the request.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast

import app.util.ScreenHelpers

import com.seltafen.IPAeps
import com.seltafen.R

import looper.AppConfig
import app.core.RechargeActivity
import dialogs.AlertDialogBuilder as DialogBuilder
import androidx.core.content.ContextCompat as DrawableHelper

import java.util.Random

/**
 * aeps is the screen whose views and fields every action touches, and action picks the branch in
 * onClick. Any number outside 0 to 12, negatives included, falls to the else branch, which presets
 * 3000.
 */
class IpaepsClickListener(val aeps: IPAeps, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // The presets write quickAmountEditText, not amountEditText, so they do not change the
            // amount that actions 8 to 10 validate.
            0 -> {
                // Preset amount
                aeps.binding.quickAmountEditText.setText("500")
                return
            }

            // Each bank shortcut stores the name and hands it to applyBankSelection. A name alone
            // does not satisfy actions 8 to 10, which also require a non-zero bankIin.
            1 -> {
                aeps.bankName = "State Bank of India"
                aeps.applyBankSelection("State Bank of India")
                return
            }

            2 -> {
                aeps.bankName = "Bank of India"
                aeps.applyBankSelection("Bank of India")
                return
            }

            3 -> {
                aeps.bankName = "Bank Of Baroda"
                aeps.applyBankSelection("Bank Of Baroda")
                return
            }

            4 -> {
                aeps.bankName = "Punjab National Bank"
                aeps.applyBankSelection("Punjab National Bank")
                return
            }

            5 -> {
                aeps.bankName = "Central Bank of India"
                aeps.applyBankSelection("Central Bank of India")
                return
            }

            // The reset puts methodCode back to "28". IpaepsRequestCallback sends this value both
            // as the JSON Method field and as the Method query parameter.
            6 -> {
                // Reset the form
                aeps.methodCode = "28"
                aeps.amountEditText.setText("")
                aeps.actionSpinner!!.setSelection(0)
                aeps.binding.aadhaarEditText.setText("")
                aeps.binding.bankAutoComplete.setText("")
                // Clearing bankName, bankIin and pidData makes actions 8 to 10 fail their bank and
                // capture checks until a bank is picked again and a new capture is taken.
                aeps.bankName = ""
                aeps.bankIin = 0L
                aeps.amount = 0
                aeps.pidData = ""
                // The gray border undoes the red one that action 7 sets when it starts querying a
                // fingerprint device.
                aeps.binding.deviceStatusView.background = DrawableHelper.getDrawable(aeps, R.drawable.corner_radius_border_gray)
                aeps.binding.mobileEditText.setText("")
                aeps.binding.deviceTypeSpinner.setSelection(0)
                aeps.binding.captureButton.visibility = View.VISIBLE
                // Focus returns to the Aadhaar field because it is the first field that action 8
                // validates.
                aeps.binding.aadhaarEditText.requestFocus()
                return
            }

            // A missing OTP is checked first whenever useOtp is set, so the OTP must be entered
            // before either kind of capture can start.
            7 -> {
                // Start face capture when a face KYC type is selected, otherwise query the fingerprint device
                if (aeps.useOtp && aeps.otpEditText.text.toString().trim().isEmpty()) {
                    RechargeActivity.showErrorDialog(aeps, R.drawable.warning_outline, "Please Enter OTP")
                    aeps.otpEditText.requestFocus()
                } else if (aeps.binding.kycTypeSpinner.selectedItemPosition != 0) {
                    // Any kyc type other than position 0 selects face capture, whatever the device
                    // type spinner shows.
                    try {
                        val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                        intent.setPackage("in.gov.uidai.facerd")
                        // The value given to buildPidOptions is always an eight-digit integer.
                        // nextInt(90000000) yields 0 to 89999999, and adding 10000000 gives a
                        // range of 10000000 to 99999999. The generator is reseeded from nanoTime
                        // on every click.
                        intent.putExtra("request", aeps.buildPidOptions((Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()))
                        val getBoundsUrl = Intent.createChooser(intent, "Select app for fingerprint capture")
                        // The face path reports back under faceCaptureRequestCode and the
                        // fingerprint path under deviceInfoRequestCode. These are the codes the
                        // screen's result handling receives.
                        aeps.startActivityForResult(getBoundsUrl, aeps.faceCaptureRequestCode)
                    } catch (e: ActivityNotFoundException) {
                    }
                } else if (aeps.binding.deviceTypeSpinner.selectedItemPosition == 0) {
                    // An unselected device type blocks only the fingerprint path, because face
                    // capture was already chosen above.
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error_outline, "Please Select Device Type")
                    aeps.binding.deviceTypeSpinner.requestFocus()
                } else {
                    try {
                        // The border turns red before the query is sent, and the reset in action 6
                        // turns it gray again.
                        aeps.binding.deviceStatusView.background = DrawableHelper.getDrawable(aeps, R.drawable.corner_radius_border_red)
                        val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                        // The INFO action queries the RD service about the device instead of
                        // capturing. The target package is deviceCode.
                        intent.setPackage(aeps.deviceCode)
                        val getBoundsUrl = Intent.createChooser(intent, "Select app for fingerprint capture")
                        aeps.startActivityForResult(getBoundsUrl, aeps.deviceInfoRequestCode)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                return
            }

            8 -> {
                // Validate the form and ask for confirmation before submitting
                with(aeps) {
                    // Checks stop at the first failure, in this order: Aadhaar, device type (only
                    // when kyc is at position 0), mobile, selected action, then amount, capture
                    // data and bank.
                    when {
                        ScreenHelpers.trimmedLength(binding.aadhaarEditText) == 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.please_enter_aadhaar))
                            binding.aadhaarEditText.requestFocus()
                        }

                        binding.kycTypeSpinner.selectedItemPosition == 0 && binding.deviceTypeSpinner.selectedItemPosition == 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, "Please Select Device Type")
                            binding.deviceTypeSpinner.requestFocus()
                        }

                        // The mobile number passes only when its trimmed length is exactly 10. For
                        // example, 9 or 11 characters both fail with the same message.
                        ScreenHelpers.trimmedLength(binding.mobileEditText) == 0 || ScreenHelpers.trimmedLength(binding.mobileEditText) != 10 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_mobile_no))
                            binding.mobileEditText.requestFocus()
                        }

                        // Spinner reports -1 when no item is selected, and any real item passes
                        // this check.
                        actionSpinner!!.selectedItemPosition < 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, "Please Select Action")
                        }

                        else -> {
                            // Only the action equal to pidRequired needs an amount. Other actions
                            // skip straight to the capture and bank checks and keep whatever
                            // amount already holds.
                            if (actionSpinner!!.selectedItemPosition == pidRequired) {
                                val isAmountBlank = amount.toString()
                                if (amountEditText.text.toString().isEmpty()) {
                                    RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.please_enter_amount))
                                    amountEditText.requestFocus()
                                    return
                                }

                                // The parsed value is stored on the screen, and
                                // IpaepsRequestCallback later sends it as AMT.
                                amount = Integer.parseInt(amountEditText.text.toString())
                                // Zero, negative amounts, 1 and 2 are all rejected here.
                                if (amount <= 2) {
                                    RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_amount))
                                    amountEditText.requestFocus()
                                    return
                                }

                                // The remainder is normalised to 0..99, and any non-zero value is
                                // refused, so only multiples of 100 pass. For example, 500 gives 0
                                // and continues, while 550 and 2050 both give 50 and show the
                                // toast.
                                var amount54 = amount % 100
                                amount54 = if (amount54 < 0) amount54 + 100 else amount54
                                if ((1..99).contains(amount54)) {
                                    Toast.makeText(this, "Please enter last digit only 0", Toast.LENGTH_LONG).show()
                                    return
                                }
                            }

                            // Empty capture data is reported as fingerprint or face data,
                            // depending on the kyc spinner, before the bank is looked at.
                            if (pidData == "") {
                                val `is` = if (binding.kycTypeSpinner.selectedItemPosition == 0) "Please Provide Customer Fingerprint Data" else "Please Provide Customer Face Data"
                                RechargeActivity.showErrorDialog(this, R.drawable.error_outline, `is`)
                            } else if (bankName != "" && bankIin != 0L) {
                                var isService = ""
                                try {
                                    // The confirmation text lists the type and bank. The amount
                                    // line is added only for pidRequired, for example "Amount :
                                    // 500".
                                    isService = "Please Confirm Transaction\n                Type : " + binding.transactionTypeView.text + "\n                Bank : " + bankName + "\n                 "
                                    if (actionSpinner!!.selectedItemPosition == pidRequired) isService += "Amount : $amount"
                                } catch (ex: NullPointerException) {
                                    ex.printStackTrace()
                                    RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.something_went_wrong))
                                }

                                // The dialog can be dismissed by cancelling, but its only button
                                // is the confirm button. That button hands off to
                                // IpaepsRequestCallback action 0, which builds and posts the
                                // transaction.
                                DialogBuilder(this).apply {
                                    setHeader(AppConfig.appName)
                                    setMessage(isService)
                                    setHeaderColor(R.color.enabled)
                                    setIcon(R.drawable.shield_check)
                                    dialog.setCancelable(true)
                                    setPositiveText(getString(R.string.please_confirm))
                                    setPositiveColor(R.color.enabled)
                                    showPositiveOnly()
                                    setPositiveListener(IpaepsRequestCallback(aeps, 0))
                                    show()
                                }
                            } else {
                                RechargeActivity.showErrorDialog(this, R.drawable.error_outline, "Please Select Bank")
                            }
                        }
                    }
                }
            }

            // The amount is read from the text before validation so that the amount <= 0 check
            // sees the current input. If the text is empty, amount keeps its old value, but the
            // empty-text check fires before amount is tested.
            9 -> {
                // Validate the form and request an OTP
                if (aeps.amountEditText.text.toString().isNotEmpty()) aeps.amount = aeps.amountEditText.text.toString().toInt()
                with(aeps) {
                    when {
                        ScreenHelpers.trimmedLength(binding.aadhaarEditText) == 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.please_enter_ag_acno))
                            binding.aadhaarEditText.requestFocus()
                        }
                        ScreenHelpers.trimmedLength(binding.mobileEditText) == 0 || ScreenHelpers.trimmedLength(binding.mobileEditText) != 10 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.invalid_mobile_no))
                            binding.mobileEditText.requestFocus()
                        }
                        amountEditText.text.toString().isEmpty() -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.enter_amount))
                            amountEditText.requestFocus()
                        }
                        // For example, text "0" parses to 0 and is rejected here.
                        amount <= 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.invalid_amount_enter_valid))
                            amountEditText.requestFocus()
                        }
                        // The bank needs both a name and a non-zero IIN. submitOtpRequest runs
                        // only after every check above has passed.
                        bankName == "" || bankIin == 0L -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, "Please Select Bank")
                            binding.bankAutoComplete.requestFocus()
                        }
                        else -> submitOtpRequest()
                    }
                }
                return
            }

            // Runs the same parse and the same ordered checks as action 9, ending in
            // submitOtpRequest.
            10 -> {
                // Validate the form and request an OTP
                if (aeps.amountEditText.text.toString().isNotEmpty()) aeps.amount = aeps.amountEditText.text.toString().toInt()
                with(aeps) {
                    when {
                        ScreenHelpers.trimmedLength(binding.aadhaarEditText) == 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.please_enter_ag_acno))
                            binding.aadhaarEditText.requestFocus()
                        }
                        ScreenHelpers.trimmedLength(binding.mobileEditText) == 0 || ScreenHelpers.trimmedLength(binding.mobileEditText) != 10 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.invalid_mobile_no))
                            binding.mobileEditText.requestFocus()
                        }
                        amountEditText.text.toString().isEmpty() -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.enter_amount))
                            amountEditText.requestFocus()
                        }
                        amount <= 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.warning_outline, resources.getString(R.string.invalid_amount_enter_valid))
                            amountEditText.requestFocus()
                        }
                        bankName == "" || bankIin == 0L -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, "Please Select Bank")
                            binding.bankAutoComplete.requestFocus()
                        }
                        else -> submitOtpRequest()
                    }
                }
                return
            }

            11 -> {
                // Preset amount
                aeps.binding.quickAmountEditText.setText("1000")
                return
            }

            12 -> {
                // Preset amount
                aeps.binding.quickAmountEditText.setText("2000")
                return
            }

            else -> {
                // Preset amount
                aeps.binding.quickAmountEditText.setText("3000")
                return
            }
        }
    }
}

// The confirmation dialog's header, its colour and the single confirm button under the names this screen uses.
private fun DialogBuilder.setHeader(header: CharSequence?) = setTitle(header)
private fun DialogBuilder.setHeaderColor(colorRes: Int) = setTitleColor(colorRes)
/**
 * The negative button is hidden and the positive one shown, so the confirmation offers a single
 * button.
 */
private fun DialogBuilder.showPositiveOnly() { hideNegativeButton(); showPositiveButton() }

// The action that needs an amount is cash withdrawal (IPAeps.CC); its name is shown in the method type text.
private val IPAeps.pidRequired: Int get() = CC
/**
 * The text of txtMethodType fills the Type line of the transaction confirmation.
 */
private val app.dispatch.IpaepsViewHolder.transactionTypeView get() = txtMethodType
