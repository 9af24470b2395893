// The part of ApiResponseHandler that is a library's own insides, kept out of the build (build/excluded.txt):
// get() is a dependency injection provider (inject.ServiceSupplier) that builds a providers.ServiceProvider from a
// contexts.ServiceContext, classes of a minified library that no served version has under these names.
// No app code asks ApiResponseHandler for it; the library does that work itself.
package app.listeners

import app.network.response.ContentInfoWrapper
import contexts.ServiceContext
import providers.ServiceProvider

private fun get(target: Any?): Any {
    return ServiceProvider((target as ContentInfoWrapper).serviceContext as ServiceContext)
}
