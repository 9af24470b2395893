// Keeps the application's current (resumed) activity, which the auto logout works on.
package listeners

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.seltafen.USLApp

class CurrentActivityTracker(private val app: USLApp) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (app.currentActivity === activity) app.currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
