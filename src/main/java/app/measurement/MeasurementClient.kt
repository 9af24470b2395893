/*
 * Turns the platform MeasurementManager's callback-based calls into suspend functions. Each open
 * public method delegates to a private extension that suspends with suspendCancellableCoroutine.
 * That extension passes Runnable::run as the executor and hands the continuation to B.f_2 for the
 * callback slot. The API status query and source and trigger registration follow this path, while
 * deletion and both web registrations never reach the platform. The class holds no state beyond
 * the manager, and every public method is open, so subclasses can replace any step.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Client for AdServices Measurement API.
 */
abstract class MeasurementClient(@JvmField val mMeasurementManager: MeasurementManager) {

    /**
     * Get the status of Measurement API of the device.
     */
    open suspend fun getMeasurementApiStatus(): Int = mMeasurementManager.suspendGetMeasurementApiStatus()

    /**
     * Deletes registrations. This implementation always fails with a [NullPointerException].
     */
    open suspend fun deleteRegistrations(request: DeletionRequest) {
        mMeasurementManager.suspendDeleteRegistrations(request)
    }

    /**
     * Registers an attribution source for [uri].
     */
    open suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        mMeasurementManager.suspendRegisterSource(uri, inputEvent)
    }

    /**
     * Register web sources. This implementation always fails with a [NullPointerException].
     */
    open suspend fun registerWebSources(
        webSourceRegistrationRequest: WebSourceRegistrationRequestCompat
    ) {
        mMeasurementManager.suspendRegisterWebSource(webSourceRegistrationRequest)
    }

    /**
     * Registers an attribution trigger for [trigger].
     */
    open suspend fun registerTrigger(trigger: Uri) {
        mMeasurementManager.suspendRegisterTrigger(trigger)
    }

    /**
     * Runs the attribution registration inside a coroutine scope.
     */
    open suspend fun registerAttribution(attributionRequest: ChargeHolder) {
        // With no child coroutines, the scope ends immediately and attributionRequest is never
        // read.
        coroutineScope {
        }
    }

    /**
     * Register web triggers. This implementation always fails with a [NullPointerException].
     */
    open suspend fun registerWebTriggers(
        webTriggerRegistrationRequest: WebTriggerRegistrationRequestCompat
    ) {
        mMeasurementManager.suspendRegisterWebTrigger(webTriggerRegistrationRequest)
    }

    /**
     * Runnable::run serves as the Executor, so the platform's callback runs directly on whatever
     * thread delivers it, with no hop to another dispatcher.
     */
    private suspend fun MeasurementManager.suspendGetMeasurementApiStatus(): Int {
        return suspendCancellableCoroutine { continuation ->
            getMeasurementApiStatus(Runnable::run, B.f_2(continuation))
        }
    }

    private suspend fun MeasurementManager.suspendDeleteRegistrations(
        request: DeletionRequest
    ) {
        // The block runs at once when suspending, so the throw reaches the caller before any
        // platform call, and request is never used.
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    private suspend fun MeasurementManager.suspendRegisterSource(
        uri: Uri,
        inputEvent: InputEvent?
    ) {
        // The coroutine result is typed Any and discarded, so the caller sees only completion or
        // an exception.
        suspendCancellableCoroutine<Any> { continuation ->
            registerSource(
                uri,
                inputEvent,
                Runnable::run,
                B.f_2(continuation)
            )
        }
    }

    private suspend fun MeasurementManager.suspendRegisterWebSource(
        request: WebSourceRegistrationRequestCompat
    ) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    private suspend fun MeasurementManager.suspendRegisterTrigger(
        trigger: Uri
    ) {
        // This follows the same pattern as source registration, minus the input event.
        suspendCancellableCoroutine<Any> { continuation ->
            registerTrigger(
                trigger,
                Runnable::run,
                B.f_2(continuation)
            )
        }
    }

    private suspend fun MeasurementManager.suspendRegisterWebTrigger(
        request: WebTriggerRegistrationRequestCompat
    ) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }
}
