// The listeners that only close a dialog, picked by kind: the room detail sheet's close (1, told the room's name),
// and the buttons whose press does nothing beyond the close that AlertDialogBuilder makes (7, 8, 9, 14: the
// Cancel of the confirmations and of the bill payment, the OK of the messages).
package listeners

import action.ActionListener
import android.util.Log

class DialogDismissListener(val kind: Int) : ActionListener, (String) -> Unit {

    override fun invoke(roomName: String) {
        Log.d(TAG, "Room details closed: $roomName")
    }

    override fun action() {
        Log.d(TAG, "Dialog closed by its button (kind $kind)")
    }

    companion object {
        private const val TAG = "DialogDismissListener"
    }
}
