// Receives the outcome of a biometric prompt.
package auth

interface AuthResultCallback {
    fun onSuccess()
    fun onError(code: Int, message: String)
}
