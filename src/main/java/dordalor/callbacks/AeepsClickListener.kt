/*
 * Handles every click on the NPAeps screen through one listener class, where the integer given at
 * construction picks the branch, so each control gets its own instance. Preset buttons write
 * string resources into walletAmount, and the submit branch (9) later parses that text into
 * obj.amount. Branch 6 validates the inputs and reveals the action panel, branch 8 launches a
 * biometric capture app for a result, and branch 9 checks every input and the captured data before
 * showing a confirmation dialog. Branch 10 clears fields and state so branch 6 can reveal the
 * panel again, and all of this state lives on obj.
 */
package dordalor.callbacks

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.seltafen.R
import com.nornenix.NPAeps
import com.nornenix.customEditTextView.NPCustomEditText
import dialogs.AlertDialogBuilder
import app.callbacks2.DialogDismissListener
import state.AppState
import java.util.Random

// Click handler for the NPAeps screen; [type] tells which control was clicked.
class AeepsClickListener(private val obj: NPAeps, private val type: Int): View.OnClickListener {

        /**
         * v is never read, so the branch depends only on type, not on which view was clicked.
         */
        override fun onClick(v: View?) {

                when (type) {
                        0 -> {
                                // Type 0 shows the agent consent text in a message dialog; type 7
                                // does the same for the customer consent.
                                obj.showMessageDialog(obj.getString(R.string.npagent_consnt))
                                return
                        }
                        1 -> {
                                // Types 1 to 5 each put a preset amount resource (store1 to
                                // store5) into walletAmount as text; branch 9 converts it with
                                // toInt only on submit.
                                obj.walletAmount.setText(obj.resources.getString(R.string.store1))
                                return
                        }
                        2 -> {
                                obj.walletAmount.setText(obj.resources.getString(R.string.store2))
                                return
                        }
                        3 -> {
                                obj.walletAmount.setText(obj.resources.getString(R.string.store3))
                                return
                        }
                        4 -> {
                                obj.walletAmount.setText(obj.resources.getString(R.string.store4))
                                return
                        }
                        5 -> {
                                obj.walletAmount.setText(obj.resources.getString(R.string.store5))
                                return
                        }
                        6 -> {
                                // Checks run in order and stop at the first failure, each showing
                                // a warning and focusing the field: mobile empty, then the number
                                // field empty or not exactly 10 characters (9 or 11 both fail),
                                // then an empty bankList.
                                val bankList = obj.bankList
                                if ((obj.findCachedView(R.id.etmobile) as NPCustomEditText).text.toString().isEmpty()) {
                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps2))
                                        (obj.findCachedView(R.id.etmobile) as NPCustomEditText).requestFocus()
                                } else if ((obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).text.toString().isEmpty() || (obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).text.toString().length != 10) {
                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps4))
                                        (obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).requestFocus()
                                } else if (bankList.size == 0) {
                                        // Focus goes to colarSpinner, the same spinner branch 8
                                        // requires for the device type.
                                        obj.showAlert(obj, R.drawable.warning, "Bank List is Not Found Please Try After Some time")
                                        (obj.findCachedView(R.id.colarSpinner) as Spinner).requestFocus()
                                } else {
                                        try {
                                                // Acts only while llAction is hidden, so clicking
                                                // again after the panel is shown does nothing until
                                                // branch 10 hides llAction again.
                                                if ((obj.findCachedView(R.id.llAction) as LinearLayout).visibility == View.GONE && bankList.size > 0) {
                                                        (obj.findCachedView(R.id.btSubmit) as Button).visibility = View.GONE
                                                        (obj.findCachedView(R.id.btBioAuth) as Button).visibility = View.VISIBLE
                                                        (obj.findCachedView(R.id.statusType) as Spinner).visibility = View.VISIBLE
                                                        (obj.findCachedView(R.id.llAction) as LinearLayout).visibility = View.VISIBLE
                                                        (obj.findCachedView(R.id.statusType) as Spinner).setSelection(0)
                                                        // setSelection(0) just above makes this test pass
                                                        // whenever statusType has items, so the panel always
                                                        // opens in the cash-withdraw layout with the amount
                                                        // field and store buttons visible.
                                                        if ((obj.findCachedView(R.id.statusType) as Spinner).selectedItemPosition == 0) {
                                                                (obj.findCachedView(R.id.tvAction) as TextView).text = "Cash Withdraw"
                                                                obj.walletAmount.visibility = View.VISIBLE
                                                                (obj.findCachedView(R.id.rvAmount) as LinearLayout).visibility = View.VISIBLE
                                                                (obj.findCachedView(R.id.llStore) as LinearLayout).visibility = View.VISIBLE
                                                                // Branch 10 restores this same "2" on reset.
                                                                obj.transactionType = "2"
                                                        }
                                                }
                                        } catch (e: Exception) {
                                                // Any exception from the casts or view updates is
                                                // only printed; views already changed before it stay
                                                // changed.
                                                e.printStackTrace() }
                                }
                        }
                        7 -> {
                                obj.showMessageDialog(obj.getString(R.string.npcust_consnt))
                                return
                        }
                        8 -> {
                                // The device status turns red before every capture attempt; branch
                                // 10 turns it green again. Every exception in this block,
                                // including a null kycTypeSpinner at !!, is caught and only
                                // printed.
                                try {
                                        (obj.findCachedView(R.id.tvDeviceStatus) as TextView).background =  ContextCompat.getDrawable(obj, R.drawable.button_red);
                                        // Position 0 of kycTypeSpinner takes the fingerprint path,
                                        // which first needs a device chosen in colarSpinner
                                        // (position 0 counts as none); any other position takes
                                        // the face path.
                                        if (obj.kycTypeSpinner!!.selectedItemPosition == 0) {
                                                if ((obj.findCachedView(R.id.colarSpinner) as Spinner).selectedItemPosition == 0) {
                                                        obj.showAlert(obj, R.drawable.warning, "Please Select Device Type")
                                                        (obj.findCachedView(R.id.colarSpinner) as Spinner).requestFocus()
                                                } else {
                                                        val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                                                        // fingerprintPackage is set by
                                                        // SpinnerSelectionListener3 code 1 from the
                                                        // colarSpinner label, so the intent is limited to
                                                        // the package chosen there.
                                                        intent.setPackage(obj.fingerprintPackage)
                                                        // The result is delivered to the activity's
                                                        // onActivityResult under the rdDiscoveryRequest
                                                        // request code.
                                                        obj.startActivityForResult(
                                                                Intent.createChooser(intent, "Select app for fingerprint capture"),
                                                                obj.rdDiscoveryRequest
                                                        )
                                                }
                                        } else {
                                                val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                                                intent.setPackage("in.gov.uidai.facerd")
                                                // buildPidOptions gets a random number in
                                                // 10000000..99999999: nextInt(90000000) yields
                                                // 0..89999999, and adding 10000000 maps 0 to
                                                // "10000000" and 89999999 to "99999999", so the
                                                // string always has eight digits. Seeding with
                                                // System.nanoTime() gives a fresh value on each
                                                // call.
                                                intent.putExtra(
                                                        "request",
                                                        obj.buildPidOptions(
                                                                (Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()
                                                        )
                                                )
                                                // The face result comes back under the
                                                // faceCaptureRequest request code.
                                                obj.startActivityForResult(
                                                        Intent.createChooser(intent, "Select app for fingerprint capture"),
                                                        obj.faceCaptureRequest
                                                )
                                        }
                                } catch (e: Exception) { e.printStackTrace() }
                                return
                        }
                        9 -> {
                                // obj.amount changes only when the field has text; with an empty
                                // field it keeps its previous value, for example 0 after a reset.
                                if (obj.walletAmount.text.toString().isNotEmpty()) obj.amount =
                                        obj.walletAmount.text.toString().toInt()
                                // Same mobile and number checks as branch 6, then statusType must
                                // have a selection (selectedItemPosition is -1 when none), then
                                // both consent boxes must be ticked. Branch 10 ticks both, so
                                // these checks fail only if the user unticks one.
                                if ((obj.findCachedView(R.id.etmobile) as NPCustomEditText).text.toString().isEmpty()) {
                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps2))
                                        (obj.findCachedView(R.id.etmobile) as NPCustomEditText).requestFocus()
                                } else if ((obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).text.toString().isEmpty() || (obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).text.toString().length != 10) {
                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps4))
                                        (obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).requestFocus()
                                } else if ((obj.findCachedView(R.id.statusType) as Spinner).selectedItemPosition < 0) {
                                        obj.showAlert(obj, R.drawable.warning, "Please Select Action")
                                } else if (!(obj.findCachedView(R.id.cbCapture) as AppCompatCheckBox).isChecked) {
                                        // cbCapture holds the agent consent and cbFCapture the
                                        // customer consent, matching the two alert texts.
                                        obj.showAlert(obj, R.drawable.warning, "Please Accept Agent Consent.")
                                } else if (!(obj.findCachedView(R.id.cbFCapture) as AppCompatCheckBox).isChecked) {
                                        obj.showAlert(obj, R.drawable.warning, "Please Accept Customer Consent.")
                                } else {
                                        // Amount and bank are required only for position 0, the
                                        // cash-withdraw action. For example, "0" parses to 0 and
                                        // fails the amount check, while "500" passes. A bank
                                        // counts as chosen only with a non-empty bankName and a
                                        // non-zero bankCode, and branch 10 clears both.
                                        if ((obj.findCachedView(R.id.statusType) as Spinner).selectedItemPosition == 0) {
                                                if (obj.walletAmount.text.toString().isEmpty()) {
                                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps6))
                                                        obj.walletAmount.requestFocus()
                                                        return
                                                } else if (obj.amount <= 0) {
                                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.aadharaeps8))
                                                        obj.walletAmount.requestFocus()
                                                        return
                                                } else if (obj.bankName == "" || obj.bankCode == 0L) {
                                                        obj.showAlert(obj, R.drawable.warning, "Please Select Bank")
                                                        (obj.findCachedView(R.id.bankACTV) as AutoCompleteTextView).requestFocus()
                                                        return
                                                }
                                        }
                                        // curDataCapture must be non-empty, and branch 10 clears
                                        // it, so every reset needs a new capture. On failure the
                                        // alert shows and focus moves to bankACTV.
                                        if (obj.curDataCapture == "") obj.showAlert(
                                                obj,
                                                R.drawable.warning,
                                                "Invalid Captured Data, Please Try Again"
                                        ).let { (obj.findCachedView(R.id.bankACTV) as AutoCompleteTextView).requestFocus() } else {
                                                // The message lists the tvAction label and the bank,
                                                // and appends the amount only for position 0, ending
                                                // for example in "Amount : 500".
                                                var sb = ""
                                                try {
                                                        sb = "Please Confirm Transaction \n                Type : " + (obj.findCachedView(R.id.tvAction) as TextView).text + "\n                Bank : " + obj.bankName + "\n                 "
                                                        if ((obj.findCachedView(R.id.statusType) as Spinner).selectedItemPosition == 0) {
                                                                sb += "Amount : " + obj.amount
                                                        }
                                                } catch (e: NullPointerException) {
                                                        // After a NullPointerException the alert shows, but
                                                        // the dialog below still opens with whatever text sb
                                                        // held by then.
                                                        e.printStackTrace()
                                                        obj.showAlert(obj, R.drawable.warning, obj.resources.getString(R.string.something))
                                                }

                                                // What happens after OK is pressed is left to
                                                // DialogDismissListener, built with obj and code 7.
                                                AlertDialogBuilder(obj).apply {
                                                        setStyle(AppState.INFO)
                                                        setMessage(sb)
                                                        setBackgroundColor(R.color.white)
                                                        setIcon(R.drawable.info)
                                                        // Being cancelable, closing the dialog without OK
                                                        // leaves all entered state in place for another
                                                        // attempt.
                                                        dialog.setCancelable(true)
                                                        setPositiveText(obj.getString(R.string.ok))
                                                        setPositiveTextColor(R.color.white)
                                                        setupButtons()
                                                        setPositiveListener(DialogDismissListener(obj, 7))
                                                        show()
                                                }
                                        }
                                }
                                return
                        }
                        // Reset restores transactionType and clears the amount, bank, both
                        // captured-data strings and the input fields. It also ticks both consent
                        // boxes, turns the device status green and hides llAction, which lets
                        // branch 6 open the panel again.
                        10 -> {
                                obj.transactionType = "2"
                                obj.walletAmount.setText("")
                                (obj.findCachedView(R.id.statusType) as Spinner).setSelection(0)
                                (obj.findCachedView(R.id.btSubmit) as Button).visibility = View.VISIBLE
                                (obj.findCachedView(R.id.btBioAuth) as Button).visibility = View.GONE
                                (obj.findCachedView(R.id.etmobile) as NPCustomEditText).setText("")
                                (obj.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText("")
                                obj.bankName = ""
                                obj.bankCode = 0
                                obj.amount = 0
                                obj.curDataCapture = ""
                                // agtDataCapture is cleared with curDataCapture, although only
                                // curDataCapture is checked in this class.
                                obj.agtDataCapture = ""
                                (obj.findCachedView(R.id.tvDeviceStatus) as TextView).background =  ContextCompat.getDrawable(obj, R.drawable.button_green);
                                (obj.findCachedView(R.id.cbCapture) as AppCompatCheckBox).isChecked = true
                                (obj.findCachedView(R.id.cbFCapture) as AppCompatCheckBox).isChecked = true
                                (obj.findCachedView(R.id.etAadharNumber) as NPCustomEditText).setText("")
                                (obj.findCachedView(R.id.colarSpinner) as Spinner).setSelection(0)
                                (obj.findCachedView(R.id.llAction) as LinearLayout).visibility = View.GONE
                                (obj.findCachedView(R.id.etmobile) as NPCustomEditText).requestFocus()
                                return
                        }
                        else -> {
                                // Any type outside 0..10 fills walletAmount with store6, so a
                                // sixth preset button needs no branch of its own.
                                obj.walletAmount.setText(obj.resources.getString(R.string.store6))
                                return
                        }
                }
        }
}
