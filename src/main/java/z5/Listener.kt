// Retrofit's callback, under the name the onboarding handlers implement.
package z5

typealias Listener = retrofit2.Callback<Any?>
