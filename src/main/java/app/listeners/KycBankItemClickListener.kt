/*
 * Handles a tap on an autocomplete suggestion by hiding the keyboard and storing the chosen item's
 * memberCode on the KYC upload activity.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import app.aeps.ui.AutoCompleteAdapter
import com.seltafen.KYCUploadActivity

class KycBankItemClickListener(
    private val adapterRef: AutoCompleteAdapter,
    private val activity: KYCUploadActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = adapterRef
        // Taps are ignored while the adapter holds no master data.
        if (adapter.masterData.size <= 0) return
        // Any exception, such as a null item at that position, is swallowed and memberCode keeps
        // its previous value.
        try {
            activity.hideKeyboard(activity)
            val bankName = adapter.getItem(position)!!.memberCode
            activity.memberCode = bankName
        } catch (e: Exception) {
        }
    }
}
