// Shows a security alert that the user can only acknowledge; the app then closes.
package alert

import android.app.Activity
import androidx.appcompat.app.AlertDialog

object AlertHelper {
    @JvmStatic
    fun showAlert(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                activity.finishAffinity()
            }
            .show()
    }
}
