// Results of finished futures, and the messages and network checks that the web screens use.
package app.futures

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object FutureResults {
    /** The value of a future that is done; its failure comes as an ExecutionException. */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun <V> getDone(future: Future<V>): V {
        check(future.isDone) { "Future was expected to be done: $future" }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }

    @JvmStatic
    fun showMessage(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** Whether a page that failed for want of the network can be loaded again: the network is there now. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun shouldRestart(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
