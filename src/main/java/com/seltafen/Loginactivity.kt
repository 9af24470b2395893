/*
 * Runs the login screen: onCreate builds and checks the view binding, resets the session timer,
 * asks for location permissions (plus notification or storage permissions by API level) when they
 * are missing, refills the fields from an encrypted saved login and may offer a biometric prompt.
 * Permission grants go through onRequestPermissionsResult and onAcceptedPermissions into
 * fetchLocation, which copies the last known position into AppConfig as strings. attemptLogin
 * validates the typed fields, saves or clears the stored login according to the checkbox, then
 * sets user and pwd and starts the login task. handleLoginResponse reads those same user and pwd
 * fields, so one of those two paths must set them first.
 */
package com.seltafen

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.ActivityCompat
import base.BaseActivity
import base.DatabaseHelper
import base.DialogClickListener
import base.TaskActivity
import bindings.LoginBinding
import callbacks.ActivityCallback
import common.BiometricHelper
import common.ServiceCallback
import looper.AppConfig
import crypto.CryptoUtil
import app.listeners.LoginClickListener
import handlers.PasswordTouchListener
import handlers.WebServiceCaller
import listeners.PermissionListener
import permissions.PermissionRequest
import prompts.LocationRationale
import views.ViewFinder
import app.booking.ModeTextWatcher
import java.util.ArrayList

class Loginactivity : TaskActivity(), PermissionListener {

    /**
     * Assigned once in onCreate, after every required view has been found; its members are cast to
     * their widget types where they are used.
     */
    lateinit var binding: LoginBinding
    /**
     * Filled from Build.MODEL in onCreate; reading PhoneModel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceModel: String

    lateinit var edtusername: EditText
    lateinit var edtpassword: EditText
    lateinit var checkBox: CheckBox
    /**
     * user and pwd are set from the first saved row in onCreate or from the fields in
     * attemptLogin. Reading either before that throws UninitializedPropertyAccessException, and
     * this includes reads through getUsername, getPassword and handleLoginResponse.
     */
    lateinit var user: String
    lateinit var pwd: String
    private var dbHelper: DatabaseHelper? = null
    /**
     * Chosen by API level in onCreate and narrowed to fine location alone by fetchLocation;
     * onRequestPermissionsResult and onAcceptedPermissions always check its current value.
     */
    lateinit var PERMISSIONS: Array<String>
    /**
     * A BaseActivity created directly in onCreate; attemptLogin uses it to show messages and
     * progress.
     */
    var permissionManager: BaseActivity? = null
    /**
     * Single quote, double quote and space; attemptLogin rejects any password that contains one of
     * them.
     */
    val forbiddenChars = charArrayOf('\'', '"', ' ')
    lateinit var biometricManager: BiometricHelper
    /**
     * Passed to the system permission request; onRequestPermissionsResult never compares against
     * it.
     */
    private val requestCode = 1

    val PhoneModel: String
        get() = deviceModel

    fun getUsername(): String? = user

    fun getPassword(): String? = pwd

    fun getPasswordField(): EditText = edtpassword

    companion object {
        const val defaultValue = 0

        /**
         * Copies the current user and pwd into AppConfig, then sends responseValue as a DoLogin
         * request through a new WebServiceCaller bound to activity, and the callback gets the same
         * credentials. The activity!! throws if the caller holds no activity.
         */
        fun handleLoginResponse(loginActivity: Loginactivity, activity: Activity, responseValue: String) {
            AppConfig.loginUser = loginActivity.user
            AppConfig.loginPassword = loginActivity.pwd
            val callWebService = WebServiceCaller(activity)
            callWebService.sendRequest(callWebService.activity!!, responseValue, "DoLogin",
                ServiceCallback(callWebService, loginActivity.user, loginActivity.pwd, 23)
            )
        }
    }
    /**
     * Asks for confirmation instead of leaving at once; only the positive button acts, through
     * DialogClickListener.
     */
    override fun onBackPressed() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.alert_title)
            .setMessage("Do you want to exit?")
            .setNegativeButton(android.R.string.no, null) // dismisses by default
            .setPositiveButton(android.R.string.yes, DialogClickListener(this, 18))
            .create()
            .show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Every required view must be present; the first missing one is reported
        var missingId = R.id.btnLogin
        var inflated: LoginBinding? = null
        // Each missingId assignment runs before its lookup, so when a lookup returns null the
        // exception below names that view. btnLogin, tvVersion, btnRegisterMsisdn and loginLogo
        // are only checked and are not kept in the binding.
        if ((ViewFinder.findChildViewById(R.id.btnLogin, view) as Button?) != null) {
            missingId = R.id.chkSavePassword
            val chkSavePassword = ViewFinder.findChildViewById(R.id.chkSavePassword, view) as AppCompatCheckBox?
            if (chkSavePassword != null) {
                missingId = R.id.tvVersion
                if ((ViewFinder.findChildViewById(R.id.tvVersion, view) as TextView?) != null) {
                    missingId = R.id.btnRegisterMsisdn
                    if ((ViewFinder.findChildViewById(R.id.btnRegisterMsisdn, view) as TextView?) != null) {
                        missingId = R.id.loginLogo
                        if ((ViewFinder.findChildViewById(R.id.loginLogo, view) as ImageView?) != null) {
                            missingId = R.id.txtPassword
                            val txtPassword = ViewFinder.findChildViewById(R.id.txtPassword, view) as EditText?
                            if (txtPassword != null) {
                                missingId = R.id.txtSignUpAgain
                                val txtSignUpAgain = ViewFinder.findChildViewById(R.id.txtSignUpAgain, view) as TextView?
                                if (txtSignUpAgain != null) {
                                    missingId = R.id.txtSignUpMsisdn
                                    val txtSignUpMsisdn = ViewFinder.findChildViewById(R.id.txtSignUpMsisdn, view) as TextView?
                                    if (txtSignUpMsisdn != null) {
                                        missingId = R.id.txtSignUp
                                        val txtSignUp = ViewFinder.findChildViewById(R.id.txtSignUp, view) as TextView?
                                        if (txtSignUp != null) {
                                            missingId = R.id.txtUserName
                                            val txtUserName = ViewFinder.findChildViewById(R.id.txtUserName, view) as EditText?
                                            if (txtUserName != null) {
                                                inflated = LoginBinding(
                                                    view as LinearLayout, chkSavePassword, txtPassword,
                                                    txtSignUpAgain, txtSignUpMsisdn, txtSignUp, txtUserName, 4
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // inflated is still null only when a lookup failed. For example, if txtPassword is absent,
        // missingId still holds R.id.txtPassword.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = inflated
        setContentView(binding.root as LinearLayout)
        biometricManager = BiometricHelper(wrapper = this)
        dbHelper = DatabaseHelper(this, AppConfig.dbName)
        // Cancelling and dropping any running session timer and clearing timedOut means that
        // coming back to login leaves no session timeout pending.
        val sessionTimer = USLApp.appConfig
        val timer = sessionTimer.timer
        if (timer != null) {
            timer.cancel()
            sessionTimer.timer = null
        }
        sessionTimer.timedOut = false
        deviceModel = android.os.Build.MODEL
        permissionManager = BaseActivity()
        // The version label set further down is written separately from this value, so a version
        // change needs both to be updated.
        AppConfig.appVersion = "6.1"

        val currentVersion = findViewById<TextView>(R.id.tvVersion)
        val btnLogin = findViewById<TextView>(R.id.btnLogin)
        edtusername = findViewById(R.id.txtUserName)
        edtpassword = findViewById(R.id.txtPassword)
        checkBox = findViewById(R.id.chkSavePassword)
        val btnRegisterMsisdn = findViewById<TextView>(R.id.btnRegisterMsisdn)
        val openUtility = BaseActivity()
        // On API 33 and up the notification permission takes the place of the two storage
        // permissions; location is requested on every API level.
        PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
        // If every permission is already held, location is read at once; otherwise fetchLocation
        // waits for onRequestPermissionsResult.
        if (!BaseActivity.hasPermissions(this@Loginactivity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this@Loginactivity, PERMISSIONS, requestCode)
        } else {
            fetchLocation()
        }

        currentVersion.text = " Version : 6.1(141)"
        (binding.txtSignUpAgain as TextView).setOnClickListener(LoginClickListener(this, 0))
        (binding.txtSignUp as TextView).setOnClickListener(LoginClickListener(this, 1))
        (binding.txtSignUpMsisdn as TextView).setOnClickListener(LoginClickListener(this, 2))
        btnRegisterMsisdn.setOnClickListener(LoginClickListener(this, 3))

        edtpassword.addTextChangedListener(ModeTextWatcher(this, 4))
        edtpassword.setOnTouchListener(PasswordTouchListener(this, 0))
        btnLogin.setOnClickListener(LoginClickListener(openUtility, this))
        // Only the first row is read. attemptLogin clears the table before each insert, so that
        // path leaves at most one saved login. With no row, user and pwd stay unset and the fields
        // stay empty.
        val contacts = dbHelper!!.getAllRows(dbHelper!!.loginTable)
        if (contacts!!.count > 0) {
            contacts.moveToFirst()
            user = CryptoUtil.decrypt(contacts.getString(contacts.getColumnIndex(dbHelper!!.usernameColumn)))
            pwd = CryptoUtil.decrypt(contacts.getString(contacts.getColumnIndex(dbHelper!!.passwordColumn)))
            (binding.txtUserName as EditText).setText(user)
            (binding.txtPassword as EditText).setText(pwd)
            (binding.chkSavePassword as AppCompatCheckBox).isChecked = true
        }
        contacts.close()
        // The saved login is in the fields now: the biometric prompt may stand for typing it.
        val fromBiometric: Boolean = intent.getBooleanExtra("isLaunch", false)
        // All four conditions must hold: the launching intent carries isLaunch true, the stored
        // biometric_enabled flag is set, checkBiometricStatus returns 0, and both fields are
        // non-blank after trimming. For example, a password of three spaces skips the prompt.
        if (fromBiometric && (biometricManager.target as SharedPreferences).getBoolean("biometric_enabled", false)
            && biometricManager.checkBiometricStatus() == 0
            && edtusername.text.toString().trim().isNotEmpty() && edtpassword.text.toString().trim()
                .isNotEmpty()){
            biometricManager.authenticate(
                this,
                "Welcome",
                "Use biometric authentication for login",
                "Verify your identity to securely login.",
                true,
                ActivityCallback(this, 24)
            )
        }

    }

    /**
     * requestCode and grantResults are not inspected. Instead the whole current PERMISSIONS array
     * is checked again, so location is read only when every entry is held, even if the user
     * granted some of them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray, deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (BaseActivity.hasPermissions(
                this@Loginactivity,
                this.PERMISSIONS
            )
        ) {
            fetchLocation()
        }
    }

    /**
     * Does nothing unless both fine and coarse location are granted.
     */
    fun fetchLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            val locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE
            criteria.isCostAllowed = false
            // Because enabledOnly is false, the chosen provider may be disabled; checkNotNull
            // throws IllegalStateException if no provider matches the coarse, no-cost criteria.
            val provider = checkNotNull(locationManager.getBestProvider(criteria, false))
            val location = locationManager.getLastKnownLocation(provider)
            if (location != null) {
                // Each value is stored as its Double.toString form, through concatenation with an
                // empty string.
                AppConfig.longitude = "" + location.longitude
                AppConfig.latitude = "" + location.latitude
                AppConfig.accuracy = "" + location.accuracy
            } else {
                // When there is no cached fix, PERMISSIONS is narrowed to fine location alone.
                // This also changes what onRequestPermissionsResult and onAcceptedPermissions
                // compare against afterwards.
                LocationRationale(this)
                PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestPermissions(PERMISSIONS)
            }
        }
    }

    /**
     * Shows the permission dialog only when some permission in the array is missing. This activity
     * is set as the dialog's listener, so onAcceptedPermissions receives the outcome.
     */
    fun requestPermissions(permissions: Array<String>) {
        if (!BaseActivity.hasPermissions(
                this@Loginactivity,
                permissions
            )
        ) {
            val builder = PermissionRequest.builder()
            builder.context = this
            builder.groupName = this
            builder.title = 5000
            builder.permissionListener = this
            builder.setCloseButton(4)
            builder.message = "Permissions are required for app to work properly"
            builder.build().show()
        }
    }

    override fun onAcceptedPermissions(acceptedPermissionList: ArrayList<String?>) {
        // Compares counts only. When as many permissions were accepted as PERMISSIONS holds,
        // requestPermissions runs again, and it shows nothing if all of them are now held.
        if (PERMISSIONS.size == acceptedPermissionList.size) requestPermissions(PERMISSIONS)
    }

    /**
     * The checks run in a fixed order: empty username, empty password, forbidden password
     * character, then non-alphanumeric username. Each failure shows a message and returns before
     * anything is saved or sent.
     */
    fun attemptLogin() {
        if (edtusername.text.toString().isEmpty()) {
            permissionManager!!.showMessage(this@Loginactivity, R.drawable.logo_unified, resources.getString(R.string.enter_username))
            edtusername.requestFocus()
            return
        }
        if (edtpassword.text.toString().isEmpty()) {
            permissionManager!!.showMessage(this@Loginactivity, R.drawable.logo_unified, resources.getString(R.string.enter_pin))
            edtpassword.requestFocus()
            return
        }

        // Reject passwords that contain a forbidden character
        val pword: String = edtpassword.text.toString()
        if (pword.isNotEmpty()) {
            // For example, the password "my pin" fails on the space.
            for (strChr in forbiddenChars) {
                if (pword.contains(strChr.toString(), false)) {
                    permissionManager!!.showMessage(this@Loginactivity, R.drawable.logo_unified, resources.getString(R.string.special_characters))
                    return
                }
            }
        }
        if (edtusername.text.toString().isNotEmpty()) {
            var invalid = false
            // Character.isLetterOrDigit accepts any Unicode letter or digit, so "ab12" passes
            // while "ab_12" is rejected on the underscore.
            for (i in 0 until edtusername.text.toString().length) {
                if (!Character.isLetterOrDigit(edtusername.text.toString()[i])) invalid = true
            }
            if (invalid) {
                permissionManager!!.showMessage(this@Loginactivity, R.drawable.logo_unified, resources.getString(R.string.invalid_username))
                edtusername.requestFocus()
                return
            }
        }
        // Clearing first keeps at most one saved login, which is the row onCreate reads back.
        // Leaving the box unchecked removes any saved login.
        if (checkBox.isChecked) {
            dbHelper!!.clearTable(dbHelper!!.loginTable)
            val helper = dbHelper!!
            val name = edtusername.text.toString()
            val pin = edtpassword.text.toString()
            // Saved credentials are stored encrypted
            helper.database = helper.writableDatabase
            val values = ContentValues()
            values.put(helper.usernameColumn, CryptoUtil.encrypt(name))
            values.put(helper.passwordColumn, CryptoUtil.encrypt(pin))
            helper.database?.insert(helper.loginTable, null, values)
            helper.database?.close()
        } else {
            dbHelper?.let { it.clearTable(it.loginTable) }
        }
        // user and pwd are set here, before the task starts, so handleLoginResponse can read them.
        user = edtusername.text.toString()
        pwd = edtpassword.text.toString()
        // Profile rows matching the username are queried and handed to the task along with this
        // activity; the progress display appears before the task runs.
        val contacts = dbHelper!!.queryByColumn(dbHelper!!.profileTable, dbHelper!!.profileUserColumn, user)
        permissionManager!!.showProgress(this@Loginactivity)
        runTask(BiometricHelper(10, this, contacts))
    }
}
