/*
 * Handles clicks on the self bank screen held by SelfBankMaster, with the action code fixed at
 * construction. Image actions only prepare a pick and record a document label. The submit path
 * checks the form one field at a time and stops at the first gap, showing an error dialog and
 * focusing that field. When every check passes, it builds an XML request from the fields and
 * encoded images and sends it through SelfBankMaster's SOAP call, whose reply goes to
 * ResponseHandler.
 */
package app.aeps.ui

import android.text.TextUtils
import android.view.View
import com.seltafen.Adapter.SelfBankMaster
import app.core.RechargeActivity
import app.listeners.ResponseHandler
import com.seltafen.R

class SelfBankClickListener(private val bankMaster: SelfBankMaster, private val action: Int) : View.OnClickListener {
    // 0: back, 1-3: pick an image of the given kind, otherwise validate the form and submit it
    override fun onClick(view: View?) {
        val i: Int = this.action
        if (i == 0) {
            bankMaster.onBackPressed()
        } else if (i == 1) {
            bankMaster.requestStoragePermissions()
            bankMaster.showImageSourceDialog()
            // Actions 1, 2 and 3 differ only in the label they store in pendingImageType.
            bankMaster.pendingImageType = "bankpass"
        } else if (i == 2) {
            bankMaster.requestStoragePermissions()
            bankMaster.showImageSourceDialog()
            bankMaster.pendingImageType = "cancelledimg"
        } else if (i == 3) {
            bankMaster.requestStoragePermissions()
            bankMaster.showImageSourceDialog()
            bankMaster.pendingImageType = "bankstatement"
        } else if (bankMaster.passbookImageData == "") {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Select Bank")
            bankMaster.bankNameInput!!.requestFocus()
        } else if (bankMaster.imagePath == "") {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Select Bank")
            bankMaster.bankNameInput!!.requestFocus()
        } else if (bankMaster.branchInput!!.getText().toString().isEmpty()) {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Enter Branch Name")
            bankMaster.branchInput!!.requestFocus()
        } else if (bankMaster.accountNumberInput!!.getText().toString().isEmpty()) {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Enter Account Number")
            bankMaster.accountNumberInput!!.requestFocus()
        } else if (bankMaster.accountNameInput!!.getText().toString().isEmpty()) {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Enter Account Holder Name")
            bankMaster.accountNameInput!!.requestFocus()
        } else if (bankMaster.ifscInput!!.getText().toString().isEmpty()) {
            RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Enter IFSC Code")
            bankMaster.ifscInput!!.requestFocus()
        } else {
            // The UA flag is "1" when the UPI box is checked and "0" otherwise; account type and
            // UPI id are sent as typed, even when empty.
            var str: String = "1"
            if (!bankMaster.upiCheckBox!!.isChecked()) {
                str = "0"
            }
            // At least one of the three encoded images must be present; any one is enough, and the
            // missing ones go out as empty elements.
            if (bankMaster.cancelledChequeBase64.isEmpty() && bankMaster.passbookImageBase64.isEmpty() && bankMaster.statementBase64.isEmpty()) {
                RechargeActivity.showErrorDialog(bankMaster, R.drawable.ic_alert_dialog, "Please Upload Image")
                return
            }
            try {
                // Typed text passes through escapeXml so characters such as & or < cannot break
                // the markup. The Base64 images, the formats and autoNumber are inserted as they
                // are. Any exception here, including a null field hit by !!, is only printed, and
                // no dialog appears.
                bankMaster.sendSoapRequestWithMethod(this.bankMaster, "<REQTYPE>AMSB</REQTYPE><BKID>" + escapeXml(bankMaster.imagePath.toString()) + "</BKID><BRNM>" + escapeXml(bankMaster.branchInput!!.getText()) + "</BRNM><ACNO>" + escapeXml(bankMaster.accountNumberInput!!.getText()) + "</ACNO><IFSC>" + escapeXml(bankMaster.ifscInput!!.getText()) + "</IFSC><ACTP>" + escapeXml(bankMaster.accountTypeInput!!.getText()) + "</ACTP><ACNM>" + escapeXml(bankMaster.accountNameInput!!.getText()) + "</ACNM><UPIID>" + escapeXml(bankMaster.upiInputLayout!!.getEditText()!!.getText()) + "</UPIID><UA>" + str + "</UA><AUTONO>" + bankMaster.autoNumber + "</AUTONO><CCE>" + bankMaster.cancelledChequeFormat + "</CCE><CCI>" + bankMaster.cancelledChequeBase64 + "</CCI><BPE>" + bankMaster.passbookImageFormat + "</BPE><BPI>" + bankMaster.passbookImageBase64 + "</BPI><BSE>" + bankMaster.statementFormat + "</BSE><BSI>" + bankMaster.statementBase64 + "</BSI>", "AddMemberSelfBank", "OtherService.asmx", ResponseHandler(this.bankMaster, 12))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * TextUtils.htmlEncode replaces &, <, >, quotes and apostrophes with entities, e.g. "A&B"
     * becomes "A&amp;B"; a null value becomes the text "null".
     */
    private fun escapeXml(value: CharSequence?): String {
        return TextUtils.htmlEncode(value.toString())
    }
}
