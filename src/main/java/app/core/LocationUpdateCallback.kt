// Keeps the newest location of SecureLocationActivity's updates.
package app.core

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation ?: return
        SecureLocationActivity.cacheLocation(location)
    }
}
