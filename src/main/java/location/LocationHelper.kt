// Fetches the device's location through its location service, as IP_Aeps2FA.requestLocation does, and keeps it where
// the screens read it (AppConfig.latitude, longitude, accuracy). The screens start it once location is allowed.
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import looper.AppConfig

@SuppressLint("MissingPermission")
class LocationHelper(context: Context) {
    init {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The network's fix first, then the GPS's, as IP_Aeps2FA asks; the last known one at once, then a fresh one.
        for (provider in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) {
            if (manager.allProviders.contains(provider) && manager.isProviderEnabled(provider)) {
                manager.getLastKnownLocation(provider)?.let { keep(it) }
                LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(context)) { fresh ->
                    fresh?.let { keep(it) }
                }
                break
            }
        }
    }

    private fun keep(location: Location) {
        AppConfig.latitude = location.latitude.toString()
        AppConfig.longitude = location.longitude.toString()
        AppConfig.accuracy = location.accuracy.toString()
    }
}
