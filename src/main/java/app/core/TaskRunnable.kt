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

// Runs one of several deferred tasks; kind selects the task and the types of the four captured values.
class TaskRunnable(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int
) : Runnable {

    constructor(userMetadata: UserMetadata, methodName: String, details: Map<*, *>, ids: List<*>) : this(userMetadata, details, methodName, ids, 2)

    override fun run() {
        when (kind) {
            0 -> {
                val anError = primary as ANError
                val rewriteCount = secondary as RechargeActivity
                val operatorId = tertiary as String
                val context = quaternary as Context
                if (anError.errorCode != 0) {
                    Log.d(rewriteCount.logTag, anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail)
                } else {
                    Log.d(rewriteCount.logTag, anError.errorDetail)
                }
                if (operatorId != "GetServiceLogo" && operatorId != "GetMasterList") {
                    rewriteCount.dismissDialog()
                }
                val stringArray = context.resources.getString(R.string.something_went_wrong)
                RechargeActivity.showErrorDialog(context, R.drawable.notsucess, stringArray)
                rewriteCount.dismissDialog()
            }
            1 -> {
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
            2 -> {
                UserMetadata.c(primary as UserMetadata, tertiary as String, secondary as Map<*, *>, quaternary as List<*>)
                return
            }
            else -> {
                val inAppMessage = primary as List<WorkScheduler>
                val workRef = secondary as WorkRef
                for (dontShowEveryTime in inAppMessage) {
                    dontShowEveryTime.cancel(workRef.workSpecId)
                }
                WorkSchedulers.schedule(tertiary as WorkSettings, quaternary as WorkDatabase, inAppMessage)
                return
            }
        }
    }
}
