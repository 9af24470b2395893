// The part of app.web.ResponseListener that is a library's insides: kotlinx.serialization's char
// array pool, to which the JSON string writer hands its buffer back (the pool is the library's
// internal CharArrayPool; kotlinx.serialization is not among the served libraries and nothing in
// the app takes a buffer from such a pool). No app code calls it. Kept out of the build.
package app.web

import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import app.aeps.AepsRequestWrapper
import app.collection.CharArrayDeque
import app.pool.PoolHolder
import app.pool.PoolLimits
import app.core.RechargeActivity
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

private fun ResponseListener.release() {
    val p = PoolHolder.pool
    val buf = rechargeActivity as CharArray
    synchronized(p) {
        val totalSize = buf.size + p.count
        if (totalSize < PoolLimits.maxChars) {
            p.count = totalSize
            (p.arrays as CharArrayDeque).addLast(buf)
        }
    }
}

