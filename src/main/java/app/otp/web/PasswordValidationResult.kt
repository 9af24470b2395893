/*
 * Wraps one untyped target and recasts it per method: a direction source for the character scan, a
 * response observer for forwarded results, a char buffer for appends, a web holder for one-time
 * WebView setup, or the beneficiary screen for OTP replies. The shared failed flag ties these
 * paths together. A failed HTTP result sets it, and it then blocks onComplete and onError from
 * reaching the observer. A finished prepareWebView also sets it, so setup runs once. It keeps
 * the biometric dialog from showing again. Only reset clears it.
 */
package app.otp.web

import android.util.Log
import android.widget.Toast
import app.R
import app.web.ResponseListener
import app.web.TextHelper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.sybevo.NPPAddBeneficiary
import java.util.ArrayList
import org.json.JSONObject
import app.core.RechargeActivity.Companion.showErrorDialog as NDPI_FAIL_TS

open class PasswordValidationResult : StringRequestListener {

    /**
     * Set by the list and agent constructors, by an unsuccessful onNext and at the end of
     * prepareWebView; reset is the only way back to false.
     */
    @JvmField
    var failed: Boolean = false

    /**
     * Each method casts this to the one type it needs, so a target of another type fails with
     * ClassCastException in that method.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Sets failed directly, so a list target built with true starts out blocking onComplete and
     * onError.
     */
    constructor(list: ArrayList<*>, failed: Boolean) {
        this.failed = failed
        this.target = list
    }

    /**
     * Leaves target null; casting null to a non-null type throws in every method except the
     * direction scan, which handles null.
     */
    constructor()

    fun isFailed(): Boolean = failed

    /**
     * Lets prepareWebView run again and lets onComplete and onError through again.
     */
    fun reset() {
        failed = false
    }

    fun onAttach() {}

    fun onDetach() {}

    /** Appends a single char to the target's growable char buffer. */
    fun appendChar(c: Char) {
        // Capacity is ensured for one more slot at the current position before the write, then
        // position moves forward by one; payload must be a CharArray.
        val e = target as ResponseListener
        e.ensureCapacity(e.index, 1)
        (e.rechargeActivity as CharArray)[e.index++] = c
    }

    override fun onResponse(string: String) {
        val payActivity = target as NPPAddBeneficiary

        Log.d(payActivity.logTag, string)
        // An empty reply hides the loader and returns at once.
        if (string.length == 0) {
            payActivity.dismissDialog()
            return
        }
        try {
            payActivity.dismissDialog()
            // Keeps the text from the first '{' to the last '}', so text around the JSON is
            // ignored; for "ok{...}x" only "{...}" is parsed. Without braces, substring throws and
            // the catch below handles it.
            val substring2 = string.substring(string.indexOf("{"), string.lastIndexOf("}") + 1)
            val jSONObject = JSONObject(substring2).getJSONObject("MRRESP")
            val stCode = jSONObject.getInt("STCODE")
            // STCODE 0 stores OTPREF and shows the toast. The biometric dialog is not shown again while
            // failed is set. Any other code shows STMSG.
            if (stCode == 0) {
                val otpRef = jSONObject.getString("OTPREF")
                payActivity.beneficiaryName = otpRef
                if (!failed) {
                    payActivity.showBiometricDialog()
                }
                Toast.makeText(payActivity, "OTP Send Successfully", Toast.LENGTH_SHORT).show()
                return
            }

            NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, jSONObject.getString("STMSG"))

        } catch (ex: Exception) {
            ex.printStackTrace()
            val failMsg = payActivity.getResources().getString(R.string.api_fail)
            NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, failMsg)
        }
    }

    override fun onError(anError: ANError) {
        val payActivity = target as NPPAddBeneficiary
        val tag = payActivity.logTag
        // A nonzero code also logs the code and body; both branches log the detail, hide the
        // loader and show api_fail.
        if (anError.getErrorCode() != 0) {
            Log.d(tag, "onError errorCode : " + anError.getErrorCode())
            Log.d(tag, "onError errorBody : " + anError.getErrorBody())
            TextHelper.logDebug("onError errorDetail : ", anError.getErrorDetail(), tag)
        } else {
            TextHelper.logDebug("onError errorDetail : ", anError.getErrorDetail(), tag)
        }

        payActivity.dismissDialog()
        val failMsg = payActivity.getResources().getString(R.string.api_fail)
        NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, failMsg)
    }
}
