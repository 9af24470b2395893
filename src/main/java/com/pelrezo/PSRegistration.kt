/*
 * Registration form that needs a mobile number passed in the "mobno" extra and accepts an optional
 * "stateresp" extra. The "stateresp" value decides whether the KYC field is shown. onCreate fills
 * the state spinner from a local table, prefills several fields with defaults, and hands all the
 * inputs to RegistrationClickListener on the next button. The date picker reports back through
 * onDateRangeSet, which writes the chosen start date into the binding's callback view.
 */
package com.pelrezo

import com.seltafen.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.util.ScreenHelpers
import app.adapters.TextRowAdapter
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.listeners.RegistrationBinding
import app.remittance.DataStoreOwner
import app.remittance.RegistrationClickListener
import looper.AppConfig
import datepicker.DateRangeListener
import java.util.ArrayList

class PSRegistration : RechargeActivity(), DateRangeListener {

    /**
     * Holds the rows read from the state info table in onCreate.
     */
    var stateList: ArrayList<Any?>? = null
    lateinit var stateAdapter: TextRowAdapter
    lateinit var binding: RegistrationBinding
    val databaseHelper = AppDatabaseHelper(this, AppConfig.databaseName)
    var mobileNumber = ""
    /**
     * Holds the "stateresp" extra, or an empty string when that extra is absent, is empty, or
     * equals "2".
     */
    var stateResponse = ""

    /**
     * Only the start of the range is used, and the to-values are ignored.
     */
    override fun onDateRangeSet(year: Int,monthOfYear: Int,dayOfMonth: Int, toYear: Int,
                                toMonthOfYear: Int,toDayOfMonth: Int) {
        // Picker months count from zero, hence the + 1: dayOfMonth 7 with monthOfYear 0 is passed
        // as day 7, month 1, followed by the year, with "/" separators.
        val date: String = ScreenHelpers.joinDate(dayOfMonth,monthOfYear + 1,year,"/","/")
        (binding.callback as TextView).setText(date)
    }

    override fun onBackPressed() {
        this.setResult(Activity.RESULT_CANCELED)
        this.finish()
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding is inflated first because both the screen content and the callback and
        // target views come from it.
        binding = RegistrationBinding.inflate(this.getLayoutInflater())
        this.setUpWithView(binding.root)
        val satement = this.getResources().getString(R.string.state_statement)
        this.showTitleWithHome(satement)
        this.ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        this.ivSettings!!.setOnClickListener(DataStoreOwner(this, 0))
        val intent : Intent= this.getIntent()
        // The !! throws if "mobno" is missing, so the length check below only catches a present
        // but empty value.
        this.mobileNumber = intent.getStringExtra("mobno")!!
        if (intent.hasExtra("stateresp")) {
            this.stateResponse = intent.getStringExtra("stateresp")!!
        }
        if (this.mobileNumber.length == 0) {
            val message = this.resources.getString(R.string.mobno_not_found)
            RechargeActivity.showErrorDialog(this, R.drawable.check, message)
            // onBackPressed sets RESULT_CANCELED and finishes the screen; the return stops the
            // rest of the setup from running on a closing screen.
            this.onBackPressed()
            return
        }
        val kycLayout: EditText = this.findViewById(R.id.layout_kyc_info)
        // the KYC field is shown only for a non-empty state response other than "2"
        if (stateResponse.length > 0 && stateResponse != "2") {
            kycLayout.visibility = View.VISIBLE
        } else {
            // Clearing an empty or "2" response means stateResponse is non-empty only when the KYC
            // field is visible.
            this.stateResponse = ""
        }
        val etAadhar = findViewById<EditText>(R.id.EtAadhar)
        val etPan = findViewById<EditText>(R.id.EtPan)
        val etEmail = findViewById<EditText>(R.id.EtEmail)
        val etDob = findViewById<EditText>(R.id.EtDob)
        val etGender = findViewById<EditText>(R.id.EtGender)
        val etMotherName = findViewById<EditText>(R.id.EtMotherName)
        val tvAddress = findViewById<EditText>(R.id.EtAddress)
        val etPinCode = findViewById<EditText>(R.id.EtPinCode)
        val tvDate = findViewById<TextView>(R.id.TvDate)

        val nextButton = findViewById<Button>(R.id.BtnNext)
        val spState = findViewById<Spinner>(R.id.S_State)
        this.stateList = ArrayList()
        // Replaces the list made on the line above with a copy of the items read from the state
        // info table.
        this.stateList = ArrayList<Any?>(this.loadRechargeItems(databaseHelper.stateInfoTable))
        try {
            // If building the adapter fails, the exception is only printed and the target spinner
            // stays without items.
            stateAdapter = TextRowAdapter(this, stateList!!, 0)
            stateAdapter.notifyDataSetChanged()
            (binding.target as Spinner).setAdapter(stateAdapter)
        } catch (exception2: java.lang.Exception) {
            exception2.printStackTrace()
        }
        etMotherName.setText(intent.getStringExtra("mobno"))
        // Date of birth, gender and address start with AppConfig.defaultText, and the pin code
        // starts with AppConfig.defaultCode.
        etDob.setText(AppConfig.defaultText)
        etGender.setText(AppConfig.defaultText)
        tvAddress.setText(AppConfig.defaultText)
        etPinCode.setText(AppConfig.defaultCode)
        val view2 = binding.callback as TextView
        // A tap on the callback view goes to DataStoreOwner code 1, and the picked date comes back
        // into this same view through onDateRangeSet.
        view2.setOnClickListener(DataStoreOwner(this, 1))
        // The listener gets the views themselves, not their text, so it reads whatever values they
        // hold when next is tapped.
        nextButton.setOnClickListener(RegistrationClickListener(nextButton,etMotherName,this,etAadhar,etPan,kycLayout,spState,etEmail,etDob,etGender,etPinCode,tvAddress))
    }


}
