// A Retrofit call, under the name the callback hand-off uses.
package z5

typealias HttpCall = retrofit2.Call<Any?>
