/*
 * Switches between the register and complaint-tracking panels of a ReceiptAdapter's form and keeps
 * the two radio buttons in step. Kind 0 shows the register panel and clears the reference field.
 * Any other kind shows the tracking panel, clears the date and amount inputs and resets the status
 * spinner to its first item.
 */
package dordalor.callbacks

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

class TabSwitchListener(
    private val registerLayout: LinearLayout,
    private val complaintTrackLayout: LinearLayout,
    private val registerRadio: RadioButton,
    private val complaintRadio: RadioButton,
    private val owner: ReceiptAdapter,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            registerLayout.visibility = View.VISIBLE
            complaintTrackLayout.visibility = View.GONE
            registerRadio.isChecked = true
            complaintRadio.isChecked = false
            owner.referenceInput!!.setText("")
        } else {
            registerLayout.visibility = View.GONE
            complaintTrackLayout.visibility = View.VISIBLE
            registerRadio.isChecked = false
            complaintRadio.isChecked = true
            owner.dateFromInput!!.setText("")
            owner.amountInput!!.setText("")
            owner.statusSpinner!!.setSelection(0)
        }
    }
}
