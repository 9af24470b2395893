package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.seltafen.R

// Views of the PS remitter registration; the submit listener checks the address, city, pin code and birth date through them.
class RegistrationBinding(val root: LinearLayout) {
    val remitterAddressLine1: EditText = root.findViewById(R.id.EtEmail)
    val remitterAddress: EditText = root.findViewById(R.id.EtDob)
    val remitterAddress2: EditText = root.findViewById(R.id.EtGender)
    val remitterCity: EditText = root.findViewById(R.id.EtAddress)
    val remitterPincode: EditText = root.findViewById(R.id.EtPinCode)
    val remitterDOB: TextView = root.findViewById(R.id.TvDate)
    val target: Spinner = root.findViewById(R.id.S_State)
    val callback: View get() = remitterDOB

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RegistrationBinding =
            RegistrationBinding(inflater.inflate(R.layout.ps_registration, null, false) as LinearLayout)
    }
}
