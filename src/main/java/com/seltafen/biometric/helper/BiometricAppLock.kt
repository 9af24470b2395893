// Asks for the agent's biometric again when the app comes back to the foreground, if the agent turned it on.
package com.seltafen.biometric.helper

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch.TaskDispatcher
import app.listeners.ResponseHandler2
import com.seltafen.Loginactivity
import com.seltafen.SplashActivity

class BiometricAppLock(app: Application) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    @JvmField
    var authInProgress = false

    private val helper = TaskDispatcher(app)
    private var currentActivity: Activity? = null

    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity as? FragmentActivity ?: return
        if (authInProgress || activity is SplashActivity || activity is Loginactivity) return
        if (!(helper.target as SharedPreferences).getBoolean("biometric_enabled", false)) return
        authInProgress = true
        helper.authenticate(activity, "Unlock", "Verify your identity to continue", null, true, ResponseHandler2(this, 0))
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
