/*
 * Routes several unrelated callback roles through one class. The integer kind picks the behaviour,
 * and the two untyped slots, target and payload, hold whatever objects that role needs. Kind 12
 * turns a Retrofit response or failure into an activity result for the Aadhaar verification
 * screen. Kind 13, built from a ContextWrapper, checks biometric availability and shows a
 * BiometricPrompt; kind 11 saves an operator logo from a JSON reply, and other kinds update
 * balances and show a message dialog. The remaining overrides build tag-based login and
 * utility-payment requests or convert a response body with Gson, and each casts target and payload
 * to the types it expects.
 */
package app.dispatch

import actions.ActionCallback

import app.core.CancelClickListener as DialogClickListener

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import auth.AuthCallback
import auth.AuthResultCallback
import action.ActionListener as ConfirmCallback

import com.seltafen.Loginactivity
import com.seltafen.R
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.nornenix.NPUtilityDetails
import com.paysprint.onboardinglib.activities.AadhaarVerification
import app.callbacks.Item as Updatebeneficiary
import com.pelrezo.PSSendMoney

import dordalor.callbacks.UtilityPaymentCallback as UtilityCallback
import config.AppConfig
import app.core.TaskRunner as CallbackRunnable
import dialogs.DialogListener
import model.DTHRegion
import app.network.ResponseCallback as JsonListener

import okhttp3.ResponseBody

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import app.aeps.ui.BusyDialogHolder as OperatorHolder
import app.aeps.ui.OperatorAdapter as ResponseHandler2
import app.core.RechargeActivity

/**
 * kind selects the branch in onResponse, onFailure and onJsonResponse, while every method casts
 * target and payload to its own types, so an instance only works for the role its constructor
 * arguments were built for.
 */
class TaskDispatcher(@JvmField val kind: Int, @JvmField var target: Any?, @JvmField var payload: Any?) : Converter<Any?, Any?>, ActionCallback, DialogListener, ConfirmCallback, Callback<Any?>, JsonListener {

    /**
     * Stores the second argument as target and the first as payload, the reverse of the primary
     * constructor's order.
     */
    constructor(o1: Any?, o2: Any?, kind: Int, marker: Boolean) : this(kind, o2, o1) // flip params variant

    /**
     * Biometric variant: kind 13, with target set to the private biometric_preferences
     * SharedPreferences and payload set to the BiometricManager that checkBiometricStatus casts
     * to.
     */
    constructor(wrapper: ContextWrapper) : this(13, null, null) {
        val applicationContext = wrapper.applicationContext
        target = applicationContext.getSharedPreferences("biometric_preferences", 0)
        payload = BiometricManager.from(applicationContext)
    }



    /**
     * Only kind 12 is handled; any other kind ignores the response. Every path except response
     * code 20 finishes the verification activity with result code -1 and status, response and
     * message extras.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            12 -> {
                val verification = payload as AadhaarVerification
                if (response.isSuccessful) {
                    try {
                        // The body is turned into text with String.valueOf and then parsed; a
                        // missing response, status or message key throws JSONException and lands
                        // in the catch below.
                        val jSONObject = JSONObject(java.lang.String.valueOf(response.body()))
                        val code = jSONObject.getInt("response")
                        val status = jSONObject.getBoolean("status")
                        val str = jSONObject.getString("message")
                        if (code == 1) {
                            val intent = Intent()
                            intent.putExtra("status", status)
                            intent.putExtra("response", code)
                            intent.putExtra("message", str)
                            verification.setResult(-1, intent)
                            verification.finish()
                            return
                        }
                        // Code 20 keeps the screen open so the user can retry: the progress dialog
                        // closes, both captured images and their data are cleared, and the message
                        // appears as both an alert and a toast.
                        if (code == 20) {
                            val pd = target as ProgressDialog
                            pd.dismiss()
                            verification.firstImageSet = false
                            verification.secondImageSet = false
                            verification.firstImageData = ""
                            verification.secondImageData = ""
                            verification.secondImageView.setImageResource(android.R.drawable.ic_menu_upload)
                            verification.firstImageView.setImageResource(android.R.drawable.ic_menu_upload)
                            val alertDialog = AlertDialog.Builder(verification)
                            alertDialog.setMessage(str)
                            alertDialog.setPositiveButton(android.R.string.yes, DialogClickListener(3))
                            alertDialog.show()
                            Toast.makeText(verification, "" + str, 0).show()
                            return
                        }
                        val intent2 = Intent()
                        intent2.putExtra("status", status)
                        intent2.putExtra("response", code)
                        intent2.putExtra("message", str)
                        intent2.addFlags(65536)
                        verification.setResult(-1, intent2)
                        verification.finish()
                        return
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        val intent4 = Intent()
                        intent4.putExtra("status", false)
                        intent4.putExtra("response", 0)
                        intent4.putExtra("message", e.toString())
                        verification.setResult(-1, intent4)
                        intent4.addFlags(65536)
                        verification.finish()
                        return
                    }
                } else {
                    // A non-2xx HTTP reply passes the error body text as the message, which is
                    // null when there is no error body.
                    val intent3 = Intent()
                    intent3.putExtra("status", false)
                    intent3.putExtra("response", 0)
                    intent3.putExtra("message", response.errorBody()?.string())
                    verification.setResult(-1, intent3)
                    intent3.addFlags(65536)
                    verification.finish()
                    return
                }
            }
        }
    }

    /**
     * A network or conversion failure for kind 12 finishes the verification screen with status
     * false, response 0 and the throwable's text.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            12 -> {
                val intent = Intent()
                intent.putExtra("status", false)
                intent.putExtra("response", 0)
                intent.putExtra("message", t.toString())
                val verification = payload as AadhaarVerification
                verification.setResult(-1, intent)
                intent.addFlags(65536)
                verification.finish()
            }
        }
    }

    fun authenticate(
        fragmentActivity: FragmentActivity,
        title: String,
        subtitle: String?,
        description: String?,
        useDeviceCredential: Boolean,
        cancellationSignal: AuthResultCallback
    ) {
        // A non-zero internal status means biometrics cannot be used, so the caller gets the code
        // and its message through onAuthError and no prompt appears; for example, no enrolled
        // biometric maps to 3 and the enrollment message.
        val status = checkBiometricStatus()
        if (status != 0) {
            val biometricErrorMessage = biometricErrorMessage(status)
            cancellationSignal.onAuthError(status, biometricErrorMessage)
            return
        }

        // The prompt's callbacks run on the activity's main executor, and AuthCallback wraps the
        // caller's result callback together with this dispatcher and the device-credential flag.
        val executor = fragmentActivity.mainExecutor
        val callback = AuthCallback(cancellationSignal, this, useDeviceCredential)
        if (executor == null) throw IllegalArgumentException("Executor must not be null.")
        // An empty title is rejected before the prompt is built.
        if (title.isEmpty()) throw IllegalArgumentException("Title must be set and non-empty.")
        // Strong biometrics (15) without the device credential, so the prompt has a Cancel button
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText("Cancel")
            .setAllowedAuthenticators(15)
            .build()
        BiometricPrompt(fragmentActivity, executor, callback).authenticate(promptInfo)
    }

    /**
     * Maps BiometricManager.canAuthenticate results to the codes biometricErrorMessage
     * understands: success 0 stays 0, hardware unavailable 1 becomes 4, none enrolled 11 becomes
     * 3, no hardware 12 becomes 2, security update required 15 becomes 5, and anything else
     * becomes 8, which gets the generic message.
     */
    fun checkBiometricStatus(): Int {
        return when ((payload as BiometricManager).canAuthenticate(15)) {
            0 -> 0
            1 -> 4
            11 -> 3
            12 -> 2
            15 -> 5
            else -> 8
        }
    }

    /**
     * Only dismisses the login activity's permission dialog; the !! throws if the activity has no
     * permission manager.
     */
    override fun commitPending() {
        val manager = (target as Loginactivity).permissionManager!!
        manager.dismissDialog()
    }

    /**
     * Builds the login request after closing the permission dialog; payload is an optional Cursor
     * whose rows decide the OTP flag, and the finally block closes it whatever happens.
     */
    override fun sendLoginRequest() {
        val cursor = payload as Cursor?
        val loginactivity = target as Loginactivity
        val manager = loginactivity.permissionManager!!
        manager.dismissDialog()
        try {
            // A cursor with at least one row sends OTP 0, and a null or empty cursor sends 1.
            val flag = if (cursor != null && cursor.count > 0) "0" else "1"
            val username = loginactivity.getUsername()
            // A null username or password throws here and is only logged by the catch below, so no
            // request is sent.
            val str2 = username!!.trim { it <= ' ' }
            val password = loginactivity.getPassword()
            val str3 = password!!.trim { it <= ' ' }
            val str4 = loginactivity.PhoneModel.trim { it <= ' ' }
            val str5 = Build.VERSION.RELEASE.trim { it <= ' ' }
            // Username and password pass through htmlEncode, so characters such as < and & are
            // sent as entities; model and OS text are inserted unescaped.
            val str6 = "<MRREQ><REQTYPE>LOGIN</REQTYPE><USERID>" + TextUtils.htmlEncode(str2) + "</USERID><PWD>" + TextUtils.htmlEncode(str3) + "</PWD><MODEL>" + str4 + "</MODEL><OS>" + str5 + "</OS><VER>6.1</VER><OTP>" + flag
            val str7 = str6 + "</OTP><LAT>" + AppConfig.latitude + "</LAT><LONG>" + AppConfig.longitude + "</LONG></MRREQ>"
            Loginactivity.handleLoginResponse(loginactivity, loginactivity, str7)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Two paths: when options are selected it saves the chosen amounts, otherwise it validates the
     * form and submits a bill payment.
     */
    override fun action() {
        val details = target as NPUtilityDetails
        if (details.selectedItems.size > 0) {
            val stringBuilder = StringBuilder()
            // Joins the selected items with commas and no trailing comma, so [100, 250] gives
            // 100,250; each item must be a String or the cast fails.
            for (index in 0 until details.selectedItems.size) {
                if (index != details.selectedItems.size - 1) {
                    stringBuilder.append(details.selectedItems[index] as String)
                    stringBuilder.append(",")
                } else {
                    stringBuilder.append(details.selectedItems[index] as String)
                }
            }
            val obj = stringBuilder.toString()
            // payload supplies the request id for the save-amount request, whose reply goes to
            // UtilityCallback with mode 1.
            val requestId = payload as String
            try {
                details.postSoapRequest(
                    "<REQTYPE>NPWAUBSOA</REQTYPE><REQID>$requestId</REQID><AMTLST>$obj</AMTLST>",
                    "NPWA_UBSaveOptionAmount",
                    details,
                    UtilityCallback(details, 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (details.validateAndCollectFieldData()) {
                    val billData = details.fieldData
                    // Validation passed but produced empty field data, so the user sees the
                    // biller-not-supported alert instead of a request being sent.
                    if (billData!!.length == 0) {
                        val int2 = R.id.iv_bill
                        val valueOf2 = details.resources.getString(R.string.biller_not_supported)
                        details.showAlert(details, int2, valueOf2)
                    } else {
                        // The field data is trimmed and sent with the service id and the location
                        // fields from AppConfig, and the reply goes to UtilityCallback with mode
                        // 0.
                        val ss = "<REQTYPE>NPWAUBP</REQTYPE><SID>" + details.serviceId + "</SID><DATA>" + details.fieldData!!.trim { it <= ' ' } + "</DATA><LAT>" + AppConfig.latitude + "</LAT><LONG>" + AppConfig.longitude + "</LONG><GA>" + AppConfig.accuracy + "</GA>"
                        details.postSoapRequest(ss, "NPWA_UBBillPayment", details, UtilityCallback(details, 0))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onJsonResponse(obj: JSONObject) {
        when (kind) {
            // Kind 11: payload is the DTH region whose code names the saved file, so code 7 saves
            // the logo as 7.jpg; the !! throws if the code is null.
            11 -> {
                val handler = target as ResponseHandler2
                val code = (payload as DTHRegion).code!!
                val helper = handler.helper
                try {
                    // Only STCODE 0 carries a logo, a logo equal to the literal MA== is not saved,
                    // and JSON errors are only logged.
                    if (obj.getInt("STCODE") == 0) {
                        val logo = obj.getJSONObject("STMSG").getString("LOGO")
                        if (logo != "MA==") {
                            helper.saveBase64Image(logo, "$code.jpg", ".jpg")
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Default kinds: target holds the view holder whose activity must be a
                // PSSendMoney, and on success payload must be the Dialog to close.
                val holder = target as OperatorHolder
                val sendMoney = holder.activity as PSSendMoney
                try {
                    val stcode = obj.getInt("STCODE")
                    val string = obj.getString("STMSG")
                    // STCODE 0 stores the new balance and discount globally, shows a success
                    // dialog, closes the payload dialog and passes LIMIT to the activity; any
                    // other code shows STMSG with the reject icon.
                    if (stcode == 0) {
                        AppConfig.balance = obj.getString("BALANCE")
                        AppConfig.discount = obj.getString("DISCOUNT")
                        holder.getBaseActivity().dismissDialog()
                        RechargeActivity.showMessageDialog(sendMoney, R.drawable.success, string!!)
                        (payload as Dialog).dismiss()
                        (sendMoney as Updatebeneficiary).onMessage(obj.getString("LIMIT"))
                        return
                    }
                    holder.getBaseActivity().dismissDialog()
                    RechargeActivity.showMessageDialog(sendMoney, R.drawable.reject, string!!)
                } catch (e: Exception) {
                    // A missing key or failed cast ends up here and is shown to the user as a
                    // reject dialog carrying the exception message.
                    e.printStackTrace()
                    holder.getBaseActivity().dismissDialog()
                    RechargeActivity.showMessageDialog(sendMoney, R.drawable.reject, e.message.toString())
                }
            }
        }
    }

    /**
     * target must be the Gson instance and payload the TypeAdapter, and exactly one JSON value is
     * read from the body.
     */
    override fun convert(o: Any?): Any? {
        val body = o as ResponseBody
        val jsonReader = (target as Gson).newJsonReader(body.charStream())
        try {
            val o2 = (payload as TypeAdapter<Any?>).read(jsonReader)
            val token = jsonReader.peek()
            // Trailing content after the value, such as a second object, is refused with
            // JsonIOException rather than ignored.
            if (token != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return o2
        } finally {
            // The body is closed both on success and on any read error, so it is released either
            // way.
            body.close()
        }
    }

    companion object {
        /**
         * Euclid's algorithm by recursion: gcd(12, 8) calls gcd(8, 4), then gcd(4, 0), which
         * returns 4, and gcd(a, 0) returns a unchanged.
         */
        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            if (b == 0L) {
                return a
            }
            return gcd(b, a % b)
        }

        /**
         * Gives text for the internal codes from checkBiometricStatus, plus 6 and 7, which
         * checkBiometricStatus never returns; 0, 8 and any unknown code get the generic
         * unavailable message.
         */
        @JvmStatic
        fun biometricErrorMessage(code: Int): String {
            return when (code) {
                2 -> "Biometric authentication is not supported on this device."
                3 -> "No fingerprint or face biometric is enrolled. Please set up biometric authentication in your device settings."
                4 -> "Biometric hardware is currently unavailable. Please try again later."
                5 -> "Your device requires a security update before biometric authentication can be used."
                6 -> "Biometric authentication failed. Please try again."
                7 -> "Biometric authentication was cancelled."
                else -> "Biometric authentication is currently unavailable."
            }
        }
    }
}
