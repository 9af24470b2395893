// The parts of app.webbridge.DispatchRunnable that are libraries' insides: Guava's future-callback
// listener and SequentialExecutor worker, androidx.core's font-callback delivery and ActivityRecreator
// steps, WorkManager's foreground, serial-executor and start-work runnables, the web downloader's
// progress, notification and permission steps (AgentWeb's minified AgentActionFragment.g), the
// coroutine dispatcher's chained worker, Volley's queue hand-off, an event bus's post, the biometric
// prompt's and RecyclerView's minified members (n_2, q_2, y_2, v_2) and the date range picker's radial
// layout (minified D, F, c, k, m). No served library version has those members; the libraries do that
// work themselves, and no app code makes a DispatchRunnable of these kinds. Kept out of the build.
package app.webbridge

import app.observe.ObserverFactory

import app.web.TextHelper
import app.web.ValueConsumer

import app.download.DownloadFileHelper
import app.download.ImagePickerHost
import app.download.RequestBuilder2
import app.download.PickerNotificationTask
import app.download.CallableTask
import app.download.DownloadOptions
import app.download.ScopedRunner

import app.dispatch.ClickHandler
import app.dispatch.ResponseHandler
import app.dispatch.TaskDispatcher

import app.work.WorkerWrapper
import app.work.NotifyTask
import app.work.ForegroundWorker

import app.async.InterruptAwareFuture
import app.async.SettableFuture

import app.events.HandlerEvent
import app.events.CrashReporter
import app.events.EventDispatcher
import app.events.ExecutorHolder

import app.viewevents.ViewEvent

import app.net.PermissionRequest
import app.net.PermissionRequestBuilder

import app.tasks.ChainedTask

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.biometric.n_2
import androidx.biometric.q_2
import app.util.ScreenHelpers
import androidx.recyclerview.widget.v_2
import androidx.recyclerview.widget.y_2

import com.borax12.materialdaterangepicker.time.RadialPickerLayout
import com.just.agentweb.AgentActionFragment
import com.normevik.umangwebview.ui.UmangWebActivity

import app.concurrent.SequentialExecutor

import app.listeners.ResponseHandler2

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import app.compat.ActivityLifecycleCallbacks
import app.compat.ActivityRecreator

import app.typeface.FontResultCallback

import app.common.ForegroundInfo
import app.common.AppState
import app.common.LogManager

import app.processor.WorkSpecStore

import app.futures.FutureResults
import app.share.ShareFileTask
import app.image.PdfPageRenderer
import app.bridge.JsBridgeScripts
import app.dialog.FragmentDialogHost
import app.foreground.ScopedCache
import app.bus.EventBusHost
import app.bus.EventMessage
import app.queue.EventQueue
import app.api.ApiClient
import app.policy.CrashPolicy
import app.crop.CropResult
import app.picker.RadialAdapter
import looper.AppConfig
import looper.LooperExecutor
import looper.ThreadBoundExchanger

// toString of kinds 20 and 0
private fun DispatchRunnable.describe(): String = when (kind) {
    20 -> {
        val p1 = payload as Runnable?
        if (p1 != null) {
            "SequentialExecutorWorker{running=$p1}"
        } else {
            "SequentialExecutorWorker{state=" +
                when ((owner as SequentialExecutor).state) {
                    1 -> "IDLE"
                    2 -> "QUEUING"
                    3 -> "QUEUED"
                    4 -> "RUNNING"
                    else -> "null"
                } + "}"
        }
    }
    0    -> {
        val helper = ClickHandler(DispatchRunnable::class.java.simpleName)
        val callback = owner as FutureCallback<*>
        val holder = ResponseHandler(5, false)
        (helper.tail as ResponseHandler).next = holder
        helper.tail = holder
        holder.value = callback
        helper.toString()
    }
    else -> toString()
}

// the constructors of kinds 11, 20 and 19
private fun newDispatchRunnable(
        request: PermissionRequest?,
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
) = DispatchRunnable(11, url, request)

private fun newDispatchRunnable(executor: SequentialExecutor?) = DispatchRunnable(20, null, executor)

private fun newDispatchRunnable(helper: y_2?, animation: v_2?, unused: Int) = DispatchRunnable(19, animation, helper)

// kind 0
private fun DispatchRunnable.runFutureCallback() {
    val future = owner as FutureCallback<Any?>
    val source = payload as ListenableFuture<Any>
    val result = try {
        FutureResults.getDone(source)
    } catch (e: ExecutionException) { future.onFailure(e.cause); return }
    catch (e: RuntimeException) { future.onFailure(e); return }
    catch (e: Error) { future.onFailure(e); return }
    future.onSuccess(result)
}

// kind 1
private fun DispatchRunnable.deliverFont() {
    val handler2 = payload as ResponseHandler2
    val typeface = owner as Typeface
    val callback = handler2.callback as FontResultCallback?
    callback?.onFontRetrieved(typeface)
}

// kind 3
private fun DispatchRunnable.trackForegroundSpec() {
    val workProcessor = (owner as ScopedCache).workManager.processor
    val caption_like_value = payload as String
    val wfsImpl = synchronized(workProcessor.lock) { workProcessor.getRunningWorker(caption_like_value)?.spec }
    if (wfsImpl != null && wfsImpl.isTrackable()) {
        synchronized((owner as ScopedCache).lock) {
            (owner as ScopedCache).specs[AppState.keyOf(wfsImpl)] = wfsImpl
            val scoped = owner as ScopedCache
            val observer = ObserverFactory.listen(scoped.tracker, wfsImpl, scoped.taskExecutor.dispatcher as HandlerEvent, scoped)
            (owner as ScopedCache).jobs[AppState.keyOf(wfsImpl)] = observer
        }
    }
}

// kind 4
private fun DispatchRunnable.updateDownloadProgress() {
    (owner as DownloadOptions).updateProgress(payload as Array<Int>)
}

// kind 5
private fun DispatchRunnable.showDownloadDone() {
    val controller = owner as PickerNotificationTask
    PickerNotificationTask.prepare(controller)
    val nBuilder = controller.builder
    nBuilder.currentNotification().deleteIntent = null
    val ctx = controller.context
    val pi = PendingIntent.getActivity(ctx, 10000 * controller.id, payload as Intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    nBuilder.notification.icon = controller.settings.iconRes
    nBuilder.setTitle(ctx.getString(2131951920))
    nBuilder.progressMax = 100
    nBuilder.progress = 100
    nBuilder.indeterminate = false
    nBuilder.contentIntent = pi
    controller.showNotification()
}

// kind 6
private fun DispatchRunnable.runScoped() {
    val sr = owner as ScopedRunner
    try { (payload as Runnable).run() } finally { sr.next() }
}

// kind 7
private fun DispatchRunnable.runSerialTask() {
    try { (owner as Runnable).run() }
    finally { synchronized((payload as WorkerWrapper).lock) { (payload as WorkerWrapper).scheduleNext() } }
}

// kind 8
private fun DispatchRunnable.updateForegroundInfo() {
    if ((owner as ForegroundWorker).future.value !is InterruptAwareFuture) {
        try {
            val info = (payload as SettableFuture<*>).get() as ForegroundInfo?
            val fwHost = owner as ForegroundWorker
            if (info == null) {
                val latin = "Worker was marked important (" + fwHost.spec.workerName + ") but did not provide "
                throw IllegalStateException(latin + "ForegroundInfo")
            }
            LogManager.get().debug(ForegroundWorker.TAG, "Updating notification for " + fwHost.spec.workerName)
            val wfs = fwHost.future
            val notifier = fwHost.notifier
            val ctx = fwHost.context
            val wid: UUID = fwHost.worker.params.id
            val settable = SettableFuture<Void?>()
            notifier.taskExecutor.execute(NotifyTask(notifier, settable, wid, info, ctx))
            wfs.setFuture(settable)
        } catch (t: Throwable) {
            (owner as ForegroundWorker).future.setException(t)
        }
    }
}

// kind 9
private fun DispatchRunnable.dispatchHandlerEvent() {
    (owner as EventDispatcher).handleEvent(payload as HandlerEvent)
}

// kind 10
private fun DispatchRunnable.dispatchViewEvent() {
    (payload as EventDispatcher).handleViewEvent(owner as ViewEvent)
}

// kind 11
private fun DispatchRunnable.requestPermissionsKind() {
    requestPermissions()
}

// kind 13
private fun DispatchRunnable.runChained() {
    val chained = owner as ChainedTask
    val executor: ExecutorHolder = chained.dispatcher
    var executedCount = 0
    // after 16 tasks, hand the rest back to the dispatcher if it wants to dispatch
    do {
        try { (payload as Runnable).run() }
        catch (thrown: Throwable) { CrashReporter.report(thrown, CrashPolicy.EMPTY) }
        val candidate = chained.nextTask() ?: return
        payload = candidate
    } while (++executedCount < 16 || !executor.needsDispatch(chained))
    executor.dispatch(chained, this)
}

// kind 18
private fun DispatchRunnable.showBiometricError() {
    val prompt = (owner as n_2).j
    if (prompt.e == null) prompt.e = androidx.biometric.r_2()
    val ad = prompt.e!!
    val bar = payload as q_2
    ad.y(bar)
}

// kind 19
private fun DispatchRunnable.postAnimationCheck() {
    val holder = payload as v_2
    val editor = holder.e
    val featureAnim = owner as y_2
    val list = featureAnim.r
    if (list != null && list.isAttachedToWindow) {
        if (holder.k) return
        if (editor.getAbsoluteAdapterPosition() == -1) return
        val screenProbe = featureAnim.r.getItemAnimator()
        val busy = screenProbe != null && screenProbe.f()
        var overlay = busy
        if (!overlay) {
            for (entry in featureAnim.p) {
                if (!(entry as v_2).l) { overlay = true; break }
            }
        }
        if (overlay) {
            featureAnim.r.post(this)
        }
    }
}

// kind 20
private fun DispatchRunnable.runSequential() {
    runSafely()
}

// kind 21
private fun DispatchRunnable.postBusEvent() {
    (owner as EventBusHost).bus.post(payload as EventMessage)
}

// kind 22
private fun DispatchRunnable.queueRequest() {
    try {
        (owner as EventQueue).queue.put(payload as ApiClient<*>)
    } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
    }
}

// kind 24
private fun DispatchRunnable.setCurrentActivity() {
    (payload as ActivityLifecycleCallbacks).currentActivity = owner
}

// kind 25
private fun DispatchRunnable.unregisterCallbacks() {
    (payload as Application).unregisterActivityLifecycleCallbacks(owner as ActivityLifecycleCallbacks)
}

// kind 26
private fun DispatchRunnable.performStop() {
    val activity = owner
    val target = payload
    try {
        val pasr: Method? = ActivityRecreator.performStopWithReason
        if (pasr != null) {
            pasr.invoke(target, activity, false, "AppCompat recreation")
        } else {
            ActivityRecreator.performStop.invoke(target, activity, false)
        }
    } catch (rethrown: RuntimeException) {
        if (rethrown.javaClass == RuntimeException::class.java && rethrown.message != null && rethrown.message!!.startsWith("Unable to stop")) {
            throw rethrown
        }
    } catch (t: Throwable) { Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t) }
}

// kind 27
private fun DispatchRunnable.selectRadialValue() {
    val picker = owner as RadialPickerLayout
    picker.D = true
    val internal = picker.c(picker.F, (payload as Array<Boolean>).get(0), false, true)
    picker.k = internal
    val adapterHolder = picker.m
    val count = picker.currentItemShowing
    (adapterHolder as RadialAdapter).onValueSelected(count, internal, false)
}

// kind 28
private fun DispatchRunnable.failExpedited() {
    failExpeditedWork()
}

// kind else
private fun DispatchRunnable.watchForeground() {
    watchForegroundFuture()
}

private fun DispatchRunnable.failExpeditedWork() {
    try {
        throw IllegalStateException(
            "Expedited WorkRequests require a Worker to provide an implementation for \n" +
                " `getForegroundInfo()`")
    } catch (t: Throwable) {
        (payload as SettableFuture<*>).setException(t)
    }
}

private fun DispatchRunnable.watchForegroundFuture() {
    if ((owner as WorkSpecStore).resultFuture.value !is InterruptAwareFuture) {
        try {
            (payload as ListenableFuture<*>).get()
            val wfs = owner as WorkSpecStore
            LogManager.get().debug(WorkSpecStore.TAG, "Starting work for " + wfs.spec.workerName)
            val wfsJob = wfs.worker.startWork()
            wfs.resultFuture.setFuture(wfsJob)
        } catch (t: Throwable) {
            (owner as WorkSpecStore).resultFuture.setException(t)
        }
    }
}

private fun DispatchRunnable.runSafely() {
    try {
        drainQueue()
    } catch (e: Error) {
        synchronized((owner as SequentialExecutor).queue) {
            (owner as SequentialExecutor).state = 1
        }
        throw e
    }
}

// state: 1 idle, 4 running
private fun DispatchRunnable.drainQueue() {
    val exec  = owner as SequentialExecutor
    var ran   = false
    var claimedRunning = false
    try {
        while (true) {
            run {
                synchronized(exec.queue) {
                    run { if (!claimedRunning) {
                        if (exec.state == 4) return
                        exec.runCount++
                        exec.state = 4
                        claimedRunning = true
                    } }
                    payload = exec.queue.poll() as Runnable?
                    if (payload == null) {
                        exec.state = 1
                        return
                    }
                }
            }
            run {
                ran = ran or Thread.interrupted()
                try {
                    val task = payload as Runnable
                    task.run()
                } catch (bad: RuntimeException) {
                    SequentialExecutor.logger.log(
                        Level.SEVERE,
                        "Exception while executing runnable $payload",
                        bad,
                    )
                } finally { payload = null }
            }
        }
    } finally {
        if (ran) Thread.currentThread().interrupt()
    }
}

private fun DispatchRunnable.requestPermissions() {
    val request: PermissionRequest = owner as PermissionRequest
    val c_permission = payload as String
    if (request.activityRef.get() == null || (request.activityRef.get() as Activity).isFinishing) return
    ImagePickerHost.getInstance(request.context)
    val cW = ImagePickerHost.context
    val task = RequestBuilder2()
    val helper = DownloadFileHelper.instance
    task.item = synchronized(helper) {
        if (helper.template == null) {
            helper.initTemplate()
        }
        helper.template!!.clone()
    }
    task.item!!.appContext = cW.applicationContext
    task.item!!.url = (c_permission)
    task.item!!.enabled = true
    task.item!!.visible = true
    if (task.item!!.headers != null && TextUtils.isEmpty(task.item!!.title)) task.item!!.visible = false
    request.tasks.put(c_permission, task)
    val futurePerms = request.missingPermissions()
    if (futurePerms.isEmpty()) {
        request.startDownload(c_permission)
        return
    }
    val fragCallback = PermissionRequestBuilder.forPermissions(futurePerms.toTypedArray())
    fragCallback.callback = TaskDispatcher(request, c_permission, 4, false)
    AgentActionFragment.g(request.activityRef.get() as Activity, fragCallback)
}
