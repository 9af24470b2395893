/*
 * Runnable in which kind selects one of two jobs, each reading four untyped captured values. Kind
 * 0 logs an ANError network failure and shows a generic error dialog. It also dismisses the
 * RechargeActivity's progress dialog unless the request was GetServiceLogo or GetMasterList. Any
 * other kind cancels one work id on every given scheduler. It then calls Schedulers.schedule with
 * the configuration, the work database and the same schedulers.
 */
package app.core

import android.content.Context
import android.util.Log
import androidx.work.impl.WorkDatabase
import com.androidnetworking.error.ANError
import com.seltafen.R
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

    override fun run() {
        when (kind) {
            0 -> {
                val anError = primary as ANError
                val rewriteCount = secondary as RechargeActivity
                val operatorId = tertiary as String
                val context = quaternary as Context
                // A non-zero errorCode is logged together with the error body and detail. A zero
                // code logs only the detail.
                if (anError.errorCode != 0) {
                    Log.d(rewriteCount.logTag, anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail)
                } else {
                    Log.d(rewriteCount.logTag, anError.errorDetail)
                }
                if (operatorId != "GetServiceLogo" && operatorId != "GetMasterList") {
                    rewriteCount.dismissDialog()
                }
                // The message comes from string resources, so the user never sees the raw error.
                val stringArray = context.resources.getString(R.string.something_went_wrong)
                RechargeActivity.showErrorDialog(context, R.drawable.notsucess, stringArray)
                if (operatorId != "GetServiceLogo" && operatorId != "GetMasterList") {
                    rewriteCount.dismissDialog()
                }
            }
            else -> {
                // The values must arrive in a fixed order: a list of schedulers, a
                // WorkGenerationalId, a Configuration and a WorkDatabase. Otherwise these casts
                // throw.
                val inAppMessage = primary as List<WorkScheduler>
                val workRef = secondary as WorkRef
                for (dontShowEveryTime in inAppMessage) {
                    // Each scheduler drops this work spec id before Schedulers.schedule hands
                    // pending work from the database to the same schedulers.
                    dontShowEveryTime.cancel(workRef.workSpecId)
                }
                WorkSchedulers.schedule(tertiary as WorkSettings, quaternary as WorkDatabase, inAppMessage)
                return
            }
        }
    }
}
