/*
 * Runs the money-transfer screen that loads a sender's beneficiaries and lets the user add new
 * ones. onCreate inflates the ChargeHolder binding and sets the fine and coarse location
 * permissions. It also gives each clickable view a SendMoneyClickListener with its own index. A
 * customer lookup goes out as a SOAP request whose reply is handled by ResponseHandler2; list
 * results come back through onDataLoaded, which fills the recycler view or shows the empty view.
 * Activity results for the two request codes either refetch the customer or reload from
 * BeneficiaryCache, while permission handling ends in fetchLastLocation writing coordinates into
 * AppConfig as strings.
 */
package com.pelrezo

import com.seltafen.R

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import app.transfer.MoneyTransferHelpers
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.aeps.ui.BusyDialogHolder
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.callbacks.Item
import app.core.RechargeActivity
import app.databinding.ChargeHolder
import location.LocationHelper
import app.listeners.FieldFocusWatcher
import app.listeners.OtpSubmitListener
import app.listeners.ResponseHandler2
import looper.AppConfig
import app.permissioncallbacks.PermissionDeniedListener
import permissions.PermissionRequest as EasyPermission
import app.remittance.BeneficiaryCache
import app.remittance.SendMoneyClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Implements Item so response handlers can push messages and loaded lists back here, and
 * PermissionDeniedListener so the permission request can report refusals to onPermissionsDenied.
 */
class PSSendMoney : RechargeActivity(), Item, PermissionDeniedListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply reloads the list from
     * BeneficiaryCache rather than asking the server again.
     */
    val addBeneficiaryRequestCode = 223
    /**
     * Request code whose RESULT_OK reply resets selectedIndex and refetches the customer for
     * MoneyTransferHelpers.senderMobile.
     */
    val fetchCustomerRequestCode = 123
    /**
     * Set to an empty list in onCreate; refreshBeneficiaryList dereferences it with !!, so it must
     * stay non-null, including after it is replaced by BeneficiaryCache.beneficiaryList.
     */
    var beneficiaries: ArrayList<Any>? = null
    lateinit var binding: ChargeHolder
    /**
     * Holds fine and coarse location after onCreate, but fetchLastLocation narrows it to fine
     * only; onPermissionsDenied and requestPermissions both read whatever it holds at that moment.
     */
    lateinit var PERMISSIONS: Array<String>
    /**
     * Starts at defaultIndex (0) and is reset to it before each customer refetch.
     */
    var selectedIndex: Int = defaultIndex

    /**
     * The success dialog is shown on every call, before the list is checked. With items, a new
     * BusyDialogHolder adapter, layout manager and animator replace any earlier ones; an empty
     * list hides the list card and shows the empty view instead.
     */
    override fun onDataLoaded(nppAddBeneficiary: ArrayList<Any>) {

        showErrorDialog(this, R.drawable.success, "Delete Beneficiary Successfully")
        if (nppAddBeneficiary.isNotEmpty()) {
            val adapter = BusyDialogHolder(this, nppAddBeneficiary)
            val layoutManager = LinearLayoutManager(this)
            binding.emptyView.visibility = View.GONE
            binding.listCard.visibility = View.VISIBLE
            binding.beneficiaryRecyclerView.visibility = View.VISIBLE
            binding.beneficiaryRecyclerView.layoutManager = layoutManager
            binding.beneficiaryRecyclerView.itemAnimator = DefaultItemAnimator()
            binding.beneficiaryRecyclerView.adapter = adapter

        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.listCard.visibility = View.GONE
        }
    }

    /**
     * Shows whatever text a handler reports in displayText, replacing the previous text.
     */
    override fun onMessage(text: String?) {

        binding.displayText.setText(text)

    }

    override fun onPermissionsDenied(deniedPermissions: ArrayList<String>?) {
        // Ask again only when every requested permission was denied
        if (PERMISSIONS.size == deniedPermissions!!.size) {
            requestPermissions(PERMISSIONS)
        }
    }

    /**
     * The mobile number is HTML-encoded before going into the CM element, so characters such as <
     * or & cannot break the request XML.
     */
    fun fetchCustomer(mobileNumber: String?) {
        try {
            val reqData = "<REQTYPE>PSFC</REQTYPE><CM>${mobileNumber?.let { TextUtils.htmlEncode(it) }}</CM>"
            // The reply is routed to ResponseHandler2 with 18; any exception while building or
            // sending is only printed, so the user sees nothing for it.
            sendSoapRequestWithMethod(
                this, reqData, "PS_FetchCustomer", "DMRService.asmx",
                ResponseHandler2(this, 18)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The two checks are independent; any other request code or a result other than RESULT_OK
        // does nothing beyond the superclass call.
        if (requestCode == fetchCustomerRequestCode && resultCode == RESULT_OK) {
            selectedIndex = defaultIndex
            fetchCustomer(MoneyTransferHelpers.senderMobile)
        }
        if (requestCode == addBeneficiaryRequestCode && resultCode == RESULT_OK) {

            showErrorDialog(this, R.drawable.success, "Add Beneficiary Successfully")
            // Assigns the shared cache list itself, so later changes to that list are seen here on
            // the next refresh.
            beneficiaries = BeneficiaryCache.beneficiaryList
            refreshBeneficiaryList()

        }
    }

    override fun onBackPressed() {
        // Starts home through an action string built from the package name. CLEAR_TOP removes
        // activities above an existing home instance, and backpage=home is passed before this
        // screen finishes.
        val intent = Intent(packageName + ".HomeActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
        finish()
    }

    /**
     * The binding must be inflated before setUpWithView and before any listener touches it.
     * Indices 0 to 3 go to the settings icon, action card, primary button and secondary button.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChargeHolder.inflate(layoutInflater)
        setUpWithView(binding.root as LinearLayout)
        beneficiaries = ArrayList()
        showTitleWithHome(resources.getString(R.string.ps_money_transfer))
        PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The settings icon is looked up by id on the activity rather than through the binding.
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings.setOnClickListener(SendMoneyClickListener(this, 0))
        binding.actionCard.setOnClickListener(SendMoneyClickListener(this, 1))
        binding.primaryButton.setOnClickListener(SendMoneyClickListener(this, 2))
        binding.secondaryButton.setOnClickListener(SendMoneyClickListener(this, 3))
    }

    /**
     * The grant results are not read directly; location is fetched only when hasPermissions
     * accepts the current PERMISSIONS array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray, deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (hasPermissions(this, PERMISSIONS)) {
            fetchLastLocation() // Now you can access the location here
        }
    }

    /**
     * Does nothing unless both fine and coarse location are granted.
     */
    fun fetchLastLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val crta = Criteria()
            crta.accuracy = Criteria.ACCURACY_COARSE
            // Coarse accuracy with no cost allowed; passing false to getBestProvider lets a
            // provider that is currently disabled be chosen.
            crta.isCostAllowed = false

            val provider = locationManager.getBestProvider(crta, false)
            // checkNotNull throws IllegalStateException when no provider matches the criteria.
            val location = locationManager.getLastKnownLocation(checkNotNull(provider))
            if (location != null) {
                // Stored as strings, e.g. a longitude of 77.5 becomes "77.5".
                AppConfig.longitude = "" + location.longitude
                AppConfig.latitude = "" + location.latitude
                AppConfig.accuracy = "" + location.accuracy
            } else {
                // With no cached fix, a LocationHelper is created and permissions are narrowed to
                // fine location and requested again; that request is sent only if fine location is
                // not already held.
                LocationHelper(this)
                PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestPermissions(PERMISSIONS)
            }

        }
    }

    /**
     * Checks the PERMISSIONS field through hasPermissions. When that fails, it builds a request
     * with this activity as both the grant and denied callback and a 5000 timeout, so refusals
     * return through onPermissionsDenied.
     */
    fun requestPermissions(requested: Array<String>?) {
        if (!hasPermissions(this, PERMISSIONS)) {
            EasyPermission.builder()
                .setEasyPermissionCallback(this)
                .setEasyPermissionDeniedCallback(this)
                .setTimeout(5000)
                .setActivity(this)
                .setRequestType(4)
                .setMessage("Permissions are required for app to work properly")
                .build().request()
        }
    }

    /**
     * Uses the same display logic as onDataLoaded, but reads the beneficiaries field and shows no
     * dialog.
     */
    fun refreshBeneficiaryList() {
        if (beneficiaries!!.size > 0) {
            binding.emptyView.visibility = View.GONE
            binding.listCard.visibility = View.VISIBLE
            val adapter = BusyDialogHolder(this, beneficiaries!!)
            val layoutManager = LinearLayoutManager(this)
            binding.beneficiaryRecyclerView.visibility = View.VISIBLE
            binding.beneficiaryRecyclerView.layoutManager = layoutManager
            binding.beneficiaryRecyclerView.itemAnimator = DefaultItemAnimator()
            binding.beneficiaryRecyclerView.adapter = adapter
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.listCard.visibility = View.GONE

        }
    }

    /**
     * Builds a fresh bottom sheet on each call. Watchers link the six fields in the order account
     * number, holder name, IFSC, bank name, mobile number and pin code; each gets its field, its
     * neighbours and a number. The pin code watcher is given the dialog instead of a following
     * field.
     */
    fun showAddBeneficiaryDialog() {

        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomDialogTheme)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.ps_add_beneficiary)
        // Each cast throws if the layout lacks that id, because findViewById returns null and as
        // is a non-null cast.
        val accountNumber = bottomSheetDialog.findViewById<View>(R.id.accountNumber) as EditText
        val holderName = bottomSheetDialog.findViewById<View>(R.id.holderName) as EditText
        val ifsc = bottomSheetDialog.findViewById<View>(R.id.ifsc) as EditText
        val bankName = bottomSheetDialog.findViewById<View>(R.id.bank_name_list) as EditText
        val mobileNumber = bottomSheetDialog.findViewById<View>(R.id.mobile_number) as EditText
        val pinCode = bottomSheetDialog.findViewById<View>(R.id.address_pin) as EditText
        val errorMsg = bottomSheetDialog.findViewById<View>(R.id.message) as TextView
        val close = bottomSheetDialog.findViewById<View>(R.id.close) as TextView
        val btn = bottomSheetDialog.findViewById<View>(R.id.btn) as Button


        accountNumber.addTextChangedListener(FocusAdvanceWatcher(accountNumber, holderName, 12))
        holderName.addTextChangedListener(
            FocusChainWatcher(
                holderName, ifsc, accountNumber, 18
            )
        )
        ifsc.addTextChangedListener(FocusChainWatcher(ifsc, bankName, holderName, 19))
        bankName.addTextChangedListener(
            FocusChainWatcher(
                bankName, mobileNumber, ifsc, 20
            )
        )
        mobileNumber.addTextChangedListener(
            FocusChainWatcher(
                mobileNumber, pinCode, bankName, 21
            )
        )

        pinCode.addTextChangedListener(FieldFocusWatcher(pinCode, bottomSheetDialog, mobileNumber, 2))

        errorMsg.text = resources.getString(R.string.add_beneficiary)
        close.setOnClickListener(SendMoneyClickListener(this, 4))

        // OtpSubmitListener receives all six fields, this activity and the dialog, with 1 as its
        // last argument.
        btn.setOnClickListener(
            OtpSubmitListener(accountNumber, holderName, ifsc, bankName, mobileNumber, pinCode, this, bottomSheetDialog, 1)
        )

        bottomSheetDialog.show()

    }

    companion object {
        /**
         * Initial and reset value of selectedIndex.
         */
        const val defaultIndex = 0
    }
}
