/*
 * Bundles many unrelated callbacks into one class: each interface method casts the stored values
 * first and second to the types its behaviour needs and, where a method serves more than one
 * behaviour, branches on kind. The behaviours are location and token callbacks that write into
 * the static AppConfig and result handling for the AEPS screens (the libraries' parts are in
 * LocationSuccessListener.library.kt). Instances share no state of their own beyond the
 * objects passed in and AppConfig. A kind paired with values of the wrong types fails with
 * ClassCastException at the first cast.
 */
package app.callbacks

import action.ActionListener
import com.seltafen.R
import dordalor.callbacks.DordalorResponseHandler
import dordalor.callbacks.AepsResultHandler
import app.core.LocationResultCallback
import app.core.SecureLocationActivity
import app.listeners.SendMoneyPage
import looper.AppConfig
import androidx.core.content.ContextCompat as ContextHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.customEditTextView.NPCustomEditText
import android.location.Location
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Shared callback; [kind] selects which behaviour a method performs, and
 * [first] and [second] hold the values that behaviour works on.
 */
class LocationSuccessListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    OnSuccessListener<Location?>,
    OnCompleteListener<Any?>,
    ActionListener
{

    /**
     * Takes its arguments in reverse order and forwards them as (kind, first, second); here first
     * is limited to String?, which suits the branches that cast first to String, such as the trace
     * tag, the SQL text and the task id.
     */
    constructor(second: Any?, first: String?, kind: Int) : this(kind, first, second)

    /**
     * Receives the outcome of a location request. first is the activity used for the toast, and
     * second is told which outcome occurred.
     */
    override fun onSuccess(location: Location?) {
        val secureLocationActivity = first as SecureLocationActivity
        val locationResultCallback = second as LocationResultCallback
        // On a null location nothing in AppConfig changes, so any earlier coordinates stay in
        // place while the user is shown the toast and onLocationUnavailable fires.
        if (location != null) {
            val latitude: Double = location.latitude
            val longitude: Double = location.longitude
            val accuracy: Float = location.accuracy
            // The values are stored as strings in the static AppConfig before onLocationReady
            // fires, so the callback can read them at once; for example 12.97 becomes "12.97".
            AppConfig.latitude = latitude.toString()
            AppConfig.longitude = longitude.toString()
            AppConfig.accuracy = accuracy.toString()
            locationResultCallback.onLocationReady()
        } else {
            Toast.makeText(
                secureLocationActivity,
                "Location Not Found, Please Restart App After Enable GPS and Allow Location Permissions",
                Toast.LENGTH_SHORT
            ).show()
            locationResultCallback.onLocationUnavailable()
        }
    }

    /**
     * Kind 10 stores a token from a successful task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            10 -> {
                val session = first as Ref.ObjectRef<String?>
                val sendMoneyPage = second as SendMoneyPage
                // A failed task changes nothing, which leaves the previous token in AppConfig and
                // in preferences.
                if (task.isSuccessful) {
                    // The result must be a non-null String. It is written to the shared ref first,
                    // so code holding the same captured variable sees it, and then to
                    // AppConfig.token and the saved preference.
                    session.element = (task.result as String).toString()
                    AppConfig.token = (session.element)!!
                    sendMoneyPage.preferences.saveString(
                        sendMoneyPage.preferences.tokenKey,
                        session.element as String
                    )
                }
            }
        }
    }

    /**
     * Runs after a transaction response on an AEPS screen: kind 6 handles NPDordalor and any other
     * kind handles NPAeps. When the response JSON has TrnID, a follow-up request for that
     * transaction is sent, and then the form is cleared.
     */
    override fun onAction() {
        val response = first as JSONObject
        when (kind) {
            6 -> {
                val dordalor = second as NPDordalor
                // Without TrnID no follow-up request is made, but the form is still reset below.
                if (response.has("TrnID")) {
                    val transactionId = response.getString("TrnID")
                    // The transaction id is concatenated into the request body as it stands, and
                    // the reply goes to an DordalorResponseHandler built with 0.
                    dordalor.callService(
                        "<REQTYPE>NPWAAEPSTRD</REQTYPE><TID>" + transactionId + "</TID>",
                        "NPWA_AEPSTrnRecData", dordalor, DordalorResponseHandler(dordalor, 0)
                    )
                }
                // Reset the form for the next transaction
                dordalor.method = "5"
                // Each findCachedView result is cast to the widget type shown, so a view of
                // another type at that id throws ClassCastException.
                dordalor.amountField.setText("")
                (dordalor.findCachedView(R.id.btSubmit) as Button).visibility = View.VISIBLE
                (dordalor.findCachedView(R.id.btBioAuth) as Button).visibility = View.GONE
                (dordalor.findCachedView(R.id.etmobile) as NPCustomEditText).setText("")
                (dordalor.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText("")
                // Clears the captured data, amount, selection and bank code, so the next
                // transaction starts from empty and zero values.
                dordalor.rdci = ""
                dordalor.amount = 0
                dordalor.bin = 0
                dordalor.bankCode = ""
                (dordalor.findCachedView(R.id.cbCapture) as AppCompatCheckBox).isChecked = true
                (dordalor.findCachedView(R.id.cbFCapture) as AppCompatCheckBox).isChecked = true
                (dordalor.findCachedView(R.id.etAadharNumber) as NPCustomEditText).setText("")
                (dordalor.findCachedView(R.id.colarSpinner) as Spinner).setSelection(0)
                (dordalor.findCachedView(R.id.llAction) as LinearLayout).visibility = View.GONE
                (dordalor.findCachedView(R.id.etmobile) as NPCustomEditText).requestFocus()
            }
            else -> {
                val aeps = second as NPAeps
                if (response.has("TrnID")) {
                    val transactionId = response.getString("TrnID")
                    aeps.callService(
                        "<REQTYPE>NPWAAEPSTRD</REQTYPE><TID>" + transactionId + "</TID>",
                        "NPWA_AEPSTrnRecData", aeps, AepsResultHandler(aeps, 0)
                    )
                }
                // Unlike the Dordalor branch, this form is reset only when the current transaction
                // type is "2"; for any other type the fields are left as they were.
                if (aeps.transactionType == "2") {
                    // Reset the form for the next transaction
                    aeps.transactionType = "2"
                    aeps.walletAmount.setText("")
                    (aeps.findCachedView(R.id.statusType) as Spinner).setSelection(0)
                    (aeps.findCachedView(R.id.btSubmit) as Button).visibility = View.VISIBLE
                    (aeps.findCachedView(R.id.btBioAuth) as Button).visibility = View.GONE
                    (aeps.findCachedView(R.id.etmobile) as NPCustomEditText).setText("")
                    (aeps.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText("")
                    aeps.curDataCapture = ""
                    aeps.amount = 0
                    aeps.pendingIndex = 0
                    aeps.bankCode = 0
                    // This branch also clears bankName and resets the background of one TextView,
                    // which the Dordalor branch does not do.
                    aeps.bankName = ""
                    (aeps.findCachedView(R.id.tvDeviceStatus) as TextView).background =
                        ContextHelper.getDrawable(aeps, R.drawable.edit_field_background)
                    (aeps.findCachedView(R.id.cbCapture) as AppCompatCheckBox).isChecked = true
                    (aeps.findCachedView(R.id.cbFCapture) as AppCompatCheckBox).isChecked = true
                    (aeps.findCachedView(R.id.etAadharNumber) as NPCustomEditText).setText("")
                    (aeps.findCachedView(R.id.colarSpinner) as Spinner).setSelection(0)
                    (aeps.findCachedView(R.id.llAction) as LinearLayout).visibility = View.GONE
                    (aeps.findCachedView(R.id.etmobile) as NPCustomEditText).requestFocus()
                }
            }
        }
    }

}
