// Hands the biometric prompt's outcome to the screen's AuthResultCallback: success, cancel, or an error with its message.
package auth

import androidx.biometric.BiometricPrompt
import app.dispatch.TaskDispatcher

class AuthCallback(
    private val listener: AuthResultCallback,
    // The helper that opened the prompt, and whether its caller allows the device credential (the prompt asks for strong biometrics only).
    helper: TaskDispatcher,
    useDeviceCredential: Boolean
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        listener.onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_CANCELED -> listener.onCancel()
            else -> listener.onAuthError(errorCode, errString.toString())
        }
    }
}
