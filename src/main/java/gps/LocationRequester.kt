// The location prompt under the name that the utility bill screen imports.
package gps

typealias LocationRequester = prompts.LocationRationale
