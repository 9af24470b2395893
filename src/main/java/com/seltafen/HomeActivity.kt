/*
 * Runs the app's home screen. It fills six service grids and a reports list, switches between the
 * home and reports tabs, asks for location and either storage or notification permissions, and
 * starts the server calls whose answers come back through the callback objects and the companion's
 * handlers. onCreate works in a fixed order: it checks the inflated layout, attaches it, binds the
 * view fields, and only then sets listeners and loads data, so initReports and the section grids
 * run after their recycler views are bound. The WalletPrefs flags reloadHomeData and
 * reloadMemberData gate the list fetches: onCreate clears the flag it uses once it has fetched,
 * and a back press that does not exit sets both again. AppConfig carries shared values such as
 * member type, rights, location and versions between this screen and the pages it opens.
 */
package com.seltafen

import adapters.BannerAdapter
import app.aeps.ui.FeeListAdapter as ReportAdapter
import adapters.ServiceGridAdapter
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import app.util.ScreenHelpers
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import base.DatabaseHelper
import base.DialogButtonListener
import base.WalletPrefs
import bindings.LayoutBinding
import callbacks.BannerCallback
import callbacks.CertificateCallback
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.nornenix.NPHomePage
import com.squareup.picasso.Picasso
import config.AppConfig
import handlers.BankingServiceHandler
import home.BannerClickListener
import home.HomeClickListener
import loaders.ReportsLoad
import home.HomeDataCallback
import home.HomeMenuCallback
import home.HomeRequestCallback
import home.HomeServiceCallback
import app.listeners.MenuController
import location.LocationHelper
import me.relex.circleindicator.CircleIndicator3
import models.ReportItem
import models.ServiceBean
import models.ServicesList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissiondialog.PermissionDialogFactory
import permissions.PermissionCallback
import receivers.BalanceUpdateReceiver
import app.callbacks2.DialogDismissListener as ActivityResultHandler
import sections.SectionHelper
import sorting.ServiceOrderComparator
import viewutils.ViewHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays

/**
 * The activity implements four callback interfaces, so the certificate builder, the permission
 * dialog, the banner pager and the side menu can all call back into it. The database helper, the
 * balance receiver and the onboarding launcher are created as fields while the object is
 * constructed, before onCreate runs.
 */
class HomeActivity : BaseActivity(), CertificateCallback, PermissionCallback, BannerCallback, HomeMenuCallback {
    /**
     * Each handler here takes the activity as an explicit argument and writes into its fields or
     * starts pages from it, so it needs no instance of its own.
     */
    companion object {
        // Read by the home screen's click listener before each action.
        const val DEFAULT_DIALOG_ICON: Int = 0

        // The answers' handlers under the names that the home screen's response listeners call.
        @JvmStatic
        fun parseServiceList(activity: HomeActivity, response: JSONObject) = handleServiceListResponse(activity, response)

        /**
         * serviceType is passed through unchanged and reaches the started page as its "Sertype"
         * extra.
         */
        @JvmStatic
        fun handleSessionResponse(activity: HomeActivity, response: JSONObject, serviceType: String) =
            handleAccessKeyResponse(activity, response, serviceType)

        @JvmStatic
        fun handleTfasResponse(activity: HomeActivity, response: JSONObject) = handleOnboardingStatusResponse(activity, response)

        /**
         * Turns a service-list answer into ServicesList rows and caches them in TABLE13. STMSG may
         * hold many rows or just one, and both shapes end in the same list. Any missing key or
         * database error lands in the catch and shows the exception text in a warning dialog
         * instead of the list.
         */
        @JvmStatic
        fun handleServiceListResponse(activity: HomeActivity, responseJsonObject: JSONObject) {
            val data = ArrayList<ServicesList>()
            try {
                var servicesList: ServicesList
                // STCODE 0 marks success. Any other code means STMSG carries the error text
                // instead of rows.
                if (responseJsonObject.getInt("STCODE") == 0) {
                    // The answer sends a JSONArray when there are several services and a bare
                    // JSONObject when there is one. Checking the runtime type lets both reach the
                    // same list: an array of three entries gives three rows, and a single object
                    // gives one.
                    if ((responseJsonObject["STMSG"] is JSONArray)) {
                        //JSONArray
                        val jaStatements: JSONArray = responseJsonObject.getJSONArray("STMSG")
                        var jo: JSONObject
                        for (j in 0 until jaStatements.length()) {
                            jo = jaStatements.getJSONObject(j)
                            servicesList = ServicesList()
                            // Every key is read with a throwing getter, so one element that lacks
                            // any of these keys abandons the whole parse. In that case nothing
                            // reaches the database and the old rows stay cached.
                            servicesList.SERVICEID = jo.getString("SERVICEID")
                            servicesList.OPERATORID = jo.getString("OPERATORID")
                            servicesList.SERVICEMODE = jo.getString("SERVICEMODE")
                            servicesList.SERVICENAME = jo.getString("SERVICENAME")
                            servicesList.SERVICETYPE = jo.getString("SERVICETYPE")
                            servicesList.SMSCODE = jo.getString("SMSCODE")
                            servicesList.LINK = jo.getString("LINK")
                            // getInt accepts a JSON number or a string that parses as one. Any
                            // other value throws and ends the parse like a missing key.
                            servicesList.UB = jo.getInt("UB")
                            servicesList.REMARKS = jo.getString("REMARKS")
                            data.add(servicesList)
                        }
                    } else {
                        //JSONObject
                        val jo: JSONObject = responseJsonObject.getJSONObject("STMSG")
                        servicesList = ServicesList()
                        servicesList.SERVICEID = jo.getString("SERVICEID")
                        servicesList.OPERATORID = jo.getString("OPERATORID")
                        servicesList.SERVICEMODE = jo.getString("SERVICEMODE")
                        servicesList.SERVICENAME = jo.getString("SERVICENAME")
                        servicesList.SERVICETYPE = jo.getString("SERVICETYPE")
                        servicesList.SMSCODE = jo.getString("SMSCODE")
                        servicesList.LINK = jo.getString("LINK")
                        servicesList.UB = jo.getInt("UB")
                        servicesList.REMARKS = jo.getString("REMARKS")
                        data.add(servicesList)
                    }

                    // Deleting before adding leaves the table holding exactly this answer's rows.
                    // An empty STMSG array leaves data empty, so the delete is skipped and the
                    // previously cached services survive.
                    if (data.isNotEmpty()) {
                        activity.database.deleteAll(activity.database.TABLE13)
                        activity.database.addServiceList(activity.database.TABLE13, data)
                    }

                } else {
                    val errorMessage = responseJsonObject.getString("STMSG")
                    BaseActivity.showMessageDialog(
                        activity, R.drawable.icons8_warning,
                        errorMessage
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, e.message.toString())
            }

        }

        /**
         * Acts on the member's onboarding status read from STMSG.TFAS. A value of "1" goes
         * straight to member authentication. A value of "0" opens NBOnboardingActivity through
         * onboardingLauncher, with the whole STMSG object as its "data" extra, so its result
         * returns to the handler registered with that launcher. Any other value shows a warning.
         * Only JSONException is caught, and that also covers the one authenticateMember declares.
         */
        @JvmStatic
        fun handleOnboardingStatusResponse(activity: HomeActivity, response: JSONObject) {
            try {
                if (response.getInt("STCODE") == 0) {
                    val jsonObject = response.getJSONObject("STMSG")
                    val tfas = jsonObject.getString("TFAS")
                    if (tfas == "1") {
                        activity.authenticateMember()
                    } else if (tfas == "0") {
                        val intent = Intent(activity, NBOnboardingActivity::class.java)
                        intent.putExtra("data", jsonObject.toString())
                        intent.putExtra("type", 1)
                        intent.putExtra("isEKYC", false)
                        // onboardingLauncher was registered when the activity was constructed,
                        // which is what allows it to be launched from a network answer long after
                        // creation.
                        activity.onboardingLauncher.launch(intent)
                    } else {
                        BaseActivity.showMessageDialog(
                            activity, R.drawable.icons8_warning,
                            "Invalid Response Received, Please Contact Developer"
                        )
                    }
                } else {
                    val errorMessage = response.getString("STMSG")
                    BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, errorMessage)
                }
            } catch (e1: JSONException) {
                e1.printStackTrace()
                BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, e1.message.toString())
            }
        }

        /**
         * Stores the session id and access key from a successful answer on the activity, then
         * opens NPHomePage with them, the app name, the current location, the service type and a
         * fixed address and colour. The page's result comes back to this activity under the
         * request code kept in WalletPrefs.
         */
        @JvmStatic
        fun handleAccessKeyResponse(activity: HomeActivity, response: JSONObject, serviceType: String) {
            BaseActivity()
            try {
                if (response.getInt("STCODE") == 0) {
                    response.getString("STMSG")
                    // getString throws on a missing SESSIONID, ACCESSKEY or ACCESSTO. The catch
                    // below turns that into a dialog showing the exception text.
                    activity.sessionId = response.getString("SESSIONID")
                    activity.accessKey = response.getString("ACCESSKEY")
                    val accessTo = response.getString("ACCESSTO")

                    if (activity.sessionId != null && activity.accessKey != null && accessTo != null) {
                        val intent = Intent(activity, NPHomePage::class.java)
                        intent.putExtra("sesionkey", activity.sessionId)
                        intent.putExtra("app_name", activity.resources.getString(R.string.app_name))
                        intent.putExtra("accesskey", activity.accessKey)
                        // Latitude, longitude and accuracy are the strings onCreate stored from
                        // the last known location. When no fix was found, they are whatever
                        // AppConfig held before.
                        intent.putExtra("Latitude", AppConfig.latitude)
                        intent.putExtra("Longitude", AppConfig.longitude)
                        intent.putExtra("Accuracy", AppConfig.accuracy)
                        intent.putExtra("URL", "https://api.novitypay.com/NPWAPI/")
                        intent.putExtra("Colour", "#3E4095")
                        intent.putExtra("Sertype", serviceType)
                        intent.putExtra("ATstatus", true)
                        // startActivityForResult delivers the outcome to onActivityResult with
                        // this request code, so any handling of that result must match the same
                        // WalletPrefs value.
                        activity.startActivityForResult(intent, WalletPrefs.novityRequestCode)
                    } else {
                        BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, "Empty Response")
                    }
                } else {
                    val errorMessage = response.getString("STMSG")
                    BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, errorMessage)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
                BaseActivity.showMessageDialog(activity, R.drawable.icons8_warning, e1.message.toString())
            }
        }
    }

    /**
     * Set to 1.0 in onCreate and compared as a decimal number with AppConfig's latest and
     * mandatory versions in checkAppVersion.
     */
    var appVersion: Double = 0.0
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. Starting at 0 makes
     * the first press always show the toast, never exit.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Filled by handleAccessKeyResponse from the answer before NPHomePage is started. Both values
     * travel to that page as extras.
     */
    var sessionId: String? = null
    var accessKey: String? = null
    /**
     * Assigned in onCreate before any use: location plus notifications from API level 33, location
     * plus storage below it. onCreate may narrow it to fine location alone when no last location
     * exists. onPermissionsAccepted and onRequestPermissionsResult read whatever it holds at that
     * moment.
     */
    lateinit var PERMISSIONS: Array<String>
    /**
     * Scratch item for initReports. It is reassigned for every report built and afterwards still
     * points at the last one.
     */
    var currentReportItem: ReportItem? = null


    /**
     * The section grids start null and are bound in onCreate. The section setup dereferences them
     * with !!, so it must run after that binding.
     */
    var rvRecharge: RecyclerView? = null
    var rvEgov: RecyclerView? = null
    var rvUtility: RecyclerView? = null
    var rvBanking: RecyclerView? = null
    var rvFinance: RecyclerView? = null
    var rvOthers: RecyclerView? = null
    /**
     * Bound in onCreate. Calling initReports before that throws
     * UninitializedPropertyAccessException, because the adapter is set on this view.
     */
    lateinit var rvReports: RecyclerView


    lateinit var tvRecharge: TextView
    lateinit var tvLblMt: TextView
    lateinit var tvUtility: TextView
    lateinit var tvFinance: TextView
    lateinit var tvBanking: TextView
    lateinit var tvOthers: TextView
    lateinit var tvRGov: TextView
    lateinit var tvOthersSerLabel: TextView
    lateinit var tvHomeNav: TextView
    lateinit var tvReportsNav: TextView
    lateinit var ivHomeNav: ImageView
    lateinit var ivReportsNav: ImageView
    lateinit var llRecharge: LinearLayout
    lateinit var llUtility: LinearLayout
    lateinit var llFinance: LinearLayout
    lateinit var llBanking: LinearLayout
    lateinit var llNews: LinearLayout
    /**
     * A read-only alias of llNews under another name. Reading it before onCreate binds llNews
     * throws like llNews itself.
     */
    val ll_news: LinearLayout
        get() = llNews
    lateinit var llHome: LinearLayout
    lateinit var llReports: LinearLayout
    lateinit var llReportsNav: LinearLayout
    lateinit var llHomeNav: LinearLayout
    lateinit var llEGov: LinearLayout


    /**
     * Shown or hidden per member type and right 431 in onCreate. Its click kind is 3 for the
     * master type and 4 for everyone else.
     */
    lateinit var rlMoneyTrans: LinearLayout
    var viewPager: ViewPager2? = null
    var indicator: CircleIndicator3? = null

    /**
     * Built in onCreate with this activity. onCreate fills its three service maps and calls its
     * loadRights when any section list is empty.
     */
    var homeRepository: MenuController? = null
    lateinit var binding: LayoutBinding

    /**
     * Taken from the "backpage" intent extra, with "" when the extra is absent. Only the value
     * "report" opens the reports tab; anything else shows home.
     */
    var backPage: String = ""
    /**
     * Built here with the activity as context during construction. onCreate replaces it with a new
     * instance before reading the state table.
     */
    var database: DatabaseHelper = DatabaseHelper(this, AppConfig.appName)
    /**
     * The same instance is registered with LocalBroadcastManager in onCreate and unregistered in
     * onDestroy. Unregistering needs the exact object that was registered.
     */
    val balanceReceiver = BalanceUpdateReceiver(this, 2)
    /**
     * AndroidX requires registerForActivityResult before the activity is started. A field
     * initializer runs during construction and meets that rule. Results go to the handler built
     * with kind 23.
     */
    val onboardingLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ScreenResultContract(4), ActivityResultHandler(this, 23)) as ActivityResultLauncher<Intent?>


    /**
     * Builds the reports tab's list and installs it on rvReports. The master member type gets a
     * fixed set, then three items that appear only when their right is held, three flight items,
     * and one item per title in ReportsLoad.masterMoreReports. Every other type gets a different
     * fixed set followed by ReportsLoad.memberMoreReports. In onCreate it runs only when backPage
     * is "report".
     */
    fun initReports() {

        val reports1 = ArrayList<ReportItem>()
        // An exact equality check picks the list. Any member type other than the master type,
        // higher or lower, takes the second list.
        if (AppConfig.memberType == AppConfig.masterMemberType) {
            currentReportItem = ReportItem()
            currentReportItem!!.icon = R.drawable.ic_report_transaction_status
            ScreenHelpers.setItemTitle(this, R.string.menu_transaction_status, currentReportItem)
            // Each addAndNext call takes the item just filled and returns the item the next two
            // lines fill. The last item of a chain has no successor and is added directly with
            // add.
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_transaction_report
            ScreenHelpers.setItemTitle(this, R.string.menu_transaction_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_topup_receive_list
            ScreenHelpers.setItemTitle(this, R.string.menu_topup_receive_list, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_discount_ledger
            ScreenHelpers.setItemTitle(this, R.string.menu_discount_ledger, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_discount_matrix
            ScreenHelpers.setItemTitle(this, R.string.menu_discount_matrix, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_insurance_report
            ScreenHelpers.setItemTitle(this, R.string.menu_insurance_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_loan_report
            ScreenHelpers.setItemTitle(this, R.string.menu_loan_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_dmt_report
            ScreenHelpers.setItemTitle(this, R.string.menu_dmt_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_dmt_refund
            ScreenHelpers.setItemTitle(this, R.string.menu_dmt_refund, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_dmt2_report
            ScreenHelpers.setItemTitle(this, R.string.menu_dmt2_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_dmt2_refund
            ScreenHelpers.setItemTitle(this, R.string.menu_dmt2_refund, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_aeps_report
            ScreenHelpers.setItemTitle(this, R.string.menu_aeps_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_aeps_report
            ScreenHelpers.setItemTitle(this, R.string.menu_aeps3_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_aeps2_report
            ScreenHelpers.setItemTitle(this, R.string.menu_aeps2_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_aeps_settlement_report
            ScreenHelpers.setItemTitle(this, R.string.menu_aeps_settlement_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_pan_report
            ScreenHelpers.setItemTitle(this, R.string.menu_pan_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_aeps2_statement
            ScreenHelpers.setItemTitle(this, R.string.menu_aeps2_statement, currentReportItem)
            // The end of the chain: this last filled item is added by hand because no addAndNext
            // follows it.
            reports1.add(currentReportItem!!)
            // Each right is checked on its own, and a match adds a fresh item directly, so the
            // checks set the order. Rights holding "404" and "489" but not "491" give micro ATM
            // followed by cash deposit, with no certificate item.
            val rights = AppConfig.Rights
            if (hasRight("404", rights)) {
                currentReportItem = ReportItem()
                currentReportItem!!.icon = R.drawable.ic_report_microatm
                ScreenHelpers.setItemTitle(this, R.string.menu_microatm, currentReportItem)
                reports1.add(currentReportItem!!)
            }
            val rights2 = AppConfig.Rights
            if (hasRight("491", rights2)) {
                currentReportItem = ReportItem()
                currentReportItem!!.icon = R.drawable.ic_report_certificate
                ScreenHelpers.setItemTitle(this, R.string.menu_certificate, currentReportItem)
                reports1.add(currentReportItem!!)
            }
            val rights3 = AppConfig.Rights
            if (hasRight("489", rights3)) {
                currentReportItem = ReportItem()
                currentReportItem!!.icon = R.drawable.ic_report_cash_deposit
                ScreenHelpers.setItemTitle(this, R.string.menu_cash_deposit, currentReportItem)
                reports1.add(currentReportItem!!)
            }
            // A fresh item starts the flight chain because the gated items above may or may not
            // have been added, so currentReportItem cannot be reused.
            currentReportItem = ReportItem()
            currentReportItem!!.icon = R.drawable.ic_report_flight_booking_report
            ScreenHelpers.setItemTitle(this, R.string.menu_flight_booking_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_flight_cancel_report
            ScreenHelpers.setItemTitle(this, R.string.menu_flight_cancel_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reports1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_flight_cancel_report
            ScreenHelpers.setItemTitle(this, R.string.menu_flight_cancel, currentReportItem)
            reports1.add(currentReportItem!!)
            // The report pages that DialogConfirmListener kind 10 opens by these titles, which no other entry reaches.
            for (title in ReportsLoad.masterMoreReports) {
                currentReportItem = ReportItem()
                currentReportItem!!.icon = R.drawable.ic_report_wallet_ledger
                ScreenHelpers.setItemTitle(this, title, currentReportItem)
                reports1.add(currentReportItem!!)
            }
        } else {
            // This chain is built in its own list and then appended while reports1 is still empty.
            // The result is this fixed list followed by the memberMoreReports titles.
            val reportList1 = ArrayList<ReportItem>()
            currentReportItem = ReportItem()
            currentReportItem!!.icon = R.drawable.ic_report_transaction_status
            ScreenHelpers.setItemTitle(this, R.string.menu_transaction_status, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_topup_receive_list
            ScreenHelpers.setItemTitle(this, R.string.menu_topup_receive_list, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_wallet_ledger
            ScreenHelpers.setItemTitle(this, R.string.menu_wallet_ledger, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_outstanding
            ScreenHelpers.setItemTitle(this, R.string.menu_outstanding, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_discount_matrix
            ScreenHelpers.setItemTitle(this, R.string.menu_discount_matrix, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_topup_list
            ScreenHelpers.setItemTitle(this, R.string.menu_topup_list, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_discount_ledger
            ScreenHelpers.setItemTitle(this, R.string.menu_discount_ledger, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_discount_ledger
            ScreenHelpers.setItemTitle(this, R.string.menu_discount_ledger_report2, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_wallet_ledger
            ScreenHelpers.setItemTitle(this, R.string.menu_member_list, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_microatm
            ScreenHelpers.setItemTitle(this, R.string.menu_microatm, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_certificate
            ScreenHelpers.setItemTitle(this, R.string.menu_certificate, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_cash_deposit
            ScreenHelpers.setItemTitle(this, R.string.menu_turnover_report, currentReportItem)
            currentReportItem = ScreenHelpers.addAndNext(currentReportItem, reportList1, currentReportItem)
            currentReportItem!!.icon = R.drawable.ic_report_active_dormant_report
            ScreenHelpers.setItemTitle(this, R.string.menu_active_dormant_report, currentReportItem)
            reportList1.add(currentReportItem!!)
            reports1.addAll(reportList1)
            // The report pages of the members below that DialogConfirmListener kind 10 opens by these titles.
            for (title in ReportsLoad.memberMoreReports) {
                currentReportItem = ReportItem()
                currentReportItem!!.icon = R.drawable.ic_report_wallet_ledger
                ScreenHelpers.setItemTitle(this, title, currentReportItem)
                reports1.add(currentReportItem!!)
            }
        }
        // The adapter receives the finished list, so entries added later would not show until a
        // new adapter is set. DefaultItemAnimator animates item changes in the list.
        val adapter = ReportAdapter(this, reports1)
        val layoutManager = HomeActivityInitReportsLayoutManagerClosure(this)
        rvReports.layoutManager = layoutManager
        rvReports.itemAnimator = DefaultItemAnimator()
        rvReports.adapter = adapter
    }


    // The service page that a menu item opens: the access key's answer starts it (NPHomePage), as for fetchAccessKey's items.
    fun openServicePage() = fetchAccessKey()

    /**
     * Asks the server for an access key. The body carries request type NWGAK and the device id,
     * and the answer goes to HomeServiceCallback kind 4, whose handling leads to
     * handleAccessKeyResponse and NPHomePage. onAccessKeyRequested sends the same body to a
     * different callback.
     */
    fun fetchAccessKey() {

        val sb = StringBuilder("<REQTYPE>")
        sb.append("NWGAK")
        // replace works left to right on non-overlapping pairs. "AB--CD" becomes "AB-CD", while
        // "A---B" becomes "A--B", because only the first two dashes form a pair.
        sb.append("</REQTYPE><DID>").append(AppConfig.DID.replace("--", "-"))
        sb.append("</DID>")

        BaseActivity().callService(
            this,
            sb.toString(),
            "NWLA_GetAccessKey",
            "OtherService.asmx",
            HomeServiceCallback(this, 4)
        )
    }

    /**
     * A one-argument overload, separate from the framework's requestPermissions(array, code). When
     * any listed permission is missing, it opens the permission dialog with request code 5000 and
     * this activity as both listeners. Accepted permissions come back to onPermissionsAccepted.
     * When all are already granted, nothing is shown.
     */
    fun requestPermissions(permissions: Array<String>) {
        // Throws NullPointerException while helper is still null. onCreate sets helper before it
        // can call this method.
        helper!!
        if (!BaseActivity.hasPermissions(this, permissions)) {
            val builder = PermissionDialogFactory.newBuilder()
            builder.activity = this
            builder.permissionListener = this
            builder.requestCode = 5000
            builder.resultListener = this
            builder.addPermissionType(4)
            //Mention the dialog message below
            builder.message = "Permissions are required for app to work properly"
            val dialog = builder.build()
            dialog.show()
        }
    }

    /**
     * Writes the bitmap as a JPEG named Certificate.jpeg into a folder named after the app under
     * the public DCIM directory. When external storage is not writable, it uses the app's private
     * files directory instead. Every save uses the same path, so each certificate replaces the
     * previous one. FileOutputStream raises FileNotFoundException, an IOException, when the folder
     * could not be made.
     */
    @Throws(IOException::class)
    fun saveCertificate(bitmap: Bitmap): File {
        var file = if (isExternalStorageWritable()) {
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
        } else {
            filesDir
        }
        file = file.absoluteFile
        val Folder = file.toString() + "/${resources.getString(R.string.app_name)}Certificate"
        val folderFile = File(Folder)
        // exists is checked first, so mkdirs runs only for a missing folder. When the first mkdirs
        // returns false, it is tried once more.
        if (!folderFile.exists() && !folderFile.mkdirs()) {
            folderFile.mkdirs()
        }
        // This path and FINAL below name the same file: both join the chosen base directory, the
        // app-named folder and Certificate.jpeg. The returned File therefore points at what was
        // just written.
        file = File("$file/${resources.getString(R.string.app_name)}Certificate/Certificate.jpeg")
        if (file.exists()) {
            file.delete()
        }
        val bitmapName = "/Certificate.jpeg"
        val FINAL = folderFile.absolutePath + bitmapName

        //storing bitmap to file
        val out = FileOutputStream(FINAL)
        // Quality 90 on the 0 to 100 JPEG scale. The stream is flushed and closed before the File
        // is returned for sharing.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.flush()
        out.close()
        return file
    }

    /**
     * Saves the certificate, then either shares it or reports where it went. Only type "share"
     * shares; any other type shows the downloaded message. A null bitmap fails at !!, and a save
     * or FileProvider error also lands in the catch, so every failure ends in the same retry
     * message.
     */
    override fun onCertificateReady(bitmap: Bitmap?, type: String) {
        try {
            val file = saveCertificate(bitmap!!)
            if (type == "share") {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "image/*"
                // FileProvider.getUriForFile throws IllegalArgumentException when the saved path
                // lies outside the paths configured for the "<package>.provider" authority. That
                // error is caught below as a failed download.
                sendIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    androidx.core.content.FileProvider.getUriForFile(this, "$packageName.provider", file)
                )
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // setPackage limits the share to a single fixed app package, so the chooser offers
                // only that app.
                sendIntent.setPackage("com.whatsapp")
                startActivity(Intent.createChooser(sendIntent, "Share..."))
            } else {
                BaseActivity.showMessageDialog(
                    this,
                    R.drawable.download,
                    "Certificate Downloaded Please Check In File Manager"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BaseActivity.showMessageDialog(
                this,
                R.drawable.download,
                "Failed To Download Certificate Please Try Again"
            )
        }
    }

    /**
     * Closes an open drawer first and goes no further. Otherwise two presses within 2000 ms exit
     * to the login screen. For example, a press at t=10000 shows the toast and stores 10000; a
     * press at 11500 passes 10000+2000 > 11500 and exits; a press at 12500 would instead show the
     * toast again and store 12500.
     */
    override fun onBackPressed() {

        // drawerLayout comes from the base class and may be null, so the drawer check is skipped
        // when no drawer exists.
        val drawer = drawerLayout
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawers()
            return
        }

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            val LOGOUTINTENT = Intent(this, Loginactivity::class.java)
            startActivity(LOGOUTINTENT)
            return
        } else {
            Toast.makeText(baseContext, "Please Press Back Again To Exit", Toast.LENGTH_SHORT).show()
        }
        lastBackPressTime = System.currentTimeMillis()

        // Reached only on a press that shows the toast, since the exit path returns above. Setting
        // both flags makes the next home screen created fetch its lists again.
        WalletPrefs.reloadMemberData = true
        WalletPrefs.reloadHomeData = true
    }

    /**
     * Sends the member authentication request. It shows a progress dialog, packs member id and
     * code as JSON inside the XML body with MT 3, and wraps the body with buildSoapRequest under
     * the method name. The result is posted as UTF-8 bytes with a SOAP content type to serviceUrl
     * plus OtherService.asmx. The answer goes to HomeRequestCallback kind 0.
     */
    @Throws(JSONException::class)
    fun authenticateMember() {
        showProgressDialog(this)
        val jsonObject = JSONObject()
        jsonObject.put("MID", AppConfig.memberId)
        jsonObject.put("MCODE", AppConfig.memberCode)

        val sb = StringBuilder("<MRREQ><REQTYPE>")
        sb.append("NBLAMA")
        // trim removes surrounding spaces from the stored mobile number and SMS PIN before they
        // enter the body.
        sb.append("</REQTYPE><MOBILENO>").append(AppConfig.mobileNumber.trim())
        sb.append("</MOBILENO><SMSPWD>").append(AppConfig.smsPin.trim())
        // The JSON text sits directly between the REQ tags, for example {"MID":…,"MCODE":…}, so
        // the server reads JSON nested in XML.
        sb.append("</SMSPWD><REQ>").append(jsonObject.toString())
        sb.append("</REQ><MT>3</MT>")

        val reqParam = "NBLAEPS_MemberAuthentication"

        // !! throws NullPointerException when buildSoapRequest returns null, which happens after
        // the progress dialog is already showing.
        val reql = BaseActivity.buildSoapRequest(sb.append("</MRREQ>").toString(), reqParam)!!

        AndroidNetworking.post(serviceUrl + "OtherService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(reql.toByteArray(Charsets.UTF_8))
            .setTag("NBLAEPS_MemberAuthentication")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(
                HomeRequestCallback(this, 0)
            )
    }

    /**
     * Exact string membership in the rights array. "40" does not match "404", and an empty array
     * always gives false. The check is a linear scan per call.
     */
    fun hasRight(str: String, strArr: Array<String>): Boolean {
        return Arrays.asList(*strArr).contains(str)
    }


    /**
     * Requests member details using the same SOAP transport as authenticateMember, with request
     * type NBLAMD, mobile number and PIN, but no REQ or MT part. The answer goes to
     * HomeDataCallback kind 0.
     */
    fun fetchMemberDetails() {
        showProgressDialog(this)
        val reql = BaseActivity.buildSoapRequest(
            "<MRREQ><REQTYPE>" +
                    "NBLAMD" +
                    "</REQTYPE><MOBILENO>" +
                    AppConfig.mobileNumber.trim() +
                    "</MOBILENO><SMSPWD>" +
                    AppConfig.smsPin.trim() +
                    "</SMSPWD>" +
                    "</MRREQ>", "NBLAEPS_MDetails"
        )!!

        AndroidNetworking.post(serviceUrl + "OtherService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(reql.toByteArray(Charsets.UTF_8))
            .setTag("NBLAEPS_MDetails")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(
                HomeDataCallback(this, 0)
            )
    }

    /**
     * Builds the whole home screen in one pass. It checks and attaches the layout, handles
     * permissions and location, binds views, and sets the tab state and click listeners, whose int
     * argument selects the action. It then loads the state, news, member and service lists as the
     * reload flags allow, rebuilds the service maps when a section is empty, fills the six grids,
     * and shows the test button for one number only.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent ignores the root's layout parameters until setUpWithView
        // places the view.
        val rootView = layoutInflater.inflate(R.layout.activity_home, null, false)

        // Every view below must exist in the layout; the first missing one is reported by its name.
        fun requiredView(id: Int): View = ViewHelper.findChild(id, rootView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )

        // These checks prove presence only. A cast throws ClassCastException when an id belongs to
        // a view of another type, and several results are discarded because only presence matters
        // for them.
        val refreshBalanceLayout = requiredView(R.id.refreshBalanceLayout) as LinearLayout
        val testButton = requiredView(R.id.testButton) as Button
        requiredView(R.id.btnHomeAction) as Button
        val menuIcon = requiredView(R.id.menuIcon) as ImageView
        val newsText = requiredView(R.id.newsText) as TextView
        requiredView(R.id.indicator) as CircleIndicator3
        requiredView(R.id.iv_home_nav) as ImageView
        requiredView(R.id.iv_reports_nav) as ImageView
        requiredView(R.id.llHomeTop) as LinearLayout
        val notificationLayout = requiredView(R.id.notificationLayout) as LinearLayout
        requiredView(R.id.llBanking) as LinearLayout
        requiredView(R.id.llEGov) as LinearLayout
        requiredView(R.id.llFinance) as LinearLayout
        requiredView(R.id.ll_home) as LinearLayout
        requiredView(R.id.ll_home_nav) as LinearLayout
        requiredView(R.id.llNews) as LinearLayout
        requiredView(R.id.llOtherServices) as LinearLayout
        requiredView(R.id.llRecharge) as LinearLayout
        requiredView(R.id.ll_reports) as LinearLayout
        requiredView(R.id.ll_reports_nav) as LinearLayout
        requiredView(R.id.llUtility) as LinearLayout
        requiredView(R.id.homeScroll) as NestedScrollView
        requiredView(R.id.rl_money_transfer) as LinearLayout
        val balanceLayout = requiredView(R.id.balanceLayout) as LinearLayout
        requiredView(R.id.rvRecharge) as RecyclerView
        // The root must be a RelativeLayout, because LayoutBinding and setUpWithView take it as
        // one.
        val rootLayout = rootView as RelativeLayout
        requiredView(R.id.rvBanking) as RecyclerView
        requiredView(R.id.rvEgov) as RecyclerView
        requiredView(R.id.rvFinance) as RecyclerView
        requiredView(R.id.rvOthers) as RecyclerView
        requiredView(R.id.rv_reports) as RecyclerView
        requiredView(R.id.rvUtility) as RecyclerView
        requiredView(R.id.tvHomeBalance) as TextView
        requiredView(R.id.tvHomeNav) as TextView
        requiredView(R.id.tvMoneyTransfer) as TextView
        requiredView(R.id.tvBanking) as TextView
        requiredView(R.id.tvRGov) as TextView
        requiredView(R.id.tvFinance) as TextView
        requiredView(R.id.tvOthers) as TextView
        requiredView(R.id.tvRecharge) as TextView
        requiredView(R.id.tvNews) as TextView
        requiredView(R.id.tvOthersSerLabel) as TextView
        requiredView(R.id.tvReportsNav) as TextView
        requiredView(R.id.viewPager) as ViewPager2

        binding = LayoutBinding(
            rootLayout, refreshBalanceLayout, testButton, menuIcon,
            newsText, notificationLayout, balanceLayout, 2
        )
        val baseLayouts: RelativeLayout = binding.root
        // The findViewById lookups further down search the activity's content, so they depend on
        // this call having placed the layout there.
        setUpWithView(baseLayouts)
        // "1.0" parses to 1.0. checkAppVersion compares that number with the latest and mandatory
        // versions held in AppConfig.
        appVersion = "1.0".toDouble()
        // headerView!! throws if the base class left the header null.
        headerView!!.visibility = View.GONE

        backPage = ""
        backPage = intent.getStringExtra("backpage") ?: ""

        homeRepository = MenuController(this)

        // Must come before any call to requestPermissions(array), whose first step asserts helper
        // is not null.
        helper = BaseActivity()
        // From API level 33, notifications need a runtime grant and the broad storage permissions
        // no longer apply, so the two lists differ by platform.
        PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        // The system prompt returns to onRequestPermissionsResult with request code 1. Location is
        // read here only when everything was already granted.
        if (!BaseActivity.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this@HomeActivity, PERMISSIONS, 1)
        } else {

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                val criteria = Criteria()
                // Coarse accuracy with no paid providers. Passing false to getBestProvider lets a
                // disabled provider be picked as well.
                criteria.accuracy = Criteria.ACCURACY_COARSE
                criteria.isCostAllowed = false
                val provider = locationManager.getBestProvider(criteria, false)
                    ?: throw IllegalStateException("Required value was null.")
                // getLastKnownLocation gives null when the provider has no cached fix. Only a
                // non-null fix fills AppConfig; a null starts LocationHelper and the fine-location
                // prompt instead.
                val location: Location? = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    // The numbers are stored as strings through concatenation, so 12.9716 becomes
                    // "12.9716". These are the strings handed to NPHomePage.
                    AppConfig.longitude = "" + location.longitude
                    AppConfig.latitude = "" + location.latitude
                    AppConfig.accuracy = "" + location.accuracy
                } else {
                    LocationHelper(this)
                    // PERMISSIONS shrinks to one entry here, and onPermissionsAccepted later
                    // compares the accepted count against this single entry.
                    PERMISSIONS = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    requestPermissions(PERMISSIONS)
                }
            }
        }


        // Copies the base class's service address into AppConfig for code that reads it from
        // there.
        AppConfig.baseUrl = serviceUrl

        rvRecharge = findViewById(R.id.rvRecharge)
        rvUtility = findViewById(R.id.rvUtility)
        rvBanking = findViewById(R.id.rvBanking)
        rvFinance = findViewById(R.id.rvFinance)
        rvOthers = findViewById(R.id.rvOthers)
        rvReports = findViewById(R.id.rv_reports)
        rvEgov = findViewById(R.id.rvEgov)

        tvRecharge = findViewById(R.id.tvRecharge)
        tvLblMt = findViewById(R.id.tvMoneyTransfer)
        tvUtility = findViewById(R.id.tvNews)
        tvFinance = findViewById(R.id.tvFinance)
        tvBanking = findViewById(R.id.tvBanking)
        tvOthers = findViewById(R.id.tvOthers)
        tvRGov = findViewById(R.id.tvRGov)
        tvOthersSerLabel = findViewById(R.id.tvOthersSerLabel)
        tvHomeNav = findViewById(R.id.tvHomeNav)
        tvReportsNav = findViewById(R.id.tvReportsNav)
        ivHomeNav = findViewById(R.id.iv_home_nav)
        ivReportsNav = findViewById(R.id.iv_reports_nav)

        llRecharge = findViewById(R.id.llRecharge)
        llUtility = findViewById(R.id.llUtility)
        llFinance = findViewById(R.id.llFinance)
        llBanking = findViewById(R.id.llBanking)
        llEGov = findViewById(R.id.llEGov)
        findViewById<LinearLayout>(R.id.llOtherServices)
        llNews = findViewById(R.id.llNews)
        llHome = findViewById(R.id.ll_home)
        llReports = findViewById(R.id.ll_reports)
        llReportsNav = findViewById(R.id.ll_reports_nav)
        llHomeNav = findViewById(R.id.ll_home_nav)
        viewPager = findViewById(R.id.viewPager)
        indicator = findViewById(R.id.indicator)

        rlMoneyTrans = findViewById(R.id.rl_money_transfer)

        // The indicator counts pages from the pager's adapter, so the adapter is set first.
        viewPager!!.adapter = BannerAdapter()
        indicator!!.setViewPager(viewPager)

        // Register the receiver for balance updates
        val mMessageReceiver = balanceReceiver
        // LocalBroadcastManager delivers "home_bal_update" only from inside this app's process,
        // and the same receiver is removed in onDestroy.
        val intentFilter = IntentFilter("home_bal_update")
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter)

        binding.balanceLayout.setOnClickListener(HomeClickListener(this, 7))


        // Only "report" selects the reports tab. Any other non-empty value, such as "home", gets
        // the same home state as an empty one.
        if (backPage.isNotEmpty()) {
            if (backPage == "report") {
                llReports.visibility = View.VISIBLE
                llHome.visibility = View.GONE
                tvHomeNav.isActivated = false
                tvReportsNav.isActivated = true
                ivHomeNav.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorBottomNavUnselected
                    ), PorterDuff.Mode.SRC_IN
                )
                ivReportsNav.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    ), PorterDuff.Mode.SRC_IN
                )
                // The reports list is built only on this path. rvReports is already bound above,
                // so the adapter can be set.
                initReports()
            } else {
                ivHomeNav.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    ), PorterDuff.Mode.SRC_IN
                )
                ivReportsNav.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorBottomNavUnselected
                    ), PorterDuff.Mode.SRC_IN
                )
                tvHomeNav.isActivated = true
                tvReportsNav.isActivated = false
                llReports.visibility = View.GONE
                llHome.visibility = View.VISIBLE
            }
        } else {

            // Home tab selected
            ivHomeNav.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                ), PorterDuff.Mode.SRC_IN
            )
            ivReportsNav.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorBottomNavUnselected
                ), PorterDuff.Mode.SRC_IN
            )
            tvHomeNav.isActivated = true
            tvReportsNav.isActivated = false
            llReports.visibility = View.GONE
            llHome.visibility = View.VISIBLE
        }

        // Kinds 0, 1 and 2 handle the reports tab, the home tab and the balance refresh.
        llReportsNav.setOnClickListener(HomeClickListener(this, 0))
        llHomeNav.setOnClickListener(HomeClickListener(this, 1))
        binding.refreshBalanceLayout.setOnClickListener(HomeClickListener(this, 2))

        // The master type sees money transfer only with right 431, under the money transfer label
        // and kind 3. Every other type always sees it, under the my-transfer label and kind 4.
        if (AppConfig.memberType == AppConfig.masterMemberType) {
            val rights = AppConfig.Rights
            if (hasRight("431", rights)) {
                rlMoneyTrans.visibility = View.VISIBLE
            } else {
                rlMoneyTrans.visibility = View.GONE
            }
            tvLblMt.text = getString(R.string.money_transfer)
            // The listener is set even when the layout is hidden, so granting right 431 later only
            // needs the visibility changed.
            rlMoneyTrans.setOnClickListener(HomeClickListener(this, 3))

        } else {
            tvLblMt.text = getString(R.string.my_transfer)
            rlMoneyTrans.visibility = View.VISIBLE
            rlMoneyTrans.setOnClickListener(HomeClickListener(this, 4))
        }

        binding.notificationLayout.setOnClickListener(HomeClickListener(this, 5))

        binding.menuIcon.setOnClickListener(HomeClickListener(this, 6))

        try {
            // An empty or null cursor means no states are cached, which triggers the state-list
            // call to HomeRequestCallback kind 3. The cursor is closed in both cases, and any
            // error is only printed.
            database = DatabaseHelper(this, AppConfig.appName)
            val states: Cursor? = database.getAllRows(database.STATE_TABLE)
            if (states == null || states.count <= 0) {
                callService(
                    this, "<REQTYPE>" + "GSTL" + "</REQTYPE>",
                    "GetStateList", "service.asmx",
                    HomeRequestCallback(this, 3)
                )
            }
            states?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //for news
        try {
            // A TextView marquee scrolls only while the view is selected and on a single line.
            // These two lines set that up for the news text.
            binding.newsText.isSelected = true
            binding.newsText.setSingleLine(true)
            // Member types that compare at or above the master type use reloadHomeData; lower
            // types use reloadMemberData and also fetch the member list. When the flag is clear,
            // only the upper branch restores the cached news text, hiding the strip when it is
            // empty; the lower branch leaves the news as laid out.
            if (AppConfig.memberType.compareTo(AppConfig.masterMemberType) >= 0) {
                if (WalletPrefs.reloadHomeData) {
                    callService(
                        this, "<REQTYPE>" + "GNL" + "</REQTYPE>",
                        "GetNewsList", "service.asmx",
                        HomeDataCallback(this, 1)
                    )
                    callService(
                        this, "<REQTYPE>" + "GSL" + "</REQTYPE>",
                        "GetServiceList", "service.asmx",
                        HomeServiceCallback(this, 2)
                    )
                    // The version check uses the values in AppConfig at this moment, not answers
                    // to the calls just made.
                    checkAppVersion(this, appVersion)
                    // Clearing the flag means recreating this screen skips these fetches until a
                    // back press sets it again.
                    WalletPrefs.reloadHomeData = false
                } else {
                    binding.newsText.text = AppConfig.newsText
                    if ((AppConfig.newsText.isEmpty())) {
                        llNews.visibility = View.GONE
                    } else {
                        llNews.visibility = View.VISIBLE
                    }
                }

            } else {
                if (WalletPrefs.reloadMemberData) {
                    callService(
                        this, "<REQTYPE>" + "GNL" + "</REQTYPE>",
                        "GetNewsList", "service.asmx",
                        HomeRequestCallback(this, 2)
                    )
                    callService(
                        this, "<REQTYPE>" + "GML" + "</REQTYPE>",
                        "GetMemberList", "service.asmx",
                        HomeDataCallback(this, 2)
                    )
                    callService(
                        this, "<REQTYPE>" + "GSL" + "</REQTYPE>",
                        "GetServiceList", "service.asmx",
                        HomeServiceCallback(this, 3)
                    )
                    checkAppVersion(this, appVersion)
                    WalletPrefs.reloadMemberData = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // When any of the six section lists is empty, the menu controller's three maps are rebuilt
        // from fixed name, icon and key tables, and then its rights are loaded.
        if (WalletPrefs.otherServices.isEmpty() ||
            WalletPrefs.rechargeServices.isEmpty() ||
            WalletPrefs.utilityServices.isEmpty() ||
            WalletPrefs.financeServices.isEmpty() || WalletPrefs.bankingServices.isEmpty() || WalletPrefs.egovServices.isEmpty()
        ) {

            val service = homeRepository!!
            HashMap<Any, Any>()
            val activity = service.activity!!

            // Names, icons and status codes are matched by position for indexes 0 to 36, so each
            // source needs at least 37 entries in the same order. Index 0 pairs the first name
            // with ic_service_401 under the first status code.
            val serbean = BaseActivity.getMainServiceNames(activity)
            service.paramsMap = HashMap()
            val mainIcons = intArrayOf(
                R.drawable.ic_service_401, R.drawable.ic_service_402, R.drawable.ic_service_403, R.drawable.ic_service_440, R.drawable.ic_service_442,
                R.drawable.ic_service_455, R.drawable.ic_report_insurance_report, R.drawable.ic_service_458, R.drawable.ic_service_453, R.drawable.ic_report_loan_report,
                R.drawable.ic_service_444, R.drawable.ic_report_microatm, R.drawable.ic_service_446, R.drawable.ic_service_441, R.drawable.ic_service_459,
                R.drawable.ic_service_418, R.drawable.ic_service_415, R.drawable.ic_report_aeps2_report, R.drawable.ic_service_489, R.drawable.ic_service_466,
                R.drawable.ic_service_448, R.drawable.ic_service_412, R.drawable.ic_report_flight_booking_report, R.drawable.ic_shopping, R.drawable.ic_service_413,
                R.drawable.ic_report_aeps2_statement, R.drawable.ic_report_aeps2_statement, R.drawable.ic_report_aeps2_statement, R.drawable.ic_service_459, R.drawable.ic_service_410,
                R.drawable.ic_service_469, R.drawable.ic_service_409, R.drawable.ic_service_436, R.drawable.ic_service_483, R.drawable.ic_service_416,
                R.drawable.ic_report_active_dormant_report, R.drawable.ic_report_pan_report
            )
            for (i in 0 until 37) {
                // session is reused as scratch: each pass stores a new bean in the map, and after
                // the loop it holds the last bean built.
                service.session = ServiceBean()
                service.session!!.name = serbean[i]
                service.session!!.icon = mainIcons[i]
                service.paramsMap!![service.getStatusCodes()[i]] = service.session!!
            }

            val serbeanList = HashMap<Any, Any>()
            val excolumnbeanList = HashMap<Any, Any>()
            val excolumnbeanListMain = HashMap<Any, Any>()
            // The second map holds 9 entries, matching names from getSecondServiceNames, the 9
            // icons below and the keys from getSecondServiceKeys by position.
            val ff = BaseActivity.getSecondServiceNames(activity)
            service.cacheMap = HashMap()
            val secondIcons = intArrayOf(
                R.drawable.ic_operator_201, R.drawable.ic_operator_202, R.drawable.ic_service_409, R.drawable.ic_operator_211, R.drawable.ic_operator_204,
                R.drawable.ic_operator_205, R.drawable.ic_operator_219, R.drawable.ic_operator_220, R.drawable.ic_service_410
            )
            for (i in 0 until 9) {
                service.session = ServiceBean()
                service.session!!.name = ff[i]
                service.session!!.icon = secondIcons[i]
                service.cacheMap!![BaseActivity.getSecondServiceKeys()[i]] = service.session!!
            }

            HashMap<Any, Any>()
            // The third map is built the same way from its own names and keys. Its 9 icons repeat
            // the second table in the same order.
            val fg = BaseActivity.getThirdServiceNames(activity)
            service.valuesMap = HashMap()
            val thirdIcons = intArrayOf(
                R.drawable.ic_operator_201, R.drawable.ic_operator_202, R.drawable.ic_service_409, R.drawable.ic_operator_211, R.drawable.ic_operator_204,
                R.drawable.ic_operator_205, R.drawable.ic_operator_219, R.drawable.ic_operator_220, R.drawable.ic_service_410
            )
            for (i in 0 until 9) {
                service.session = ServiceBean()
                service.session!!.name = fg[i]
                service.session!!.icon = thirdIcons[i]
                service.valuesMap!![BaseActivity.getThirdServiceKeys()[i]] = service.session!!
            }
            // Runs only after all three maps are filled, so loadRights sees complete maps.
            homeRepository!!.loadRights()
        }
        // The rights load when a section is empty; the sections show them at every opening of the home.


            if (AppConfig.memberType != AppConfig.masterMemberType) {
                // For member types other than the master type, a day book item is added to the
                // other-services list before that grid is built, and the other five sections are
                // hidden.
                val serBean = ReportItem()
                serBean.icon = R.drawable.ic_service_459
                ScreenHelpers.setItemTitle(this, R.string.employee_dayBook, serBean)
                WalletPrefs.otherServices.add(serBean)

                llRecharge.visibility = View.GONE
                llUtility.visibility = View.GONE
                llFinance.visibility = View.GONE
                llBanking.visibility = View.GONE
                llEGov.visibility = View.GONE
                tvOthersSerLabel.text = getString(R.string.others)
            } else {
                llRecharge.visibility = View.VISIBLE
                llUtility.visibility = View.VISIBLE
                llFinance.visibility = View.VISIBLE
                llBanking.visibility = View.VISIBLE
                llEGov.visibility = View.VISIBLE
                tvOthersSerLabel.text = getString(R.string.more_services)
            }

            // The six sections follow one pattern: SectionHelper builds the list from a
            // WalletPrefs source, a section key and a comparator kind; a 4-column grid shows it;
            // and attachList ties the view, adapter and list together.
            val rechargeList = SectionHelper.buildSectionList(
                this,
                "SECTION_RECHARGE",
                WalletPrefs.rechargeServices,
                ServiceOrderComparator(4)
            )
            val rechargeAdapter = ServiceGridAdapter(this, rechargeList, "SECTION_RECHARGE")
            // A non-fixed size lets the grid grow with however many services the section gets.
            rvRecharge!!.setHasFixedSize(false)
            rvRecharge!!.layoutManager = GridLayoutManager(this, 4)
            rvRecharge!!.adapter = rechargeAdapter
            ViewHelper.attachList(rvRecharge!!, rechargeAdapter, rechargeList)

            val utilityList = SectionHelper.buildSectionList(
                this, "SECTION_UTILITY",
                WalletPrefs.utilityServices, ServiceOrderComparator(5)
            )
            val utilityAdapter = ServiceGridAdapter(this, utilityList, "SECTION_UTILITY")
            rvUtility!!.setHasFixedSize(false)
            rvUtility!!.layoutManager = GridLayoutManager(this, 4)
            rvUtility!!.adapter = utilityAdapter
            ViewHelper.attachList(rvUtility!!, utilityAdapter, utilityList)

            val financeList = SectionHelper.buildSectionList(
                this, "SECTION_FINANCE",
                WalletPrefs.financeServices, ServiceOrderComparator(6)
            )
            val financeAdapter = ServiceGridAdapter(this, financeList, "SECTION_FINANCE")
            rvFinance!!.setHasFixedSize(false)
            rvFinance!!.layoutManager = GridLayoutManager(this, 4)
            rvFinance!!.adapter = financeAdapter
            ViewHelper.attachList(rvFinance!!, financeAdapter, financeList)

            val bankingList = SectionHelper.buildSectionList(
                this,
                "SECTION_BANKING", WalletPrefs.bankingServices, ServiceOrderComparator(7)
            )
            // The banking adapter uses a different constructor: the section key comes before the
            // list, and clicks go through BankingServiceHandler kind 5.
            val bankingAdapter = ServiceGridAdapter(this, "SECTION_BANKING", bankingList, BankingServiceHandler(this, 5))
            rvBanking!!.setHasFixedSize(false)
            rvBanking!!.layoutManager = GridLayoutManager(this, 4)
            rvBanking!!.adapter = bankingAdapter
            ViewHelper.attachList(rvBanking!!, bankingAdapter, bankingList)

            val otherList = SectionHelper.buildSectionList(
                this,
                "SECTION_OTHER", WalletPrefs.otherServices, ServiceOrderComparator(8)
            )
            val otherAdapter = ServiceGridAdapter(this, otherList, "SECTION_OTHER")
            rvOthers!!.setHasFixedSize(false)
            rvOthers!!.layoutManager = GridLayoutManager(this, 4)
            rvOthers!!.adapter = otherAdapter
            ViewHelper.attachList(rvOthers!!, otherAdapter, otherList)

            val egovList = SectionHelper.buildSectionList(
                this,
                "SECTION_EGOV", WalletPrefs.egovServices, ServiceOrderComparator(9)
            )
            val egovAdapter = ServiceGridAdapter(this, egovList, "SECTION_EGOV")
            rvEgov!!.setHasFixedSize(false)
            rvEgov!!.layoutManager = GridLayoutManager(this, 4)
            rvEgov!!.adapter = egovAdapter
            ViewHelper.attachList(rvEgov!!, egovAdapter, egovList)


            // These checks read the WalletPrefs sources, not the built lists. An empty source
            // hides its grid and shows its label, while the adapter stays attached.
            if (WalletPrefs.otherServices.isEmpty()) {
                rvOthers!!.visibility = View.GONE
                tvOthers.visibility = View.VISIBLE
            }

            if (WalletPrefs.rechargeServices.isEmpty()) {
                rvRecharge!!.visibility = View.GONE
                tvRecharge.visibility = View.VISIBLE
            }
            if (WalletPrefs.utilityServices.isEmpty()) {
                rvUtility!!.visibility = View.GONE
                tvUtility.visibility = View.VISIBLE
            }

            if (WalletPrefs.financeServices.isEmpty()) {
                rvFinance!!.visibility = View.GONE
                tvFinance.visibility = View.VISIBLE
            }

            if (WalletPrefs.bankingServices.isEmpty()) {
                rvBanking!!.visibility = View.GONE
                tvBanking.visibility = View.VISIBLE
            }
            if (WalletPrefs.egovServices.isEmpty()) {
                rvEgov!!.visibility = View.GONE
                tvRGov.visibility = View.VISIBLE
            }

        // The test button appears only for this one mobile number, and its click uses kind 8.
        if (AppConfig.mobileNumber == "5550100000") {
            binding.testButton.visibility = View.VISIBLE
            binding.testButton.setOnClickListener(HomeClickListener(this, 8))
        } else {
            binding.testButton.visibility = View.GONE
        }
    }

    /**
     * Handles every permission result, whatever its request code. An empty result array, as when
     * the prompt is cancelled, does nothing. When both location permissions are denied, it asks
     * again only if the system allows a rationale, and it always shows a warning. Otherwise
     * LocationHelper starts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (grantResults.isNotEmpty()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, "android.permission.ACCESS_COARSE_LOCATION"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // shouldShowRequestPermissionRationale is false before any denial and after a
                // permanent denial, so the re-request happens only after an ordinary refusal.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS, 1
                    )
                }
                BaseActivity.showMessageDialog(
                    this, R.drawable.icons8_warning,
                    "Please allow location permission"
                )
            } else {
                LocationHelper(this)
            }
        }
    }

    override fun onDestroy() {
        // Removing the receiver before super.onDestroy matches the registration made in onCreate
        // with this same instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceReceiver)
        super.onDestroy()
    }

    /**
     * Sends the same body as fetchAccessKey, including the "--" to "-" change in the device id,
     * but delivers the answer to HomeRequestCallback kind 4.
     */
    override fun onAccessKeyRequested() {
        BaseActivity().callService(
            this,
            "<REQTYPE>" + "NWGAK" + "</REQTYPE><DID>" + AppConfig.DID.replace("--", "-") + "</DID>",
            "NWLA_GetAccessKey",
            "OtherService.asmx",
            HomeRequestCallback(this, 4)
        )
    }

    /**
     * Asks for the member's outstanding amount for the current WalletPrefs wallet type. The answer
     * goes to HomeServiceCallback kind 5.
     */
    override fun onOutstandingRequested() {
        BaseActivity().callService(
            this, "<REQTYPE>" + "MO" + "</REQTYPE><WT>" + WalletPrefs.walletType + "</WT>",
            "GetMemberOutstanding", "service.asmx",
            HomeServiceCallback(this, 5)
        )
    }

    /**
     * Reopens the check only when as many permissions were accepted as PERMISSIONS holds. After
     * onCreate narrows PERMISSIONS to one entry, one acceptance is enough; requestPermissions then
     * shows nothing if all are now granted.
     */
    override fun onPermissionsAccepted(acceptedPermissionList: java.util.ArrayList<*>) {
        if (PERMISSIONS.size == acceptedPermissionList.size) {
            requestPermissions(PERMISSIONS)
        }
    }

    /**
     * Shows the tapped banner in a cancelable, untitled dialog. The two buttons use
     * BannerClickListener kinds 0 and 1 with the same URL and dialog.
     */
    override fun onBannerClick(url: String) {
        val dialog = Dialog(this, R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.banner_dialog)
        dialog.setCancelable(true)
        val img = dialog.findViewById<ImageView>(R.id.iv_mid_banner)
        val btnWhatsapp = dialog.findViewById<Button>(R.id.btn_banner_whatsapp)
        val btnSupport = dialog.findViewById<Button>(R.id.btn_banner_support)
        // fit() waits until the ImageView has a measured size before loading. The placeholder
        // shows while loading, and the error image replaces it when the URL fails.
        Picasso.get().load(url).fit().placeholder(R.drawable.ic_no_image_found)
            .error(R.drawable.ic_no_image_found).into(img)
        btnSupport.setOnClickListener(BannerClickListener(url, dialog, this, 0))
        btnWhatsapp.setOnClickListener(BannerClickListener(url, dialog, this, 1))
        dialog.show()
    }

    /**
     * A mandatory update wins: a current version below AppConfig.mandatoryVersion shows a dialog
     * that cannot be dismissed, whose OK goes to DialogButtonListener kind 15. Otherwise a newer
     * latest version shows a plain notice. With current 1.0, latest "1.5" and mandatory "1.0",
     * only the notice shows; mandatory "1.1" forces the dialog. Versions compare as decimals, so
     * "1.10" reads as 1.1 and counts as lower than "1.9". A non-numeric version throws
     * NumberFormatException to the caller.
     */
    fun checkAppVersion(activity: HomeActivity, currentVersion: Double) {
        val parseDouble: Double = AppConfig.latestVersion.toDouble()
        val updateAvailable = currentVersion < parseDouble
        val updateMandatory = currentVersion < AppConfig.mandatoryVersion.toDouble()
        packageName
        if (!updateMandatory) {
            if (updateAvailable) {
                BaseActivity.showMessageDialog(
                    activity,
                    R.drawable.icons8_warning,
                    "Please Update Application"
                )
            }
            return
        }
        try {
            AlertDialog.Builder(activity).setMessage("Please Update Application. It's Mandatory")
                .setTitle(AppConfig.appName).setIcon(R.drawable.icons8_warning).setCancelable(false)
                .setPositiveButton(
                    "Ok",
                    DialogButtonListener(activity, 15)
                ).create().show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


}
