/*
 * Five shared instances, differing only in kind, each produce a DataInterface service when invoked
 * with no arguments. Every call to invoke builds a fresh lenient Gson and a new DialogBinding. It
 * adds a RequestInterceptor and a Gson converter factory, sets the base address, builds the client
 * and creates the service from it. Nothing is cached, so each call returns a new object.
 */
package app.onboarding

import api.DataInterface
import app.otp.web.RequestInterceptor
import app.tasks.DialogBinding
import callback.ResultCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import converter.ConverterFactory
import kotlin.jvm.internal.Lambda

// Builds the service used for the onboarding API calls.
class ApiServiceProvider(arity: Int, val kind: Int) : Lambda<Any>(arity), ResultCallback {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // setLenient lets Gson read some JSON that is not strictly well formed instead of
                // failing on it.
                val gson: Gson = GsonBuilder().setLenient().create()
                val client = DialogBinding(13).run {
                    (interceptors as ArrayList<Any>).add(RequestInterceptor())
                    addFactory(ConverterFactory.create(gson))
                    setBaseUrl("https://api.paysprint.in/")
                    // build() is the last expression in run, so its result is what client holds.
                    build()
                }
                client.create(DataInterface::class.java)
            }
            1 -> {
                val gson: Gson = GsonBuilder().setLenient().create()
                val client = DialogBinding(13).run {
                    (interceptors as ArrayList<Any>).add(RequestInterceptor())
                    addFactory(ConverterFactory.create(gson))
                    setBaseUrl("https://api.paysprint.in/")
                    build()
                }
                client.create(DataInterface::class.java)
            }
            2 -> {
                val gson: Gson = GsonBuilder().setLenient().create()
                val client = DialogBinding(13).run {
                    (interceptors as ArrayList<Any>).add(RequestInterceptor())
                    addFactory(ConverterFactory.create(gson))
                    setBaseUrl("https://api.paysprint.in/")
                    build()
                }
                client.create(DataInterface::class.java)
            }
            3 -> {
                val gson: Gson = GsonBuilder().setLenient().create()
                val client = DialogBinding(13).run {
                    (interceptors as ArrayList<Any>).add(RequestInterceptor())
                    addFactory(ConverterFactory.create(gson))
                    setBaseUrl("https://api.paysprint.in/")
                    build()
                }
                client.create(DataInterface::class.java)
            }
            else -> {
                val gson: Gson = GsonBuilder().setLenient().create()
                val client = DialogBinding(13).run {
                    (interceptors as ArrayList<Any>).add(RequestInterceptor())
                    addFactory(ConverterFactory.create(gson))
                    setBaseUrl("https://api.paysprint.in/")
                    build()
                }
                client.create(DataInterface::class.java)
            }
        }
    }

    /**
     * The arity of 0 passed to Lambda matches invoke taking no parameters. Kinds 0 to 4 select the
     * when branches, and any other kind falls to else.
     */
    companion object {
        val PRIMARY: ApiServiceProvider = ApiServiceProvider(0, 0)
        val SECONDARY: ApiServiceProvider = ApiServiceProvider(0, 1)
        val TERTIARY: ApiServiceProvider = ApiServiceProvider(0, 2)
        val QUATERNARY: ApiServiceProvider = ApiServiceProvider(0, 3)
        val QUINARY: ApiServiceProvider = ApiServiceProvider(0, 4)
    }
}
