/*
 * Routes a JSON response to the home page by mode: mode 0 passes it to the menu-rights handler,
 * and any other mode passes it to the auth-result handler, titled with the aeps string.
 */
package dordalor.callbacks

import callbacks.BackPressListener
import com.nornenix.NPHomePage
import com.nornenix.R
import org.json.JSONObject

class AepsResponseHandler(
    val page: NPHomePage,
    val mode: Int,
) : BackPressListener {
    override fun onResult(response: JSONObject) {
        when (mode) {
            0 -> {
                NPHomePage.handleMenuRights(page, response)
            }
            else -> {
                val title = page.resources.getString(R.string.aeps)
                NPHomePage.handleAuthResult(page, response, title)
            }
        }
    }
}
