package com.seltafen

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.aeps.ui.AutoCompleteAdapter
import app.booking2.SwitchItemClickListener
import app.callbacks.ResponseListener
import app.core.RechargeActivity
import app.core.WalletState
import app.listeners.MemberDebitClickListener
import app.model.MemberInfo
import dordalor.callbacks.ResponseHandler2

// Debits an amount from a member below the agent: the member is picked by firm name, the wallet chosen, the
// member's outstanding shown, then the amount is taken back with a reason after the SMS PIN.
class Memberdebit : RechargeActivity(), ResponseListener {

    var memberAutoComplete: AutoCompleteTextView? = null
    // The amount to debit.
    var remarksField: EditText? = null
    // The reason sent with the debit.
    var referenceField: EditText? = null
    // The SMS PIN.
    var amountField: EditText? = null
    var amountLabel: TextView? = null
    var statusLabel: TextView? = null
    var nameLabel: TextView? = null
    var codeLabel: TextView? = null
    var debitLabel: TextView? = null
    var memberAdapter: AutoCompleteAdapter? = null
    var successDialogBuilder: AlertDialog.Builder? = null
    var balance: Double = 0.0
    // The picked member's code.
    var requestType: String? = null
    var selectedMemberCode: String? = null
    var selectedMemberName: String? = null
    // The title of the chosen wallet.
    var serviceUrl2: String = ""
    // True once the member's outstanding in the chosen wallet has been read.
    var isLoading: Boolean = false
    var responseHandler: MemberInfo? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_member_debit)
        showTitleWithHome(resources.getString(R.string.menu_member_debit))

        memberAutoComplete = findViewById(R.id.debit_member)
        remarksField = findViewById(R.id.debit_amount)
        referenceField = findViewById(R.id.debit_reason)
        amountField = findViewById(R.id.debit_pin)
        statusLabel = findViewById(R.id.debit_wallet)
        nameLabel = findViewById(R.id.debit_member_code)
        codeLabel = findViewById(R.id.debit_member_name)
        amountLabel = findViewById(R.id.debit_outstanding)
        debitLabel = findViewById(R.id.debit_balance)
        successDialogBuilder = AlertDialog.Builder(this)

        memberAdapter = AutoCompleteAdapter(this, loadSmsRows(this))
        memberAutoComplete!!.threshold = 3
        memberAutoComplete!!.setAdapter(memberAdapter)
        memberAutoComplete!!.onItemClickListener = SwitchItemClickListener(this, 2)

        findViewById<View>(R.id.debit_back).setOnClickListener(MemberDebitClickListener(this, 0))
        findViewById<Button>(R.id.debit_submit).setOnClickListener(MemberDebitClickListener(this, 1))
    }

    // Forgets the member picked before and what was shown of it.
    fun clearSelection(memberdebit: Memberdebit) {
        memberdebit.isLoading = false
        memberdebit.requestType = null
        memberdebit.selectedMemberCode = null
        memberdebit.selectedMemberName = null
        memberdebit.responseHandler = null
        memberdebit.statusLabel!!.text = ""
        memberdebit.nameLabel!!.text = ""
        memberdebit.codeLabel!!.text = ""
        memberdebit.amountLabel!!.text = ""
        memberdebit.debitLabel!!.text = ""
    }

    override fun selectWallet() {
        serviceUrl2 = if (WalletState.selectedWallet == 2) {
            resources.getString(R.string.dmrWallet)
        } else {
            resources.getString(R.string.regularWallet)
        }
        try {
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>MO</REQTYPE><WT>" + WalletState.selectedWallet + "</WT><MCODE>" + requestType + "</MCODE>",
                "GetMemberOutstanding",
                "service.asmx",
                ResponseHandler2(this, 25)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSelectionCancelled() {
        clearSelection(this)
        memberAutoComplete!!.setText("")
    }

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_out_right)
        finish()
    }
}
