// Tells the user why the login needs the device's location when none is known yet.
package prompts

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.seltafen.R

class LocationRationale(activity: Activity) {
    init {
        AlertDialog.Builder(activity)
            .setTitle(R.string.location_required_title)
            .setMessage(R.string.location_required_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
