package app.listeners

import android.view.View
import android.widget.AdapterView
import com.seltafen.UslAeps_regActivity

/**
 * The state spinners of the USL AEPS registration (0 the agent's state, 1 the firm's state): a
 * picked state closes the keyboard left open by the text fields; the submit reads the positions.
 */
class UslAepsSpinnerListener(private val activity: UslAeps_regActivity, private val kind: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0, 1 -> activity.hideKeyboard(activity)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
