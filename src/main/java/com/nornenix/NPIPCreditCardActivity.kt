/*
 * The NP credit card bill payment screen: card number (grouped in fours as it is typed), the card
 * holder's name and mobile, and the amount. The button (ClickHandler 6) checks them and asks for the
 * bill; the answer's confirmation pays it.
 */
package com.nornenix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.clicks.ClickHandler
import callbacks.BackPressListener
import config.AppState
import dordalor.callbacks.CardNumberWatcher

class NPIPCreditCardActivity : MainActivity() {
    lateinit var cardNumberField: EditText
    var et_card_holder_name: EditText? = null
    var et_card_holder_mobile: EditText? = null
    var et_err_amount: EditText? = null
    var retryCount = 0
    var pendingMessage = ""

    /** The card number without the spaces that group it. */
    val cardNumber: String
        @JvmName("cardNumberDigits") get() = cardNumberField.text.toString().replace(" ", "")

    val thirdField: EditText? get() = et_card_holder_name
    val secondField: EditText? get() = et_card_holder_mobile
    val fourthField: EditText? get() = et_err_amount

    fun getCardNumber(): String = cardNumber

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_ipcreditcard)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))
        cardNumberField = findViewById(R.id.np_card_number)
        et_card_holder_name = findViewById(R.id.np_card_holder_name)
        et_card_holder_mobile = findViewById(R.id.np_card_holder_mobile)
        et_err_amount = findViewById(R.id.np_card_amount)
        cardNumberField.addTextChangedListener(CardNumberWatcher(this))
        findViewById<Button>(R.id.np_card_submit).setOnClickListener(ClickHandler(this, 6))
    }

    fun showMessage(context: Context, iconId: Int, message: String?) = showAlert(context, iconId, message)

    fun sendRequest(request: String, method: String, context: Context, callback: BackPressListener) =
        postSoapRequest(request, method, context, callback)
}
