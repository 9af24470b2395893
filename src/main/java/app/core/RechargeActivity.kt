/*
 * Acts as an open base activity that wraps each screen's layout in a navigation drawer, fills the
 * drawer and header from AppConfig, and gives subclasses shared helpers for requests, dialogs,
 * local tables and file handling. Requests go through sendSoapRequest or
 * sendSoapRequestWithMethod, which check connectivity, show the shared progressDialog and post
 * sanitized XML with AndroidNetworking. Each reply is handed to a handler object that receives
 * this activity and the caller's callback. Most database loaders build a fresh AppDatabaseHelper
 * and store it in dbHelper, so later reads use the last helper built. Subclasses call
 * setUpWithLayoutId or setUpWithView instead of setContentView, because initViews reads views that
 * only those methods inflate.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.flightbooking.Flight_PassengerInfo
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.io.FileOutputStream
import java.math.RoundingMode
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import app.actions.ConsumerAction
import app.adapters.ItemListAdapter
import app.codec.StringSanitizer
import app.config.AppConfig
import app.dispatch.ClickHandler
import app.dispatch.ResponseHandler2
import app.handlers.LogoutRequest
import app.model.CountryItem
import app.model.DrawerItem
import app.model.MasterItem
import app.model.MemberRecord as MemberInfoModel
import app.model.MemberRecord
import models.IconItem as MenuItem2
import app.model.SimpleItem
import app.model.SpinnerItem
import app.network.ResponseCallback
import app.state.AppState
import app.web.TextHelper
import com.seltafen.R

open class RechargeActivity : SecureLocationActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    @JvmField
    var memberDao: MemberInfoModel? = null

    lateinit var drawableFetch:IntArray

    /**
     * Menu titles read from resources in initViews and used for the first drawer entries; they
     * stay null until initViews runs.
     */
    var homeTitle: String? = null
    var walletTitle: String? = null
    var reportTitle: String? = null

    /**
     * Starts as the default news string set in initViews and is overwritten by each NEWS text that
     * parseNewsResponse reads, ending as the last one parsed.
     */
    var newsText: String? = null
    lateinit var ivSettings: ImageView
    var layoutTop: LinearLayout? = null
    var layoutBottom: LinearLayout? = null
    /**
     * Shared cursor used by loadSmsRows and loadMembersFromDb instead of a local; each of them
     * closes it before returning.
     */
    var cursor: Cursor? = null
    /**
     * Both are replaced by new empty instances at the start of every parseNewsResponse call, so
     * they only hold the texts of the most recent reply.
     */
    var newsBuilder: StringBuilder? = null
    var newsList: ArrayList<String?>? = null
    var tvBalanceLabel: TextView? = null
    @JvmField
    var helper: RechargeActivity? = null
    var ivProfile: ImageView? = null

    var tvBalance: TextView? = null
    var tvDiscount: TextView? = null
    var tvCustomTitle: TextView? = null


    /**
     * Built during instance initialization with this activity as context. The loader methods below
     * assign new helpers to it, so any code reading dbHelper afterwards works with whichever
     * helper was assigned last.
     */
    var dbHelper: AppDatabaseHelper =
        AppDatabaseHelper(this, AppConfig.dbName)
   @JvmField
   var drawerList: ListView? = null
    var tvWalletLabel: TextView? = null
    var tvWalletValue: TextView? = null
    var tvTitle: TextView? = null

    @JvmField
    var tvBalanceValue: TextView? = null
    var tvBalanceColored: TextView? = null
    /**
     * Scratch slot reused while initViews builds the drawer entries; after setup it refers to the
     * last entry added.
     */
    @JvmField
    var drawerItem: DrawerItem? = null

    /**
     * The one progress dialog shared by all request paths; showProgress creates it and it stays
     * open until dismissDialog is called.
     */
    @JvmField
    var progressDialog: Dialog? = null


    lateinit var ivMenu: ImageView
    /**
     * Recreated as an empty list at the start of every initViews call, so running setup a second
     * time does not duplicate the drawer entries.
     */
    @JvmField
    var drawerItems: ArrayList<DrawerItem?>? = null
    var tvHeader: TextView? = null
    @JvmField
    var ivClose: ImageView? = null
    /**
     * Set by setUpWithLayoutId and setUpWithView; onNavigationItemSelected dereferences it, so it
     * must be set before the drawer can send selections.
     */
    @JvmField
    var drawerLayout: DrawerLayout? = null
    /**
     * Assigned at the end of initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawerListAdapter: ItemListAdapter

    @JvmField
    var currentData: Any? = null
    @JvmField
    var session: MenuItem2? = null
    var paramsMap: HashMap<String, MenuItem2>? = null
    var cacheMap: HashMap<String, MenuItem2>? = null
    var valuesMap: HashMap<String, MenuItem2>? = null
    open var memberInfo: MemberInfoModel? = null
    var memberInfoSecond: MemberInfoModel? = null

    /**
     * Read from AppConfig once, when the activity object is created; sendSoapRequest appends
     * "service.asmx/" and a method name to it, and sendSoapRequestWithMethod appends the action
     * name.
     */
    @JvmField
    val serviceUrl: String = AppConfig.serviceAddress()
    @JvmField
    val siteUrl: String = AppConfig.siteAddress()
    val logTag: String = "TAG"

    val pendingRequests: ArrayList<Any?> = ArrayList()

    /**
     * Holds the localized reason for the last failed validateSmsCode check; a successful check
     * does not clear it, so it may still show an earlier failure's text.
     */
    @JvmField
    var errorMessage: String = ""

    /**
     * A new array is built on every call, so a caller can change its copy without affecting
     * others. The entries are strings, so lookups must compare string values rather than integers.
     */
    fun getStatusCodes(): Array<String> {
        return arrayOf(
            "401",
            "402",
            "403",
            "440",
            "442",
            "455",
            "443",
            "458",
            "453",
            "464",
            "444",
            "404",
            "446",
            "441",
            "459",
            "418",
            "415",
            "467",
            "489",
            "466",
            "448",
            "412",
            "414",
            "419",
            "413",
            "424",
            "490",
            "641",
            "427",
            "410",
            "469",
            "409",
            "436",
            "483",
            "416",
            "606",
            "640"
        )
    }

    /**
     * True only when the state string is exactly MEDIA_MOUNTED; a read-only mount reports
     * MEDIA_MOUNTED_READ_ONLY and therefore counts as not mounted.
     */
    val isExternalStorageMounted: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    // The same test under the form that most screens call it in.
    @JvmName("externalStorageMounted")
    fun isExternalStorageMounted(): Boolean = isExternalStorageMounted

    /**
     * The checks run in a fixed order: empty text, then any length other than four, then an exact
     * comparison with AppConfig.smsCode. The first failure sets errorMessage and returns false.
     * Example: "12" fails on length before any comparison, while "1234" fails only if it differs
     * from the stored code, with case and spacing counting.
     */
    fun validateSmsCode(context: Context, sms: String): Boolean {
        var isValid = true
        val storedCode = AppConfig.smsCode

        if (sms.isEmpty()) {
            errorMessage = context.resources.getString(R.string.valid_sms_code)
            return false
        } else if (sms.length != 4) {
            errorMessage = context.resources.getString(R.string.invalid_sms_code)
            return false
        } else if (sms != storedCode) {
            errorMessage = context.resources.getString(R.string.incorrect_sms_code)
            isValid = false
        }

        return isValid
    }

    /**
     * Does nothing when the given activity has no focused view. The input method service is
     * fetched from this activity, but the window token comes from the argument's focused view.
     */
    fun hideKeyboard(activity: Activity) {
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            val manager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            manager!!.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Does nothing when no dialog was ever created or the dialog is already hidden, so error paths
     * can call it without checking first.
     */
    fun dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Shows progress and then renders an HTML receipt in a WebView that is created here and never
     * added to a layout; the ReceiptWebViewClient receives this activity, the context and 0. Each
     * caller-supplied value goes through TextUtils.htmlEncode before it is placed in its table
     * cell, so characters such as < or & in a service name appear as text instead of being read as
     * markup.
     */
    fun printReceipt(
        context: Context, trid: String, trndate: String,
        serivename: String, custmobile: String, status: String, amt: String
    ) {
        showProgress(context)
        val view = WebView(context)
        view.setWebViewClient(ReceiptWebViewClient(this, context, 0))

        val builder = StringBuilder()
        builder.append("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n" +
                "        @page {\n" +
                "            size: auto; /* auto is the initial value */\n" +
                "            margin: 0mm; /* this affects the margin in the printer settings */\n" +
                "        }\n" +
                "\n" +
                "        html {\n" +
                "            background-color: #FFFFFF;\n" +
                "            margin: 0px; /* this affects the margin on the html before sending to printer */\n" +
                "        }\n" +
                "    </style>\n" +
                "    <style type=\"text/css\">\n" +
                "        .auto-style2 {\n" +
                "            text-align: justify;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style4 {\n" +
                "            text-align: right;\n" +
                "            height: 2px;\n" +
                "            margin-top: 0px;\n" +
                "        }\n" +
                "\n" +
                "        tr {\n" +
                "            border-bottom: 1px solid black;\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "\n" +
                "        \u200b.newStyle1 {\n" +
                "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                "        }\n" +
                "\n" +
                "        .newStyle2 {\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\">\n" +
                "    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n" +
                "        <tr style=\"border: none;\">\n" +
                "            <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                "                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:100px;\" />\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"border: none;\">\n" +
                "            <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                "                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n" +
                "                <div style=\"height: 15px; width:100%;\">\n" +
                "                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n" +
                "                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n" +
                "                    </h4>\n" +
                "                </div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n" +
                "                    <tr style=\"border: none;padding:0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn No.</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 12px;\">")
        // The transaction ID fills the cell with id txtTID; the later values fill txtTxDate,
        // txtSN, txtCustMob, txtStatus and txtAmt, in that order.
        builder.append(TextUtils.htmlEncode(trid))

        builder.append(
            "</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr style=\"border: 0px;\">\n" +
                    "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn Date</td>\n" +
                    "                        <td class=\"auto-style2\">:</td>\n" +
                    "                        <td id=\"txtTxDate\" style=\"font-size: 12px;\">"
        ).append(TextUtils.htmlEncode(trndate)).append(
            "</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr style=\"border: none;padding:0px;\">\n" +
                    "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Service</td>\n" +
                    "                        <td class=\"auto-style2\">:</td>\n" +
                    "                        <td id=\"txtSN\" style=\"font-size: 12px;\">"
        ).append(TextUtils.htmlEncode(serivename))

        builder.append(
            "</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr style=\"border: 0px;\">\n" +
                    "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Cust ID/No </td>\n" +
                    "                        <td class=\"auto-style2\">:</td>\n" +
                    "                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">"
        ).append(TextUtils.htmlEncode(custmobile)).append(
            "</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr style=\"border: 0px;\">\n" +
                    "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Status</td>\n" +
                    "                        <td class=\"auto-style2\">:</td>\n" +
                    "                        <td id=\"txtStatus\" style=\"font-size: 12px;\">"
        ).append(TextUtils.htmlEncode(status))

        // With a null base URL the document loads as about:blank, so relative links would not
        // resolve; the logo uses an absolute android_asset URL for that reason. The last rows and
        // the closing markup are appended inline, and the whole page is passed in this single
        // call.
        view.loadDataWithBaseURL(
            null,
            builder.append(
                "</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr style=\"border: 0px;\">\n" +
                        "                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Amount</td>\n" +
                        "                        <td class=\"auto-style2\">:</td>\n" +
                        "                        <td id=\"txtAmt\" style=\"font-size: 12px;\">"
            ).append(TextUtils.htmlEncode(amt)).append(
                "</td>\n" +
                        "                    </tr>\n" +
                        "                </table>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"text-align: center\" id=\"txtFooter\">\n" +
                        "                <font name=\"Times new Roman\"> <span class=\"newStyle1\"></span> </font>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "    </table>\n" +
                        "</body>\n" +
                        "</html>"
            ).toString(),
            "text/HTML",
            "UTF-8",
            null
        )
    }

    /**
     * Expects an Intent returned from a phone-number contact pick; a null data URI throws at the
     * !!. Only the first row is read. Every run of digits in the number is joined, and the result
     * is cut to its last ten digits. Example: "+1 (555) 012-3456" gives "15550123456", which is
     * eleven digits, trimmed to "5550123456". A null cursor or a null number column gives an empty
     * string.
     */
    fun readContactPhone(data: Intent): String {
        val contactUri = data.data
        val digitPattern = Pattern.compile("\\d+")
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        )
        val contentResolver = this.contentResolver
        val cursor =
            contentResolver.query(contactUri!!, projection, null, null, null)

        var phone = ""
        if (cursor != null) {
            cursor.moveToFirst()
            val nameIndex =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            cursor.getString(nameIndex)
            val number = cursor.getString(numberIndex)

            if (number != null) {
                val numberMatcher = digitPattern.matcher(number)
                // find() walks every digit run in turn, so separators such as spaces, dashes and
                // brackets are dropped instead of cutting the number short.
                while (numberMatcher.find()) {
                    phone = phone + numberMatcher.group(0)
                }
            }

            // Keep only the last ten digits
            if (phone.length > 10) {
                phone = phone.substring(phone.length - 10, phone.length)
            }

            cursor.close()
        }

        return phone
    }

    /**
     * Dismisses the progress dialog first, then turns the reply into MemberRecord objects. STMSG
     * may be an array of members or a single object; both shapes read the same keys, and optString
     * turns a missing key into an empty string. Each path ends by calling the callback with the
     * list, which is empty when STCODE is not 0 or when parsing throws partway.
     */
    fun parseMemberList(`object`: JSONObject, callback: (ArrayList<MemberRecord?>) -> Unit) {
        dismissDialog()
        val memberList = ArrayList<MemberRecord?>()
        try {
            val statusCode = `object`.getInt("STCODE")
            if (statusCode == 0) {
                val messageNode = `object`["STMSG"]
                if (messageNode is JSONArray) {
                    val memberArray = `object`.getJSONArray("STMSG")
                    for (index in 0..<memberArray.length()) {
                        val user = memberArray.getJSONObject(index)
                        val member = MemberRecord()
                        member.memberId = user.optString("MEMBERID")
                        member.firmName = user.optString("FIRMNAME")
                        member.memberName = user.optString("MEMBERNAME")
                        member.mobileNo = user.optString("MOBILENO")
                        member.memberCode = user.optString("MEMBERCODE")
                        member.dmrBalance = user.optString("DMRBAL")
                        member.balance = user.optString("BALANCE")
                        member.commission = user.optString("COMMISSION")
                        member.kycStatus = user.optString("KYCM")
                        member.firmAddress = user.optString("FADD")
                        member.pincode = user.optString("PC")
                        member.email = user.optString("EMAIL")
                        member.registrationDate = user.optString("RDATE")
                        memberList.add(member)
                    }
                } else {
                    val user = `object`.getJSONObject("STMSG")
                    val member = MemberRecord()
                    member.memberId = user.optString("MEMBERID")
                    member.firmName = user.optString("FIRMNAME")
                    member.memberName = user.optString("MEMBERNAME")
                    member.mobileNo = user.optString("MOBILENO")
                    member.memberCode = user.optString("MEMBERCODE")
                    member.dmrBalance = user.optString("DMRBAL")
                    member.balance = user.optString("BALANCE")
                    member.commission = user.optString("COMMISSION")
                    member.kycStatus = user.optString("KYCM")
                    member.firmAddress = user.optString("FADD")
                    member.pincode = user.optString("PC")
                    member.email = user.optString("EMAIL")
                    member.registrationDate = user.optString("RDATE")
                    memberList.add(member)
                }

                // Compares the current device token with the decoded token stored in the device
                // preferences under that helper's default key. When they differ, the child-user
                // table is cleared even if the new list is empty, leaving no cached children for
                // this device.
                val preference = DevicePrefsActivity(this)
                val deviceToken = AppConfig.deviceToken
                val defaultValue = preference.defaultValue
                val sharedPreference = preference.prefs!!
                val storedToken = StringSanitizer.decode(sharedPreference.getString(defaultValue, ""))

                if (deviceToken != storedToken) {
                    dbHelper.clearTable(dbHelper.childUserInfoTable)
                    if (!memberList.isEmpty()) {
                        // The insert takes an ArrayList of non-null records, so the nullable list
                        // is filtered and copied first.
                        dbHelper.insertChildUsers(dbHelper.childUserInfoTable, ArrayList(memberList.filterNotNull()))
                    }
                }

                // A non-empty list replaces the whole table, so rows from earlier replies do not
                // linger; an empty list with a matching token leaves the old rows in place.
                if (!memberList.isEmpty()) {
                    dbHelper.clearTable(dbHelper.childUserInfoTable)
                    dbHelper.insertChildUsers(dbHelper.childUserInfoTable, ArrayList(memberList.filterNotNull()))
                }

                callback(memberList)
            } else {
                callback(memberList)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            callback(memberList)
        }
    }

    /**
     * Uses the public DCIM folder when external storage is mounted and the device data directory
     * otherwise; saveBase64Image makes the same choice inline.
     */
    fun getPictureDirectory(): File {
        val directory: File

        if (isExternalStorageMounted) {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            directory = Environment.getDataDirectory()
        }

        return directory
    }

    /**
     * Builds the LOGOUT request from the stored mobile number, SMS code and login log ID, then
     * sends it to the DoLogout method through sendSoapRequest. The LogoutRequest handler is given
     * the context before the request goes out.
     */
    fun logout(context: Context) {
        var xml = "<MRREQ><REQTYPE>LOGOUT</REQTYPE><MOBILENO>"
        xml = xml + AppConfig.mobileNumber
        xml += "</MOBILENO><SMSPWD>"
        xml = xml + AppConfig.smsCode
        xml += "</SMSPWD><LOGINLOGID>"
        xml = xml + AppConfig.loginLogId
        xml += "</LOGINLOGID></MRREQ>"

        val callback = LogoutRequest()
        callback.context = context
        sendSoapRequest(context, xml, "DoLogout", callback)
    }

    /**
     * Binds the drawer and header views, fills their labels from AppConfig, wires the click
     * listeners and builds the drawer entries in a fixed order. It has to run after
     * setUpWithLayoutId or setUpWithView, because the views are cast with as and tvDiscount, which
     * only those methods assign, is dereferenced with !!.
     */
    fun initViews() {
        drawerItems =  ArrayList<DrawerItem?>()
        homeTitle = resources.getString(R.string.menu_home)
        walletTitle = resources.getString(R.string.menu_wallet)
        reportTitle = resources.getString(R.string.menu_report)

        val memberInfoTitle: String? = resources.getString(R.string.menu_member_info)
        val refreshTitle: String? = resources.getString(R.string.txt_refresh)
        val callbackReport: String? = resources.getString(R.string.callback_report)
        val shareTitle: String? = resources.getString(R.string.menu_share)

        newsText = resources.getString(R.string.news_default)

        ivSettings = findViewById<View?>(R.id.iv_settings) as ImageView
        ivMenu = findViewById<View?>(R.id.ivMenu) as ImageView
        drawerList = findViewById<View?>(R.id.drawerList) as ListView
        tvHeader = findViewById<View?>(R.id.tvHeader) as TextView
        ivClose = findViewById<View?>(R.id.ivClose) as ImageView
        val navigationView =
            findViewById<View?>(R.id.navigation_view) as NavigationView
        layoutBottom = findViewById<View?>(R.id.layoutBottomProfile) as LinearLayout
        val layoutTop = findViewById<View?>(R.id.toolbar) as Toolbar
        tvBalance = findViewById<View?>(R.id.tvHeaderBalance) as TextView
        tvTitle = findViewById<View?>(R.id.tvHeaderTitle) as TextView
        this.layoutTop = findViewById<View?>(R.id.layoutTop) as LinearLayout
        tvWalletLabel = findViewById<View?>(R.id.tvWalletLabel) as TextView
        tvWalletValue = findViewById<View?>(R.id.tvWalletValue) as TextView
        tvBalanceValue = findViewById<View?>(R.id.tvProfileBalance) as TextView
        tvBalanceColored = findViewById<View?>(R.id.tvProfileBalanceColored) as TextView
        tvBalanceLabel = findViewById<View?>(R.id.tvHeaderBalanceTitle) as TextView
        ivProfile = findViewById<View?>(R.id.ivProfile) as ImageView

        val navigationTitle = findViewById<View?>(R.id.tvNavigationTitle) as TextView

        navigationTitle.text = AppConfig.drawerHeaderText
        tvWalletLabel!!.text = AppConfig.walletLabel
        tvWalletValue!!.text = AppConfig.walletValueText
        tvBalanceValue!!.text = AppConfig.mobileNumber
        tvBalanceColored!!.text = AppConfig.balanceColoredText
        tvBalanceLabel!!.text = "Main (₹):"
        tvBalance!!.text = AppConfig.balance
        tvDiscount!!.text = "Discount : " + AppConfig.discount

        // A flag of 0 colours the balance text green and also adds the Home entry further down. A
        // flag of 1 uses the progress colour. Any other value leaves the colour set in the layout.
        if (AppConfig.balanceColorFlag == 0) {
            tvBalanceColored!!.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.green_color
                )
            )
        }

        if (AppConfig.balanceColorFlag == 1) {
            tvBalanceColored!!.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.progress_color
                )
            )
        }

        // Each clickable view gets its own ActivityClickListener instance, told apart by the
        // integer passed with it; the views whose lookups can be missing are wired with ?. so a
        // null reference is skipped.
        ivMenu.setOnClickListener(ActivityClickListener(this, 0))

        ivClose?.setOnClickListener(ActivityClickListener(this, 1))

        ivProfile?.setOnClickListener(ActivityClickListener(this, 2))

        tvCustomTitle?.setOnClickListener(ActivityClickListener(this, 3))

        drawerList!!.setOnItemClickListener(DrawerItemClickListener(this, 0))

        // Home is listed only when balanceColorFlag is 0, so the position of every later entry
        // differs by one between the two cases.
        if (AppConfig.balanceColorFlag == 0) {
            drawerItem = DrawerItem()
            drawerItem!!.title = homeTitle!!
            drawerItem!!.iconRes = R.drawable.ic_home
            drawerItems!!.add(drawerItem)
        }
        drawerItem = DrawerItem()
        drawerItem!!.title = walletTitle!!
        drawerItem!!.iconRes = R.drawable.ic_menu

        drawerItems!!.add(drawerItem)
        drawerItem = DrawerItem()
        drawerItem!!.title = reportTitle!!
        drawerItem!!.iconRes = R.drawable.ic_menu
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_about_our)
        drawerItem!!.iconRes = R.drawable.ic_business
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_member_child)
        drawerItem!!.iconRes = R.drawable.ic_child_care
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.menu_logout)
        drawerItem!!.iconRes = R.drawable.ic_label
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_send_sms)
        drawerItem!!.iconRes = R.drawable.ic_import_contacts
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_call_back)
        drawerItem!!.iconRes = R.drawable.ic_profile
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_call_us)
        drawerItem!!.iconRes = R.drawable.ic_info_outline
        drawerItems!!.add(drawerItem)


        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.menu_share)
        drawerItem!!.iconRes = R.drawable.ic_share
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_about_my)

        drawerItem!!.iconRes = R.drawable.ic_account_box
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.txt_refresh)
        drawerItem!!.iconRes = R.drawable.ic_refresh
        drawerItems!!.add(drawerItem)

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.callback_report)
        drawerItem!!.iconRes = R.drawable.ic_callback_report
        drawerItems!!.add(drawerItem)

        // The account screens that DrawerItemClickListener opens by these titles.
        for (title in intArrayOf(R.string.kyc_upload, R.string.self_bank, R.string.self_bank_list, R.string.gyankosh, R.string.certificates,
                R.string.change_password, R.string.change_sms_pin, R.string.register_complaint, R.string.complaint_status_report)) {
            // A new DrawerItem is needed for each entry because the list stores references;
            // reusing one object would make every such row show the last title.
            drawerItem = DrawerItem()
            drawerItem!!.title = resources.getString(title)
            drawerItem!!.iconRes = R.drawable.ic_account_box
            drawerItems!!.add(drawerItem)
        }

        drawerItem = DrawerItem()
        drawerItem!!.title = resources.getString(R.string.menu_logout)
        drawerItem!!.iconRes = R.drawable.ic_logout
        drawerItems!!.add(drawerItem)


        // The adapter renders each entry with list_drawer_item, and the same list object is also
        // assigned to its data property before the adapter is attached to the ListView.
        drawerListAdapter = ItemListAdapter(R.layout.list_drawer_item, this, drawerItems!!)
        drawerListAdapter.data = drawerItems!!
        drawerList!!.setAdapter(drawerListAdapter)
    }

    /**
     * Closes every open drawer and then passes the item to options-menu handling; the when block
     * has no cases, so the return value always comes from onOptionsItemSelected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        drawerLayout!!.closeDrawers()

        when (menuItem.itemId) {
            else -> {}
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Decodes the Base64 text into a Bitmap and writes it into a folder named after
     * AppConfig.dbName under DCIM or the data directory, then returns the File for that path. One
     * fixed input value returns null without touching storage. The decoded bitmap is asserted
     * non-null, so text that is not a supported image throws. Extensions other than .jpg, .jpeg or
     * .png, in any case, leave an empty file, because the stream is opened and closed without
     * anything being compressed into it.
     */
    open fun saveBase64Image(base64String: String?, fileName: String, fileExtension: String): File? {
        if (base64String != "MA==") {
            val decodedString = Base64.decode(base64String, Base64.DEFAULT)
            val decodedByte =
                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)!!


            val directory: File

            if (isExternalStorageMounted) {
                directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            } else {
                directory = Environment.getDataDirectory()
            }

            val path = directory.absoluteFile.toString() + "/" + AppConfig.dbName
            val printDir = File(path)
            if (!printDir.exists() && !printDir.mkdirs()) {
                printDir.mkdirs()
            }

            val imagePath = directory.absoluteFile.toString() + "/" + AppConfig.dbName + "/" + fileName
            val imgFile = File(imagePath)

            // Any existing file at the target path is deleted first; the FileOutputStream below
            // then creates it again.
            if (imgFile.exists()) {
                imgFile.delete()
            }

            val fOut: FileOutputStream = FileOutputStream(printDir.absolutePath + "/" + fileName)

            // The finally block closes the stream even when compress or flush throws, and the
            // exception still reaches the caller. PNG is lossless, so the quality value of 90
            // matters only for JPEG.
            try {
            if (fileExtension.equals(".jpeg", ignoreCase = true) || fileExtension.equals(
                    ".jpg",
                    ignoreCase = true
                )
            ) {
                decodedByte.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
            } else if (fileExtension.equals(".png", ignoreCase = true)) {
                decodedByte.compress(Bitmap.CompressFormat.PNG, 90, fOut)
            }
            fOut.flush()
            } finally {
            fOut.close()
            }

            return imgFile
        } else {
            return null
        }
    }

    /**
     * Takes the place of setContentView. It inflates the drawer_navigation shell, puts the given
     * layout into the shell's layoutContent frame, installs the shell as the content view, and
     * resets the wallet name and ID lists. Then it runs initViews and registers this activity with
     * AppState. tvDiscount and tvCustomTitle are bound from the shell here, before initViews reads
     * them.
     */
    fun setUpWithLayoutId(layoutId: Int) {
        drawerLayout = layoutInflater
            .inflate(R.layout.drawer_navigation, null) as DrawerLayout
        val view =
            drawerLayout!!.findViewById<View?>(R.id.layoutContent) as FrameLayout
        tvDiscount = drawerLayout!!.findViewById<View?>(R.id.tv_discount) as TextView
        tvCustomTitle = drawerLayout!!.findViewById<View?>(R.id.tv_title) as TextView

        view.removeAllViews()
        // Passing the frame as parent with attachToRoot false lets the child's layout attributes
        // resolve against the FrameLayout before addView attaches it.
        view.addView(layoutInflater.inflate(layoutId, view, false))
        // Calls the superclass version directly, so a setContentView override in a subclass is not
        // run again with the shell.
        super.setContentView(drawerLayout)

        val selectedWallet = WalletState.selectedWallet

        // Fresh lists are made on each setup, so wallet names and IDs collected by an earlier
        // screen are dropped; WalletState.selectedWallet is read but left unchanged.
        WalletState.walletNames = ArrayList()
        WalletState.walletIds = ArrayList()

        initViews()
        AppState.attach(this)
    }

    /**
     * Rewrites the balance and discount texts from AppConfig. Each view is null-checked, so
     * calling this before setup finishes does nothing instead of throwing.
     */
    fun refreshLabels() {
        if (tvBalance != null) {
            tvBalance!!.text = AppConfig.balance
        }

        if (tvDiscount != null) {
            tvDiscount!!.text = "Discount : " + AppConfig.discount
        }
    }

    /**
     * Relies on tvTitle having been bound by initViews; before that the !! throws.
     */
    fun showTitle(title: String) {
        tvTitle!!.visibility = View.VISIBLE
        tvTitle!!.text = title
    }

    /**
     * Creates a new dialog only when none is showing, so repeated calls while one is visible leave
     * a single dialog on screen. show() is skipped for an Activity that is finishing or destroyed,
     * because showing a dialog on a dead window raises BadTokenException; the new dialog is still
     * stored in progressDialog. Only ClassCastException is caught, and it leads to a general error
     * dialog.
     */
    fun showProgress(context: Context) {
        if (progressDialog == null || !progressDialog!!.isShowing) {
            try {
                progressDialog = Dialog(context)
                // The no-title feature has to be requested before setContentView, which is why it
                // comes first.
                progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = progressDialog!!.window
                if (window != null) {
                    progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // The dialog is not cancelable, so the user cannot back out of it; it closes only
                // when dismissDialog runs.
                progressDialog!!.setCancelable(false)
                progressDialog!!.setContentView(R.layout.custom_progress_dialog)
                if (context !is Activity || (!context.isFinishing && !context.isDestroyed)) {
                    progressDialog!!.show()
                }
            } catch (classEx: ClassCastException) {
                classEx.printStackTrace()
                val message = context.resources.getString(R.string.general_exception_)
                showErrorDialog(context, R.drawable.ic_error, message)
            }
        }
    }

    /**
     * Shows the top bar, title and settings icon and hides the bottom profile block and the close
     * icon; every view used here must already be bound by initViews.
     */
    fun showTitleWithHome(title: String) {
        layoutTop!!.visibility = View.VISIBLE
        layoutBottom!!.visibility = View.GONE
        ivClose!!.visibility = View.GONE
        tvTitle!!.visibility = View.VISIBLE
        tvTitle!!.text = title
        ivSettings!!.visibility = View.VISIBLE
    }

    /**
     * Builds dd/MM/yyyy strings from the parts, with DecimalFormat padding 5 to "05", and parses
     * them. The month is written as given, so January is passed as 1. The range fails, with an
     * error dialog, when the start is after the end or either date is after the current time.
     * Example: day 5 and day1 1 in the same month and year give a start after the end, so false. A
     * parse failure is only logged and leaves the result true.
     */
    fun validateDateRange(month: Int, year: Int, day: Int, month1: Int, year1: Int, day1: Int): Boolean {

        var isValid = true
        val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        val df = DecimalFormat("00")
        df.setRoundingMode(RoundingMode.DOWN)
        val today = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts such as day 32 roll
            // over into the next month instead of failing the parse.
            startDate.setTime(
                sdf
                    .parse(
                        df.format(day.toDouble()) + "/" + df
                            .format(df.format(month.toDouble()).toInt().toDouble()) +
                                "/" + year
                    )
            )
            endDate.setTime(
                sdf
                    .parse(
                        df.format(day1.toDouble()) + "/" + df
                            .format(df.format(month1.toDouble()).toInt().toDouble()) +
                                "/" + year1
                    )
            )

            if (startDate.after(endDate) || endDate.before(startDate)) {
                isValid = false
                showErrorDialog(
                    this@RechargeActivity,
                    R.drawable.ic_error,
                    "Please enter proper date"
                )
            } else if (startDate.after(today) || endDate.after(today)) {
                isValid = false
                showErrorDialog(
                    this@RechargeActivity,
                    R.drawable.ic_error,
                    "Please enter proper date"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isValid
    }

    /**
     * Same steps as setUpWithLayoutId, except that a ready-made view is added to the content frame
     * as it is, keeping whatever layout parameters it already carries.
     */
    fun setUpWithView(layoutResID: View) {
        drawerLayout = layoutInflater
            .inflate(R.layout.drawer_navigation, null) as DrawerLayout
        val view =
            drawerLayout!!.findViewById<View?>(R.id.layoutContent) as FrameLayout
        tvDiscount = drawerLayout!!.findViewById<View?>(R.id.tv_discount) as TextView
        tvCustomTitle = drawerLayout!!.findViewById<View?>(R.id.tv_title) as TextView

        view.removeAllViews()
        view.addView(layoutResID)
        super.setContentView(drawerLayout)

        val selectedWallet = WalletState.selectedWallet

        WalletState.walletNames = ArrayList()
        WalletState.walletIds = ArrayList()

        initViews()
        AppState.attach(this)
    }

    /**
     * When offline, shows the offline message and returns without sending and without touching the
     * progress dialog. Otherwise the XML goes through StringSanitizer.encode and is sent as the
     * form field sRequest. The string reply is handed to a ClickHandler that also receives the
     * callback, this activity, the context and the value 8.
     */
    fun sendSoapRequest(
        context: Context,
        xml: String,
        methodName: String?,
        callback: ResponseCallback?
    ) {
        if (!isNetworkConnected(context)) {
            val message = context.resources.getString(R.string.off_line_msg)

            showErrorDialog(context, R.drawable.ic_error, message)
            return
        }

        val encoded = StringSanitizer.encode(xml)

        showProgress(context)

        // The path is serviceUrl followed by service.asmx/ and the method name, so serviceUrl has
        // to end with a slash. The tag set below lets AndroidNetworking cancel pending requests of
        // this method by name.
        AndroidNetworking.post(serviceUrl + "service.asmx/" + methodName)
            .setContentType("application/soap+xml")
            .addBodyParameter("sRequest", encoded)
            .setTag(methodName)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(
                ClickHandler(
                    callback,
                    this@RechargeActivity,
                    context,
                    8
                )
            )
    }

    /**
     * Wraps the caller's xml in an MRREQ element after the credentials, puts that into a SOAP
     * envelope from buildSoapEnvelope, and posts the UTF-8 bytes to serviceUrl plus actionName.
     * ResponseHandler2 receives the reply. The caller's xml should be one or more elements without
     * an MRREQ root of its own, because it is spliced in just before the closing tag.
     */
    fun sendSoapRequestWithMethod(
        context: Context, xml: String, methodName: String,
        actionName: String?, callback: ResponseCallback?
    ) {
        if (!isNetworkConnected(context)) {
            val message = resources.getString(R.string.off_line_msg)
            showErrorDialog(context, R.drawable.ic_error, message)
            // a caller may have shown the progress already (TurnoverReport.loadTurnoverReport); no reply will end it
            dismissDialog()
            return
        }

        // runOnUiThread runs the TaskRunner at once when already on the main thread and posts it
        // otherwise; it gets the method name, both contexts and 0, and is started before the
        // envelope is built.
        runOnUiThread(
                TaskRunner(
            methodName,
            this@RechargeActivity,
            context,
            0
        ))

        var soapRequest = "<MRREQ>"
        soapRequest += "<MOBILENO>"
        soapRequest = soapRequest + AppConfig.mobileNumber.trim()

        soapRequest += "</MOBILENO>"

        soapRequest += "<SMSPWD>"

        soapRequest = soapRequest + AppConfig.smsCode.trim()

        soapRequest += "</SMSPWD>"

        // Unlike the mobile number and SMS code, the login log ID is inserted without trimming.
        soapRequest += "<LOGINLOGID>" + AppConfig.loginLogId + "</LOGINLOGID>"
        soapRequest += xml
        soapRequest += "</MRREQ>"

        val envelope = buildSoapEnvelope(soapRequest, methodName)

        // buildSoapEnvelope returns null only when building throws; in that case the !! below
        // raises a NullPointerException before any request is sent.
        AndroidNetworking.post(serviceUrl + actionName)
            .setContentType("application/soap+xml")
            .addByteBody(envelope!!.toByteArray(Charsets.UTF_8))
            .setTag(methodName)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(
                ResponseHandler2(this@RechargeActivity, callback, methodName, context, 3))
    }

    // The same request under the names that other screens call it by.
    fun callWebService(context: Context, xml: String, methodName: String, actionName: String?, callback: ResponseCallback?) =
        sendSoapRequestWithMethod(context, xml, methodName, actionName, callback)

    fun callService(context: Context, xml: String, methodName: String, actionName: String?, callback: ResponseCallback?) =
        sendSoapRequestWithMethod(context, xml, methodName, actionName, callback)

    fun showMessage(context: Context, drawableID: Int, message: String) = showErrorDialog(context, drawableID, message)

    fun logout(context: Context, sms: String): Boolean = validateSmsCode(context, sms)

    fun showProgressDialog(context: Context) = showProgress(context)

    /**
     * The mounted check alone answers this, because MEDIA_MOUNTED means the storage is mounted
     * with read and write access.
     */
    fun isExternalStorageWritable(): Boolean = isExternalStorageMounted

    val headerView: TextView?
        get() = tvHeader

    /**
     * Reads every row of the flight city table through a new helper, which also replaces this
     * activity's dbHelper and that helper's database field. Each row becomes a CountryItem holding
     * the city name and airport code. The activity argument only supplies the context. The result
     * is an empty list when the query throws SQLiteException or the table has no rows.
     */
    fun loadRechargeFromDb(activity: RechargeActivity): ArrayList<CountryItem?> {
        val rechargeOptions = ArrayList<CountryItem?>()

        val dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        this@RechargeActivity.dbHelper = dbHelper

        var cursor: Cursor? = null
        val tableName = dbHelper.flightCityTable

        try {
            // trimIndent strips the surrounding blank lines and indentation, leaving "Select *
            // FROM  " followed by the table name.
            val selectQuery = (
                    "\n                " + "Select * FROM  " + tableName + "\n            ").trimIndent()
            val database = dbHelper.readableDatabase
            dbHelper.database = database
            if (database != null) {
                cursor = database.rawQuery(selectQuery, null)
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val stateName =
                    TextHelper.getCursorString(cursor, dbHelper.cityNameColumn)

                val stateId = TextHelper.getCursorString(cursor, dbHelper.airCodeColumn)

                val item = CountryItem()
                item.name = stateName
                item.code = stateId

                rechargeOptions.add(item
                )
            } while (cursor.moveToNext())
        }
        // The cursor stays null when the query throws or the database is null, so both the loop
        // and this close are skipped.
        cursor?.close()

        return rechargeOptions
    }

    /**
     * Selects distinct country name and country code pairs from the flight city table, ordered by
     * name. Several rows sharing the same pair collapse into one CountryItem. The name is copied
     * into both countryName and name, so lists reading either field show it. Like the other
     * loaders, it replaces this activity's dbHelper.
     */
    fun loadDistinctRows(activity: Flight_PassengerInfo): ArrayList<CountryItem?> {
        val transactions = ArrayList<CountryItem?>()

        val dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        this@RechargeActivity.dbHelper = dbHelper

        var cursor: Cursor? = null
        val tableName = dbHelper.flightCityTable

        try {
            val some = dbHelper.countryNameColumn

            val query = (
                    "\n                " + "Select DISTINCT " + some + "," + dbHelper.countryCodeColumn + " From " + tableName + " ORDER BY " + some + "\n            ").trimIndent()

            val database = dbHelper.readableDatabase
            dbHelper.database = database
            if (database != null) {
                cursor = database.rawQuery(query, null)
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val countryCode =
                    TextHelper.getCursorString(cursor, dbHelper.countryCodeColumn)

                val countryName =
                    TextHelper.getCursorString(cursor, dbHelper.countryNameColumn)


                val item = CountryItem()
                item.code = countryCode
                item.countryName = countryName
                item.name = countryName

                transactions.add(item)
            } while (cursor.moveToNext())
        }
        cursor?.close()

        return transactions
    }

    /**
     * Selects the rows of the named table whose mobile-number column equals
     * AppConfig.mobileNumber. The values of the caller-named columns third and fourth are copied
     * into the MasterItem fields of the same names. A null tableName throws at the !!, and a null
     * cursor returns an empty list.
     */
    fun loadTransactions(
        activity: Context,
        tableName: String?,
        third: String,
        fourth: String
    ): ArrayList<MasterItem> {
        val transactions = ArrayList<MasterItem>()

        val dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        this@RechargeActivity.dbHelper = dbHelper

        val cursor = dbHelper.queryByColumn(
            tableName!!,
            dbHelper.mobileNumberColumn,
            AppConfig.mobileNumber
        )
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val firstColumn = TextHelper.getCursorString(cursor, third)

                val secondColumn = TextHelper.getCursorString(cursor, fourth)


                val item = MasterItem()
                item.third = firstColumn
                item.fourth = secondColumn

                transactions.add(item)
            } while (cursor.moveToNext())
        }
        cursor?.close()

        return transactions
    }

    /**
     * Lists every child-user row as a SimpleItem with its decoded firm name, member code and
     * mobile number. A null result from queryAll throws at the !!. A column name missing from the
     * table makes getColumnIndex return -1, and reading that index throws.
     */
    fun loadSmsRows(activity: Context): ArrayList<SimpleItem> {
        dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        val children =
            ArrayList<SimpleItem>()
        cursor = dbHelper.queryAll(dbHelper.childUserInfoTable)

        if (cursor!!.moveToFirst()) {
            do {
                val item = SimpleItem()
                val firmName =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.firmNameColumn)))
                val memberCode =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.memberCodeColumn)))
                val mobileNumber =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.mobileNumberColumn)))
                val balance =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.balanceColumn)))

                item.firmName = firmName
                item.memberCode = memberCode
                item.mobileNo = mobileNumber

                children.add(item)
            } while (cursor!!.moveToNext())
        }
        cursor?.close()

        return children
    }

    /**
     * Runs the same query as loadTransactions but fills the MasterItem fields first and second
     * instead of third and fourth, so screens that read those fields can use it.
     */
    fun loadCustomRows(
        activity: Context,
        tableName: String?,
        third: String,
        fourth: String
    ): ArrayList<MasterItem> {
        val transactions = ArrayList<MasterItem>()

        val dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)
        this@RechargeActivity.dbHelper = dbHelper

        val cursor = dbHelper.queryByColumn(
            tableName!!,
            dbHelper.mobileNumberColumn,
            AppConfig.mobileNumber
        )
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val firstColumn = TextHelper.getCursorString(cursor, third)

                val secondColumn = TextHelper.getCursorString(cursor, fourth)


                val item = MasterItem()
                item.first = firstColumn
                item.second = secondColumn

                transactions.add(item)
            } while (cursor.moveToNext())
        }
        cursor?.close()

        return transactions
    }

    // The states of the local state table, as the profile and registration forms list them.
    fun getStateList(tableName: String?): ArrayList<SpinnerItem> = ArrayList(loadRechargeItems(tableName).filterNotNull())

    /**
     * Uses the current dbHelper rather than building a new one, so it reads through whichever
     * helper the last loader assigned. Each row's member ID is decoded and parsed as an Int, so a
     * non-numeric value throws NumberFormatException and no list is returned. The state name goes
     * into name.
     */
    fun loadRechargeItems(TableName: String?): ArrayList<SpinnerItem?> {
        val rechargeOptions = ArrayList<SpinnerItem?>()

        val cursor = dbHelper.queryAll(TableName!!)

        if (cursor!!.moveToFirst()) {
            do {
                val memberIdStr = StringSanitizer.decode(
                    cursor.getString(cursor.getColumnIndex(dbHelper.memberIdColumn)).toString()
                )
                val memberId: Int = Integer.parseInt(memberIdStr)

                val stateName =
                    TextHelper.getCursorString(cursor, dbHelper.stateNameColumn)

                val item = SpinnerItem()
                item.id = memberId
                item.name = stateName

                rechargeOptions.add(item)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return rechargeOptions
    }

    /**
     * Resets newsBuilder and newsList, then collects the NEWS texts. An array STMSG appends every
     * item followed by ".." and updates AppConfig.newsContent after each one, whatever the STCODE.
     * An object STMSG does the same for its single item when STCODE is 0; otherwise its string
     * value becomes the content. Example: items "A" and "B" give "A..B..". The method returns the
     * content only for STCODE 0 and an empty string otherwise.
     */
    fun parseNewsResponse(`object`: JSONObject): String {
        newsBuilder = StringBuilder()
        newsList =  ArrayList<String?>()

        try {
            val statusCode = `object`.getInt("STCODE")

            val messageNode = `object`["STMSG"]
            if (messageNode is JSONArray) {
                val newsArray = `object`.getJSONArray("STMSG")
                for (index in 0..<newsArray.length()) {
                    val news = newsArray.getJSONObject(index)
                    // Reading NEWSID with getString makes an item that lacks the key throw, which
                    // ends the parse with an empty result.
                    news.getString("NEWSID")
                    newsText = news.getString("NEWS")

                    newsBuilder!!.append(newsText)
                    newsBuilder!!.append("..")
                    if (newsList != null) {
                        newsList!!.add(newsText)
                    }

                    AppConfig.newsContent = newsBuilder.toString()
                }
            } else if (messageNode is JSONObject) {
                if (statusCode == 0) {
                    val news = `object`.getJSONObject("STMSG")
                    news.getString("NEWSID")
                    newsText = news.getString("NEWS")

                    newsBuilder!!.append(newsText)
                    newsBuilder!!.append("..")
                    if (newsList != null) {
                        newsList!!.add(newsText)
                    }

                    AppConfig.newsContent = newsBuilder.toString()
                } else {
                    val messageText = `object`.getString("STMSG")
                    AppConfig.newsContent = messageText
                }
            }

            // An empty STMSG array leaves AppConfig.newsContent as it was, so with STCODE 0 an
            // earlier value is returned.
            if (statusCode == 0) {
                return AppConfig.newsContent
            } else {
                return ""
            }
        } catch (error: Exception) {
            error.printStackTrace()
            return ""
        }
    }

    /**
     * Replaces dbHelper with a new helper and reads every child-user row into a MemberRecord,
     * decoding eleven columns. Email and registration date are not read here, so those fields keep
     * their defaults even though parseMemberList fills them from the server.
     */
    fun loadMembersFromDb(activity: Context): ArrayList<MemberRecord?> {
        dbHelper = AppDatabaseHelper(activity, AppConfig.dbName)

        val children = ArrayList<MemberRecord?>()
        cursor = dbHelper.queryAll(dbHelper.childUserInfoTable)

        if (cursor!!.moveToFirst()) {
            do {
                val item = MemberRecord()
                val firmName =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.firmNameColumn)))
                val mobileNumber =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.mobileNumberColumn)))
                val memberCode =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.memberCodeColumn)))
                val balance =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.balanceColumn)))
                val dmrBal =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.dmrBalColumn)))


                val memberName =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.memberNameColumn)))
                val memberId =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.memberIdColumn)))
                val commission =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.commisionColumn)))
                val kycStatus =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.kycStatusColumn)))
                val firmAddress =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.firmAddressColumn)))
                val pinCode =
                    StringSanitizer.decode(cursor!!.getString(cursor!!.getColumnIndex(dbHelper.pincodeColumn)))

                item.firmName = firmName
                item.mobileNo = mobileNumber
                item.memberCode = memberCode
                item.balance = balance
                item.dmrBalance = dmrBal
                item.memberName = memberName
                item.memberId = memberId
                item.commission = commission
                item.kycStatus = kycStatus
                item.firmAddress = firmAddress
                item.pincode = pinCode

                children.add(item)
            } while (cursor!!.moveToNext())
        }
        cursor?.close()

        return children
    }

    companion object {
        const val DEFAULT_CODE: Int = 0

        /**
         * Nine codes, rebuilt as a new array on every access. They are exposed with
         * getLocalizedLabelsA as the second service keys and names; both arrays have nine entries,
         * so each key stays next to the label at the same position only as long as their orders
         * match.
         */
        @JvmStatic
        val serviceCodesA: Array<String>
            get() = arrayOf("201", "202", "210", "211", "204", "205", "219", "220", "212")

        @JvmStatic
        fun getLocalizedLabelsA(context: Context): Array<String?> {
            return arrayOf(
                context.resources.getString(R.string.services_rilA),
                context.resources.getString(R.string.services_vilA),
                context.resources.getString(R.string.services_jioA),
                context.resources.getString(R.string.services_bslA),
                context.resources.getString(R.string.services_ttslA),
                context.resources.getString(R.string.services_ttmlA),
                context.resources.getString(R.string.services_dthA),
                context.resources.getString(R.string.services_atataA),
                context.resources.getString(R.string.services_valtelA)
            )
        }


        /**
         * Nine codes, exposed as the third service keys together with getLocalizedLabelsC rather
         * than getLocalizedLabelsB.
         */
        @JvmStatic
        fun getServiceCodesB(): Array<String> {
            return arrayOf("301", "302", "310", "311", "304", "305", "319", "320", "312")
        }

        /**
         * Builds the main service names. The returned order is the order of the final arrayOf, not
         * the order in which the strings are read; sharedRequest, for instance, sits between
         * requestLabel and memberInfoLabel. One resource read has its result discarded and does
         * not appear. The array holds 37 entries, the same count that getStatusCodes returns.
         */
        @JvmStatic
        fun getLocalizedLabelsB(context: Context): Array<String?> {
            val labelA = context.resources.getString(R.string.services_balanceA)

            val csia =
                context.resources.getString(R.string.services_csiA)
            val vilLabel = context.resources.getString(R.string.menu_postpaid)
            val easyaccessa =
                context.resources.getString(R.string.services_easyaccesssubtoA)
            val eidseeda =
                context.resources.getString(R.string.services_eidseedsubtoA)
            val airtelProbaseA = context.resources.getString(R.string.services_airtel_probaseA)
            val aktelAllTransactionReportA = context.resources.getString(R.string.services_aktel_all_transaction_reportA)
            val trustA = context.resources.getString(R.string.services_trustA)
            val payUtilityA = context.resources.getString(R.string.services_payUtilityA)
            val onlineTransferA = context.resources.getString(R.string.services_onlineFundTransferA)

            val cashDepositA = context.resources.getString(R.string.cash_depositA)
            val accountBalanceA = context.resources.getString(R.string.services_account_balanceA)

            val walletToWallet = context.resources.getString(R.string.txt_wallet_wallet)

            val billPayment = context.resources.getString(R.string.txt_bill_payments)
            val flight =
                context.resources.getString(R.string.txt_flight_ticketing)
            val soushiki = context.resources.getString(R.string.services_soushiki)
            context.resources.getString(R.string.title_send_money)
            val btc = context.resources.getString(R.string.btc_order)
            val scheme = context.resources.getString(R.string.txt_scheme)

            val indoNepal = context.resources.getString(R.string.txt_indo_nepal_remittance)
            val besuragail = context.resources.getString(R.string.txt_bsnl_broadband)

            val csiBroadband = context.resources.getString(R.string.txt_csi_broadband)

            val cyberSplit =
                context.resources.getString(R.string.txt_cyber_split)
            val aeps = context.resources.getString(R.string.txt_aeps)

            val hrms = context.resources.getString(R.string.txt_hrms)
            val easybuy =
                context.resources.getString(R.string.txt_easybuy_subtoA)

            val buyToBuy = context.resources.getString(R.string.txt_buy_to_buy)

            val requestLabel = context.resources.getString(R.string.menu_aeps3_daily_auth)
            val memberInfoLabel = context.resources.getString(R.string.menu_aeps_settlement)
            val labelL = context.resources.getString(R.string.services_valtelA)
            val sendSms = context.resources.getString(R.string.menu_cms)
            val callback = context.resources.getString(R.string.services_jioA)
            val contactUs = context.resources.getString(R.string.menu_money_transfer2)
            val shareApp = context.resources.getString(R.string.menu_bill_collection)
            val aboutMe = context.resources.getString(R.string.menu_member_info)
            val refreshLabel = context.resources.getString(R.string.menu_service_606)
            val lastLabel = context.resources.getString(R.string.menu_pan_nsdl)
            val sharedRequest = context.resources.getString(R.string.menu_aeps2_onboarding)


            return arrayOf<String?>(
                labelA,
                csia, vilLabel, easyaccessa, eidseeda, airtelProbaseA, aktelAllTransactionReportA, trustA, payUtilityA, onlineTransferA,
                cashDepositA, accountBalanceA, walletToWallet, billPayment, flight, soushiki, btc, scheme, indoNepal,
                besuragail, csiBroadband, cyberSplit, aeps, hrms, easybuy,
                buyToBuy, requestLabel, sharedRequest, memberInfoLabel, labelL, sendSms,
                callback, contactUs, shareApp, aboutMe, refreshLabel, lastLabel)
        }

        /**
         * Yields the same nine labels in the same order as getLocalizedLabelsA, but fills a
         * fixed-size array by index; one read between indices 5 and 6 is discarded and takes no
         * slot.
         */
        @JvmStatic
        fun getLocalizedLabelsC(context: Context): Array<String?> {
            val labels = arrayOfNulls<String>(9)
            labels[0] = context.resources.getString(R.string.services_rilA)
            labels[1] = context.resources.getString(R.string.services_vilA)
            labels[2] = context.resources.getString(R.string.services_jioA)
            labels[3] = context.resources.getString(R.string.services_bslA)
            labels[4] = context.resources.getString(R.string.services_ttslA)
            labels[5] = context.resources.getString(R.string.services_ttmlA)
            context.resources.getString(R.string.services_lifeA)
            labels[6] = context.resources.getString(R.string.services_dthA)
            labels[7] = context.resources.getString(R.string.services_atataA)
            labels[8] = context.resources.getString(R.string.services_valtelA)
            return labels
        }

        /**
         * Parses the reply on the given activity and hands the resulting list to a ConsumerAction
         * built with 2.
         */
        @JvmStatic
        fun handleMemberResponse(context: RechargeActivity, jsonObject: JSONObject) {
            context.parseMemberList(jsonObject, ConsumerAction(2))
        }

        /**
         * Checks whether the given text is a valid e-mail address.
         *
         * @return True for a valid e-mail and false otherwise
         */
        @JvmStatic
        fun isValidEmail(target: CharSequence?): Boolean {
            return (target != null && Patterns.EMAIL_ADDRESS.matcher(target)
                .matches())
        }

        /**
         * Base64.DEFAULT wraps long output at 76 characters and ends the result with a newline;
         * for example, "abc" gives "YWJj" followed by a newline, so callers that compare or embed
         * the result may need to trim it.
         */
        @JvmStatic
        fun encodeBase64(str: String): String {
            val bytes = str.toByteArray(Charset.forName("UTF-8"))
            val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
            return base64
        }

        /**
         * Doubles every double quote and wraps the value in quotes only when it contains a comma,
         * newline or tab. Null and empty input both give an empty string. Example: a,"b" becomes
         * "a,""b""" with outer quotes, while "b" on its own gets its quotes doubled but no outer
         * pair.
         */
        @JvmStatic
        fun escapeCsv(value: String?): String {
            if (value == null || value.isEmpty()) {
                return ""
            }
            val newValue = value.replace("\"", "\"\"")
            if (newValue.contains(",", false) || newValue.contains("\n", false) || newValue.contains(
                    "\t",
                    false
                )
            ) {
                return "\"" + newValue + "\""
            }
            return newValue
        }

        /**
         * For content URIs, reads the DISPLAY_NAME column of the first row, closing the cursor in
         * finally even if the read throws. When no name is found, or for any other scheme, it
         * falls back to the text after the last slash of the URI path. Example: a path ending in
         * /docs/report.pdf gives report.pdf. A URI with no path throws at the !!.
         */
        @JvmStatic
        fun getFileName(uri: Uri, argument: RechargeActivity): String {
            var result: String? = null
            if (uri.scheme == "content") {
                val cursor = argument.contentResolver.query(uri, null, null, null, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }
            }
            if (result == null) {
                result = uri.path
                val cut = result!!.lastIndexOf('/')
                if (cut != -1) {
                    result = result.substring(cut + 1)
                }
            }
            return result
        }

        /**
         * The first digit is 1 to 9 and the rest is a number from 0 to 999999999 zero-padded to
         * nine places, so the result has ten digits and never starts with 0. Example: 7 and 42
         * give 7000000042. String.format uses the default locale, which decides the digit
         * characters used in the padded part.
         */
        @JvmStatic
        fun generateRandomId(): String {
            val random = Random()
            val firstDigit = random.nextInt(9) + 1
            val remainingDigits = random.nextInt(1000000000)

            return firstDigit.toLong().toString() + String.format("%09d", remainingDigits.toLong())
        }

        /**
         * Returns true when the context is null or the array is empty; otherwise it returns false
         * at the first permission that is not granted.
         */
        @JvmStatic
        fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Storage permissions are not checked from API 32 on
                    } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Reports online when any network from getAllNetworkInfo is CONNECTED, logging each state
         * under the tag Class. CONNECTED means a link is up, not that the server can be reached,
         * so requests can still fail after this returns true. A missing service or a null array
         * throws at the !!.
         */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityMngr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val arrNetwork: Array<NetworkInfo>? = connectivityMngr!!.getAllNetworkInfo()
            for (netInfo in arrNetwork!!) {
                Log.i(
                    "Class",
                    netInfo.getState()!!.toString()
                )
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) return true
            }
            return false
        }

        @JvmStatic
        fun buildSoapRequest(sReqData: String, methodName: String): String? = buildSoapEnvelope(sReqData, methodName)

        @JvmStatic
        fun showMessageDialog(context: Context, drawableID: Int, title: String) = showErrorDialog(context, drawableID, title)

        /**
         * Main names come from labels B, second names and keys from labels A and codes A, and
         * third names from labels C with codes B as their keys.
         */
        @JvmStatic
        fun getMainServiceNames(context: Context): Array<String?> = getLocalizedLabelsB(context)

        @JvmStatic
        fun getSecondServiceNames(context: Context): Array<String?> = getLocalizedLabelsA(context)

        @JvmStatic
        fun getSecondServiceKeys(): Array<String> = serviceCodesA

        @JvmStatic
        fun getThirdServiceNames(context: Context): Array<String?> = getLocalizedLabelsC(context)

        @JvmStatic
        fun getThirdServiceKeys(): Array<String> = getServiceCodesB()

        /**
         * Runs StringSanitizer.encode and then URL encoding over the request data, so < and >
         * become percent escapes and spaces become +, and no raw markup sits inside sRequest. The
         * header carries the encoded user ID and password and the plain version. The namespace is
         * SOAP 1.2, matching the application/soap+xml content type the senders set. methodName is
         * used as an element name as given, so it must be a valid XML name.
         */
        @JvmStatic
        fun buildSoapEnvelope(sReqData: String, methodName: String): String? {
            try {
                val encoded = URLEncoder.encode(StringSanitizer.encode(sReqData), "utf-8")
                val xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" "
                        + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                        + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                        + "<soap:Header>"
                        + "<NRSoapHeader xmlns=\"http://tempuri.org/\">"
                        + "<UserID>" + StringSanitizer.encode(AppConfig.userId) + "</UserID>"
                        + "<Password>" + StringSanitizer.encode(AppConfig.password) + "</Password>"
                        + "<Version>" + AppConfig.version + "</Version>"
                        + "</NRSoapHeader>"
                        + "</soap:Header>"
                        + "<soap:Body>"
                        + "<" + methodName + " xmlns=\"http://tempuri.org/\">"
                        + "<sRequest>" + encoded + "</sRequest>"
                        + "</" + methodName + ">"
                        + "</soap:Body>"
                        + "</soap:Envelope>")

                return xml
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }

        /**
         * Shows a non-cancelable dialog with one button, so only that button closes it; the
         * drawable ID and title fill the image and text of the custom_error_dailog layout.
         */
        @JvmStatic
        fun showErrorDialog(context: Context, drawableID: Int, title: String) {
            try {
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_error_dailog)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val image = dialog.findViewById<View?>(R.id.ivImage) as ImageView
                val text = dialog.findViewById<View?>(R.id.dialog_tv) as TextView
                val dialogButton = dialog.findViewById<View?>(R.id.dialog_btn) as Button
                image.setImageDrawable(context.getDrawable(drawableID))
                text.text = title
                dialogButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.setCancelable(false)
                dialog.show()
            } catch (classEx: ClassCastException) {
                classEx.printStackTrace()
                val message =
                    context.resources.getString(R.string.general_exception_)
                showErrorDialog(context, R.drawable.ic_error, message)
            }
        }

        /**
         * Uses the same layout as showErrorDialog, but the button is handled by a
         * ClickActionHandler given mode 0, the dialog and the callback; a null callback is passed
         * on unchanged.
         */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            title: String,
            drawableID: Int,
            callback: (() -> Unit)?
        ) {
            try {
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_error_dailog)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val image = dialog.findViewById<View?>(R.id.ivImage) as ImageView
                val text = dialog.findViewById<View?>(R.id.dialog_tv) as TextView
                val dialogButton = dialog.findViewById<View?>(R.id.dialog_btn) as Button
                image.setImageDrawable(context.getDrawable(drawableID))
                text.text = title
                dialogButton.setOnClickListener(ClickActionHandler(0, dialog, callback))
                dialog.setCancelable(false)
                dialog.show()
            } catch (classEx: ClassCastException) {
                classEx.printStackTrace()
                val message =
                    context.resources.getString(R.string.general_exception_)
                showErrorDialog(context, R.drawable.ic_error, message)
            }
        }

        /** The message dialog whose button runs [action] once it has closed the dialog (a receipt, the next step). */
        @JvmStatic
        fun showMessageWithAction(context: Context, message: String, drawableID: Int, action: () -> Any?) =
            showConfirmDialog(context, message, drawableID) { action() }

        /**
         * Shows a non-cancelable single-choice list of wallet types with OK handled by
         * DialogClickListener and Cancel by CancelClickListener. WalletState.selectedWallet is
         * one-based, so subtracting 1 gives the checked row: 2 checks the second entry, and 0
         * gives -1, which checks no row.
         */
        @JvmStatic
        fun showWalletChooser(context: Context, walletTypes: Array<CharSequence>) {
            val builder = AlertDialog.Builder(context)
            builder.apply {
                setTitle("Wallet Selection")
                setCancelable(false)
                setPositiveButton("OK", DialogClickListener(context, 0))
                setNegativeButton("Cancel", CancelClickListener(0))
                // Row taps go to a CancelClickListener built with 1, separate from the one used
                // for the Cancel button.
                setSingleChoiceItems(walletTypes, WalletState.selectedWallet - 1, CancelClickListener(1))
            }
            val alert = builder.create()
            alert.show()
        }


    }
}
