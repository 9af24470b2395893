/*
 * Exposes measurement calls backed by a MeasurementImpl as background work. The status, source and
 * trigger calls each start the matching service call with async in a fresh CoroutineScope on
 * Dispatchers.Default. Each passes the resulting Deferred to s3.c_2.e and returns what that gives
 * back, so the caller is not held while the service runs. The web, app-source and deletion calls
 * never reach the service.
 */
package measurement

import adservices.DeletionRequest
import adservices.MeasurementImpl
import adservices.SourceRegistrationRequest
import adservices.WebSourceRegistrationRequest
import adservices.WebTriggerRegistrationRequest
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MeasurementManagerImpl(
    val service: MeasurementImpl
) : MeasurementManager() {
    override fun getStatus() =
        s3.c_2.e(CoroutineScope(Dispatchers.Default).async {
            service.getMeasurementApiStatus()
        })

    /**
     * inputEvent may be null and is handed to the service unchanged; each call makes its own
     * scope, so no two calls share one.
     */
    fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) = s3.c_2.e(CoroutineScope(Dispatchers.Default).async {
        service.registerSource(attributionSource, inputEvent)
    })

    override fun registerTrigger(trigger: Uri) = s3.c_2.e(CoroutineScope(Dispatchers.Default).async {
        service.registerTrigger(trigger)
    })

    // Not supported by this implementation; always fails.
    fun registerWebSource(
        request: WebSourceRegistrationRequest
    ): W1.c_2<*> = throw NullPointerException()

    // Not supported by this implementation; always fails.
    fun registerWebTrigger(
        request: WebTriggerRegistrationRequest
    ): W1.c_2<*> = throw NullPointerException()

    // Not supported by this implementation; always fails.
    fun registerAppSource(
        request: SourceRegistrationRequest
    ): W1.c_2<*> = throw NullPointerException()

    // Not supported by this implementation; always fails.
    fun deleteRegistrations(
        deletionRequest: DeletionRequest
    ): W1.c_2<*> = throw NullPointerException()
}
