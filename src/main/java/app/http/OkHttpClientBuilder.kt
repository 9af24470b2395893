// The HTTP client's settings under the name that some files import.
package app.http

typealias OkHttpClientBuilder = http.OkHttpClientBuilder
