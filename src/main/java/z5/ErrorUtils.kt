// Rethrows the errors a Retrofit callback must not swallow (the VM's own failures), as Retrofit does around its callbacks.
package z5

object ErrorUtils {
    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError -> throw t
            is ThreadDeath -> throw t
            is LinkageError -> throw t
        }
    }
}
