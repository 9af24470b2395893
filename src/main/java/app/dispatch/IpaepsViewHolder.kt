// Holds the views of a screen's layout, bound once: the top-up request form, the flight search
// form (whose views it names i to v, in the order they are handed in, and by the names its click
// handlers use) and the IP AEPS screen.
package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.seltafen.R

class IpaepsViewHolder private constructor(private val views: Array<Any?>) {

    /** The top-up request form, in the order of its layout. */
    constructor(
        rootView: ScrollView, refNumberEdit: EditText, amountEdit: EditText, modeSpinner: Spinner,
        submitButton: Button, remarksEdit: EditText, bankSpinner: Spinner, parentLayout: LinearLayout,
        refundWalletRadio: RadioButton, regularWalletRadio: RadioButton, receiptImage: ImageView,
        transactionDateEdit: EditText, bankLabel: TextView, paymentModeLayout: LinearLayout,
    ) : this(arrayOf(rootView, refNumberEdit, amountEdit, modeSpinner, submitButton, remarksEdit, bankSpinner,
        parentLayout, refundWalletRadio, regularWalletRadio, receiptImage, transactionDateEdit, bankLabel, paymentModeLayout))

    /** The flight search form: root, search button, cities, dates, swap images, date rows and spinners. */
    constructor(
        i: NestedScrollView, j: Button, k: AutoCompleteTextView, l: TextView, m: AutoCompleteTextView,
        n: TextView, o: ImageView, p: ImageView, q: LinearLayout, r: LinearLayout, s: Spinner, t: Spinner,
        u: Spinner, v: Spinner,
    ) : this(arrayOf(i, j, k, l, m, n, o, p, q, r, s, t, u, v))

    val rootView: ScrollView get() = views[0] as ScrollView
    val refNumberEdit: EditText get() = views[1] as EditText
    val amountEdit: EditText get() = views[2] as EditText
    val modeSpinner: Spinner get() = views[3] as Spinner
    val submitButton: Button get() = views[4] as Button
    val remarksEdit: EditText get() = views[5] as EditText
    val bankSpinner: Spinner get() = views[6] as Spinner
    val parentLayout: LinearLayout get() = views[7] as LinearLayout
    val refundWalletRadio: RadioButton get() = views[8] as RadioButton
    val regularWalletRadio: RadioButton get() = views[9] as RadioButton
    val receiptImage: ImageView get() = views[10] as ImageView
    val transactionDateEdit: EditText get() = views[11] as EditText
    val bankLabel: TextView get() = views[12] as TextView
    val paymentModeLayout: LinearLayout get() = views[13] as LinearLayout

    val i: NestedScrollView get() = views[0] as NestedScrollView
    val j: Button get() = views[1] as Button
    val k: AutoCompleteTextView get() = views[2] as AutoCompleteTextView
    val l: TextView get() = views[3] as TextView
    val m: AutoCompleteTextView get() = views[4] as AutoCompleteTextView
    val n: TextView get() = views[5] as TextView
    val o: ImageView get() = views[6] as ImageView
    val p: ImageView get() = views[7] as ImageView
    val q: LinearLayout get() = views[8] as LinearLayout
    val r: LinearLayout get() = views[9] as LinearLayout
    val s: Spinner get() = views[10] as Spinner
    val t: Spinner get() = views[11] as Spinner
    val u: Spinner get() = views[12] as Spinner
    val v: Spinner get() = views[13] as Spinner
    val departureCity: AutoCompleteTextView get() = k
    val arrivalCity: AutoCompleteTextView get() = m
    val departureDateText: TextView get() = n
    val returnDateText: TextView get() = l
    val oneWayLayout: LinearLayout get() = q
    val returnLayout: LinearLayout get() = r
    val childrenSpinner: Spinner get() = s
    val infantsSpinner: Spinner get() = t
    val adultsSpinner: Spinner get() = u
    val classSpinner: Spinner get() = v
    val originInput: AutoCompleteTextView get() = k
    val destinationInput: AutoCompleteTextView get() = m
    val departureText: TextView get() = n
    val returnText: TextView get() = l

    // The IP AEPS screen (ip_aeps.xml), bound by inflate; its click listener names some of the
    // same views otherwise.
    val root: View get() = views[0] as View
    val txtMethodType: TextView get() = views[1] as TextView
    val trOtpCapture: View get() = views[2] as View
    val actvBankName: AutoCompleteTextView get() = views[3] as AutoCompleteTextView
    val bankAutoComplete: AutoCompleteTextView get() = actvBankName
    val capFinger: TextView get() = views[4] as TextView
    val txtBankName: TextView get() = views[5] as TextView
    val mthdDeviceSpnr: Spinner get() = views[6] as Spinner
    val deviceTypeSpinner: Spinner get() = mthdDeviceSpnr
    val methodSpinner: Spinner get() = views[7] as Spinner
    val syncAsynBtn: Button get() = views[8] as Button
    val printBtn: Button get() = views[9] as Button
    val txtAadhaar: EditText get() = views[10] as EditText
    val aadhaarEditText: EditText get() = txtAadhaar
    val txtMobileno: EditText get() = views[11] as EditText
    val mobileEditText: EditText get() = txtMobileno
    val etMobileNo: EditText get() = txtMobileno
    val etAmount: EditText get() = views[12] as EditText
    val tvScan: TextView get() = capFinger
    val tvCapture: TextView get() = capFinger
    val spinnerDevice: Spinner get() = mthdDeviceSpnr
    val btnSubmit: Button get() = syncAsynBtn
    val captureButton: Button get() = syncAsynBtn
    val quickAmountEditText: EditText get() = etAmount
    val deviceStatusView: TextView get() = capFinger
    val kycTypeSpinner: Spinner get() = methodSpinner
    val actvBank: AutoCompleteTextView get() = actvBankName
    // The transaction type label ("Cash Withdraw", ...) that the answer's message names
    val tvAmount: TextView get() = txtMethodType
    // The line under the device spinner
    val tvDeviceHint: TextView get() = views[13] as TextView

    companion object {
        fun inflate(inflater: LayoutInflater): IpaepsViewHolder {
            val root = inflater.inflate(R.layout.ip_aeps, null, false)
            val ids = intArrayOf(R.id.txtMethodType, R.id.trOtpCapture, R.id.actvBankName, R.id.capFinger,
                R.id.txtBankName, R.id.mthdDeviceSpnr, R.id.methodSpinner, R.id.syncAsynBtn, R.id.printBtn,
                R.id.txtAadhaar, R.id.txtMobileno, R.id.txtAmount, R.id.tvDeviceHint)
            val found = arrayOfNulls<Any>(ids.size + 1)
            found[0] = root
            for (index in ids.indices) {
                found[index + 1] = root.findViewById<View>(ids[index])
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ids[index]))
            }
            return IpaepsViewHolder(found)
        }
    }
}
