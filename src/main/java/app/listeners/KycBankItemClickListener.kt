package app.listeners

import android.view.View
import android.widget.AdapterView
import app.aeps.ui.AutoCompleteAdapter
import com.seltafen.KYCUploadActivity
import kotlin.jvm.internal.Ref

class KycBankItemClickListener(
    private val adapterRef: Ref.ObjectRef<AutoCompleteAdapter>,
    private val activity: KYCUploadActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = adapterRef.element
        if (adapter.items.size <= 0) return
        try {
            activity.hideKeyboard(activity)
            val bankName = adapter.getItem(position).bankName!!
            activity.selectedBankName = bankName
        } catch (e: Exception) {
        }
    }
}
