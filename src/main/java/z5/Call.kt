// A Retrofit call, under the name the onboarding callbacks use.
package z5

typealias Call = retrofit2.Call<Any?>
