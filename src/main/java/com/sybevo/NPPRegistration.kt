package com.sybevo

import com.seltafen.R

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.adapters.TextRowAdapter
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.beneficiary.RegistrationSubmitListener
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.databinding.NppRegistrationBinding
import app.model.SpinnerItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import dordalor.callbacks.ActionClickListener
import looper.AppConfig

// Registers a new remitter of the NPP money transfer (NPP_CustomerEnroll), then verifies the OTP sent to him.
class NPPRegistration : RechargeActivity() {

    lateinit var binding: NppRegistrationBinding
    var dataList: ArrayList<SpinnerItem?>? = null
    var mobileNumber = ""
    var bottomSheetDialog: BottomSheetDialog? = null
    val databaseHelper = AppDatabaseHelper(this, AppConfig.databaseName)

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NppRegistrationBinding.inflate(layoutInflater)
        setUpWithView(binding.root)
        showTitleWithHome(resources.getString(R.string.state_statement))
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings!!.setOnClickListener { onBackPressed() }
        mobileNumber = intent.getStringExtra("mobno") ?: ""
        if (mobileNumber.isEmpty()) {
            RechargeActivity.showErrorDialog(this, R.drawable.error, resources.getString(R.string.mobno_not_found))
            onBackPressed()
            return
        }
        binding.mobileInput.setText(mobileNumber)
        dataList = loadRechargeItems(databaseHelper.stateInfoTable)
        binding.stateSpinner.adapter = TextRowAdapter(this, ArrayList<Any?>(dataList!!), 0)
        binding.submitButton.setOnClickListener(
            RegistrationSubmitListener(
                binding.submitButton, binding.mobileInput, this, binding.firstNameInput, binding.lastNameInput,
                binding.stateSpinner, binding.addressLine1, binding.addressLine2, binding.addressLine3,
                binding.pinCodeInput, binding.cityInput
            )
        )
    }

    companion object {
        const val defaultValue = 0

        // Asks for the OTP that the enrolment sent to the remitter and verifies it (NPP_VerifyCustomer).
        @JvmStatic
        fun showRegistrationDialog(registration: NPPRegistration) {
            val dialog = BottomSheetDialog(registration, R.style.DialogStyle)
            registration.bottomSheetDialog = dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.common_otp)
            val etOtp1 = dialog.findViewById<View>(R.id._c_etOtp1) as EditText
            val etOtp2 = dialog.findViewById<View>(R.id._c_etOtp2) as EditText
            val etOtp3 = dialog.findViewById<View>(R.id._c_etOtp3) as EditText
            val etOtp4 = dialog.findViewById<View>(R.id._c_etOtp4) as EditText
            val tvOtpTitle = dialog.findViewById<View>(R.id._c_tvOtpTitle) as TextView
            val tvCancel = dialog.findViewById<View>(R.id._c_tvCancel) as TextView
            val btValidate = dialog.findViewById<View>(R.id._c_btvalidate) as Button
            etOtp1.addTextChangedListener(FocusAdvanceWatcher(etOtp1, etOtp2, 0))
            etOtp2.addTextChangedListener(FocusChainWatcher(etOtp2, etOtp3, etOtp1, 0))
            etOtp3.addTextChangedListener(FocusChainWatcher(etOtp3, etOtp4, etOtp2, 1))
            etOtp4.addTextChangedListener(FocusAdvanceWatcher(etOtp4, etOtp3, 1))
            tvOtpTitle.text = registration.resources.getString(R.string.editotp)
            tvCancel.setOnClickListener { dialog.dismiss() }
            btValidate.setOnClickListener(ActionClickListener(etOtp1, etOtp2, etOtp3, etOtp4, registration))
            dialog.show()
        }
    }
}
