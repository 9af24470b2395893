// Handles a reply of the SOAP web service sent through WebServiceCaller; the kind selects the request.
package common

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.text.StringSanitizer
import com.seltafen.HomeActivity
import com.seltafen.R
import com.seltafen.USLApp
import com.norvalia.securityUtils.logoutService.AutoLogoutWorker
import handlers.WebServiceCaller
import logout.AutoLogoutManager
import looper.AppConfig
import org.json.JSONObject
import session.LogoutTimer
import java.util.concurrent.TimeUnit

class ServiceCallback(
    private val caller: WebServiceCaller,
    private val user: String,
    private val pwd: String,
    private val kind: Int
) {
    fun onResponse(response: String) {
        val activity = caller.activity!!
        try {
            val resp = JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
                .getJSONObject("MRRESP")
            if (resp.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_error, resp.getString("STMSG"))
                return
            }
            when (kind) {
                23 -> loggedIn(activity, resp)
                else -> throw IllegalArgumentException("kind $kind")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_error, activity.resources.getString(R.string.general_exception_))
        }
    }

    fun onError(error: Exception) {
        val activity = caller.activity!!
        RechargeActivity.showErrorDialog(activity, R.drawable.ic_error, activity.resources.getString(R.string.off_line_msg))
    }

    // DoLogin: keep the agent's session, note the device as verified for this user, start the auto logout
    // countdown (in the app and through AutoLogoutWorker), open the home screen.
    private fun loggedIn(activity: Activity, resp: JSONObject) {
        AppConfig.mobileNumber = user
        AppConfig.mobileNo = user
        AppConfig.mobile = user
        AppConfig.userId = user
        AppConfig.smsCode = pwd
        AppConfig.smsPassword = pwd
        AppConfig.smsPwd = pwd
        AppConfig.smsPin = pwd
        AppConfig.password = pwd
        AppConfig.loginLogId = resp.optString("LOGINLOGID")
        AppConfig.memberId = resp.optString("MID")
        AppConfig.mid = AppConfig.memberId
        AppConfig.merchantId = AppConfig.memberId
        AppConfig.memberCode = resp.optString("MCODE")
        AppConfig.mCode = AppConfig.memberCode
        AppConfig.mcode = AppConfig.memberCode
        AppConfig.merchantCode = AppConfig.memberCode
        AppConfig.defaultMemberCode = AppConfig.memberCode // the member whose KYC is uploaded unless another is picked
        AppConfig.name = resp.optString("NAME")
        AppConfig.agentName = AppConfig.name
        AppConfig.firm = resp.optString("FIRM")
        AppConfig.firmName = AppConfig.firm
        AppConfig.email = resp.optString("EMAIL")
        // The rest of the member's profile, which the profile screen shows and EditMyProfile keeps (the PAN and Aadhaar encoded, as the screen reads them back).
        AppConfig.address = resp.optString("ADD")
        AppConfig.city = resp.optString("CITY")
        AppConfig.pin = resp.optString("PC")
        AppConfig.pan = StringSanitizer.encode(resp.optString("PANNO"))
        AppConfig.aadhaar = StringSanitizer.encode(resp.optString("AADHARNO"))
        AppConfig.gender = resp.optString("GENDER")
        AppConfig.dob = resp.optString("DOB")
        AppConfig.stateCode = resp.optString("STID")
        // The company's contact details, which Contact us shows.
        AppConfig.companyAddress = resp.optString("CADDRESS")
        AppConfig.companyPhone = resp.optString("CPHONE")
        AppConfig.companyEmail = resp.optString("CEMAIL")
        AppConfig.companyWebsite = resp.optString("CWEBSITE")
        AppConfig.balance = resp.optString("BALANCE", "0")
        AppConfig.discount = resp.optString("DISCOUNT", "0")
        // The wallets, main|AEPS (the second, DMRBAL, where the answer gives one): the AEPS settlement reads the latter.
        AppConfig.loginDetail = AppConfig.balance + "|" + resp.optString("DMRBAL", AppConfig.balance)
        AppConfig.userType = resp.optString("USERTYPE", AppConfig.userType)
        AppConfig.memberType = AppConfig.userType
        AppConfig.userLevel = resp.optString("LEVEL", AppConfig.userLevel)
        AppConfig.memberLevel = AppConfig.userLevel
        // The tiles of the member's tier (MenuController.loadRights): a retailer's services (4xx), a distributor's (3xx), above it 2xx.
        AppConfig.currentType = AppConfig.userLevel.toInt()
        val rights = resp.optString("RIGHTS")
        AppConfig.Rights = if (rights.isEmpty()) arrayOf() else rights.split(",").toTypedArray()
        // The device id that the access-key requests send (DID): the device's Android id, or a random one as the AEPS screens make.
        AppConfig.deviceId = android.provider.Settings.Secure.getString(activity.contentResolver, "android_id")
            ?.takeIf { it.isNotEmpty() } ?: RechargeActivity.generateRandomId()
        AppConfig.DID = AppConfig.deviceId

        val dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        val cursor = dbHelper.queryByColumn(dbHelper.otpStatusTable, dbHelper.mobileNumberColumn, user)
        if (cursor != null && cursor.count <= 0) {
            dbHelper.insertOtpStatus(dbHelper.otpStatusTable, user)
        }
        cursor?.close()

        // The auto logout countdown starts with the session.
        val logoutManager = USLApp.appConfig
        logoutManager.timer?.cancel()
        logoutManager.timedOut = false
        logoutManager.timer = LogoutTimer(logoutManager, AutoLogoutManager.timeoutMillis).start()
        // And the same countdown outside the app: the worker ends this session on the server even if the app is closed.
        PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit()
            .putString("USER_ID", user).putString("PASS", pwd).putString("SESSION_ID", AppConfig.loginLogId)
            .putString("KEY_URL", AppConfig.serviceUrl).apply()
        WorkManager.getInstance(activity.applicationContext).enqueueUniqueWork("AutoLogout", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(AutoLogoutWorker::class.java)
                .setInitialDelay(AutoLogoutManager.timeoutMillis, TimeUnit.MILLISECONDS).build())

        val intent = Intent(activity, HomeActivity::class.java)
        intent.putExtra("backpage", "home")
        activity.startActivity(intent)
        activity.finish()
    }
}
