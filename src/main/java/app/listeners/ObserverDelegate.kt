/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and passes every changed value
 * straight to it.
 */
package app.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer
class ObserverDelegate(val function: Function1<Any?, Unit>, val kind: Int) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hash come only from the wrapped function, so two wrappers of the same function
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function.equals(other.getFunctionDelegate())
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
