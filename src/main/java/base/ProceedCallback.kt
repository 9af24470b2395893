// Told to go on with a step that was waiting (a confirmed request, the end of the auto logout countdown).
package base

interface ProceedCallback {
    fun onProceed()
}
