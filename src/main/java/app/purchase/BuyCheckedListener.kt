/*
 * Reacts to a compound button being checked by setting the activity's quantity. It then either
 * fills the name, phone, email and address inputs from AppConfig or blanks them.
 */
package app.purchase

import android.widget.CompoundButton
import com.seltafen.ecommerce.ProductBuy
import looper.AppConfig

// kind 0 fills the form with the stored profile; any other kind clears it.
class BuyCheckedListener(val activity: ProductBuy, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        when (kind) {
            // Both branches act only when the button becomes checked; unchecking leaves the form
            // and the quantity as they are.
            0 -> if (z) {
                // BuyClickListener later sends this quantity string unchanged as the OFOR value.
                activity.quantity = "2"
                activity.nameInput!!.setText(AppConfig.firstName + " " + AppConfig.lastName)
                activity.phoneInput!!.setText(AppConfig.mobile)
                activity.emailInput!!.setText(AppConfig.email)
                activity.addressInput!!.setText(AppConfig.address)
            }
            else -> if (z) {
                activity.quantity = "1"
                activity.nameInput!!.setText("")
                activity.phoneInput!!.setText("")
                activity.emailInput!!.setText("")
                activity.addressInput!!.setText("")
            }
        }
    }
}
