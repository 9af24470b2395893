// Test helper: the device's location service (Google Play services' fused location provider, which the test host
// lacks), a client that answers each location request with the device's place at once. The screens make theirs only
// on a device that their security checks pass, which the test host (run as root) doesn't: a test hands it this one.
package testing

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object DeviceLocation {
    fun client(): FusedLocationProviderClient = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
        arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
        when {
            method.name == "equals" -> proxy === args?.get(0)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "DeviceLocation"
            method.returnType != Task::class.java -> null
            method.name == "getCurrentLocation" || method.name == "getLastLocation" ->
                Tasks.forResult(Location("fused").apply { latitude = 28.61; longitude = 77.20; accuracy = 10f })
            else -> Tasks.forResult(null)
        }
    } as FusedLocationProviderClient
}
