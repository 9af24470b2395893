package app.dispatch

import actions.ActionCallback

import permission.BridgeSupplier
import app.core.CancelClickListener as DialogClickListener
import app.net.LocationView
import app.net.PermissionRequest
import permission.PermissionResultListener
import app.net.PermissionUtils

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

import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricViewModel
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import auth.AuthCallback
import auth.AuthResultCallback
import billing.ConfirmCallback

import com.seltafen.Loginactivity
import com.seltafen.R
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.nornenix.NPUtilityDetails
import com.paysprint.onboardinglib.activities.AadhaarVerification
import com.pelrezo.Interface.Updatebeneficiary
import com.pelrezo.PSSendMoney

import common.DeviceInjector
import common.UtilityCallback
import config.AppConfig
import app.core.TaskRunner as CallbackRunnable
import dialogs.DialogListener
import factory.ContextBundle
import holder.ContextHolder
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

import provider.ValueProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import security.AuthPolicy
import app.aeps.ui.BusyDialogHolder as OperatorHolder
import app.aeps.ui.OperatorAdapter as ResponseHandler2
import app.core.RechargeActivity

class TaskDispatcher(@JvmField val kind: Int, @JvmField var target: Any?, @JvmField var payload: Any?) : Converter<Any?, Any?>, PermissionResultListener, ActionCallback, DialogListener, ConfirmCallback, Callback<Any?>, JsonListener {

    constructor(o1: Any?, o2: Any?, kind: Int, marker: Boolean) : this(kind, o2, o1) // flip params variant

    constructor(wrapper: ContextWrapper) : this(13, null, null) {
        val applicationContext = wrapper.applicationContext
        target = applicationContext.getSharedPreferences("biometric_preferences", 0)
        payload = CompatBridge(DeviceInjector(applicationContext))
    }



    override fun onPermissionResult(ss: Array<out String>, bundle: Bundle?) {
        val request = payload as PermissionRequest
        val viewRef = request.viewRef
        val list = request.deniedPermissions()
        if (list.isEmpty()) {
            request.onGranted(target as String)
        } else {
            if (viewRef.get() != null) {
                (viewRef.get() as LocationView).showPermissionDialog("Storage", request.deniedPermissions().toTypedArray(), "Download")
            }
            val handler = PermissionRequest.handler
            PermissionUtils.log("r", "储存权限获取失败~")
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            12 -> {
                val verification = payload as AadhaarVerification
                if (response.isSuccessful) {
                    try {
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
                        return
                    }
                } else {
                    val intent3 = Intent()
                    intent3.putExtra("status", false)
                    intent3.putExtra("response", 0)
                    intent3.putExtra("message", response.errorBody().toString())
                    verification.setResult(-1, intent3)
                    intent3.addFlags(65536)
                    verification.finish()
                    return
                }
            }
            else -> {
                val exec = (payload as z5.k_2).i
                val callback = target as Callback<Any?>
                exec.execute(CallbackRunnable(this, callback, response, 5))
                return
            }
        }
    }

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
            else -> {
                val exec = (payload as z5.k_2).i
                val callback = target as Callback<Any?>
                exec.execute(CallbackRunnable(this, callback, t, 6))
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
        val status = checkBiometricStatus()
        if (status != 0) {
            val biometricErrorMessage = biometricErrorMessage(status)
            cancellationSignal.onError(status, biometricErrorMessage)
            return
        }

        val executor = fragmentActivity.mainExecutor
        val callback = AuthCallback(cancellationSignal, this, useDeviceCredential)
        if (executor == null) throw IllegalArgumentException("Executor must not be null.")
        val fragmentManager = fragmentActivity.supportFragmentManager
        val viewModel = CompatBridge(fragmentActivity).getModel(BiometricViewModel::class.java) as BiometricViewModel
        viewModel.d = executor
        viewModel.e = callback
        if (title.isEmpty()) throw IllegalArgumentException("Title must be set and non-empty.")
        val allowDeviceCredential = AuthPolicy.isDeviceCredentialAllowed(15)
        if (TextUtils.isEmpty("Cancel") && !allowDeviceCredential) throw IllegalArgumentException("Negative text must be set and non-empty.")
        if (!TextUtils.isEmpty("Cancel") && allowDeviceCredential) throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        val promptInfo = CompatBridge(title, subtitle, description, 17)
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        if (fragmentManager.L()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        var frag = fragmentManager.B("androidx.biometric.BiometricFragment") as BiometricFragment?
        if (frag == null) {
            frag = BiometricFragment()
            val transaction = BackStackRecord(fragmentManager)
            transaction.c(0, frag, "androidx.biometric.BiometricFragment", 1)
            transaction.f(true)
            fragmentManager.x(true)
            fragmentManager.C()
        }
        val activity = frag.activity
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        frag.j.f = promptInfo
        if (Build.VERSION.SDK_INT < 30) {
            frag.j.g = AppConfig.createCryptoObject()
        } else {
            frag.j.g = null
        }
        if (frag.h()) {
            frag.j.k = frag.getString(R.string.confirm_device_credential_password)
        } else {
            frag.j.k = null
        }
        if (frag.h() && CompatBridge(DeviceInjector(activity)).checkStatus(255) != 0) {
            frag.j.n = true
            frag.j()
        } else if (frag.j.p) {
            frag.i_2.postDelayed(androidx.biometric.m_2(frag), 600L)
        } else {
            frag.o()
        }
    }

    fun checkBiometricStatus(): Int {
        return when ((payload as CompatBridge).checkStatus(15)) {
            0 -> 0
            1 -> 4
            11 -> 3
            12 -> 2
            15 -> 5
            else -> 8
        }
    }

    override fun commitPending() {
        val manager = (target as Loginactivity).permissionManager!!
        manager.dismissDialog()
    }

    override fun sendLoginRequest() {
        val cursor = payload as Cursor?
        val loginactivity = target as Loginactivity
        val manager = loginactivity.permissionManager!!
        manager.dismissDialog()
        try {
            val flag = if (cursor != null && cursor.count > 0) "0" else "1"
            val username = loginactivity.getUsername()
            val str2 = username!!.trim { it <= ' ' }
            val password = loginactivity.getPassword()
            val str3 = password!!.trim { it <= ' ' }
            val str4 = loginactivity.PhoneModel.trim { it <= ' ' }
            val str5 = Build.VERSION.RELEASE.trim { it <= ' ' }
            val str6 = "<MRREQ><REQTYPE>LOGIN</REQTYPE><USERID>" + TextUtils.htmlEncode(str2) + "</USERID><PWD>" + TextUtils.htmlEncode(str3) + "</PWD><MODEL>" + str4 + "</MODEL><OS>" + str5 + "</OS><VER>6.1</VER><OTP>" + flag
            val str7 = str6 + "</OTP><LAT>" + AppConfig.latitude + "</LAT><LONG>" + AppConfig.longitude + "</LONG></MRREQ>"
            Loginactivity.handleLoginResponse(loginactivity, loginactivity, str7)
            cursor!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun submitBillPayment() {
        val details = target as NPUtilityDetails
        if (details.amountList.size > 0) {
            val stringBuilder = StringBuilder()
            for (index in 0 until details.amountList.size) {
                if (index != details.amountList.size - 1) {
                    stringBuilder.append(details.amountList[index] as String)
                    stringBuilder.append(",")
                } else {
                    stringBuilder.append(details.amountList[index] as String)
                }
            }
            val obj = stringBuilder.toString()
            val requestId = payload as String
            try {
                details.callApi(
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
                if (details.isValid()) {
                    val billData = details.billData
                    if (billData!!.length == 0) {
                        val int2 = R.id.iv_bill
                        val valueOf2 = details.resources.getString(R.string.biller_not_supported)
                        details.showMessage(details, int2, valueOf2)
                    } else {
                        val ss = "<REQTYPE>NPWAUBP</REQTYPE><SID>" + details.serviceId + "</SID><DATA>" + details.billData!!.trim { it <= ' ' } + "</DATA><LAT>" + w0.w_2.j + "</LAT><LONG>" + w0.w_2.j + "</LONG><GA>" + w0.w_2.k + "</GA>"
                        details.callApi(ss, "NPWA_UBBillPayment", details, UtilityCallback(details, 0))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onJsonResponse(obj: JSONObject) {
        when (kind) {
            11 -> {
                val handler = target as ResponseHandler2
                val code = (payload as DTHRegion).code!!
                val helper = handler.helper
                try {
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
                val holder = target as OperatorHolder
                val sendMoney = holder.activity as PSSendMoney
                try {
                    val stcode = obj.getInt("STCODE")
                    val string = obj.getString("STMSG")
                    if (stcode == 0) {
                        AppConfig.balance = obj.getString("BALANCE")
                        AppConfig.discount = obj.getString("DISCOUNT")
                        holder.getBaseActivity().dismissDialog()
                        RechargeActivity.showMessageDialog(sendMoney, R.drawable.success, string!!)
                        (payload as Dialog).dismiss()
                        (sendMoney as Updatebeneficiary).updateLimit(obj.getString("LIMIT"))
                        return
                    }
                    holder.getBaseActivity().dismissDialog()
                    RechargeActivity.showMessageDialog(sendMoney, R.drawable.reject, string!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    holder.getBaseActivity().dismissDialog()
                    RechargeActivity.showMessageDialog(sendMoney, R.drawable.reject, e.message.toString())
                }
            }
        }
    }

    override fun convert(o: Any?): Any? {
        val body = o as ResponseBody
        val jsonReader = (target as Gson).newJsonReader(body.charStream())
        try {
            val o2 = (payload as TypeAdapter<Any?>).read(jsonReader)
            val token = jsonReader.peek()
            if (token != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return o2
        } finally {
            body.close()
        }
    }

    companion object {
        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            if (b == 0L) {
                return a
            }
            return gcd(b, a % b)
        }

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
