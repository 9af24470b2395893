// A Volley request (the auto logout's is client.ApiClient), under the name the queue hand-off code uses.
package app.api

typealias ApiClient<T> = com.android.volley.Request<T>
