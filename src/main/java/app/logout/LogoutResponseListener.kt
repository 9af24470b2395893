// The auto logout's answer: once the server has answered the logout, the stored session is cleared.
package app.logout

import android.content.SharedPreferences
import android.util.Log
import app.network.response.ContentInfoWrapper
import com.android.volley.Response

class LogoutResponseListener(@JvmField val store: ContentInfoWrapper) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.e("LOGOUT-->", "onResponse: $response")
        (store.preferences as SharedPreferences).edit().clear().apply()
    }
}
