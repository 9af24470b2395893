/*
 * An activity shows the complaint form. It shows the SMS PIN field only when
 * AppConfig.smsPinEnabled is set, and fills the issue spinner from a string array through
 * StringFilterAdapter. Users below the top level also see a member field. For them it sends a
 * GetMemberList SOAP request, and the answer goes to ServiceAnswerCallback with code 11. Submit is
 * handled by ComplaintRegisterClickListener with code 1.
 */
package com.seltafen

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import app.network.ServiceAnswerCallback

import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ComplaintRegisterClickListener

import looper.AppConfig

class ComplaintRegister : RechargeActivity() {

    lateinit var etMember: AutoCompleteTextView
    lateinit var edtcompdetails: EditText
    lateinit var edtsmspin: EditText
    lateinit var et_trnid: EditText
    lateinit var compspinner: Spinner
    var lastResponse: String = ""
    var memberList:ArrayList<Any> = ArrayList()
    lateinit var adapter: StringFilterAdapter
    val spinnerItems = ArrayList<String>()
    var selectedValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_complaint_register)
        val title = resources.getString(R.string.complaint_register)
        showTitleWithHome(title)

        ivSettings = findViewById<View>(R.id.iv_right_1) as ImageView
        ivSettings!!.setOnClickListener(ComplaintRegisterClickListener(this, defaultFlag))
        edtsmspin = findViewById<View>(R.id.complaint_Pin) as EditText
        compspinner = findViewById<View>(R.id.complaintIssueSpinner) as Spinner
        edtcompdetails = findViewById<View>(R.id.complaint_Description) as EditText
        et_trnid = findViewById<View>(R.id.complaint_TransactionId) as EditText
        et_trnid = findViewById<View>(R.id.complaint_TransactionId) as EditText
        etMember = findViewById<View>(R.id.insert_MemberId) as AutoCompleteTextView
        val complaintSubmitButton = findViewById<View>(R.id.complaint_Submit) as Button
        if (AppConfig.smsPinEnabled) {
            edtsmspin.visibility = EditText.VISIBLE
        } else {
            edtsmspin.visibility = EditText.GONE
        }
        // spinnerItems belongs to each instance, and onCreate runs once per instance, so the array
        // is copied in once.
        val items = resources.getStringArray(R.array.complaint_array)
        for (item in items) {
            spinnerItems.add(item)
        }

        // With maxUserLevel 5, level 5 or higher hides the member field. Level 3 sends only
        // REQTYPE, while levels 4 or 1 also send an empty RTYPE element.
        if(AppConfig.userLevel >= AppConfig.maxUserLevel ){
            etMember.visibility = View.GONE
        }else{
            etMember.visibility = View.VISIBLE
            try {
                val  request = if(AppConfig.userLevel.toInt() == (AppConfig.maxUserLevel.toInt() - 2)){
                    "<REQTYPE>GML</REQTYPE>"
                }else
                    "<REQTYPE>GML</REQTYPE><RTYPE></RTYPE>"

                    // Method "GetMemberList" on endpoint "service.asmx". Callback code 11 tells
                    // ServiceAnswerCallback which screen step the answer belongs to.
                    sendSoapRequestWithMethod(
                        this,
                        request,
                        "GetMemberList",
                        "service.asmx",
                        ServiceAnswerCallback(this, 11)
                    )

            } catch (ignored: Exception) {
                // A failure to send is only logged; the form stays usable without a member list.
                ignored.printStackTrace()
            }

        }

        // The adapter wraps the same spinnerItems list filled above.
        adapter = StringFilterAdapter(this, spinnerItems , 3)

        // Set the adapter for the Spinner
        compspinner.adapter = adapter
        compspinner.isClickable = true
        complaintSubmitButton.setOnClickListener(ComplaintRegisterClickListener(this, 1))
    }

    companion object{
        /**
         * Passed to the settings-icon listener when onCreate runs.
         */
        var defaultFlag: Int = 0
    }
}
