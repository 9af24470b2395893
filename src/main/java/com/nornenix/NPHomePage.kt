/*
 * An Android home screen for a set of payment and utility services. onCreate copies session,
 * location and service settings from the launching intent into the shared AppState, closes the
 * session on the first missing field, and then posts a menu-rights request. handleMenuRights takes
 * the parsed reply, stores the rights, may jump straight to the screen for the requested service
 * type, and then calls buildMenu to turn the rights into a two-column icon grid. handleAuthResult
 * routes to AEPS-style screens based on a two-factor status value. Each resume checks for root and
 * finishes with a message if it finds it.
 */
package com.nornenix

import app.adapters2.HomeItemAdapter

import dordalor.callbacks.HomePageResponseHandler
import dordalor.callbacks.NewsResponseHandler
import dordalor.callbacks.AepsResponseHandler

import models.IconItem

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import app.core.DialogActionListener

import config.AppConfig

import org.json.JSONObject

import state.AppState

/**
 * Extends MainActivity, whose postSoapRequest, showAlert, dismissProgress, latitudeText and
 * serviceConfig are used here. Menu state lives in the fields below and is rebuilt by buildMenu.
 */
class NPHomePage : MainActivity() {
    /**
     * Looked up in onCreate and hidden when AppConfig.newsText is empty.
     */
    var newsTicker: TextView? = null
    /**
     * Created fresh in onCreate only when a news request is posted.
     */
    var newsBuilder: StringBuilder? = null
    /**
     * Backs the grid adapter. buildMenu rebuilds it only when it is empty, so callers reset it to
     * a new ArrayList before calling buildMenu.
     */
    var menuEntries: java.util.ArrayList<IconItem>? = null
    /**
     * Keyed by the menu code from menuCodes, not by title. buildMenu fills it with one IconItem
     * per code.
     */
    var menuItemsByTitle: HashMap<String, IconItem>? = null
    /**
     * Scratch holder for the item being built in buildMenu's first loop.
     */
    var currentMenuItem: IconItem? = null
    /**
     * Icons of permitted items, packed from index 0. Slots after the last permitted item stay 0,
     * and buildMenu skips those.
     */
    var menuIcons: IntArray? = null
    /**
     * The raw comma-separated MRIGHTS string as received, kept alongside the split form in
     * AppState.NPRights.
     */
    var menuRights: String = ""
    /**
     * Comes from the IsBackDialog extra, default true. When false, back closes the session without
     * asking.
     */
    var showBackDialog: Boolean = true
    var otherUtilityTitle: String? = null
    /**
     * Set by loadMenuTitles from string resources. The non-null assertions there rely on each
     * field being assigned just before the array is built.
     */
    var utilityTitle: String? = null
    var npOtherUtilityTitle: String? = null
    var walletTitle: String? = null
    var ipCreditCardTitle: String? = null
    var aepsTitle: String? = null
    var aadharPayTitle: String? = null
    var miniAtmTitle: String? = null
    var cmsTitle: String? = null
    var paytmUpiTitle: String? = null
    var reportTitle: String? = null
    var kycTitle: String? = null
    var myBankTitle: String? = null
    /**
     * Filled by findViewCached, and only with views that were found.
     */
    val viewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_app_activity)
        val intent = this.intent
        // Read before anything else, so back-press behaviour is set even when the session extras
        // are missing.
        this.showBackDialog = intent.getBooleanExtra("IsBackDialog", true)
        // Session fields are read only when the sesionkey extra exists. Without it only the exit
        // message is stored, and the menu branch below runs on whatever AppState already holds.
        if (intent.hasExtra("sesionkey")) {
            // orEmpty turns a missing extra into an empty string, which the checks below treat as
            // not provided.
            AppState.sessionId = intent.getStringExtra("sesionkey").orEmpty()
            AppState.accessKey = intent.getStringExtra("accesskey").orEmpty()
            // The AEPS1Service.ashx requests send the same session and key under these names (SSNID, ASKEY).
            AppState.ssnId = AppState.sessionId; AppState.authKey = AppState.accessKey; AppState.askey = AppState.accessKey
            AppState.appName = intent.getStringExtra("app_name").orEmpty()
            AppState.latitude = intent.getStringExtra("Latitude").orEmpty()
            AppState.longitude = intent.getStringExtra("Longitude").orEmpty()
            AppState.accuracy = intent.getStringExtra("Accuracy").orEmpty()
            AppState.url = intent.getStringExtra("URL").orEmpty()
            AppState.colour = intent.getStringExtra("Colour").orEmpty()
            AppState.serviceType = intent.getStringExtra("Sertype").orEmpty()
            AppState.isUat = intent.getBooleanExtra("isUAT", false)
            val envValue = intent.getStringExtra("env")
            // A missing or empty env falls back to "P"; any other value is kept as sent.
            AppState.env = if (envValue.isNullOrEmpty()) "P" else envValue
            // An absent extra gives false, the same result as getBooleanExtra's own default.
            AppState.atStatus = if (intent.hasExtra("ATstatus")) {
                intent.getBooleanExtra("ATstatus", false)
            } else {
                false
            }
            AppState.clientType = 6
            // Checks run in this order and stop at the first empty value, so only one message is
            // stored. For example, an empty latitude and an empty colour yield only "Please
            // provide latitude". URL, env and isUAT are not checked.
            if (AppState.sessionId == "") {
                latitudeText = "Please provide sessionId"
                closeSession()
            } else if (AppState.accessKey == "") {
                latitudeText = "Please provide accessKey"
                closeSession()
            } else if (AppState.appName == "") {
                latitudeText = "Please provide app name"
                closeSession()
            } else if (AppState.latitude == "") {
                latitudeText = "Please provide latitude"
                closeSession()
            } else if (AppState.longitude == "") {
                latitudeText = "Please provide longitude"
                closeSession()
            } else if (AppState.accuracy == "") {
                latitudeText = "Please provide geo location"
                closeSession()
            } else if (AppState.colour == "") {
                latitudeText = "Please provide Colour"
                closeSession()
            } else if (AppState.serviceType == "") {
                latitudeText = "Please select service"
                closeSession()
            }
        } else {
            // No closeSession here: only the message is recorded.
            latitudeText = "User exit from services"
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, which would end onCreate.
        if (!AppState.colour.isNullOrEmpty()) {
            (findViewCached(R.id.mnlayout) as LinearLayout).setBackgroundColor(Color.parseColor(AppState.colour))
        }
        // Three cases. With ATstatus true and a service type, rights are fetched with
        // AepsResponseHandler. With ATstatus false, HomePageResponseHandler is used. Otherwise the
        // grid is built from the rights already in AppState.NPRights, and nothing is built if
        // those are empty.
        if (AppState.atStatus && AppState.serviceType != "") {
            this.postSoapRequest("<REQTYPE>NPWAGAM</REQTYPE>", "NPWA_GetAppMenu", this, AepsResponseHandler(this, 0))
        } else if (!AppState.atStatus) {
            this.postSoapRequest("<REQTYPE>NPWAGAM</REQTYPE>", "NPWA_GetAppMenu", this, HomePageResponseHandler(this, 1))
        } else {
            if (AppState.NPRights.isNotEmpty()) {
                // buildMenu rebuilds only from an empty list.
                this.menuEntries = ArrayList()
                this.buildMenu()
            }
        }
        this.newsTicker = this.findViewById(R.id.tv_news_ticker)
        // fetchNews is cleared after one request, so later creations of this screen skip the news
        // call and reuse AppConfig.newsText unless other code sets the flag again.
        if (AppConfig.fetchNews) {
            this.newsBuilder = StringBuilder()
            // The news list is replaced with an empty one before the request goes out.
            AppConfig.newsList = ArrayList()
            this.postSoapRequest("<REQTYPE>NPWAGNL</REQTYPE>", "NPWA_GetNewsList", this, NewsResponseHandler(this, 1))
            AppConfig.fetchNews = false
        }
        // 8 and 0 are View.GONE and View.VISIBLE. setSelected(true) on a single-line view lets a
        // marquee ellipsize scroll if the layout sets one. dismissProgress runs on both paths.
        if (AppConfig.newsText == "") {
            this.dismissProgress()
            this.newsTicker!!.setVisibility(8)
        } else {
            this.dismissProgress()
            this.newsTicker!!.setVisibility(0)
            this.newsTicker!!.setSelected(true)
            this.newsTicker!!.setSingleLine(true)
            this.newsTicker!!.setText(AppConfig.newsText)
        }
    }

    fun buildMenu() {
        val activity = this
        
        // Items are rebuilt only when menuEntries is empty; a non-empty list is just rebound to a
        // fresh adapter below. menuEntries must not be null here, or the assertion throws.
        if (activity.menuEntries!!.size == 0) {
            activity.menuItemsByTitle = HashMap()
            val titles = activity.loadMenuTitles()
            // Index i of this array, of titles and of menuCodes all describe the same menu item,
            // so reordering one of them requires reordering the others.
            val iconResources = intArrayOf(
                R.drawable.ic_wallet_icon,
                R.drawable.ic_electricity_ico,
                R.drawable.ic_housing_society,
                R.drawable.ic_broddband_icon,
                R.drawable.ic_landline_posd_icon,
                R.drawable.ic_credit_card,
                R.drawable.ic_electricity_icon,
                R.drawable.ic_gas_icon,
                R.drawable.ic_insurance_icon,
                R.drawable.landline_icon_new,
                R.drawable.ic_loan_repayment,
                R.drawable.ic_fastag,
                R.drawable.ic_education_fee
            )
            // The getter allocates a new array on each read, so it is read once here.
            val menuCodes = this.menuCodes

            // Build menu items
            for (i in 0..12) {
                activity.currentMenuItem = IconItem().apply {
                    title = titles[i]
                    icon = iconResources[i]
                }
                // Stored under the code, so the rights check below can look items up by the
                // strings the server sends.
                activity.menuItemsByTitle!![menuCodes[i]] = activity.currentMenuItem!!
            }

            // Prepare arrays
            activity.loadMenuTitles()
            // Permitted items are packed to the front in menuCodes order. For example, NPRights
            // ["101", "501"] puts titles[0] at index 0 and titles[10] at index 1; idx ends at 2,
            // and slots 2 to 12 stay null and 0.
            val activeTitles = arrayOfNulls<String>(13)
            activity.menuIcons = IntArray(13)
            var idx = 0

            // Check rights
            for (i in 0..12) {
                // This is an exact string match, and the rights come from split(","), so a code
                // with surrounding spaces would not match. Each code is tested once, so duplicates
                // in NPRights add no extra tiles.
                if (AppState.NPRights.toList().contains(menuCodes[i])) {
                    val item = activity.menuItemsByTitle!![menuCodes[i]]!!
                    activeTitles[idx] = item.title
                    activity.menuIcons!![idx] = item.icon
                    idx++
                }
            }

            // Populate menuEntries
            activity.menuEntries = ArrayList()
            // Null or zero slots are skipped, so the example above yields two service entries.
            for (i in 0..12) {
                val title = activeTitles[i]
                val icon = activity.menuIcons!![i]
                if (title != null && icon != 0) {
                    activity.serviceConfig = IconItem().apply {
                        this.title = title
                        this.icon = icon
                    }
                    activity.menuEntries!!.add(activity.serviceConfig!!)
                }
            }

            // Add the settings entry
            activity.serviceConfig = IconItem().apply {
                title = activity.resources.getString(R.string.npsettings)
                icon = R.drawable.ic_cafe
            }
            activity.menuEntries!!.add(activity.serviceConfig!!)
        }
        Log.e("MENU_RIGHT->", "setmenuright: " + AppState.NPRights)

        // Set up RecyclerView
        val entries = activity.menuEntries
        val adapter = if (entries != null) {
            HomeItemAdapter(activity, entries)
        } else {
            null
        }
        // With two columns and three entries, the settings tile sits alone on the second row.
        val recyclerView = activity.findViewCached(R.id.rc_home_page_list) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
    }

    /**
     * Returns latitudeText to the caller as the msg extra with RESULT_OK, including error texts
     * such as the root message.
     */
    fun finishWithResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("msg", latitudeText)
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

    /**
     * super.onBackPressed is never called, so back never finishes the activity directly. When the
     * dialog is off, closeSession is posted. Otherwise No only dismisses the dialog, and Yes is
     * handed to DialogActionListener with code 5.
     */
    override fun onBackPressed() {
        if (showBackDialog == false) {
            // Close session without showing the exit dialog
            closeSession()
        }else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.dialog_title)
                .setMessage("Do you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(
                    android.R.string.yes,
                    DialogActionListener(this, 5)
                )
                .create()
                .show()
        }
    }

    /**
     * What follows the NPWA_SessionClose request depends on HomePageResponseHandler with code 0.
     * It is called from onCreate on any missing field and from back press when the dialog is off.
     */
    fun closeSession() {
       this.postSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", this,
            HomePageResponseHandler(this, 0))
    }


    /**
     * Runs on every resume, not just the first, so the check repeats after returning from other
     * apps.
     */
    override fun onResume() {
        super.onResume()

        // Root detection: test-keys build tag, a known su binary path, or a su found by "which"
        var rooted = false
        val buildTags = Build.TAGS
        // Three checks in order of cost; each later one runs only when the earlier ones found
        // nothing.
        if (buildTags != null && buildTags.contains("test-keys")) {
            rooted = true
        } else {
            val suPaths = arrayOf<String?>(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
            )
            var index = 0

            // 10 is the size of suPaths; the loop stops at the first path that exists.
            while (index < 10) {
                val path = suPaths[index]
                if (File(path).exists()) {
                    rooted = true
                    break
                }

                ++index
            }

            if (!rooted) {
                var process: Process? = null

                try {
                    // Any line of output counts as found. A missing which binary or a failed exec
                    // throws, and the catch leaves rooted false.
                    process = Runtime.getRuntime().exec(arrayOf<String?>("/system/xbin/which", "su"))
                    val line = BufferedReader(InputStreamReader(process.getInputStream())).readLine()
                    if (line != null) {
                        rooted = true
                    }
                } catch (e: Throwable) {
                    // a failed lookup counts as not rooted
                } finally {
                    // Destroyed in finally so the child process is released whether the read
                    // succeeded or threw.
                    if (process != null) {
                        process.destroy()
                    }
                }
            }
        }

        if (rooted) {
            val message = "This device is rooted. You can't use this app."
            latitudeText = message
            // 1 is Toast.LENGTH_LONG. The message is stored before finishWithResult, which passes
            // it back to the caller.
            Toast.makeText(this, message, 1).show()
            this.finishWithResult()
        }

    }

    /**
     * Codes in the same index order as loadMenuTitles and the icon array in buildMenu. They are
     * compared as strings with the entries of AppState.NPRights.
     */
    val menuCodes: Array<String>
        get() = arrayOf<String>(
            "101",
            "111",
            "121",
            "131",
            "141",
            "151",
            "161",
            "181",
            "171",
            "901",
            "501",
            "502",
            "503"
        )

    companion object {
        // Used both as the success STCODE and as the TFAS value that needs no extra authentication
        // step.
        const val NO_ACTION = 0

        // Routes after a two-factor status reply. STCODE 0 reads TFAS, AANO and AMNO. TFAS 0 opens
        // NPAeps or NPDordalor depending on whether nextPage equals the aeps or aadharpay string,
        // and does nothing for other pages. TFAS 1 and 2 open NPAepsFAAuthentication with Method
        // "10" or "11", and other TFAS values do nothing. A non-zero STCODE shows STMSG. A missing
        // key throws JSONException, which is only printed.
        fun handleAuthResult(page: NPHomePage, body: JSONObject, nextPage: String) {
            try {
                val code = body.getInt("STCODE")
                if (code == NO_ACTION) {
                    val tfas = body.getInt("TFAS")
                    val aadhaarNo = body.getString("AANO")
                    val mobileNo = body.getString("AMNO")
                    when (tfas) {
                        NO_ACTION -> {
                            if (nextPage == page.resources.getString(R.string.aeps)) {
                                // Only this branch adds isBack.
                                val nIntent = Intent(page, NPAeps::class.java)
                                nIntent.putExtra("pagenm", "Home")
                                nIntent.putExtra("isBack", true)
                                page.startActivity(nIntent)
                                page.overridePendingTransition(
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_left
                                )
                                // Each branch that opens a screen also finishes this page, so back
                                // from the new screen does not return here.
                                page.finish()
                            }else if (nextPage == page.resources.getString(R.string.aadharpay)) {
                                val nIntent = Intent(page, NPDordalor::class.java)
                                nIntent.putExtra("pagenm", "Home")
                                page.startActivity(nIntent)
                                page.overridePendingTransition(
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_left
                                )
                                page.finish()
                            }
                        }
                        1 -> {
                            // Passes the AANO and AMNO values and the target page on, so the
                            // authentication screen can continue to nextPage.
                            val fIntent = Intent(page, NPAepsFAAuthentication::class.java)
                            fIntent.putExtra("pagenm", "Home")
                            fIntent.putExtra("nextpagenm", nextPage)
                            fIntent.putExtra("AANO", aadhaarNo)
                            fIntent.putExtra("Mob", mobileNo)
                            fIntent.putExtra("Method", "10")
                            page.startActivity(fIntent)
                            page.overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                            )
                            page.finish()
                        }
                        2 -> {
                            val fIntent = Intent(page, NPAepsFAAuthentication::class.java)
                            fIntent.putExtra("pagenm", "Home")
                            fIntent.putExtra("nextpagenm", nextPage)
                            fIntent.putExtra("AANO", aadhaarNo)
                            fIntent.putExtra("Mob", mobileNo)
                            fIntent.putExtra("Method", "11")
                            page.startActivity(fIntent)
                            page.overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                            )
                            page.finish()
                        }
                    }
                } else {
                    page.showAlert(page, R.drawable.ic_error, body.getString("STMSG"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // On STCODE 0, stores MRIGHTS both raw and split on commas, then may open the screen
        // matching AppState.serviceType before building the grid. For example, MRIGHTS "101,501"
        // gives NPRights ["101", "501"]. A non-zero code shows STMSG.
        fun handleMenuRights(page: NPHomePage, body: JSONObject) {
            try {
                if (body.getInt("STCODE") == 0) {
                    val mRights = body.getString("MRIGHTS")
                    page.menuRights = mRights
                    val parts = mRights.split(",")
                    // serviceConfig is reset to an empty IconItem before buildMenu reuses it.
                    page.serviceConfig = IconItem()
                    AppState.NPRights = parts.toTypedArray()
                    Log.e("MENU_RIGHT->", "setmenuright: " + page.menuRights)
                    // The landline check is a separate if, so after it matches the else-if chain
                    // below is still evaluated. A second match happens only if two resources hold
                    // the same text.
                    if (AppState.serviceType.contentEquals(page.resources.getString(R.string.landline_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    }
                    if (AppState.serviceType.contentEquals(page.resources.getString(R.string.broadband_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.gas_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.cable_dth_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.insurance_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.fast_tag_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.water_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.postpaid_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.loan_repayment_services))) {
                        // Loan repayment and AEPS both post the agent 2FA status request but with
                        // different handlers, AepsResponseHandler 1 versus HomePageResponseHandler
                        // 2, so the reply is processed differently. Neither branch finishes this
                        // page.
                        page.postSoapRequest("<REQTYPE>NPWAA2FAS</REQTYPE><OU>0</OU>", "NPWA_AEPSAgent2FAStatus", page, AepsResponseHandler(page, 1))
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.aeps_services))) {
                        page.postSoapRequest("<REQTYPE>NPWAA2FAS</REQTYPE><OU>0</OU>", "NPWA_AEPSAgent2FAStatus", page, HomePageResponseHandler(page, 2))
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.registration_services))) {
                        val intent = Intent(page, NPEditeProfile::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.electricity_services))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.education_fee))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.Housing_Society))) {
                        val intent = Intent(page, NPUtilityCategory::class.java)
                        // Housing society is the only branch that passes a resource string as
                        // pagenm instead of "Home".
                        intent.putExtra("pagenm",page.resources.getString(R.string.house_socity))
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.setting))) {
                        val intent = Intent(page, NPSettingsList::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.creditcard_payment))) {
                        val intent = Intent(page, NPIPCreditCardActivity::class.java)
                        intent.putExtra("isSerType", true)
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.txt_npkyc))) {
                        val intent = Intent(page, NPEditeProfile::class.java)
                        intent.putExtra("pagenm", "Home")
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.report_services))) {
                        val intent = Intent(page, NPReportList::class.java)
                        intent.putExtra("pagenm", "Home")
                        intent.putExtra("isSerType", true)
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        page.finish()
                    } else if (AppState.serviceType.contentEquals(page.resources.getString(R.string.exit_services))) {
                        // Exit finishes the page without posting closeSession.
                        page.finish()
                    }
                    // Runs after every branch, including those that already opened another screen
                    // and called finish. The new empty list makes buildMenu rebuild from the
                    // rights just stored.
                    page.menuEntries = ArrayList()
                    page.buildMenu()
                } else {
                    page.showAlert(page, R.drawable.ic_error, body.getString("STMSG"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a missing STCODE or MRIGHTS key, ends in this generic
                // alert.
                page.showAlert(page, R.drawable.ic_error, "Something goes wrong")
            }
        }
    }

    /**
     * Only non-null views are cached. An id absent from the layout is looked up again on each call
     * and yields null, which the casts in callers would not accept.
     */
    fun findViewCached(viewId: Int): View? {
        val cachedView = viewCache[viewId]
        if (cachedView == null) {
            val view = findViewById<View?>(viewId)
            if (view != null) {
                viewCache[viewId] = view
                return view
            }
        }
        return cachedView
    }

    /**
     * Returns 13 titles in menuCodes order. It also stores twelve of them in the title fields; the
     * settlement title is only returned.
     */
    fun loadMenuTitles(): Array<String> {
        val utility = this.resources.getString(R.string.utility)
        this.utilityTitle = utility
        val otherUtility = this.resources.getString(R.string.npotherutility)
        this.npOtherUtilityTitle = otherUtility
        val wallet = this.resources.getString(R.string.wallet)
        this.walletTitle = wallet
        val ipCreditCard = this.resources.getString(R.string.txt_npipcreditcard)
        this.ipCreditCardTitle = ipCreditCard
        val aeps = this.resources.getString(R.string.aeps)
        this.aepsTitle = aeps
        val aadharPay = this.resources.getString(R.string.aadharpay)
        this.aadharPayTitle = aadharPay
        val miniAtm = this.resources.getString(R.string.miniatm)
        this.miniAtmTitle = miniAtm
        val cms = this.resources.getString(R.string.cms)
        this.cmsTitle = cms
        val paytmUpi = this.resources.getString(R.string.paytmupi)
        this.paytmUpiTitle = paytmUpi
        val report = this.resources.getString(R.string.report)
        this.reportTitle = report
        val kyc = this.resources.getString(R.string.txt_npkyc)
        this.kycTitle = kyc
        val myBank = this.resources.getString(R.string.txt_npmybank)
        this.myBankTitle = myBank
        val settlement = this.resources.getString(R.string.txt_npsettlemnet)
        return arrayOf(
            this.utilityTitle!!, this.npOtherUtilityTitle!!, this.walletTitle!!, this.ipCreditCardTitle!!, this.aepsTitle!!,
            this.aadharPayTitle!!, this.miniAtmTitle!!, this.cmsTitle!!, this.paytmUpiTitle!!, this.reportTitle!!,
            this.kycTitle!!, this.myBankTitle!!, settlement
        )
    }
}
