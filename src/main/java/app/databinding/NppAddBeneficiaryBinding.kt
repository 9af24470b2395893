package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.R

// Views of the add-beneficiary screen of the NPP transfer; the listeners name some of them by the field they fill.
class NppAddBeneficiaryBinding(val root: LinearLayout) {
    val actvBankName: AutoCompleteTextView = root.findViewById(R.id.actv_bank_name)
    val tvBankList: TextView = root.findViewById(R.id.tv_bank_list)
    val node: EditText = root.findViewById(R.id.edt_account_no)
    val ifscInput: EditText = root.findViewById(R.id.edt_ifsc)
    val tvIfsc: TextView = root.findViewById(R.id.tv_ifsc)
    val nameInput: EditText = root.findViewById(R.id.edt_beneficiary_name)
    val mobileInput: EditText = root.findViewById(R.id.edt_beneficiary_mobile)
    val tvVerifyCharge: TextView = root.findViewById(R.id.tv_verify_charge)
    val btnVerify: Button = root.findViewById(R.id.btn_verify)
    val btnSubmit: Button = root.findViewById(R.id.btn_submit)
    val bankInput: View get() = actvBankName
    val bankName: View get() = actvBankName
    val ifscCode: View get() = ifscInput
    val accountInput: View get() = nameInput
    val verifyButton: View get() = btnVerify

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NppAddBeneficiaryBinding =
            NppAddBeneficiaryBinding(inflater.inflate(R.layout.npp_add_beneficiary, null, false) as LinearLayout)
    }
}
