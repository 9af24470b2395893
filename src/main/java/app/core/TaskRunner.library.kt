// The kinds of app.core.TaskRunner that are libraries' insides: emoji2's font loader (kind 1, reading
// the minified EmojiCompat config's `a` and `k_2`) and Crashlytics' core (kind 2, CrashlyticsCore.i).
// No served library version has those members; the libraries do that work themselves, and no app
// code makes a TaskRunner of these kinds. Kept out of the build.
package app.core

import android.content.Context
import android.content.Intent
import app.dispatch.TaskDispatcher
import app.emoji.LogoutRequest
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as FutureResults
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import com.google.firebase.messaging.EnhancedIntentService as IntentProcessingService
import app.text.StringSanitizer
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.WorkerWrapper as WorkSpecStore
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

// Kind 1 of run.
private fun TaskRunner.runKind1() {
    val newConfig = first as LogoutRequest
    val future = second as FutureResults
    val executor = third as ThreadPoolExecutor
    try {
        val config = StringSanitizer.createConfig(newConfig.context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
        config.setLoadingExecutor(executor)
        config.a.a(androidx.emoji2.text.k_2(future, executor))
    } catch (t: Throwable) {
        future.onFailed(t)
        executor.shutdown()
    }
}

// Kind 2 of run.
private fun TaskRunner.runKind2() {
    val crashlyticsCore = first as CrashlyticsCore
    val th = second as Throwable
    val map = third as Map<String, String>
    CrashlyticsCore.i(crashlyticsCore, th, map)
}
