/*
 * Dispatches the USLAepsActivity buttons: bank shortcuts, amount presets, form reset, registration
 * and Proceed. Proceed validates the form in a fixed order, reporting the first problem and
 * stopping. When every check passes, it starts the fingerprint RD service info intent limited to
 * the activity's rdPackage, and the answer returns to the activity under serviceInfoRequestCode.
 * Form state such as bankName, bankCode, amount and isFirstCapture lives on the activity, and this
 * listener reads and writes it directly.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.seltafen.R
import com.seltafen.USLAepsActivity
import com.seltafen.UslAeps_regActivity
import app.core.RechargeActivity

/**
 * Click handling for USLAepsActivity, selected by an action constant.
 */
class UslAepsClickListener(
        private val action: Int,
        private val activity: USLAepsActivity
) : View.OnClickListener{


    override fun onClick(v: View?) {
        val a = activity
        when (action) {
            // Each bank button stores the display name in bankName and passes the same name to
            // selectBank; bankCode is not set here, and Proceed rejects the form while it is still
            // 0.
            BANK_OF_BARODA -> {
                a.bankName = "Bank Of Baroda"
                a.selectBank("Bank Of Baroda")
            }

            PUNJAB_NATIONAL_BANK -> {
                a.bankName = "Punjab National Bank"
                a.selectBank("Punjab National Bank")
            }

            CENTRAL_BANK -> {
                a.bankName = "Central Bank of India"
                a.selectBank("Central Bank of India")
            }

            AMOUNT_500 -> a.getAmountField().setText("500")
            RESET -> {
                // Reset returns the form to its starting state: transactionCode goes back to 31,
                // text fields and bank data are cleared, both spinners return to position 0, the
                // details layout is shown, and the next capture is marked as the first.
                a.transactionCode = "31"

                a.getAmountField().setText("")
                a.transactionSpinner!!.setSelection(0)
                a.getBinding().aadhaarInput.setText("")
                a.getBinding().bankLabel.setText("")
                a.bankName = ""
                a.bankCode = 0L
                a.amount = 0
                a.pidData = ""
                a.getBinding().mobileInput.setText("")
                a.getBinding().deviceSpinner.setSelection(0)
                a.getBinding().detailsLayout.visibility = View.VISIBLE
                a.getBinding().aadhaarInput.requestFocus()
                a.isFirstCapture = true
            }
            PROCEED -> {
                // Checks run in this order, and only the first failure is reported.
                if (a.getBinding().aadhaarInput.text.toString().length == 0) {
                    val aadhar = a.resources.getString(R.string.aadhar)
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, aadhar)
                    a.getBinding().aadhaarInput.requestFocus()
                } else if (a.getBinding().deviceSpinner.selectedItemPosition == 0) {
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, "Please Select Device Type")
                    a.getBinding().deviceSpinner.requestFocus()
                } else if (a.getBinding().mobileInput.text.toString().length == 0 || a.getBinding().mobileInput.text.toString().length != 10) {
                    val mobile1 = a.resources.getString(R.string.mobilenumber)
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, mobile1)
                    a.getBinding().mobileInput.requestFocus()
                } else if (a.transactionSpinner!!.selectedItemPosition < 0) {
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, "Please Select Action")
                } else if (a.transactionSpinner!!.selectedItemPosition == a.cashWithdrawType) {
                    if (a.getAmountField().text.toString().length == 0) {
                        val txtAmt = a.resources.getString(R.string.txtamount)
                        RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, txtAmt)
                        a.getAmountField().requestFocus()
                    } else {
                        // The field text is parsed as an integer, and amounts of 2 or less are
                        // rejected next.
                        a.amount = Integer.parseInt(a.getAmountField().text.toString())
                        if (a.amount <= 2) {
                            val txtgreater = a.resources.getString(R.string.txtgreater)
                            RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, txtgreater)
                            a.getAmountField().requestFocus()
                        } else {
                            // The amount must be a multiple of 100: 1250 leaves 50 and shows the
                            // toast, while 1200 leaves 0 and goes on to the bank check. Adding 100
                            // keeps a negative remainder in range.
                            var z = a.amount % 100
                            if (z < 0) z += 100
                            if (1 <= z && z < 100) {
                                Toast.makeText(a, "Please enter last digit only 0", Toast.LENGTH_LONG).show()
                            } else if (a.bankName == "" || a.bankCode == 0L) {
                                RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, "Please Select Bank")
                            } else {
                                try {
                                    // The intent asks the RD service app in rdPackage for device
                                    // info, and the answer comes back to the activity with
                                    // serviceInfoRequestCode.
                                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                                    intent.setPackage(a.rdPackage)
                                    val chooser = Intent.createChooser(intent, "Select app for fingerprint capture")
                                    a.startActivityForResult(chooser!!, a.serviceInfoRequestCode)
                                } catch (e: Exception) {
                                    // Errors while starting the capture are only logged.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else if (a.bankName == "" || a.bankCode == 0L) {
                    // Other transaction types skip the amount rules but still need a bank.
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, "Please Select Bank")
                } else {
                    try {
                        val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                        intent.setPackage(a.rdPackage)
                        val chooser = Intent.createChooser(intent, "Select app for fingerprint capture")
                        a.startActivityForResult(chooser!!, a.serviceInfoRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            REGISTER -> {
                // Opens registration and finishes this screen, so Back does not return here.
                a.startActivity( Intent(a, UslAeps_regActivity::class.java));
                a.finish();
            }

            AMOUNT_1000 -> a.getAmountField().setText("1000")
            AMOUNT_2000 -> a.getAmountField().setText("2000")
            AMOUNT_3000 -> a.getAmountField().setText("3000")
            SBI -> {
                a.bankName = "State Bank of India"
                a.selectBank("State Bank of India")
            }

            else /* BOI */ -> {
                // Any action value outside the listed constants selects Bank of India.
                a.bankName = "Bank of India"
                a.selectBank("Bank of India")
            }
        }
    }


    /**
     * Action codes passed to the constructor; Bank of India has no constant because it is the else
     * case.
     */
    companion object {
        const val  BANK_OF_BARODA       = 0;
        const val  PUNJAB_NATIONAL_BANK = 1;
        const val  CENTRAL_BANK         = 2;
        const val  AMOUNT_500    = 3;
        const val  RESET         = 4;
        const val  PROCEED       = 5;
        const val  REGISTER      = 6;
        const val  AMOUNT_1000   = 7;
        const val  AMOUNT_2000   = 8;
        const val  AMOUNT_3000   = 9;
        const val  SBI           = 10;
    }
}
