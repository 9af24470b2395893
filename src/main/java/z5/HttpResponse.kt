// Retrofit's answer to a call, under the name the onboarding callbacks use.
package z5

typealias HttpResponse = retrofit2.Response<Any?>
