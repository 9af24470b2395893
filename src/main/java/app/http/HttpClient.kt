// The app's HTTP client under the name that some files import.
package app.http

typealias HttpClient = http.HttpClient
