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
import androidx.fragment.app.u0_2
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

class DispatchRunnable(@JvmField val kind: Int, @JvmField var payload: Any?, @JvmField val owner: Any?) : Runnable {

    override fun toString(): String = when (kind) {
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
        else -> super.toString()
    }

    constructor(owner: Any?, payload: Any?, kind: Int, unused: Boolean) : this(kind, payload, owner)

    constructor(
        request: PermissionRequest?,
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
    ) : this(11, url, request)

    constructor(looper: LooperExecutor?, task: CallableTask?, exchanger: ThreadBoundExchanger?) : this(23, task, exchanger)

    constructor(executor: SequentialExecutor?) : this(20, null, executor)

    constructor(helper: y_2?, animation: v_2?, unused: Int) : this(19, animation, helper)

    override fun run() {
        when (kind) {
            0 -> {
                val future = owner as FutureCallback<Any?>
                val source = payload as ListenableFuture<Any>
                val result = try {
                    FutureResults.getDone(source)
                } catch (e: ExecutionException) { future.onFailure(e.cause); return }
                catch (e: RuntimeException) { future.onFailure(e); return }
                catch (e: Error) { future.onFailure(e); return }
                future.onSuccess(result)
            }
            1 -> {
                val handler2 = payload as ResponseHandler2
                val typeface = owner as Typeface
                val callback = handler2.callback as FontResultCallback?
                callback?.onFontRetrieved(typeface)
            }
            2 -> (payload as ValueConsumer).accept(owner)
            3 -> {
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
            4 -> (owner as DownloadOptions).updateProgress(payload as Array<Int>)
            5 -> {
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
            6 -> {
                val sr = owner as ScopedRunner
                try { (payload as Runnable).run() } finally { sr.next() }
            }
            7 -> {
                try { (owner as Runnable).run() }
                finally { synchronized((payload as WorkerWrapper).lock) { (payload as WorkerWrapper).scheduleNext() } }
            }
            8 -> {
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
            9 -> (owner as EventDispatcher).handleEvent(payload as HandlerEvent)
            10 -> (payload as EventDispatcher).handleViewEvent(owner as ViewEvent)
            11 -> requestPermissions()
            12 -> (owner as ResponseHandler).evaluateScript(payload as String)
            13 -> {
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
            14 -> {
                val uri: Uri = (payload as CropResult).uri
                val activity = owner as UmangWebActivity
                when (activity.requestType) {
                    1 -> {
                        activity.requestType = 0
                        try {
                            val fileName = "Pan1-" + Calendar.getInstance().getTimeInMillis() + ".jpg"
                            val path = File(activity.filesDir, "Pan")
                            if (!path.exists()) path.mkdirs()
                            File(path, fileName)
                            val bM = BitmapFactory.decodeFile(uri.path, null)
                            val portrait = bM != null && bM.getHeight() <= bM.getWidth()
                            val pW = if (portrait) 842 else 595
                            val pH = if (portrait) 595 else 842
                            val convertor = PdfPageRenderer(activity)
                            convertor.maxWidth = pW; convertor.maxHeight = pH; convertor.quality = 60
                            convertor.outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                            val file = convertor.compress(AppConfig.fileFromUri(activity, uri))
                            val size = file.length().toInt()
                            val bytes = ByteArray(size)
                            try {
                                FileInputStream(file).use { it.read(bytes) }
                            } catch (fne: FileNotFoundException) {
                                println("File Not Found.")
                                fne.printStackTrace()
                            } catch (ioe: IOException) {
                                println("Error Reading The File.")
                                ioe.printStackTrace()
                            }
                            activity.sendFile(Base64.encodeToString(bytes, Base64.DEFAULT), "JPG")
                        } catch (e: IOException) { }
                    }
                    2 -> {
                        activity.requestType = 0
                        try {
                            val fileName = "Pan1-" + Calendar.getInstance().getTimeInMillis() + ".jpg"
                            val path = File(activity.filesDir, "Pan")
                            if (!path.exists()) path.mkdirs()
                            File(path, fileName)
                            val pdfPath = File(activity.filesDir, "Pan")
                            run {
                                val convertor = PdfPageRenderer(activity)
                                convertor.maxWidth = 213; convertor.maxHeight = 213; convertor.quality = 60
                                convertor.outputDir = pdfPath.absolutePath
                                AppConfig.fileFromUri(activity, uri)
                                val finalImage = convertor.compress(AppConfig.fileFromUri(activity, uri))
                                val finalSize = finalImage.length().toInt()
                                val bytes = ByteArray(finalSize)
                                try {
                                    FileInputStream(finalImage).use { it.read(bytes) }
                                } catch (fne: FileNotFoundException) {
                                    println("File Not Found.")
                                    fne.printStackTrace()
                                } catch (ioe: IOException) {
                                    println("Error Reading The File.")
                                    ioe.printStackTrace()
                                }
                                val f_content = Base64.encodeToString(bytes, Base64.DEFAULT).toString()
                                activity.sendFile(f_content, "JPG")
                            }
                        } catch (e: IOException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        } catch (e: OutOfMemoryError) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"ILIM\")", activity.binding.content.webView)
                        }
                    }
                    3 -> {
                        activity.requestType = 0
                        val compressed: ByteArray = try {
                            val source = AppState.loadBitmap(activity, uri, 0)
                            val buf = ByteArrayOutputStream()
                            source.compress(Bitmap.CompressFormat.JPEG, /* q = */ 60, buf)
                            var result = buf.toByteArray()
                            var quality = 60
                            while (result.size / 1024 > 60) {
                                quality -= 5
                                val buf2 = ByteArrayOutputStream()
                                source.compress(Bitmap.CompressFormat.JPEG, quality, buf2)
                                result = buf2.toByteArray()
                            }
                            result
                        } catch (fnf: FileNotFoundException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"FNF\")", activity.binding.content.webView)
                            return
                        }
                        // JFIF header: density in dots per inch, 600 x 600
                        compressed[13] = 1
                        compressed[14] = 2
                        compressed[15] = 88
                        compressed[16] = compressed[14]
                        compressed[17] = compressed[15]
                        if (compressed.size / 1024 > 60) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"ILIM\")", activity.binding.content.webView)
                        } else {
                            val rawBmp = BitmapFactory.decodeByteArray(compressed, 0, compressed.size)
                            val w = rawBmp.width
                            val h = rawBmp.height
                            val gray = Bitmap.createBitmap(w, h, rawBmp.config!!)
                            for (x in 0 until w) {
                                for (y in 0 until h) {
                                    val pixel = rawBmp.getPixel(x, y)
                                    val alpha = Color.alpha(pixel)
                                    val red = Color.red(pixel)
                                    val green = Color.green(pixel)
                                    val blue = Color.blue(pixel)
                                    val graypixel = (red * 0.2989 + green * 0.5870 + blue * 0.1140).toInt()
                                    val threshold = if (graypixel > 128) 255 else 0
                                    gray.setPixel(x , y , Color.argb(alpha, threshold, threshold, threshold))
                                }
                            }
                            activity.sendFile(AppState.toBase64(gray), activity.fileType(uri))
                        }
                    }
                    4 -> {
                        activity.requestType = 0
                        val opt = BitmapFactory.Options()
                        opt.inJustDecodeBounds = true
                        try { BitmapFactory.decodeStream(activity.contentResolver.openInputStream(uri), null as android.graphics.Rect?, opt) }
                        catch (fnf: FileNotFoundException) { fnf.printStackTrace() }
                    }
                    5 -> {
                        activity.requestType = 0
                        var streamByteBuffer = ByteArray(0)
                        try {
                            activity.contentResolver.openInputStream(uri)!!.use { stream ->
                                val bufOut = ByteArrayOutputStream()
                                val chunk = ByteArray(1024)
                                var readCount: Int
                                while (true) {
                                    readCount = stream.read(chunk)
                                    if (readCount == -1) break
                                    bufOut.write(chunk, 0, readCount)
                                }
                                streamByteBuffer = bufOut.toByteArray()
                            }
                        } catch (ioe: IOException) { ioe.printStackTrace() }
                        try {
                            val bytes = streamByteBuffer
                            if (bytes.size / 1024 <= activity.maxSizeKb.toInt()) {
                                activity.sendFile(Base64.encodeToString(bytes, Base64.DEFAULT), activity.fileType(uri))
                            } else {
                                activity.binding.content.webView.loadUrl("javascript:" + UmangWebActivity.errorCallback + "(\"ILIM\")")
                            }
                        } catch (nfe: NumberFormatException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        } catch (e: Exception) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        }
                    }
                    else -> {
                        UmangWebActivity.lastImageUri = uri.toString()
                        try {
                            val rawBmp = AppState.loadBitmap(activity, uri, 500)
                            val buf = ByteArrayOutputStream()
                            rawBmp.compress(Bitmap.CompressFormat.JPEG, 70, buf)
                            val compressedByteArray = buf.toByteArray()
                            val compressedBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(compressedByteArray))
                            val base64htmlimage = AppState.toBase64(compressedBitmap)
                            activity.binding.content.webView.loadUrl("javascript:" + UmangWebActivity.resultCallback + "(\"" + "data:image/png;base64," + base64htmlimage + "\")")
                        } catch (ioe: IOException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        }
                    }
                }
            }
            15 -> (payload as FragmentDialogHost).show((owner as UmangWebActivity).supportFragmentManager)
            16 -> {
                val saved = UmangWebActivity.resultCallback
                UmangWebActivity.resultCallback = ""
                if (!saved.isNullOrEmpty()) {
                    val caller = owner as UmangWebActivity
                    TextHelper.loadJsCall(
                        u0_2.t("javascript:", saved, "('"), payload as String?, "')", caller.binding.content.webView)
                }
            }
            17 -> {
                val holder = owner as ShareFileTask
                val f = payload as File
                val total = f.length().toInt()
                val raw = ByteArray(total)
                try {
                    val bufR = BufferedInputStream(FileInputStream(f))
                    bufR.read(raw, 0, total)
                    bufR.close()
                } catch (ex: IOException) {}
                val b64 = Base64.encodeToString(raw, /* flags = */ 0)
                val payloadData = b64 + "#" + total
                val stripped = payloadData.replace(Regex("\\s+"), "")
                val script = JsBridgeScripts.callbackName + "(\"" + stripped + "\")"
                holder.activity.binding.content.webView.evaluateJavascript(script, null)
                holder.dialog.dismiss()
            }
            18 -> {
                val prompt = (owner as n_2).j
                if (prompt.e == null) prompt.e = androidx.biometric.r_2()
                val ad = prompt.e!!
                val bar = payload as q_2
                ad.y(bar)
            }
            19 -> {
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
            20  -> runSafely()
            21  -> (owner as EventBusHost).bus.post(payload as EventMessage)
            22  -> {
                try {
                    (owner as EventQueue).queue.put(payload as ApiClient<*>)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            23  -> {
                var result: Boolean? = null
                try {
                    (payload as CallableTask).call()
                    result = false
                } catch (e: Exception) { e.printStackTrace() }
                try {
                    val lock = LooperExecutor.LOCK
                    val exchanger = owner as ThreadBoundExchanger
                    val unit = TimeUnit.MILLISECONDS
                    exchanger.exchangeWithTimeout(result)
                } catch (evt: Exception) { evt.printStackTrace() }
            }
            24  -> (payload as ActivityLifecycleCallbacks).currentActivity = owner
            25  -> (payload as Application).unregisterActivityLifecycleCallbacks(owner as ActivityLifecycleCallbacks)
            26  -> {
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
            27  -> {
                val picker = owner as RadialPickerLayout
                picker.D = true
                val internal = picker.c(picker.F, (payload as Array<Boolean>).get(0), false, true)
                picker.k = internal
                val adapterHolder = picker.m
                val count = picker.currentItemShowing
                (adapterHolder as RadialAdapter).onValueSelected(count, internal, false)
            }
            28  -> failExpeditedWork()
            else -> watchForegroundFuture()
        }
    }

    private fun failExpeditedWork() {
        try {
            throw IllegalStateException(
                "Expedited WorkRequests require a Worker to provide an implementation for \n" +
                    " `getForegroundInfo()`")
        } catch (t: Throwable) {
            (payload as SettableFuture<*>).setException(t)
        }
    }

    private fun watchForegroundFuture() {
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

    private fun runSafely() {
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
    fun drainQueue() {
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

    private fun requestPermissions() {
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

}
