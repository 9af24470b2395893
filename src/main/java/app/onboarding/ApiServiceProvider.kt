/*
 * Five shared instances, differing only in kind, of the onboarding SDK's service provider; the
 * SDK's building of its Retrofit service is in ApiServiceProvider.library.kt, out of the build.
 */
package app.onboarding

import kotlin.jvm.internal.Lambda

// Builds the service used for the onboarding API calls.
class ApiServiceProvider(arity: Int, val kind: Int) : Lambda<Any>(arity) {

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
