// Retrofit's answer to a call, under the name the upload callbacks use.
package z5

typealias K_2 = retrofit2.Response<Any?>
