// The biometric helper and login task under the name that the login screen imports: TaskDispatcher.
package common

typealias BiometricHelper = app.dispatch.TaskDispatcher
