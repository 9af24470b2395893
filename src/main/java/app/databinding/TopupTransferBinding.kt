package app.databinding

import android.view.LayoutInflater
import android.widget.ScrollView
import com.seltafen.R

// Views of the member top-up (wallet transfer) screen; the screen looks its views up by id in this root.
class TopupTransferBinding(val root: ScrollView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TopupTransferBinding =
            TopupTransferBinding(inflater.inflate(R.layout.activity_topup_transfer, null, false) as ScrollView)
    }
}
