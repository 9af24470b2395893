// Retrofit's callback, under the name the upload handlers implement.
package z5

typealias f_2 = retrofit2.Callback<Any?>
