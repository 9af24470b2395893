// The parts of app.callbacks.LocationSuccessListener that are libraries' insides: datatransport's
// SQLite event store steps (execute, apply: dropped-event counts, purges, batch loading with
// metadata), Firebase's component factories (get, reading the minified FirebaseCommonRegistrar.a),
// a listener registration's close fan-out (onClose), androidx.transition's minified cancel pair
// (y_2, d_2), the onboarding SDK's own PAN error consumers (accept), Firebase Messaging's request
// de-duplication continuation (then, on the minified androidx.collection f_2) and its intent
// hand-off (onComplete of the kinds other than 10). No served library version has those members;
// the libraries do that work themselves, and no app code makes a LocationSuccessListener of these
// kinds. Kept out of the build.
package app.callbacks

import action.ActionListener
import dordalor.callbacks.DordalorResponseHandler
import dordalor.callbacks.AepsResultHandler
import app.components.FirestoreProvider
import app.components.InstanceContainer
import app.components.InstanceFactory
import app.core.LocationResultCallback
import app.core.SecureLocationActivity
import app.errors.ErrorConsumer
import app.events.EventRecord
import app.events.FlightFilterPredicate
import app.events.ListHolder
import app.events.SqliteTransaction
import app.failure.FailureReason
import app.flight.CloseReason
import app.flight.FlightEventListener
import app.guard.GuardedWork
import app.listeners.SendMoneyPage
import app.logs.LogStoreHolder
import looper.AppConfig
import app.network.response.Item
import app.priority.Priority
import app.runtime.IntegrityVerifier
import app.signal.CancelListener
import androidx.core.content.ContextCompat as ContextHelper
import app.tasks.IntentReceiver
import app.tasks.TaskQueue
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.customEditTextView.NPCustomEditText
import com.paysprint.onboardinglib.activities.PanActivity
import com.paysprint.onboardinglib.activities.PanImageActivity
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Trace
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.collection.f_2
import androidx.fragment.app.d_2
import androidx.transition.y_2
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Runs a store-maintenance step chosen by kind: kind 2 deletes the given events and any other
 * kind reports dropped-event counts. Both branches cast first to LogStoreHolder and return
 * null, so callers get no result value.
 */
private fun LocationSuccessListener.execute(): Any? {
    when (kind) {
        2 -> {
            val firebaseFirestore = first as LogStoreHolder
            val concreteEvents = second as Iterable<*>
            val recordStore = firebaseFirestore.eventStore as ListHolder
            // With no events there is nothing to delete, so the database is not opened and no
            // statement is built.
            if (concreteEvents.iterator().hasNext()) {
                // The id list from ListHolder.joinIds is appended straight after IN, so it
                // must already be a parenthesised list for the statement to parse.
                val sql =
                    "DELETE FROM events WHERE _id in " + ListHolder.joinIds(concreteEvents)
                recordStore.openDatabase().compileStatement(sql).execute()
            }
            return null
        }
        else -> {
            // Each entry maps a key to a count and produces one dropped-events record with
            // FailureReason.INVALID_PAYLOD; for example {"a" to 3} records 3 dropped events
            // for "a". A null count throws at the !! conversion.
            val firebaseFirestore = first as LogStoreHolder
            for (e in (second as HashMap<String?, Int?>).entries) {
                (firebaseFirestore.metricsCounter as ListHolder).recordDroppedEvents(
                    e.value!!.toLong(),
                    FailureReason.INVALID_PAYLOD, e.key
                )
            }
            return null
        }
    }
}

/**
 * Supplies an instance from the container: kind 0 delegates to the wrapped factory inside a
 * trace section, and any other kind builds an Item from first and a string derived from the
 * Context according to verifier._installer_type.
 */
private fun LocationSuccessListener.get(container: InstanceContainer): Any? {
    when (kind) {
        0 -> {
            val tag = first as String
            val firestoreProvider = second as FirestoreProvider
            // The finally block ends the trace section even when the factory throws, so
            // beginSection and endSection always stay paired on this thread.
            try {
                Trace.beginSection(tag)
                return firestoreProvider.factory.get(container)
            } finally {
                Trace.endSection()
            }
        }
        else -> {
            val app_id = first as String
            val verifier = second as IntegrityVerifier
            val context = container.get(Context::class.java) as Context
            // Starts empty and stays empty when no branch assigns it, for example when
            // applicationInfo is null or the device has none of the checked features, so Item
            // always receives a non-null string.
            var installer = ""
            // _installer_type picks the source: 3 gives targetSdkVersion, 4 gives
            // minSdkVersion, 5 gives a form-factor word, and anything else uses the installing
            // package; for example, type 3 on an app targeting 34 yields "34".
            if (verifier._installer_type == 3) {
                val AppInfo = context.applicationInfo
                if (AppInfo != null) {
                    installer = AppInfo.targetSdkVersion.toString()
                }
            } else if (verifier._installer_type == 4) {
                val AppInfo = context.applicationInfo
                if (AppInfo != null) {
                    installer = AppInfo.minSdkVersion.toString()
                }
            } else if (verifier._installer_type == 5) {
                // Features are tested in order and the first match wins, so a device that
                // reports both television and watch yields "tv".
                if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    installer = "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    installer = "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    installer = "auto"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    installer = "embedded"
                }
            } else {
                // This is null when the system records no installer for the package, and the
                // string then stays empty.
                val installingPackageName =
                    context.packageManager.getInstallerPackageName(context.packageName)
                if (installingPackageName != null) {
                    installer = FirebaseCommonRegistrar.a(installingPackageName)
                }
            }
            // Returned as the component instance, pairing app_id from first with the derived
            // string.
            return Item(app_id, installer)
        }
    }
}

/**
 * Fans one close event out to two listeners, first and then second; if the first listener
 * throws, the second is never notified.
 */
private fun LocationSuccessListener.onClose(key: CloseReason) {
    val firebaseFirestoreListenerRegistrar = first as FlightEventListener
    val eventListener = second as FlightEventListener
    firebaseFirestoreListenerRegistrar.onClose(key)
    eventListener.onClose(key)
}

/**
 * Cancel is always issued before second runs, and an exception from cancel skips the run.
 */
private fun LocationSuccessListener.onCancel() {
    val onCancelListener = first as y_2
    val runnable = second as d_2
    onCancelListener.cancel()
    runnable.run()
}

/**
 * Handles a failure for the PAN onboarding screens: kind 11 targets PanActivity and any other
 * kind targets PanImageActivity. Both dismiss the progress dialog, return the activity's own
 * intent with status false, response 0 and the error text, and then finish.
 */
private fun LocationSuccessListener.accept(error: Any?) {
    when (kind) {
        11 -> {
            val panActivity = first as ProgressDialog
            val intent2 = second as PanActivity
            // The incoming value must be a Throwable. If its message is null, toString() puts
            // the text "null" into the message extra.
            val error = error as Throwable
            panActivity.dismiss()
            val intent = intent2.intent
            intent.putExtra("status", false)
            intent.putExtra("response", 0)
            intent.putExtra("message", error.message.toString())
            // RESULT_OK is reported even on failure, so callers must read the status extra
            // rather than the result code to tell success from error.
            intent2.setResult(Activity.RESULT_OK, intent)
            intent2.finish()
        }
        else -> {
            val panImageActivity = first as ProgressDialog
            val intent2 = second as PanImageActivity
            val error = error as Throwable
            panImageActivity.dismiss()
            val intent = intent2.intent
            intent.putExtra("status", false)
            intent.putExtra("response", 0)
            intent.putExtra("message", error.message.toString())
            // Only this branch adds FLAG_ACTIVITY_NO_ANIMATION to the returned intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent2.setResult(Activity.RESULT_OK, intent)
            intent2.finish()
        }
    }
}

/**
 * Continuation that removes the entry keyed by first from the queue's pending requests and
 * then passes the same task through unchanged, so later steps in the chain see the original
 * outcome.
 */
private fun LocationSuccessListener.then(task: Task<Any?>): Any? {
    val taskQueue = second as TaskQueue
    val uniqueId = first as String
    // Locks on the queue itself, so the removal is serialised with any other code that
    // synchronises on the same TaskQueue.
    synchronized(taskQueue) {
        (taskQueue.pendingRequests as f_2<String, *>).remove(uniqueId)
        return task
    }
}

/**
 * Runs against a database passed in as key. Kind 4 executes the SQL in first and then purges
 * exhausted events; any other kind loads a batch of unsent events with their metadata and
 * returns it.
 */
private fun LocationSuccessListener.apply(key: Any?): Any? {
    when (kind) {
        4 -> {
            val recordStore = second as ListHolder
            val sql = first as String
            val database = key as SQLiteDatabase
            // The statement in first runs before the count, so the rows it changes are counted
            // in the state it leaves.
            database.compileStatement(sql).execute()
            // Counts, per transport, the events at 16 or more attempts. For example, 3 such
            // rows for one transport and 1 for another give two recordDroppedEvents calls,
            // with 3 and 1, before those rows are deleted.
            val cursor = database.rawQuery(
                "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                null
            )
            try {
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    recordStore.recordDroppedEvents(
                        count.toLong(),
                        FailureReason.MAX_RETRIES_REACHED,
                        transportName
                    )
                }
            } finally {
                // The cursor is closed in finally even if recording throws.
                cursor.close()
            }
            // Deletion follows the counting, so every removed event has already been reported
            // as MAX_RETRIES_REACHED.
            val deleteQuery = "DELETE FROM events WHERE num_attempts >= 16"
            database.compileStatement(deleteQuery).execute()
            return null
        }
        else -> {
            val recordStore = first as ListHolder
            val transportContext = second as app.runtime.EventContext
            val database = key as SQLiteDatabase
            val config = recordStore.config
            // Loads up to loadBatchSize events at the context's own priority first; config
            // must be non-null, or the !! throws.
            val unsent =
                recordStore.loadEvents(database, transportContext, config!!.loadBatchSize)
            // Fill the remaining batch with events of the other priorities
            for (otherPriority in Priority.values()) {
                if (otherPriority == transportContext.priority) {
                    continue
                }
                // Each other priority is asked only for the shortfall; for example, a batch
                // size of 100 with 70 loaded asks the next priority for 30, and once the batch
                // is full the loop stops.
                val neededEvents = config.loadBatchSize - unsent.size
                if (neededEvents <= 0) {
                    break
                }
                val otherEvents = transportContext.withPriority(otherPriority)
                unsent.addAll(recordStore.loadEvents(database, otherEvents, neededEvents))
            }
            val results: MutableMap<Long?, MutableSet<FlightFilterPredicate?>> =
                HashMap<Long?, MutableSet<FlightFilterPredicate?>>()
            // Builds a comma-separated id list; for example, ids 5, 8 and 9 give "event_id IN
            // (5,8,9)", because the comma is skipped after the last index.
            val queryBuilder = StringBuilder("event_id IN (")
            for ((index, unsentEvent) in unsent.iterator().withIndex()) {
                queryBuilder.append(unsentEvent!!.id)
                if (index < unsent.size - 1) {
                    queryBuilder.append(',')
                }
            }
            queryBuilder.append(')')
            val cursor = database.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                queryBuilder.toString(), null, null, null, null
            )
            try {
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    // Groups metadata rows by event id, creating the set when the first row
                    // for an id is seen.
                    var predicates: MutableSet<FlightFilterPredicate?>? = results[eventId]
                    if (predicates == null) {
                        predicates = HashSet<FlightFilterPredicate?>()
                        results[eventId] = predicates
                    }
                    predicates?.add(
                        FlightFilterPredicate(
                            cursor.getString(1),
                            cursor.getString(2)
                        )
                    )
                }
            } finally {
                cursor.close()
            }
            // Rebuild each event that has stored metadata with that metadata attached
            val it = unsent.listIterator()
            while (it.hasNext()) {
                val eventId = it.next()
                val id = eventId!!.id
                // Events with no metadata rows are kept exactly as loaded.
                if (!results.containsKey(id)) {
                    continue
                }

                val eventBuilder = eventId.event!!.toBuilder()
                for (predicate in results[id]!!) {
                    eventBuilder.addMetadata(predicate!!.first, predicate.second)
                }
                // The list iterator replaces the element in place, which keeps the batch order
                // and avoids a structural change to the list during iteration.
                it.set(
                    EventRecord(
                        id,
                        eventId.context,
                        eventBuilder.build()
                    )
                )
            }
            // The returned list holds own-priority events first, then events of the other
            // priorities in Priority.values() order.
            return unsent
        }
    }
}

/** The intent hand-off of the kinds other than 10. */
private fun LocationSuccessListener.receiveIntent(task: Task<Any?>) {
    val interceptor = first as IntentReceiver
    val intent = second as Intent
    interceptor.receive(intent)
}

