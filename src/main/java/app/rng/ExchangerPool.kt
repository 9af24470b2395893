package app.rng

import java.util.Random
import looper.ThreadBoundExchanger

/**
 * One value for each thread, made on the thread's first get: kind 0 a [Random], kind 2 a
 * [ThreadBoundExchanger] bound to that thread.
 */
class ExchangerPool(@JvmField val kind: Int) : ThreadLocal<Any>() {

    override fun initialValue(): Any = when (kind) {
        0 -> Random()
        2 -> ThreadBoundExchanger()
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}
