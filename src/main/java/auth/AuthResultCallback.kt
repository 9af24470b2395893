// The biometric prompt's outcome callback under the name that TaskDispatcher.authenticate takes.
package auth

typealias AuthResultCallback = AuthListener
