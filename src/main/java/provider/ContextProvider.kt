// Keeps the application context for the classes that have none at hand (the one store in looper.AppConfig).
package provider

import android.content.Context
import looper.AppConfig

object ContextProvider {
    @JvmStatic
    fun init(context: Context) = AppConfig.initialize(context)
}
