// A Retrofit call, under the name the upload callbacks use.
package z5

typealias c_2 = retrofit2.Call<Any?>
