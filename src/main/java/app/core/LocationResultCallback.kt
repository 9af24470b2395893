// Told the outcome of SecureLocationActivity.requestCurrentLocation.
package app.core

interface LocationResultCallback {
    // No location can be asked for now (no permission or GPS off).
    fun reset()
    fun onLocationReady()
    fun onLocationUnavailable()
    fun onFailed()
}
