/*
 * Splash screen that first initializes AppState and records the app name in AppConfig. It then
 * fades the logo in while scaling it from 60% to full size over two seconds. When the animation
 * ends it runs a CallbackRunnable built from a ThunkInvoker with code 0 and the code 11.
 */
package com.seltafen

import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ThunkInvoker
import looper.AppConfig
import state.AppState
import tasks.CallbackRunnable

class SplashActivity : AppCompatActivity() {
    
    companion object {
        const val initialValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)

        // Done before the animation starts, so state is ready by the time the end action runs.
        AppState.initialize(this)
        AppConfig.appName = resources.getString(R.string.app_name)

        val imageView: ImageView = findViewById(R.id.logo)
        val handler = ThunkInvoker(this, 0)

        imageView.apply {
            alpha = 0f
            scaleX = 0.6f
            scaleY = 0.6f

            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(2000L)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(CallbackRunnable(handler, 11))
                .start()
        }

    }
}
