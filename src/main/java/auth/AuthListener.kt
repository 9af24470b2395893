// Receives the outcome of a biometric prompt.
package auth

interface AuthListener {
    fun onSuccess()
    fun onAuthError(code: Int, message: String)
    fun onCancel()
}
