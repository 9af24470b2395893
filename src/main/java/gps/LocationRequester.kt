// The device's location fetch under the name that the utility bill screen imports.
package gps

typealias LocationRequester = location.LocationHelper
