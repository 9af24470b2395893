// The value encoder under the name that the device preferences import.
package security

typealias StringSanitizer = app.codec.StringSanitizer
