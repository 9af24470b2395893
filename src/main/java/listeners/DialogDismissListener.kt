// The listeners that only close a dialog, picked by kind: the room detail sheet's close (1, told the room's name),
// and the Cancel button of the credit card (7), fund settlement (8) and utility bill (9) confirmations, which the dialog has closed.
package listeners

import action.ActionListener
import android.util.Log

class DialogDismissListener(val kind: Int) : ActionListener, (String) -> Unit {

    override fun invoke(roomName: String) {
        Log.d(TAG, "Room details closed: $roomName")
    }

    override fun action() {
        when (kind) {
            7 -> Log.d(TAG, "Credit card payment not confirmed")
            9 -> Log.d(TAG, "Bill payment not confirmed")
            else -> Log.d(TAG, "Fund settlement not confirmed")
        }
    }

    companion object {
        private const val TAG = "DialogDismissListener"
    }
}
