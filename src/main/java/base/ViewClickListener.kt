// The result screen's Done button; the kind selects the call site.
package base

import android.app.Activity
import android.view.View

class ViewClickListener(private val kind: Int, private val report: String?, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            28 -> activity.finish()
            else -> activity.finish()
        }
    }
}
