// Runs a callback when an animation ends; the kind selects the call site.
package tasks

class CallbackRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
