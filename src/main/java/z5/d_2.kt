// Retrofit's call adapter factory, under the name the client builder lists them by.
package z5

typealias d_2 = retrofit2.CallAdapter.Factory
