// The kinds of app.core.TaskRunnable that are libraries' insides: datatransport's DefaultScheduler
// (kind 1, its private LOGGER, backendRegistry and guard) and Crashlytics' user metadata (kind 2 and
// its constructor, UserMetadata.c). No served library version has those members; the libraries do
// that work themselves, and no app code makes a TaskRunnable of these kinds. Kept out of the build.
package app.core

import android.content.Context
import android.util.Log
import androidx.work.impl.WorkDatabase
import com.google.android.datatransport.runtime.backends.TransportBackend as EventBackend
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import com.androidnetworking.error.ANError
import com.seltafen.R
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.android.datatransport.runtime.TransportContext as EventDestination
import com.google.android.datatransport.runtime.EventInternal as EventRecord
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler as EventScheduler
import scheduling.ScheduleTask
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import androidx.work.Configuration as WorkSettings
import androidx.work.impl.model.WorkGenerationalId as WorkRef
import androidx.work.impl.Scheduler as WorkScheduler
import androidx.work.impl.Schedulers as WorkSchedulers

// The constructor of kind 2.
private fun newUserMetadataTask(userMetadata: UserMetadata, methodName: String, details: Map<*, *>, ids: List<*>) =
    TaskRunnable(userMetadata, details, methodName, ids, 2)

// Kind 1 of run.
private fun TaskRunnable.runKind1() {
    val serviceInfo = primary as EventScheduler
    val direction = secondary as EventDestination
    val packageId = direction.backendName
    val accessDetailsMap = tertiary as ScheduleCallback
    val receiverData = quaternary as EventRecord
    val directionUri = EventScheduler.LOGGER
    try {
        val directionConfigurationManager = serviceInfo.backendRegistry
        val directionSetter = directionConfigurationManager.get(packageId)
        if (directionSetter == null) {
            val errorMessage = "Transport backend '" +
                    packageId + "' is not registered"
            directionUri.warning(errorMessage)
            accessDetailsMap.onSchedule(IllegalArgumentException(errorMessage))
        } else {
            val packageIntent = (directionSetter as EventBackend).decorate(receiverData)
            (serviceInfo.guard as SynchronizationGuard).runCriticalSection(ScheduleTask(serviceInfo,
                direction,
                packageIntent,
                0)
            )
            accessDetailsMap.onSchedule(null as Exception?)
        }
    }  catch (exception: Exception) {
        directionUri.warning("Error scheduling event " +
                exception.message)
        accessDetailsMap.onSchedule(exception)
    }
    return
}

// Kind 2 of run.
private fun TaskRunnable.runKind2() {
    UserMetadata.c(primary as UserMetadata, tertiary as String, secondary as Map<*, *>, quaternary as List<*>)
    return
}
