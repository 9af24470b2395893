// A task that a screen hands to TaskActivity.runTask: the login request.
package actions

interface ActionCallback {
    fun sendLoginRequest()
}
