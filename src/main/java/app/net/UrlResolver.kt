// The address of a department page, read from the holder that the service's answer filled.
package app.net

import app.attrs.StringHolder

class UrlResolver(val holder: StringHolder) {
    val url: Any?
        get() = holder.value
}
