/*
 * Sets up an enquiry form of seven text inputs, a submit button and a result text, all found in
 * activity_enquiry. Clicks on the settings icon, the result text and the submit button all go to
 * EnquiryClickListener, with flags 0, 1 and 2. This class only binds views and holds public view
 * and value fields; it runs no enquiry logic itself.
 */
package com.seltafen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.RechargeActivity
import app.listeners.EnquiryClickListener

class Enquiry : RechargeActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The lateinit inputs are assigned only in onCreate, so reading them earlier throws.
     */
    lateinit var firstInput: EditText
    lateinit var secondInput: EditText
    lateinit var thirdInput: EditText
    lateinit var fourthInput: EditText
    lateinit var fifthInput: EditText
    lateinit var sixthInput: EditText
    lateinit var seventhInput: EditText

    var submitButton: Button? = null
    var resultText: TextView? = null

	var firstValue: String = ""
    var secondValue: String = ""
    var thirdValue: String = ""
    var fourthValue: String = ""
    var fifthValue: String = ""
    var sixthValue: String = ""
    var seventhValue: String = ""
    var eighthValue: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpWithLayoutId(R.layout.activity_enquiry)

        val title = resources.getString(R.string.enquiry)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.advanceMenu) as ImageView
        ivSettings.setOnClickListener(EnquiryClickListener(this, DEFAULT_FLAG))

        resultText = findViewById<View>(R.id.txtResult) as TextView
        // Inputs are not bound in name order: thirdInput is txtdate, fourthInput is txtcaptcha and
        // fifthInput is txtlname.
        firstInput = findViewById<View>(R.id.txtmember) as EditText
        secondInput = findViewById<View>(R.id.txtName) as EditText
        fifthInput = findViewById<View>(R.id.txtlname) as EditText
        fourthInput = findViewById<View>(R.id.txtcaptcha) as EditText
        thirdInput = findViewById<View>(R.id.txtdate) as EditText
        sixthInput = findViewById<View>(R.id.txtCity) as EditText
        seventhInput = findViewById<View>(R.id.txtpin) as EditText
        submitButton = findViewById<View>(R.id.btnSubmit) as Button
        resultText!!.setOnClickListener(EnquiryClickListener(this, 1))
        submitButton!!.setOnClickListener(EnquiryClickListener(this, 2))

    }
}
