// Test and start helper: the device's place. place() gives it to Robolectric's location service, which stands in for
// the device's (the screens' LocationHelper and the login's and home's own reads ask it). client() is Google Play
// services' fused location provider, which the host lacks, as a client that answers each request with that place at
// once: the NB screens make theirs only on a device that their security checks pass, which the test host (run as
// root) doesn't, so a test hands it this one.
package testing

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

object DeviceLocation {
    /** The device's place (New Delhi), as its network and GPS fixes. */
    @JvmStatic
    fun place() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) {
            shadowOf(manager).setProviderEnabled(provider, true)
            shadowOf(manager).simulateLocation(provider, fix(provider))
        }
    }

    private fun fix(provider: String) = Location(provider).apply {
        latitude = 28.61; longitude = 77.20; accuracy = 10f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    fun client(): FusedLocationProviderClient = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
        arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
        when {
            method.name == "equals" -> proxy === args?.get(0)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "DeviceLocation"
            method.returnType != Task::class.java -> null
            method.name == "getCurrentLocation" || method.name == "getLastLocation" -> Tasks.forResult(fix("fused"))
            else -> Tasks.forResult(null)
        }
    } as FusedLocationProviderClient
}
