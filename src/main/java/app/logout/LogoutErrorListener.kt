// The auto logout's failure: when the logout can't reach the server, the stored session is cleared all the same.
package app.logout

import android.content.SharedPreferences
import android.util.Log
import app.network.response.ContentInfoWrapper
import com.android.volley.Response
import com.android.volley.VolleyError

class LogoutErrorListener(@JvmField val store: ContentInfoWrapper) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        (store.preferences as SharedPreferences).edit().clear().apply()
        Log.e("LOGOUT-->", "onResponse: " + error?.message)
    }
}
