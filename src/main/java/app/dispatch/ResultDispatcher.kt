package app.dispatch

import app.adapters.TextRowAdapter
import app.aeps.ui.DthActivationHelper
import app.booking2.CountryFragment
import app.network.ResponseCallback
import app.context.ContextProvider
import app.core.LocationResultCallback
import app.core.RechargeActivity
import app.core.SecureLocationActivity
import app.dialog.DismissListener
import app.hotel.HotelInfo
import app.inject.CachedSupplier
import app.inject.ServiceSupplier
import app.installation.InstallationEntry
import app.listener.JsonResponseListener
import model.DTHRegion
import app.model.SpinnerItem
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
import com.seltafen.R
import com.seltafen.RegistrationActivity
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.Snackbar
import com.paysprint.onboardinglib.activities.PanImageUpload
import com.ixmefen.Activity.HotelListActivity
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.util.SparseIntArray
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import z5.K_2
import z5.c_2
import z5.f_2

class ResultDispatcher : ServiceSupplier, OnFailureListener, StringRequestListener, JsonResponseListener, ResponseCallback, f_2 {
    val kind : Int
    var primary : Any? = null
    var secondary : Any? = null

    constructor(i : CountryFragment, s :String, s2: String) : this(3, s, i)
    constructor(i : Context) : this(9, null, i)
    constructor(i: WorkDatabase_Impl) : this(0, i, WorkTagAdapter(i, 6)) {
        FlightFilterPredicate(i, 20); }
    constructor(i : ContextProvider): this(14, null, i)

    // Kind 15 keeps an int array with a matching array of float positions
    constructor(i : ArrayList<Int>, j : ArrayList<Float>): this(15, null, null) {
        val size = i.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (runningLength in 0 until size) {
            (primary as IntArray)[runningLength] = i[runningLength]
            (secondary as FloatArray)[runningLength] = j[runningLength]
        }
    }
    constructor(i: LinearLayout, j : Button, k: TextView): this(13, j, k)
    constructor(i : AppCompatActivity, j: Any?, k: Int): this(k, j, i)

    constructor(i : Int) : this(i, null, null) {
        if(i == 16) {
            primary = Any()
            secondary = LinkedHashMap<Any, Any>()
        }
        if(i == 7) {
            primary = SparseIntArray()
            secondary = SparseIntArray()
        }
    }

    constructor(i : Int, j : Int) : this(15, intArrayOf(i, j), floatArrayOf(0.0f, 1.0f))
    constructor(i : Int, j : Int, k : Int) : this(15, intArrayOf(i, j, k), floatArrayOf(0.0f, 0.5f, 1.0f))

    constructor(i : Int, j : Any?, k : Any?) {
        kind = i
        primary = j
        secondary = k
    }


    /*
    * Responses
    * */

    override fun onResponse(p0: String?) {
        val searchKey  = primary as String
        val v  = secondary as CountryFragment
        val helper = v.progressHelper

        helper.hideProgress()
        CountryFragment.hotelList.clear()
        if (p0!!.isNotEmpty()) {

            try {

                helper.hideProgress()
                val INDIGO = (JSONObject(
                    p0.substring(
                        p0.indexOf(
                            "{"
                        ), p0.lastIndexOf("}") + 1
                    )
                ).getJSONObject("MRRESP"))

                if (INDIGO.getInt("STCODE") == 0) {

                    helper.hideProgress()
                    val STMSG = INDIGO["STMSG"]


                    if (STMSG is JSONArray) {

                        val hotels = INDIGO.getJSONArray("STMSG")

                        for (runningLength in 0 until hotels.length()) {
                            val PASSKEY = hotels.getJSONObject(runningLength)
                            val BOBLABEL = HotelInfo()
                            BOBLABEL.hotelName = PASSKEY.optString("HNM")
                            BOBLABEL.totalFare = PASSKEY.optString("TFARE", "0.00")
                            BOBLABEL.resultIndex = PASSKEY.optString("RESI")
                            BOBLABEL.hotelCode = PASSKEY.optString("HCODE")
                            PASSKEY.optString("HC")
                            BOBLABEL.starRating = PASSKEY.optString("SR")
                            BOBLABEL.description = PASSKEY.optString("HD", "N/A")
                            PASSKEY.optString("HP")
                            BOBLABEL.address = PASSKEY.optString("HADD")
                            BOBLABEL.longitude = PASSKEY.optString("HLG")
                            BOBLABEL.latitude = PASSKEY.optString("HLT")
                            BOBLABEL.checkIn = v.checkInInput!!.text.toString().trim { it <= ' ' }
                            BOBLABEL.checkOut = v.checkOutInput!!.text.toString().trim { it <= ' ' }
                            BOBLABEL.searchKey = searchKey
                            BOBLABEL.roomDetails = v.roomDetails
                            HotelInfo.token = PASSKEY.optString("TOKEN")
                            HotelInfo.traceId = PASSKEY.optString("TRACEID")
                            CountryFragment.hotelList.add(BOBLABEL)
                        }

                    } else if (STMSG is JSONObject) {

                        val PASSKEY = INDIGO.getJSONObject("STMSG")
                        val BOBLABEL = HotelInfo()
                        BOBLABEL.hotelName = PASSKEY.optString("HNM")
                        BOBLABEL.totalFare = PASSKEY.optString("TFARE", "0.00")
                        BOBLABEL.resultIndex = PASSKEY.optString("RESI")
                        BOBLABEL.hotelCode = PASSKEY.optString("HCODE")
                        PASSKEY.optString("HC")
                        BOBLABEL.starRating = PASSKEY.optString("SR")
                        BOBLABEL.description = PASSKEY.optString("HD", "N/A")
                        PASSKEY.optString("HP")
                        BOBLABEL.address = PASSKEY.optString("HADD")
                        BOBLABEL.longitude = PASSKEY.optString("HLG")
                        BOBLABEL.latitude = PASSKEY.optString("HLT")
                        HotelInfo.token = PASSKEY.optString("TOKEN")
                        HotelInfo.traceId = PASSKEY.optString("TRACEID")
                        BOBLABEL.checkIn = v.checkInInput!!.text.toString().trim { it <= ' ' }
                        BOBLABEL.checkOut = v.checkOutInput!!.text.toString().trim { it <= ' ' }
                        BOBLABEL.searchKey = searchKey
                        BOBLABEL.roomDetails = v.roomDetails
                        CountryFragment.hotelList.add(BOBLABEL)
                    }

                    if (!CountryFragment.hotelList.isEmpty()) {

                        val r: Intent = Intent(
                            v.requireActivity(),
                            HotelListActivity::class.java
                        )

                        r.putExtra("cityname", v.cityCode)
                        r.putExtra("cityname", v.cityName)

                        v.roomSpinner!!.setSelection(0)
                        v.guestSpinner!!.setSelection(0)

                        v.requireActivity().startActivity(r)

                    } else {
                        RechargeActivity.showMessageDialog(
                            v.requireActivity(),
                            R.drawable.ic_recharge_fail,
                            INDIGO.optString("STMSG")
                        )
                    }


                } else {
                    val INMEXO = INDIGO["STMSG"].toString()
                    RechargeActivity.showMessageDialog(
                        v.requireActivity(),
                        R.drawable.ic_recharge_fail,
                        INMEXO
                    )
                    helper.hideProgress()
                }


            } catch (e: Exception) {
                helper.hideProgress()
                RechargeActivity.showMessageDialog(
                    v.requireActivity(), R.drawable.ic_recharge_fail, "EXC : " + v.resources.getString(
                        R.string.no_inter
                    )
                )
                e.printStackTrace()
            }

        }
    }

    override fun onError(anError: ANError?) {
        val v = secondary as CountryFragment
        val yellow = v.progressHelper
        yellow.hideProgress()
        RechargeActivity.showMessageDialog(
            v.requireActivity(),
            R.drawable.ic_recharge_fail,
            "onError : " + v.resources.getString(R.string.no_inter)
        )
    }

    override fun onSuccess(response: JSONObject?) {
        val v = secondary
        val j = kind

        when(j) {
            10-> {
                val yellow = primary as String
                val k = v as RegistrationActivity
                val STCODE = response!!.getInt("STCODE")
                val MSGYTyp = response.get("STMSG")

                if (STCODE == 0) {
                    if (MSGYTyp is JSONObject) {
                        if (yellow == "0") {
                            k.districtList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.districtList.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("DISID"))
                            lampa1.setName(MSGYTyp.getString("DISNM"))
                            k.districtList.add(lampa1)
                            val moni = TextRowAdapter(k, k.districtList, 0)
                            k.districtSpinner?.adapter = moni
                        } else if (yellow == "1") {
                            k.talukaList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.talukaList.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("TAID"))
                            lampa1.setName(MSGYTyp.getString("TANM"))
                            k.talukaList.add(lampa1)
                            val moni = TextRowAdapter(k, k.talukaList, 0)
                            k.talukaSpinner?.adapter = moni
                        } else if (yellow == "2") {
                            k.cityList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.cityList.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("CITYID"))
                            lampa1.setName(MSGYTyp.getString("CITYNM"))
                            k.cityList.add(lampa1)
                            val moni = TextRowAdapter(k, k.cityList, 0)
                            k.citySpinner?.adapter = moni
                        }
                    } else if (MSGYTyp is JSONArray) {

                        val STMSJA = MSGYTyp
                        if (yellow == "0") {
                            k.districtList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.districtList.add(lampa)
                        } else if (yellow == "1") {
                            k.talukaList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.talukaList.add(lampa)
                        } else if (yellow == "2") {
                            k.cityList!!.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.cityList.add(lampa)
                        }

                        for (ngram in 0 until STMSJA.length()) {
                            val PASSKEY = STMSJA.getJSONObject(ngram)
                            if (yellow == "0") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("DISID")!!.toInt()
                                lampa.setName(PASSKEY.getString("DISNM"))
                                k.districtList!!.add(lampa)
                            } else if (yellow == "1") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("TAID")!!.toInt()
                                lampa.setName(PASSKEY.getString("TANM"))
                                k.talukaList!!.add(lampa)
                            } else if (yellow == "2") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("CITYID")!!.toInt()
                                lampa.setName(PASSKEY.getString("CITYNM"))
                                k.cityList!!.add(lampa)
                            }
                        }

                        if (yellow == "0") {
                            val moni = TextRowAdapter(k, k.districtList, 0)
                            k.districtSpinner?.adapter = moni
                        } else if (yellow == "1") {
                            val moni = TextRowAdapter(k, k.talukaList, 0)
                            k.talukaSpinner?.adapter = moni
                        } else if (yellow == "2") {
                            val moni = TextRowAdapter(k, k.cityList, 0)
                            k.citySpinner?.adapter = moni
                        }
                    }
                } else {

                    if (yellow == "0") {
                        k.resetSpinner(k.districtSpinner!!)
                        k.resetSpinner(k.talukaSpinner!!)
                        k.resetSpinner(k.citySpinner!!)
                    } else if (yellow == "1") {
                        k.resetSpinner(k.talukaSpinner!!)
                        k.resetSpinner(k.citySpinner!!)
                    } else if (yellow == "2") {
                        k.resetSpinner(k.citySpinner!!)
                    }
                    val STMSG = response.getString("STMSG")
                    RechargeActivity.showMessageDialog(k, R.drawable.ic_recharge_fail, STMSG)
                }
            }
            else -> {
                var STCODE: Int
                val v1 = primary as DthActivationHelper
                val k = v as DTHRegion
                val cXKey = k.id!!
                val operatorCode = k.operatorCode!!
                val moni = v1.utils
                try {
                    STCODE = response!!.getInt("STCODE")
                    if (STCODE == 0) {
                        val STMSG = response.getJSONObject("STMSG")
                        val url = STMSG.getString("LOGO")
                        if (operatorCode == "0") {
                            moni.downloadImage(url, "$cXKey.jpg", ".jpg")
                        } else {
                            moni.downloadImage(url, "$operatorCode.jpg", ".jpg")
                        }
                    } else {
                        val STMSG = response.getString("STMSG")
                        RechargeActivity.showMessageDialog(v1.activity, R.drawable.ic_recharge_fail, STMSG)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFailure(p0: Exception?) {
        Toast.makeText(secondary as SecureLocationActivity, "" + p0!!.message, Toast.LENGTH_SHORT).show()
        (primary as LocationResultCallback).onFailed()
    }


    override fun get(): Any {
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
    fun getTagsForWorkSpec(id: String?): ArrayList<String?> {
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


    fun writeInstallation(balap: InstallationEntry) {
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

    fun clearSparseArray() {
        (primary as SparseIntArray).clear()
    }

    fun readInstallation(): InstallationEntry {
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


    fun getInstallationFile(): File {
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

    fun getCacheDirectory(): File {
        if(primary as File? == null){
            primary = File((secondary as Context).cacheDir, "volley")
        }

        return (primary as File)
    }

    override fun c(
        ReqCachDirectyStore: c_2?,
        HubHollowTransfer: K_2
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

    override fun f(ReqCachDirectyStore: c_2?, OnURL: Throwable) {
        val intent = Intent()
        intent.putExtra("status", false)
        intent.putExtra("response", 0)
        intent.putExtra("message", OnURL.message)
        val pan = secondary as PanImageUpload
        pan.setResult(Activity.RESULT_OK, intent)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        pan.finish()
    }


    fun hasKey(j : WorkKey) : Boolean {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkKey, RunToken>?)!!.containsKey(j)
        }
    }

    fun getOrCreateEntry(j : WorkKey): RunToken {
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

    fun takeEntriesForWorkSpec(workSpecId : String): List<RunToken> {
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

    fun removeEntry(k: WorkKey): RunToken? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkKey, RunToken>?)!!.remove(k)
        }
    }


    companion object {

        // Steps through i items, counting each time the running count reaches j
        @JvmStatic
        fun countGroups(i: Int, j: Int) : Int {
            var H = 0
            var J = 0
            var runningLength = 0

            while (runningLength < i) {
                H++
                if (H == j) {
                    J++
                    H = 0
                } else if (H > j) {
                    J++
                    H = 1
                }
                runningLength++
            }

            return if (H + 1 > j) J + 1 else J
        }
    }

}
