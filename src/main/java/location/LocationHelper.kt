// The location prompt under the name that the home screen imports.
package location

typealias LocationHelper = prompts.LocationRationale
