// Starts the screens' background jobs: kotlinx.coroutines' launch, with the defaults mask that the caller
// passes (bit 1: the scope's own context, bit 2: the default start), and the scope of a dispatcher.
package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CrashReporter {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job {
        val ctx = if (context == null || defaults and 1 != 0) EmptyCoroutineContext else context
        return scope.launch(ctx, block = block)
    }
}
