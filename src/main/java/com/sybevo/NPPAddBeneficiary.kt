package com.sybevo

import com.seltafen.R

import app.tasks.DialogBinding

import app.core.AppDatabaseHelper
import app.core.ClickActionHandler
import app.core.DrawerItemClickListener
import app.core.RechargeActivity

import app.hotel.rooms.BankAdapter
import app.hotel.rooms.MultiTypeAdapter

import app.beneficiary.BankListResponseHandler
import app.beneficiary.BeneficiaryClickHandler
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.beneficiary.OtpClickListener

import app.network.response.ContentInfoWrapper

import permissions.PermissionRequest

import permissions.PermissionCallback

import app.otp.web.PasswordValidationResult

import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3

import location.LocationHelper

import app.databinding.NppAddBeneficiaryBinding

import app.account.model.AccountInfo
import app.model.BankInfo

import app.session.SessionData

import looper.AppConfig

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Criteria
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File


class NPPAddBeneficiary : RechargeActivity(), PermissionCallback {


    lateinit var binding: NppAddBeneficiaryBinding
    lateinit var otpBottomSheet: BottomSheetDialog
    lateinit var bankList: ArrayList<BankInfo>
    lateinit var bankAdapter: BankAdapter

    var bankDialog: Dialog? = null

    lateinit var llCaptureFingerprint: LinearLayout
    lateinit var llCaptureFace: LinearLayout

    private lateinit var tvKycSubmit: TextView
    private lateinit var etOTPKYC: EditText
    lateinit var ivFaceImage: ImageView
    lateinit var ivFingerprintImage: ImageView

    lateinit var spFingerProviderType: Spinner

    private lateinit var biometricCustomView: View
    private lateinit var serviceTypeArray: Array<String>
    lateinit var fingerProviderTypeArray: Array<String>
    private lateinit var kycTypeArray: Array<String>
    private lateinit var spKYCType: Spinner
    private var biometricHelper: ContentInfoWrapper? = null
    val dbHelper5 = AppDatabaseHelper(this, AppConfig.databaseName)


    var currentAmount="0"

    private lateinit var PERMISSIONS: Array<String>

    val fingerprintRequestCode = 7006

    var mobileNumber: String = ""
    var beneficiaryName: String = ""
    var ifscCode: String = ""
    var bankCode: String = ""
    var accountNumber: String = ""
    var bankName: String = ""

    private val locationRequestCode = 5000
    val storageRequestCode = 101
    val captureRequestCode = 102

    fun getBankList() {
        try {
            sendSoapRequestWithMethod(
                context = this,
                xml = "<REQTYPE>NGBL</REQTYPE>",
                methodName = "NPP_GetBankList",
                actionName = "DMRService.asmx",
                callback = BankListResponseHandler(this, 0)

            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showBankListDialog(banks: ArrayList<AccountInfo>) {
        bankDialog = Dialog(this, R.style.AppTheme)
        bankDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        bankDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        bankDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bankDialog!!.setContentView(R.layout.behind_linear_dialog)
        bankDialog!!.setCancelable(true)


        val rvRecentPlanList: RecyclerView = bankDialog!!.findViewById(R.id.rv_recent_plan_list)

        val adapter =
            MultiTypeAdapter(this, banks, 6);
        val llm = LinearLayoutManager(this)

        rvRecentPlanList.layoutManager = llm
        rvRecentPlanList.itemAnimator = DefaultItemAnimator()
        rvRecentPlanList.adapter = adapter

        bankDialog?.show()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NppAddBeneficiaryBinding.inflate(layoutInflater)
        setUpWithView(getBinding().root)
        showTitleWithHome(resources.getString(R.string.add_beneficiary))
        ivSettings = findViewById<View>(R.id.iv_back) as ImageView
        PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Location is only requested when no position has been stored yet
        if (AppConfig.latitude.isEmpty() || AppConfig.longitude.isEmpty() || AppConfig.accuracy.isEmpty()) {
            if (!hasPermissions(this, getPermissions())) {
                ActivityCompat.requestPermissions(this, getPermissions(), locationRequestCode)
            } else {
                loadLocation()
            }
        }
        ivSettings!!.setOnClickListener(BeneficiaryClickHandler(this, 0))
        getBinding().tvVerifyCharge.text = "A/c Verify Charge Rs. " + SessionData.verifyCharge
        bankList = ArrayList()
        try {
            val columns = arrayOf(
                dbHelper5.bankIdColumn,
                dbHelper5.bankNameColumn,
                dbHelper5.ifscColumn,
                dbHelper5.accVerColumn
            )
            val table = dbHelper5.nppBankTable
            val orderBy = dbHelper5.bankIdColumn + " ASC"
            var cursor: Cursor? = null
            try {
                val db = dbHelper5.readableDatabase
                cursor = db.query(table!!, columns, null, null, null, null, orderBy)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cursor!!
            // Banks are fetched from the server only when the local table is empty
            if (cursor.count <= 0) {
                getBankList()
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        val bank = BankInfo()
                        bank.bankId = cursor.getString(cursor.getColumnIndex(dbHelper5.bankIdColumn))
                        bank.bankName = cursor.getString(cursor.getColumnIndex(dbHelper5.bankNameColumn))
                        bank.ifsc = cursor.getString(cursor.getColumnIndex(dbHelper5.ifscColumn))
                        bank.accVer = cursor.getString(cursor.getColumnIndex(dbHelper5.accVerColumn))
                        bankList.add(bank)
                    } while (cursor.moveToNext())
                }
                bankAdapter = BankAdapter(this, bankList as ArrayList<Any?>, 2)
                getBinding().actvBankName.setAdapter(bankAdapter)
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dbHelper5.close()
        }
        getBinding().actvBankName.setOnItemClickListener(DrawerItemClickListener(this, 3))
        getBinding().btnVerify.setOnClickListener(BeneficiaryClickHandler(this, 1))
        getBinding().btnSubmit.setOnClickListener(BeneficiaryClickHandler(this, 2))
        getBinding().tvIfsc.setOnClickListener(BeneficiaryClickHandler(this, 3))
        getBinding().tvBankList.setOnClickListener(BeneficiaryClickHandler(this, 4))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (requestCode == storageRequestCode) {
            if (grantResults.size > 0) {
                val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (cameraPermission) {
                        val storageDir =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val image = File(storageDir, System.currentTimeMillis().toString() + ".jpg")

                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(intent, captureRequestCode)
                    } else {
                        Toast.makeText(
                            this,
                            "Please Enable Storage Permissions",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    val storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    if (cameraPermission && storagePermission && readPermission) {
                        val storageDir =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val image = File(storageDir, System.currentTimeMillis().toString() + ".jpg")


                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(intent, captureRequestCode)
                    } else {
                        Toast.makeText(
                            this,
                            "Please Enable Storage Permissions",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        } else if (requestCode == locationRequestCode) {
            loadLocation()
        }
    }

    @JvmName("requireBinding")
    fun getBinding(): NppAddBeneficiaryBinding = binding
    fun getPermissions(): Array<String> = PERMISSIONS
    fun getEtOtpKyc(): EditText = etOTPKYC
    companion object {
        const val resultCanceled = 0
    }

    fun generateOtp(isResend: Boolean) {

        try {
            showProgress(this)

            val postBody = buildSoapEnvelope(
                "<MRREQ><REQTYPE>NGO</REQTYPE><MOBILENO>${AppConfig.mobileNo.trim()}</MOBILENO><SMSPWD>${AppConfig.smsPassword.trim()}</SMSPWD><CUSTOMERNO>${SessionData.customerNo}</CUSTOMERNO><LT>${AppConfig.latitude}</LT><LG>${AppConfig.longitude}</LG><GAC>${AppConfig.accuracy}</GAC></MRREQ>",
                "NPP_GenerateOTP"
            )

            val listener = PasswordValidationResult()
            listener.target = this
            listener.failed = isResend

            AndroidNetworking.post(serviceUrl + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(postBody!!.toByteArray(Charsets.UTF_8))
                .setTag("NPP_GenerateOTP")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(listener)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPermissionsAccepted(acceptedPermissionList: java.util.ArrayList<*>) {
        if (getPermissions().size == acceptedPermissionList.size) {
            requestLocationPermissions(getPermissions())
        }
    }

    fun loadLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            criteria.setAccuracy(Criteria.ACCURACY_COARSE)
            criteria.setCostAllowed(false)
            val provider = locationManager.getBestProvider(criteria, false)
            val currentLocation = locationManager.getLastKnownLocation(checkNotNull(provider))
            if (currentLocation != null) {
                AppConfig.latitude = currentLocation.getLatitude().toString() + ""
                AppConfig.longitude = currentLocation.getLongitude().toString() + ""
                AppConfig.accuracy = currentLocation.accuracy.toString() + ""
            } else {
                LocationHelper(this)
                PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestLocationPermissions(getPermissions())
            }
        }
    }

    fun insertBankList(table: String, banklist: ArrayList<BankInfo>) {
        val db = dbHelper5.writableDatabase

        val COL_BANK_ID = dbHelper5.bankIdColumn
        val COL_BANK_NAME = dbHelper5.bankNameColumn
        val COL_BANK_IFSC = dbHelper5.ifscColumn
        val COL_BANK_ACCVER = dbHelper5.accVerColumn



        val sb = StringBuilder()
        sb.append("INSERT INTO ")
            .append(table).append(" ( ")
            .append(COL_BANK_ID).append(",")
            .append(COL_BANK_NAME).append(",")
            .append(COL_BANK_IFSC).append(",")
            .append(COL_BANK_ACCVER).append(") ")
            .append("VALUES ( ")
            .append("?, ")
            .append("?, ")
            .append("?, ")
            .append("?)")

        val sql = sb.toString()
        try {
            db.beginTransactionNonExclusive()
            val statement = db.compileStatement(sql)
            var rowIndex = 1
            for (i in banklist.indices) {
                statement.bindString(rowIndex++, banklist[i].bankId.toString())
                statement.bindString(rowIndex++, banklist[i].bankName)
                statement.bindString(rowIndex++, banklist[i].ifsc)
                statement.bindString(rowIndex++, banklist[i].accVer.toString())
                statement.execute()
                statement.clearBindings()
                rowIndex = 1
            }
            db.setTransactionSuccessful()
        } catch (sq: Exception) {
            sq.printStackTrace()
        } finally {
            db.endTransaction()
            db.close()
        }
    }


    fun requestLocationPermissions(permissions: Array<String>) {
        if (!hasPermissions(this, permissions)) {
            val builder: PermissionRequest.Builder = PermissionRequest.newBuilder()
            builder.activity = this
            builder.resultListener = this
            builder.requestCode = locationRequestCode
            builder.permissionListener = this
            builder.addPermissionType(4)
            builder.message = "Permissions are required for app to work properly"
            builder.build().show()
        }
    }


    fun showBiometricDialog() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        biometricCustomView = inflater.inflate(R.layout.npp_kyc_dialog, null)
        val prefs: SharedPreferences = getPreferences(MODE_PRIVATE)

        serviceTypeArray = resources.getStringArray(R.array.service_type)
        fingerProviderTypeArray = resources.getStringArray(R.array.fingerprint_device_list)
        val providers = resources.getStringArray(R.array.providers)
        kycTypeArray = resources.getStringArray(R.array.kyc_type)

        val tvOTP = biometricCustomView.findViewById<TextView>(R.id._3_tvOTPKYCBioMetric)

        etOTPKYC = biometricCustomView.findViewById<EditText>(R.id._3_etOtpKyc)
        llCaptureFingerprint =
            biometricCustomView.findViewById<LinearLayout>(R.id._3_llCaptureFingerprint)
        tvKycSubmit = biometricCustomView.findViewById<TextView>(R.id._3_tvKycSubmit)
        llCaptureFace = biometricCustomView.findViewById<LinearLayout>(R.id._3_llCaptureFace)

        spFingerProviderType =
            biometricCustomView.findViewById<Spinner>(R.id._3_spFingerProviderType)
        spKYCType =
            biometricCustomView.findViewById<Spinner>(R.id._3_spKYCType)

        ivFaceImage = biometricCustomView.findViewById<ImageView>(R.id._3_ivFaceImage)
        ivFingerprintImage =
            biometricCustomView.findViewById<ImageView>(R.id._3_ivFingerprintImage)

        val aa = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, serviceTypeArray
        )
        spFingerProviderType.setAdapter(aa)

        spFingerProviderType.setSelection(prefs.getInt(getString(R.string.serviceType), 0))
        spFingerProviderType.setOnItemSelectedListener(
            SpinnerSelectionListener3(3, prefs, this)
        )


        val KYCAdapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, kycTypeArray
        )
        spKYCType.setAdapter(KYCAdapter)
        spKYCType.setOnItemSelectedListener(SpinnerSelectionListener2(this, 4))

        llCaptureFace.setOnClickListener(BeneficiaryClickHandler(this, 5))

        llCaptureFingerprint.setOnClickListener(
            BeneficiaryClickHandler(this, 6)
        )

        tvOTP.setOnClickListener(BeneficiaryClickHandler(this, 7));

        tvKycSubmit.setOnClickListener(BeneficiaryClickHandler(this, 8));

        val options: DialogBinding = DialogBinding(1)
        options.activity = this
        options.listener = this

        options.background = resources.getDrawable(R.drawable.dialog,null)
        options.customView = biometricCustomView

        biometricHelper = ContentInfoWrapper(options)
        val dialog = options.dialog as Dialog?
        if (dialog != null) {
            dialog.show()
        }
    }

    fun showOtpBottomSheet(otpType: String) {

        otpBottomSheet = BottomSheetDialog(this, R.style.DialogStyle)
        otpBottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE)
        otpBottomSheet.setContentView(R.layout.common_otp)


        val etOtp1 = otpBottomSheet.findViewById<View>(R.id._c_etOtp1) as EditText
        val etOtp2 = otpBottomSheet.findViewById<View>(R.id._c_etOtp2) as EditText
        val etOtp3 = otpBottomSheet.findViewById<View>(R.id._c_etOtp3) as EditText
        val etOtp4 = otpBottomSheet.findViewById<View>(R.id._c_etOtp4) as EditText
        val tvOtpTitle = otpBottomSheet.findViewById<View>(R.id._c_tvOtpTitle) as TextView

        val tvcancel = otpBottomSheet.findViewById<View>(R.id._c_tvCancel) as TextView
        val btvalidate = otpBottomSheet.findViewById<View>(R.id._c_btvalidate) as Button

        etOtp1.addTextChangedListener(FocusAdvanceWatcher(etOtp1, etOtp2, 0))
        etOtp2.addTextChangedListener(FocusChainWatcher(etOtp2, etOtp3, etOtp1, 0))
        etOtp3.addTextChangedListener(FocusChainWatcher(etOtp3, etOtp4, etOtp2, 1))
        etOtp4.addTextChangedListener(FocusAdvanceWatcher(etOtp4, etOtp3, 1))

        tvOtpTitle.text = resources.getString(R.string.editotp)

        tvcancel.setOnClickListener(ClickActionHandler(17, this, otpType))

        btvalidate.setOnClickListener(
            OtpClickListener(
                etOtp1,
                etOtp2,
                etOtp3,
                etOtp4,
                this,
                otpType,
                0
            )
        )

        otpBottomSheet.show()
    }


}
