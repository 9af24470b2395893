/*
 * Sets up a password-recovery form with mobile and email inputs from activity_forgot_pwd. The
 * settings icon and the send button both send their clicks to ForgetPwdClickListener, with
 * DEFAULT_FLAG and 1.
 */
package com.seltafen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.core.RechargeActivity
import app.listeners.ForgetPwdClickListener

class ForgetPwd : RechargeActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var submitButton: Button? = null
    /**
     * These inputs are assigned only in onCreate; reading them earlier throws.
     */
    lateinit var mobileInput: EditText
    lateinit var emailInput: EditText
    var rechargeHelper: RechargeActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpWithLayoutId(R.layout.activity_forgot_pwd)

        val title = resources.getString(R.string.title_activity_fpass)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.advanceMenu) as ImageView
        ivSettings!!.setOnClickListener(ForgetPwdClickListener(this, DEFAULT_FLAG))

        submitButton = findViewById<View>(R.id.btnSend) as Button
        mobileInput = findViewById<View>(R.id.txtmobile) as EditText

        emailInput = findViewById<View>(R.id.txtEmail) as EditText
        val txtCaptcha = findViewById<View>(R.id.txtcaptcha) as EditText

        // The send button shares the listener class with the settings icon and is told apart only
        // by flag 1.
        submitButton!!.setOnClickListener(ForgetPwdClickListener(this, 1))
    }
}
