// The part of app.onboarding.ApiServiceProvider that is a library's insides: the onboarding SDK's
// provider of its Retrofit service (api.DataInterface, callback.ResultCallback), built through the
// Retrofit copy's builder (app.tasks.DialogBinding of kind 13, whose build() gives the minified
// c2.t_2 and takes B5.a_2 converter factories). No served library version has those members; the
// SDK does that work itself, and no app code calls it. Kept out of the build.
package app.onboarding

import api.DataInterface
import app.otp.web.RequestInterceptor
import app.tasks.DialogBinding
import callback.ResultCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import converter.ConverterFactory
import kotlin.jvm.internal.Lambda

private fun ApiServiceProvider.invoke(): Any {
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

