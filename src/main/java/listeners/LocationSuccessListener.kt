// The location success listener under the name that SecureLocationActivity imports.
package listeners

typealias LocationSuccessListener = app.callbacks.LocationSuccessListener
