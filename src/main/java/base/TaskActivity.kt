// A secured screen that runs the tasks it is handed on the main thread (the login request).
package base

import actions.ActionCallback
import app.core.SecureLocationActivity

open class TaskActivity : SecureLocationActivity() {
    fun runTask(task: ActionCallback) {
        runOnUiThread { task.sendLoginRequest() }
    }
}
