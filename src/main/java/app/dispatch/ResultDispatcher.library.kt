/*
 * Branches of ResultDispatcher that belong to libraries' insides, not to the app: the transport
 * runtime's Dagger providers (get, of its ServiceSupplier type), WorkManager's tag reader and its
 * start/stop tokens (with the WorkDatabase_Impl constructor), Firebase installations' persisted
 * entry (with the ContextProvider constructor) and the onboarding SDK's own upload callback (retrofit2's
 * Callback). They name minified library members that no served version has, and no app code reaches
 * them: the libraries do this work themselves. This file stays out of the build
 * (build/excluded.txt).
 */
package app.dispatch

import app.context.ContextProvider
import app.dialog.DismissListener
import app.inject.CachedSupplier
import app.inject.ServiceSupplier
import app.installation.InstallationEntry
import app.net.StringFilter
import app.network.response.ContentInfoWrapper
import app.pipeline.PipelineConfig
import app.pipeline.PipelineSource
import app.pipeline.PipelineStore
import app.pipeline.PipelineWorker
import app.runtime.RuntimeHandle
import app.select.ModeSelector
import app.supply.InstanceSource
import app.transport.EventTransport
import app.transport.TransportClient
import app.transport.TransportOption
import app.ui.ClickHandler
import app.util.StatusCodes
import app.work.RunToken
import com.google.android.material.snackbar.Snackbar
import com.paysprint.onboardinglib.activities.PanImageUpload
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.database.Cursor
import android.util.Log
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.Context
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import com.seltafen.R

// The constructors that only these branches use:
//    constructor(i: WorkDatabase_Impl) : this(0, i, WorkTagAdapter(i, 6)) {
//        FlightFilterPredicate(i, 20); }
//    constructor(i : ContextProvider): this(14, null, i)

private fun ResultDispatcher.get(): Any {
    val i = kind
    when {
        i == 1 -> {
            val v1 = (primary as InstanceSource).get() as PipelineSource
            return ClickHandler(
                v1,
                (secondary as ContentInfoWrapper).handle as RuntimeHandle
            )
        }
        i == 4 -> {
            val e = ModeSelector(
                8
            )
            val e1 = DismissListener(7)

            val k = (primary as InstanceSource).get()
            val v = secondary as InstanceSource
            return EventTransport(
                e,
                e1,
                TransportOption.defaultOption,
                k as TransportClient,
                v
            )
        }
        else -> {
            val k = (primary as InstanceSource).get() as PipelineStore
            val v = (secondary as CachedSupplier).get() as PipelineConfig
            return PipelineWorker(k, v)
        }
    }
}


/**
 * Returns a List of Tag Strings associated with the given WorkSpec `id`.
 *
 * @param id The WorkSpec id
 * @return A List of Tag Strings associated with `id`
 */
private fun ResultDispatcher.getTagsForWorkSpec(id: String?): ArrayList<String?> {
    val k: WorkDatabase
    val k2: i0.k_2
    k = primary as WorkDatabase_Impl
    k2 = i0.k_2.g(
        1,
        "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
    )
    if (id == null) {
        k2.A(1)
    } else {
        k2.f(1, id)
    }
    k.b()
    val H: Cursor = k.m(k2)

    return try {
        val tags = ArrayList<String?>(
            H.getCount()
        )

        while (H.moveToNext()) {
            tags.add(
                if (H.isNull(0)
                ) null else H.getString(0)
            )
        }

        tags
    } finally {
        H.close()
        k2.release()
    }
}


private fun ResultDispatcher.writeInstallation(balap: InstallationEntry) {
    try {
        val json = JSONObject()
        json.put("Fid", balap.fid)
        json.put("Status", StatusCodes.ordinalOf(balap.status))
        json.put("AuthToken", balap.authToken)
        json.put("RefreshToken", balap.refreshToken)
        json.put("TokenCreationEpochInSecs", balap.tokenCreationEpochInSecs)
        json.put("ExpiresInSecs", balap.expiresInSecs)
        json.put("FisError", balap.fisError)
        val context = secondary as ContextProvider
        context.checkState()
        val installation = File.createTempFile(
            "PersistedInstallation", "tmp", context.appContext.filesDir
        )

        val out = FileOutputStream(installation)
        out.write(json.toString().toByteArray(charset("UTF-8")))
        out.close()
        // Check if file was successfully moved
        if (!installation.renameTo(getInstallationFile()))
            throw IOException("unable to rename the tmpfile to PersistedInstallation")
    } catch (ignored: JSONException) {
    } catch (ignored: IOException) {
    }
}

private fun ResultDispatcher.readInstallation(): InstallationEntry {
    val o = ByteArrayOutputStream()
    val buf = ByteArray(16384)
    var pindex: JSONObject

    var ReqCachDirectyStore: Int
    try {
        FileInputStream(getInstallationFile()).use { `in` ->
            while (true) {
                ReqCachDirectyStore = `in`.read(buf, 0, buf.size)
                if (ReqCachDirectyStore<0) {
                    pindex = JSONObject(o.toString())
                    break
                }
                o.write(buf, 0, ReqCachDirectyStore)
            }
        }
    } catch (ignored: IOException) {
        pindex = JSONObject()
    } catch (ignored: JSONException) {
        pindex = JSONObject()
    }

    val array = pindex.optString("Fid", null)
    val cli = StatusCodes.codes(5)[pindex.optInt("Status", 0)]
    val Struct = pindex.optString("AuthToken", null)
    val Keying = pindex.optString("RefreshToken", null)
    val fullName = pindex.optLong("TokenCreationEpochInSecs", 0)
    val size = pindex.optLong("ExpiresInSecs", 0)
    val socket = pindex.optString("FisError", null)

    if (cli == 0) {
        throw NullPointerException("Null registrationStatus")
    }
    var AESTCON = ""
    if (cli == 0) {
        AESTCON = " registrationStatus"
    }
    if (!AESTCON.isEmpty()) {
        throw IllegalStateException("Missing required properties:".plus(AESTCON))
    }
    return InstallationEntry(
        array,
        cli,
        Struct,
        Keying,
        size,
        fullName,
        socket
    )
}


private fun ResultDispatcher.getInstallationFile(): File {
    if ((primary as File?) == null) {
        synchronized(this) {
            if ((primary as File?)== null) {
                val provider = secondary as ContextProvider
                provider.checkState()
                primary = File(provider.appContext.filesDir, "PersistedInstallation." + (secondary as ContextProvider).persistenceKey() + ".json")
            }
        }
    }
    return primary as File
}

private fun ResultDispatcher.c(
    ReqCachDirectyStore: Call<Any?>?,
    HubHollowTransfer: Response<Any?>
) {
    val pan = secondary as PanImageUpload
    if (HubHollowTransfer.a.g()) {
        try {

            val json_reponse_hihi = JSONObject(java.lang.String.valueOf(HubHollowTransfer.b))
            Log.e("dhsdfhk", "" + json_reponse_hihi)
            val response = json_reponse_hihi.getInt("response")
            val status = json_reponse_hihi.getBoolean("status")
            val msg = json_reponse_hihi.getString("message")


            if (response == 1) {
                val intent = Intent()
                intent.putExtra("status", status)
                intent.putExtra("response", response)
                intent.putExtra("message", msg)

                pan.setResult(Activity.RESULT_OK, intent)
                pan.finish()
            } else if (response == 20) {
                (primary as ProgressDialog).dismiss()
                pan.i = false

                pan.m_3 = ""
                pan.j.setImageResource(android.R.drawable.ic_menu_upload)

                val builder = AlertDialog.Builder(pan)
                builder.setMessage(msg)
                builder.setPositiveButton(android.R.string.yes, StringFilter(6))
                builder.show()
                val snakbar =
                    Snackbar.make(pan.findViewById(R.id.pan_image_upload_layout), "" + msg, Snackbar.LENGTH_SHORT)
                snakbar.show()
            } else {
                val intent = Intent()
                intent.putExtra("status", status)
                intent.putExtra("response", response)
                intent.putExtra("message", msg)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                pan.setResult(Activity.RESULT_OK, intent)
                pan.finish()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    } else {
        val intent = Intent()
        intent.putExtra("status", false)
        intent.putExtra("response", 0)
        intent.putExtra("message", HubHollowTransfer.c.toString())
        pan.setResult(Activity.RESULT_OK, intent)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        pan.finish()
    }
}

private fun ResultDispatcher.f(ReqCachDirectyStore: Call<Any?>?, OnURL: Throwable) {
    val intent = Intent()
    intent.putExtra("status", false)
    intent.putExtra("response", 0)
    intent.putExtra("message", OnURL.message)
    val pan = secondary as PanImageUpload
    pan.setResult(Activity.RESULT_OK, intent)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    pan.finish()
}


private fun ResultDispatcher.hasKey(j : WorkKey) : Boolean {
    synchronized(primary!!) {
        return (secondary as LinkedHashMap<WorkKey, RunToken>?)!!.containsKey(j)
    }
}

private fun ResultDispatcher.getOrCreateEntry(j : WorkKey): RunToken {
    synchronized(primary!!) {

        val k = (secondary as LinkedHashMap<WorkKey, RunToken?>?)!!
        var s = k[j]

        if (s == null) {
            s = RunToken(j)
            k[j] = s
        }

        return s!!
    }
}

private fun ResultDispatcher.takeEntriesForWorkSpec(workSpecId : String): List<RunToken> {
    synchronized(primary!!) {
        val k = (secondary as LinkedHashMap<WorkKey, RunToken>?)!!
        val matching = LinkedHashMap<WorkKey, RunToken>()

        for (entry in k.entries) {
            if (entry.key.workSpecId == workSpecId) {
                matching[entry.key] = entry.value
            }
        }

        for (key in matching.keys) {
            (secondary as LinkedHashMap<WorkKey, RunToken>?)!!.remove(key)
        }

        return matching.values.toList()
    }
}

private fun ResultDispatcher.removeEntry(k: WorkKey): RunToken? {
    synchronized(primary!!) {
        return (secondary as LinkedHashMap<WorkKey, RunToken>?)!!.remove(k)
    }
}
