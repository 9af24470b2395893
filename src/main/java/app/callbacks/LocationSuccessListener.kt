/*
 * Bundles many unrelated callbacks into one class: each interface method casts the stored values
 * first and second to the types its behaviour needs and, where a method serves more than one
 * behaviour, branches on kind. The behaviours include SQLite maintenance of an event store
 * (deleting events, reporting dropped counts, loading batches with their metadata), component
 * factories, location and token callbacks that write into the static AppConfig, and result
 * handling for PAN onboarding and AEPS screens. Instances share no state of their own beyond the
 * objects passed in and AppConfig. A kind paired with values of the wrong types fails with
 * ClassCastException at the first cast.
 */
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
 * Shared callback; [kind] selects which behaviour a method performs, and
 * [first] and [second] hold the values that behaviour works on.
 */
class LocationSuccessListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    InstanceFactory,
    OnSuccessListener<Location?>,
    GuardedWork,
    SqliteTransaction,
    ErrorConsumer,
    CancelListener,
    FlightEventListener,
    OnCompleteListener<Any?>,
    ActionListener,
    Continuation<Any?, Any?>
{

    /**
     * Takes its arguments in reverse order and forwards them as (kind, first, second); here first
     * is limited to String?, which suits the branches that cast first to String, such as the trace
     * tag, the SQL text and the task id.
     */
    constructor(second: Any?, first: String?, kind: Int) : this(kind, first, second)

    /**
     * Runs a store-maintenance step chosen by kind: kind 2 deletes the given events and any other
     * kind reports dropped-event counts. Both branches cast first to LogStoreHolder and return
     * null, so callers get no result value.
     */
    override fun execute(): Any? {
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
    override fun get(container: InstanceContainer): Any? {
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
    override fun onClose(key: CloseReason) {
        val firebaseFirestoreListenerRegistrar = first as FlightEventListener
        val eventListener = second as FlightEventListener
        firebaseFirestoreListenerRegistrar.onClose(key)
        eventListener.onClose(key)
    }

    /**
     * Cancel is always issued before second runs, and an exception from cancel skips the run.
     */
    override fun onCancel() {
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
    override fun accept(error: Any?) {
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
     * Receives the outcome of a location request. first is the activity used for the toast, and
     * second is told which outcome occurred.
     */
    override fun onSuccess(location: Location?) {
        val secureLocationActivity = first as SecureLocationActivity
        val locationResultCallback = second as LocationResultCallback
        // On a null location nothing in AppConfig changes, so any earlier coordinates stay in
        // place while the user is shown the toast and onLocationUnavailable fires.
        if (location != null) {
            val latitude: Double = location.latitude
            val longitude: Double = location.longitude
            val accuracy: Float = location.accuracy
            // The values are stored as strings in the static AppConfig before onLocationReady
            // fires, so the callback can read them at once; for example 12.97 becomes "12.97".
            AppConfig.latitude = latitude.toString()
            AppConfig.longitude = longitude.toString()
            AppConfig.accuracy = accuracy.toString()
            locationResultCallback.onLocationReady()
        } else {
            Toast.makeText(
                secureLocationActivity,
                "Location Not Found, Please Restart App After Enable GPS and Allow Location Permissions",
                Toast.LENGTH_SHORT
            ).show()
            locationResultCallback.onLocationUnavailable()
        }
    }

    /**
     * Continuation that removes the entry keyed by first from the queue's pending requests and
     * then passes the same task through unchanged, so later steps in the chain see the original
     * outcome.
     */
    override fun then(task: Task<Any?>): Any? {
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
     * Kind 10 stores a token from a successful task; any other kind hands the Intent in second to
     * the IntentReceiver in first, whether or not the task succeeded.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            10 -> {
                val session = first as Ref.ObjectRef<String?>
                val sendMoneyPage = second as SendMoneyPage
                // A failed task changes nothing, which leaves the previous token in AppConfig and
                // in preferences.
                if (task.isSuccessful) {
                    // The result must be a non-null String. It is written to the shared ref first,
                    // so code holding the same captured variable sees it, and then to
                    // AppConfig.token and the saved preference.
                    session.element = (task.result as String).toString()
                    AppConfig.token = (session.element)!!
                    sendMoneyPage.preferences.saveString(
                        sendMoneyPage.preferences.tokenKey,
                        session.element as String
                    )
                }
            }
            else -> {
                val interceptor = first as IntentReceiver
                val intent = second as Intent
                interceptor.receive(intent)
            }
        }
    }

    /**
     * Runs after a transaction response on an AEPS screen: kind 6 handles NPDordalor and any other
     * kind handles NPAeps. When the response JSON has TrnID, a follow-up request for that
     * transaction is sent, and then the form is cleared.
     */
    override fun onAction() {
        val response = first as JSONObject
        when (kind) {
            6 -> {
                val dordalor = second as NPDordalor
                // Without TrnID no follow-up request is made, but the form is still reset below.
                if (response.has("TrnID")) {
                    val transactionId = response.getString("TrnID")
                    // The transaction id is concatenated into the request body as it stands, and
                    // the reply goes to an DordalorResponseHandler built with 0.
                    dordalor.callService(
                        "<REQTYPE>NPWAAEPSTRD</REQTYPE><TID>" + transactionId + "</TID>",
                        "NPWA_AEPSTrnRecData", dordalor, DordalorResponseHandler(dordalor, 0)
                    )
                }
                // Reset the form for the next transaction
                dordalor.transactionType = "5"
                // Each findCachedView result is cast to the widget type shown, so a view of
                // another type at that id throws ClassCastException.
                dordalor.textField().setText("")
                (dordalor.findCachedView(2131363348) as Button).visibility = View.VISIBLE
                (dordalor.findCachedView(2131362116) as Button).visibility = View.GONE
                (dordalor.findCachedView(2131363368) as NPCustomEditText).setText("")
                (dordalor.findCachedView(2131361976) as AutoCompleteTextView).setText("")
                // Clears the captured data, amount, selection and bank code, so the next
                // transaction starts from empty and zero values.
                dordalor.captureData = ""
                dordalor.amount = 0L
                dordalor.selectedPosition = 0
                dordalor.bankCode = ""
                (dordalor.findCachedView(2131362171) as AppCompatCheckBox).isChecked = true
                (dordalor.findCachedView(2131362172) as AppCompatCheckBox).isChecked = true
                (dordalor.findCachedView(2131363367) as NPCustomEditText).setText("")
                (dordalor.findCachedView(2131363392) as Spinner).setSelection(0)
                (dordalor.findCachedView(2131363145) as LinearLayout).visibility = View.GONE
                (dordalor.findCachedView(2131363368) as NPCustomEditText).requestFocus()
            }
            else -> {
                val aeps = second as NPAeps
                if (response.has("TrnID")) {
                    val transactionId = response.getString("TrnID")
                    aeps.callService(
                        "<REQTYPE>NPWAAEPSTRD</REQTYPE><TID>" + transactionId + "</TID>",
                        "NPWA_AEPSTrnRecData", aeps, AepsResultHandler(aeps, 0)
                    )
                }
                // Unlike the Dordalor branch, this form is reset only when the current transaction
                // type is "2"; for any other type the fields are left as they were.
                if (aeps.transactionType == "2") {
                    // Reset the form for the next transaction
                    aeps.transactionType = "2"
                    aeps.textField().setText("")
                    (aeps.findCachedView(2131363974) as Spinner).setSelection(0)
                    (aeps.findCachedView(2131363348) as Button).visibility = View.VISIBLE
                    (aeps.findCachedView(2131362116) as Button).visibility = View.GONE
                    (aeps.findCachedView(2131363368) as NPCustomEditText).setText("")
                    (aeps.findCachedView(2131361976) as AutoCompleteTextView).setText("")
                    aeps.captureData = ""
                    aeps.amount = 0L
                    aeps.selectedPosition = 0
                    aeps.bankCode = ""
                    // This branch also clears bankName and resets the background of one TextView,
                    // which the Dordalor branch does not do.
                    aeps.bankName = ""
                    (aeps.findCachedView(2131362125) as TextView).background =
                        ContextHelper.getDrawable(aeps, 2131231714)
                    (aeps.findCachedView(2131362171) as AppCompatCheckBox).isChecked = true
                    (aeps.findCachedView(2131362172) as AppCompatCheckBox).isChecked = true
                    (aeps.findCachedView(2131363367) as NPCustomEditText).setText("")
                    (aeps.findCachedView(2131363392) as Spinner).setSelection(0)
                    (aeps.findCachedView(2131363145) as LinearLayout).visibility = View.GONE
                    (aeps.findCachedView(2131363368) as NPCustomEditText).requestFocus()
                }
            }
        }
    }

    /**
     * Runs against a database passed in as key. Kind 4 executes the SQL in first and then purges
     * exhausted events; any other kind loads a batch of unsent events with their metadata and
     * returns it.
     */
    override fun apply(key: Any?): Any? {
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
}
