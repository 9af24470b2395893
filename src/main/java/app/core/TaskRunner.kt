/*
 * Wraps several kinds of deferred work in one Runnable: three untyped slots and an action code are
 * cast to the types that code expects when run() executes. Code 0 shows a RechargeActivity
 * progress indicator unless the API name is on a skip list. Code 3 runs an intent through a
 * messaging intent service and then always completes a TaskCompletionSource. Code 4 blocks on a
 * future and reports the outcome to a WorkManager processor. Code 5 delivers a Retrofit response
 * to its callback, and every remaining code delivers a Throwable as a failure.
 */
package app.core

import android.content.Context
import android.content.Intent
import app.dispatch.TaskDispatcher
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import com.google.firebase.messaging.EnhancedIntentService as IntentProcessingService
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.WorkerWrapper as WorkSpecStore
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.concurrent.ExecutionException

class TaskRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // apiName may be null. A null name matches none of the skipped names, so the
                // progress indicator is shown.
                val apiName = first as String?
                val activity = second as RechargeActivity
                val context = third as Context

                // These requests run without the progress indicator
                if (
                    apiName != "GetServiceLogo" &&
                    apiName != "GetServiceList" &&
                    apiName != "GetStateList" &&
                    apiName != "GetNewsList" &&
                    apiName != "UB_GetMasterList" &&
                    apiName != "GetMembershipSchemeList" &&
                    apiName != "GetGroupList" &&
                    apiName != "MapDeviceID"
                ) {
                    // context is the slot-three value, which can differ from the activity that
                    // owns showProgress.
                    activity.showProgress(context)
                }
            }


            3 -> {
                val service = first as IntentProcessingService
                val intent = second as Intent
                val completionSource = third as TaskCompletionSource<Any?>
                try {
                    // Completing in finally means callers waiting on the task are released even
                    // when handleIntent throws. The exception still propagates afterwards.
                    service.handleIntent(intent)
                } finally {
                    completionSource.setResult(null)
                }
            }

            4 -> {
                val wp = first as WorkProcessor
                val future = second as ListenableFuture<*>
                val workerWrapper = third as WorkSpecStore
                // Defaults to true, so an interrupted or failed future is reported as needing
                // reschedule.
                var needsReschedule = true
                try {
                    // get() blocks this thread until the future finishes. A non-Boolean result
                    // throws ClassCastException here.
                    needsReschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // The served Processor keeps its lock, workers and listeners private; its onExecuted drops the
                // finished worker, logs it and tells each listener, under that lock.
                wp.onExecuted(workerWrapper.workGenerationalId, needsReschedule)
            }

            5 -> {
                val task = first as TaskDispatcher
                val newConfig = second as Callback<Any?>
                val newConfig2 = third as Response<Any?>
                val call = task.payload as Call<Any?>
                // A call cancelled after its response arrived is reported through onFailure with
                // IOException("Canceled") instead of onResponse.
                if (call.isCanceled()) {
                    newConfig.onFailure(call, IOException("Canceled"))
                } else {
                    newConfig.onResponse(call, newConfig2)
                }
            }

            else -> {
                val task = first as TaskDispatcher
                val newConfig = second as Callback<Any?>
                val th = third as Throwable
                // The failure is delivered with the call stored in the dispatcher's payload,
                // matching code 5.
                newConfig.onFailure(task.payload as Call<Any?>, th)
            }
        }
    }
}
