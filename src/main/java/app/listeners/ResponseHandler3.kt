/*
 * Handles the JSON reply to an OTP submission for several screens, choosing its handling by mode.
 * Each handled mode reads STCODE and STMSG and treats 0 as success: it clears the six OTP boxes
 * and continues that screen's own flow. A non-zero code or a thrown exception ends in an error
 * dialog. The nine fields are generic slots: the primary constructor fills them in order, the
 * others pack their arguments into fixed slots and fix the mode, and onResponse casts each slot
 * back to the type its mode expects. Only modes 0, 1, 4 and 5 have a branch, so any other mode
 * leaves the reply unhandled.
 */
package app.listeners

import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import app.transfer.MoneyTransferHelpers
import app.aeps.ui.ServiceListAdapter
import app.aeps.ui.StatusResponseHandler
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.receipt.ReceiptAdapter
import app.remittance.BeneficiaryCache
import com.seltafen.HomeActivity
import com.seltafen.R
import com.seltafen.USLApp
import com.seltafen.utils.CertificateAsync
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.callbacks.Item as Updatebeneficiary
import com.pelrezo.PSSendMoney
import looper.AppConfig
import app.network.ResponseCallback
import org.json.JSONObject
import logout.AutoLogoutManager
import session.LogoutTimer
import app.text.StringSanitizer

class ResponseHandler3 : ResponseCallback {
    /**
     * Picks the branch of onResponse. The secondary constructors fix it to 6, 3 or 5, and the
     * primary one takes it from the caller.
     */
    private val mode: Int
    /**
     * In every branch of onResponse these six slots hold the OTP boxes, with firstView as the
     * first box. A slot holding a view that is not an EditText fails the cast in any branch that
     * reads it.
     */
    private val firstView: View
    private val secondView: View
    private val thirdView: View
    private val fourthView: View
    private val fifthView: View
    private val sixthView: View
    /**
     * Typed as KeyEvent.Callback so it can hold either a view or a dialog. Every handled branch
     * casts it to BottomSheetDialog.
     */
    private val keyCallback: KeyEvent.Callback
    /**
     * The owner of the OTP flow, cast per mode: MenuController in 0, ServiceListAdapter in 1,
     * PSSendMoney in 4 and ReceiptAdapter in 5.
     */
    private val target: Any

    /**
     * Stores each argument in the slot of the same position. The caller must therefore order the
     * views and pick a mode that match the casts of that mode's branch.
     */
    constructor(
        firstView: View,
        secondView: TextView,
        thirdView: View,
        fourthView: TextView,
        fifthView: TextView,
        sixthView: View,
        keyCallback: KeyEvent.Callback,
        target: Any,
        mode: Int,
    ) {
        this.mode = mode
        this.firstView = firstView
        this.secondView = secondView
        this.thirdView = thirdView
        this.fourthView = fourthView
        this.fifthView = fifthView
        this.sixthView = sixthView
        this.keyCallback = keyCallback
        this.target = target
    }

    /**
     * Fixes mode 6, storing the scroll view in sixthView, the label in keyCallback and the spinner
     * in target, with the five inputs in the first five slots.
     */
    constructor(
        scrollview: ScrollView,
        label: TextView,
        input1: EditText,
        input2: EditText,
        input3: EditText,
        input4: EditText,
        input5: EditText,
        spinner: Spinner,
    ) {
        mode = 6
        sixthView = scrollview
        keyCallback = label
        firstView = input1
        secondView = input2
        thirdView = input3
        fourthView = input4
        fifthView = input5
        target = spinner
    }

    /**
     * Fixes mode 3: the input goes to firstView, the scroll view to secondView, the four spinners
     * to slots three to six, and the two labels to keyCallback and target.
     */
    constructor(
        scrollview: ScrollView,
        input: EditText,
        spinner1: Spinner,
        spinner2: Spinner,
        spinner3: Spinner,
        spinner4: Spinner,
        label1: TextView,
        label2: TextView,
    ) {
        mode = 3
        secondView = scrollview
        firstView = input
        thirdView = spinner1
        fourthView = spinner2
        fifthView = spinner3
        sixthView = spinner4
        keyCallback = label1
        target = label2
    }

    /**
     * Fixes mode 5, which is the branch of onResponse this constructor feeds. The six inputs fill
     * the view slots in order, the bottom sheet goes to keyCallback and the adapter goes to
     * target.
     */
    constructor(
        imageAdapter: ReceiptAdapter,
        input1: EditText,
        input2: EditText,
        input3: EditText,
        input4: EditText,
        input5: EditText,
        input6: EditText,
        dialog: BottomSheetDialog,
    ) {
        mode = 5
        target = imageAdapter
        firstView = input1
        secondView = input2
        thirdView = input3
        fourthView = input4
        fifthView = input5
        sixthView = input6
        keyCallback = dialog
    }

    /**
     * The casts at the top of each branch run outside its try. A slot holding the wrong type
     * therefore throws out of onResponse instead of showing an error dialog.
     */
    override fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                val dialog = keyCallback as BottomSheetDialog
                val otpBox6 = sixthView as EditText
                val otpBox5 = fifthView as EditText
                val otpBox4 = fourthView as EditText
                val otpBox3 = thirdView as EditText
                val otpBox2 = secondView as EditText
                val otpBox1 = firstView as EditText
                val host = target as MenuController
                val context = host.activity
                var stcode: Int
                var stmsg: String
                try {
                    // getInt and getString throw when STCODE or STMSG is missing or unreadable.
                    // The catch below turns that into an error dialog carrying the exception
                    // message.
                    stcode = response.getInt("STCODE")
                    stmsg = response.getString("STMSG")
                    if (stcode == 0) {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        otpBox1.requestFocus()
                        dialog.dismiss()
                        Toast.makeText(context!!, "Login Successfully", Toast.LENGTH_LONG).show()
                        val dbHelper = AppDatabaseHelper(context, AppConfig.databaseName)
                        // Records the OTP status for the current mobile number only when no row
                        // exists for it yet, so repeated logins add no duplicate rows.
                        val cursor: Cursor? = dbHelper.queryByColumn(
                            dbHelper.otpStatusTable,
                            dbHelper.mobileNumberColumn,
                            AppConfig.mobileNumber
                        )
                        if (cursor != null && cursor.count <= 0) {
                            dbHelper.insertOtpStatus(dbHelper.otpStatusTable, AppConfig.mobileNumber)
                        }
                        cursor!!.close()
                        // A merchant whose agreement status is 0 is sent to the agreement page
                        // instead of home, and on that path the logout timer below is not
                        // restarted.
                        if (AppConfig.agreementStatus == 0 && AppConfig.userType == AppConfig.merchantType) {
                            val merEnc = RechargeActivity.Companion.encodeBase64(AppConfig.merchantId)
                            val url =
                                host.serviceUrl + "web/USL_Merchant_Agreement.aspx?Call=MERAGR&MERMID=" + merEnc
                            val certificateAsync = CertificateAsync(url, context)
                            certificateAsync.execute()
                        } else {
                            // Restart the auto logout countdown
                            val logoutManager = USLApp.appConfig
                            // The old timer is cancelled and cleared before a new one starts, so
                            // the previous countdown cannot keep running beside the new one.
                            val timer = logoutManager.timer
                            if (timer != null) {
                                timer.cancel()
                                logoutManager.timer = null
                            }
                            // timedOut is reset before the timer starts, so a flag left over from
                            // an earlier timeout does not carry into the new session.
                            logoutManager.timedOut = false
                            logoutManager.timer =
                                LogoutTimer(logoutManager, AutoLogoutManager.timeoutMillis).start()
                            Log.d("AutoLogoutManager", "Auto logout timer started \u2014 30 minutes")
                            val intent = Intent(host.activity, HomeActivity::class.java)
                            intent.putExtra("backpage", "home")
                            context.startActivity(intent)
                        }
                        // Runs after both success paths. A fresh editor is stored on the
                        // preferences holder before use, because the calls below read it back with
                        // !!. The customer number is saved after passing through
                        // StringSanitizer.encode.
                        val prefsManager = host.preferences
                        prefsManager.editor = prefsManager.prefs.edit()
                        prefsManager.editor!!.putString(
                            prefsManager.customerNumberKey,
                            StringSanitizer.encode(AppConfig.customerNumber)
                        )
                        prefsManager.editor!!.apply()
                    } else {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        dialog.dismiss()
                        RechargeActivity.Companion.showErrorDialog(
                            context!!,
                            R.drawable.error_hippo, stmsg
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    RechargeActivity.Companion.showErrorDialog(
                        context!!,
                        R.drawable.error_hippo, ex.message.toString()
                    )
                }
            }
            1 -> {
                val otpBox6 = sixthView as EditText
                val otpBox5 = fifthView as EditText
                val otpBox4 = fourthView as EditText
                val otpBox3 = thirdView as EditText
                val otpBox2 = secondView as EditText
                val otpBox1 = firstView as EditText
                val scrollview = target as ServiceListAdapter
                val context = scrollview.activity
                var stcode: Int
                var stmsg: String
                try {
                    stcode = response.getInt("STCODE")
                    stmsg = response.getString("STMSG")
                    if (stcode == 0) {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        otpBox1.requestFocus()
                        (keyCallback as BottomSheetDialog).dismiss()
                        // Success shows the server's message as a toast rather than fixed text,
                        // then closes the helper's progress dialog before the next call.
                        Toast.makeText(context!!, stmsg, Toast.LENGTH_LONG).show()
                        scrollview.apiHelper!!.dismissDialog()
                        try {
                            // After a verified OTP, the login status is checked again with an
                            // IPCLS request whose reply goes to StatusResponseHandler in mode 2. A
                            // failure to send is only printed.
                            var xmlData = "<REQTYPE>IPCLS</REQTYPE>"
                            scrollview.apiHelper!!.sendSoapRequestWithMethod(
                                scrollview.activity,
                                xmlData,
                                "InstantPayAeps_CheckLoginStatus",
                                "OtherService.asmx",
                                StatusResponseHandler(scrollview, 2)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Unlike modes 0 and 4, a rejected code here clears the boxes but leaves
                        // the bottom sheet open.
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        RechargeActivity.Companion.showErrorDialog(
                            context!!,
                            R.drawable.error_hippo, stmsg
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    RechargeActivity.Companion.showErrorDialog(
                        context!!,
                        R.drawable.error_hippo, ex.message.toString()
                    )
                }
            }
            4 -> {
                val dialog = keyCallback as BottomSheetDialog
                val otpBox6 = sixthView as EditText
                val otpBox5 = fifthView as EditText
                val otpBox4 = fourthView as EditText
                val otpBox3 = thirdView as EditText
                val otpBox2 = secondView as EditText
                val otpBox1 = firstView as EditText
                val host = target as PSSendMoney
                var stcode: Int
                var stmsg: String
                try {
                    stcode = response.getInt("STCODE")
                    stmsg = response.getString("STMSG")
                    if (stcode == 0) {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        otpBox1.requestFocus()
                        dialog.dismiss()
                        // On success the same dialog helper shows the server message with the ok
                        // icon. The customer for the sender mobile held in MoneyTransferHelpers is
                        // then fetched again.
                        RechargeActivity.Companion.showErrorDialog(
                            host,
                            R.drawable.ok,
                            stmsg
                        )
                        val context = host
                        val value = MoneyTransferHelpers.senderMobile
                        context.fetchCustomer(value)
                    } else {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        dialog.dismiss()
                        RechargeActivity.Companion.showErrorDialog(
                            host,
                            R.drawable.error_hippo, stmsg
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    RechargeActivity.Companion.showErrorDialog(
                        host,
                        R.drawable.error_hippo, ex.message.toString()
                    )
                }
            }
            5 -> {
                val dialog = keyCallback as BottomSheetDialog
                val otpBox6 = sixthView as EditText
                val otpBox5 = fifthView as EditText
                val otpBox4 = fourthView as EditText
                val otpBox3 = thirdView as EditText
                val otpBox2 = secondView as EditText
                val otpBox1 = firstView as EditText
                val host = target as ReceiptAdapter
                val mContext = host.context
                var stcode: Int
                var stmsg: String
                try {
                    stcode = response.getInt("STCODE")
                    stmsg = response.getString("STMSG")
                    if (stcode == 0) {
                        // The owning activity's progress dialog is closed on every outcome of this
                        // branch, including the exception path.
                        host.baseActivity.dismissDialog()
                        // After the ok message, the context is cast to the aliased Item callback
                        // and given the cached beneficiary list. A null list or a context of
                        // another type throws into the catch before the boxes are cleared, leaving
                        // the sheet open.
                        RechargeActivity.Companion.showErrorDialog(
                            mContext,
                            R.drawable.ok,
                            stmsg
                        )
                        (mContext as Updatebeneficiary).onDataLoaded(BeneficiaryCache.beneficiaryList!!)
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        otpBox1.requestFocus()
                        dialog.dismiss()
                    } else {
                        otpBox1.setText("")
                        otpBox2.setText("")
                        otpBox3.setText("")
                        otpBox4.setText("")
                        otpBox5.setText("")
                        otpBox6.setText("")
                        dialog.dismiss()
                        host.baseActivity.dismissDialog()
                        RechargeActivity.Companion.showErrorDialog(
                            mContext,
                            R.drawable.error_hippo, stmsg
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    host.baseActivity.dismissDialog()
                    RechargeActivity.Companion.showErrorDialog(
                        mContext,
                        R.drawable.error_hippo, ex.message.toString()
                    )
                }
            }
        }
    }
}
