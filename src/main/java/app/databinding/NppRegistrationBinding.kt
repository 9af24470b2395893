package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.seltafen.R

// Views of the NPP remitter registration; the submit listener checks the address lines, city and pin code through them.
class NppRegistrationBinding(val root: LinearLayout) {
    val mobileInput: EditText = root.findViewById(R.id.npp_reg_mobile)
    val firstNameInput: EditText = root.findViewById(R.id.npp_reg_first_name)
    val lastNameInput: EditText = root.findViewById(R.id.npp_reg_last_name)
    val addressLine1: EditText = root.findViewById(R.id.npp_reg_address1)
    val addressLine2: EditText = root.findViewById(R.id.npp_reg_address2)
    val addressLine3: EditText = root.findViewById(R.id.npp_reg_address3)
    val cityInput: EditText = root.findViewById(R.id.npp_reg_city)
    val pinCodeInput: EditText = root.findViewById(R.id.npp_reg_pin_code)
    val stateSpinner: Spinner = root.findViewById(R.id.npp_reg_state)
    val submitButton: Button = root.findViewById(R.id.npp_reg_submit)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NppRegistrationBinding =
            NppRegistrationBinding(inflater.inflate(R.layout.npp_registration, null, false) as LinearLayout)
    }
}
