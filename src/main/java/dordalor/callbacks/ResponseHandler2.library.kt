// androidx.recyclerview's and the platform's own insides that were merged into ResponseHandler2: the gesture
// detector that the minified androidx.recyclerview.widget.x_2 listener drives, the application context holder
// and the cached thread pool of a thread factory. No app code reaches them, and the served libraries do this
// work themselves, so these lines stay out of the build (build/excluded.txt).
package dordalor.callbacks

import android.content.Context
import android.view.GestureDetector
import androidx.recyclerview.widget.x_2
import threads.DefaultThreadFactory
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// ResponseHandler2(context, listener): kind 3.
private fun gestureHandler(context: Context, listener: x_2): ResponseHandler2 =
    ResponseHandler2(GestureDetector(context, listener, null), 3)

// ResponseHandler2(context): kind 2.
private fun contextHandler(context: Context): ResponseHandler2 =
    ResponseHandler2(context.applicationContext, 2)

// ResponseHandler2(threadFactory): kind 7.
private fun executorHandler(threadFactory: DefaultThreadFactory): ResponseHandler2 =
    ResponseHandler2(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        7
    )
