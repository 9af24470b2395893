// Keeps the last known location that SecureLocationActivity asks for when its updates start.
package handlers

import android.location.Location
import app.core.SecureLocationActivity
import com.google.android.gms.tasks.OnSuccessListener

class DialogDismissListener(private val activity: SecureLocationActivity) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) SecureLocationActivity.cacheLocation(location)
    }
}
