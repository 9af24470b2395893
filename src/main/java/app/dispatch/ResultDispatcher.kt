/*
 * Wraps several unrelated callbacks and small holders in one class, keeping an integer kind and
 * two untyped slots whose contents depend on the constructor used. The secondary constructors fill
 * the slots for particular kinds, for example a search key and CountryFragment for kind 3 or
 * parallel int and float arrays for kind 15. Each callback casts the slots to the types it
 * expects, so an instance only works with the callback matching the constructor that built it; any
 * mismatch throws ClassCastException. The hotel search path goes onResponse or onError, fills the
 * shared CountryFragment.hotelList and opens HotelListActivity. onJsonResponse fills registration
 * spinners for kind 10 and saves an operator logo for every other kind.
 */
package app.dispatch

import app.adapters.TextRowAdapter
import app.aeps.ui.ServiceLogoAdapter as DthActivationHelper
import app.booking2.CountryFragment
import app.network.ResponseCallback
import app.core.LocationResultCallback
import app.core.RechargeActivity
import app.core.SecureLocationActivity
import app.hotel.HotelInfo
import callbacks.BackPressListener as JsonResponseListener
import model.DTHRegion
import app.model.SpinnerItem
import com.seltafen.R
import com.seltafen.RegistrationActivity
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.gms.tasks.OnFailureListener
import com.ixmefen.Activity.HotelListActivity
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The callback methods keep no state of their own; they only read kind, primary and secondary as
 * cast to what each one needs.
 */
class ResultDispatcher : OnFailureListener, StringRequestListener, JsonResponseListener, ResponseCallback {
    /**
     * Fixed once set by the main constructor; onJsonResponse branches on 10 versus anything else,
     * and constructor(Int) uses it to decide which slot objects to create.
     */
    val kind : Int
    /**
     * Holds a different type per kind: the search key String for kind 3, an IntArray for kind 15,
     * a SparseIntArray for kind 7, and a lazily created File for getCacheDirectory.
     */
    var primary : Any? = null
    var secondary : Any? = null

    /**
     * Kind 3 for the hotel search: s becomes the search key read by onResponse and the fragment
     * goes into secondary; s2 is not stored.
     */
    constructor(i : CountryFragment, s :String, s2: String) : this(3, s, i)
    /**
     * Kind 9 leaves primary null, which is the state getCacheDirectory needs to build its folder
     * under this Context on first use.
     */
    constructor(i : Context) : this(9, null, i)

    // Kind 15 keeps an int array with a matching array of float positions
    constructor(i : ArrayList<Int>, j : ArrayList<Float>): this(15, null, null) {
        // The loop runs over the length of i, so j must be at least as long or indexing throws;
        // extra entries in j are dropped, e.g. i=[5,7] with j=[0f,1f,2f] keeps [5,7] and [0f,1f].
        val size = i.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (runningLength in 0 until size) {
            (primary as IntArray)[runningLength] = i[runningLength]
            (secondary as FloatArray)[runningLength] = j[runningLength]
        }
    }
    /**
     * Kind 13 stores the button and the text view; the LinearLayout is not kept.
     */
    constructor(i: LinearLayout, j : Button, k: TextView): this(13, j, k)
    /**
     * The caller chooses the kind; for kind 10, onJsonResponse expects j to be a level String "0",
     * "1" or "2" and the activity to be a RegistrationActivity.
     */
    constructor(i : AppCompatActivity, j: Any?, k: Int): this(k, j, i)

    /**
     * Only kinds 16 and 7 get fresh slot objects here; any other value leaves both slots null.
     */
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

    /**
     * Kind 15 shortcut for two values at positions 0 and 1; the three-value form below adds a
     * middle position 0.5.
     */
    constructor(i : Int, j : Int) : this(15, intArrayOf(i, j), floatArrayOf(0.0f, 1.0f))
    constructor(i : Int, j : Int, k : Int) : this(15, intArrayOf(i, j, k), floatArrayOf(0.0f, 0.5f, 1.0f))

    /**
     * Every other constructor delegates here, so this is the only place kind is assigned.
     */
    constructor(i : Int, j : Any?, k : Any?) {
        kind = i
        primary = j
        secondary = k
    }


    /*
    * Responses
    * */

    override fun onResponse(p0: String?) {
        // The casts come before the try block, so an instance built by another constructor fails
        // here with ClassCastException rather than showing the error dialog.
        val searchKey  = primary as String
        val v  = secondary as CountryFragment
        val helper = v.progressHelper

        helper.dismissDialog()
        // The list is static and cleared before parsing, so hits from an earlier search never
        // remain; an empty or failed response leaves it empty.
        CountryFragment.hotelList.clear()
        // A null body throws at the !! operator; an empty body only dismisses the dialog.
        if (p0!!.isNotEmpty()) {

            try {

                helper.dismissDialog()
                // Cutting from the first '{' to the last '}' tolerates text around the JSON, e.g.
                // "ok{\"MRRESP\":{...}}\n" parses the inner object; with no brace, substring gets
                // -1 and throws, which the catch below handles.
                val INDIGO = (JSONObject(
                    p0.substring(
                        p0.indexOf(
                            "{"
                        ), p0.lastIndexOf("}") + 1
                    )
                ).getJSONObject("MRRESP"))

                // STCODE 0 means success; any other code shows STMSG as a failure dialog.
                if (INDIGO.getInt("STCODE") == 0) {

                    helper.dismissDialog()
                    val STMSG = INDIGO["STMSG"]


                    // STMSG may be a list of hotels or a single hotel object; both shapes map the
                    // same fields into HotelInfo.
                    if (STMSG is JSONArray) {

                        val hotels = INDIGO.getJSONArray("STMSG")

                        for (runningLength in 0 until hotels.length()) {
                            val PASSKEY = hotels.getJSONObject(runningLength)
                            val BOBLABEL = HotelInfo()
                            BOBLABEL.hotelName = PASSKEY.optString("HNM")
                            // Missing fare becomes "0.00" and a missing description "N/A"; the
                            // other fields default to an empty string through optString.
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
                            // Dates come from the fragment's inputs rather than the response,
                            // trimmed of spaces and control characters (everything up to ' ').
                            BOBLABEL.checkIn = v.checkInInput!!.text.toString().trim { it <= ' ' }
                            BOBLABEL.checkOut = v.checkOutInput!!.text.toString().trim { it <= ' ' }
                            BOBLABEL.searchKey = searchKey
                            BOBLABEL.roomDetails = v.roomDetails
                            // token and traceId are static on HotelInfo, so each hotel overwrites
                            // them and the last element's values remain.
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

                    // Navigation happens only when at least one hotel was parsed; an empty STMSG
                    // array falls to the dialog, which shows the array's text form.
                    if (!CountryFragment.hotelList.isEmpty()) {

                        val r: Intent = Intent(
                            v.requireActivity(),
                            HotelListActivity::class.java
                        )

                        r.putExtra("cityname", v.cityCode)
                        r.putExtra("cityname", v.cityName)

                        // Both spinners go back to their first entry before the next screen opens.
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
                    helper.dismissDialog()
                }


            } catch (e: Exception) {
                helper.dismissDialog()
                RechargeActivity.showMessageDialog(
                    v.requireActivity(), R.drawable.ic_recharge_fail, "EXC : " + v.resources.getString(
                        R.string.no_inter
                    )
                )
                e.printStackTrace()
            }

        }
    }

    /**
     * Network failure for the same hotel request; like onResponse it assumes secondary holds the
     * CountryFragment.
     */
    override fun onError(anError: ANError?) {
        val v = secondary as CountryFragment
        val yellow = v.progressHelper
        yellow.dismissDialog()
        RechargeActivity.showMessageDialog(
            v.requireActivity(),
            R.drawable.ic_recharge_fail,
            "onError : " + v.resources.getString(R.string.no_inter)
        )
    }

    override fun onJsonResponse(response: JSONObject) {
        val v = secondary
        val j = kind

        when(j) {
            10-> {
                // primary picks the level: "0" fills pendingListA into stateSpinner, "1"
                // pendingListB into districtSpinner, "2" pendingListC into talukaSpinner; any
                // other value changes no list.
                val yellow = primary as String
                val k = v as RegistrationActivity
                val STCODE = response!!.getInt("STCODE")
                val MSGYTyp = response.get("STMSG")

                // A single object yields a two-item list: the "Select" placeholder with id -1 and
                // the one entry; a non-numeric id throws NumberFormatException, which nothing here
                // catches.
                if (STCODE == 0) {
                    if (MSGYTyp is JSONObject) {
                        if (yellow == "0") {
                            k.pendingListA.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListA.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("DISID"))
                            lampa1.name = MSGYTyp.getString("DISNM")
                            k.pendingListA.add(lampa1)
                            val moni = TextRowAdapter(k, k.pendingListA, 0)
                            k.stateSpinner?.adapter = moni
                        } else if (yellow == "1") {
                            k.pendingListB.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListB.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("TAID"))
                            lampa1.name = MSGYTyp.getString("TANM")
                            k.pendingListB.add(lampa1)
                            val moni = TextRowAdapter(k, k.pendingListB, 0)
                            k.districtSpinner?.adapter = moni
                        } else if (yellow == "2") {
                            k.pendingListC.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListC.add(lampa)
                            val lampa1 = SpinnerItem()
                            lampa1.id = Integer.parseInt(MSGYTyp.getString("CITYID"))
                            lampa1.name = MSGYTyp.getString("CITYNM")
                            k.pendingListC.add(lampa1)
                            val moni = TextRowAdapter(k, k.pendingListC, 0)
                            k.talukaSpinner?.adapter = moni
                        }
                    } else if (MSGYTyp is JSONArray) {

                        // The placeholder goes in first, then one item per array element, and the
                        // adapter is set once after the loop; two districts give three rows,
                        // Select(-1) followed by both.
                        val STMSJA = MSGYTyp
                        if (yellow == "0") {
                            k.pendingListA.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListA.add(lampa)
                        } else if (yellow == "1") {
                            k.pendingListB.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListB.add(lampa)
                        } else if (yellow == "2") {
                            k.pendingListC.clear()
                            val lampa = SpinnerItem()
                            lampa.id = -1
                            lampa.name = "Select"
                            k.pendingListC.add(lampa)
                        }

                        for (ngram in 0 until STMSJA.length()) {
                            val PASSKEY = STMSJA.getJSONObject(ngram)
                            if (yellow == "0") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("DISID")!!.toInt()
                                lampa.name = PASSKEY.getString("DISNM")
                                k.pendingListA.add(lampa)
                            } else if (yellow == "1") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("TAID")!!.toInt()
                                lampa.name = PASSKEY.getString("TANM")
                                k.pendingListB.add(lampa)
                            } else if (yellow == "2") {
                                val lampa = SpinnerItem()
                                lampa.id = PASSKEY.getString("CITYID")!!.toInt()
                                lampa.name = PASSKEY.getString("CITYNM")
                                k.pendingListC.add(lampa)
                            }
                        }

                        if (yellow == "0") {
                            val moni = TextRowAdapter(k, k.pendingListA, 0)
                            k.stateSpinner?.adapter = moni
                        } else if (yellow == "1") {
                            val moni = TextRowAdapter(k, k.pendingListB, 0)
                            k.districtSpinner?.adapter = moni
                        } else if (yellow == "2") {
                            val moni = TextRowAdapter(k, k.pendingListC, 0)
                            k.talukaSpinner?.adapter = moni
                        }
                    }
                } else {

                    // On failure the chosen spinner and every spinner below it are reset: "0"
                    // resets all three, "1" district and taluka, "2" only taluka.
                    if (yellow == "0") {
                        k.addSelectPlaceholder(k.stateSpinner!!)
                        k.addSelectPlaceholder(k.districtSpinner!!)
                        k.addSelectPlaceholder(k.talukaSpinner!!)
                    } else if (yellow == "1") {
                        k.addSelectPlaceholder(k.districtSpinner!!)
                        k.addSelectPlaceholder(k.talukaSpinner!!)
                    } else if (yellow == "2") {
                        k.addSelectPlaceholder(k.talukaSpinner!!)
                    }
                    val STMSG = response.getString("STMSG")
                    RechargeActivity.showMessageDialog(k, R.drawable.ic_recharge_fail, STMSG)
                }
            }
            else -> {
                // Any kind other than 10 expects primary to be the logo helper and secondary a
                // DTHRegion.
                var STCODE: Int
                val v1 = primary as DthActivationHelper
                val k = v as DTHRegion
                val cXKey = k.id!!
                val operatorCode = k.operatorCode!!
                val moni = v1.storageHelper
                // Only JSONException is caught; a failing cast or a null id or operatorCode throws
                // before the try.
                try {
                    STCODE = response!!.getInt("STCODE")
                    if (STCODE == 0) {
                        val STMSG = response.getJSONObject("STMSG")
                        val url = STMSG.getString("LOGO")
                        // operatorCode "0" names the file after the region id instead, e.g. id 12
                        // gives "12.jpg" while operatorCode "5" gives "5.jpg".
                        if (operatorCode == "0") {
                            moni.saveBase64Image(url, "$cXKey.jpg", ".jpg")
                        } else {
                            moni.saveBase64Image(url, "$operatorCode.jpg", ".jpg")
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

    /**
     * Shows the exception message as a toast on the activity in secondary, then reports the
     * failure through the callback held in primary.
     */
    override fun onFailure(p0: Exception) {
        Toast.makeText(secondary as SecureLocationActivity, "" + p0!!.message, Toast.LENGTH_SHORT).show()
        (primary as LocationResultCallback).onFailed()
    }



    /**
     * Works only when primary holds a SparseIntArray, as set by constructor(7).
     */
    fun clearSparseArray() {
        (primary as SparseIntArray).clear()
    }


    /**
     * Creates a "volley" folder reference under the Context's cache directory on the first call
     * and keeps it in primary, so later calls return the same File; it needs a Context in
     * secondary, as with kind 9.
     */
    fun getCacheDirectory(): File {
        if(primary as File? == null){
            primary = File((secondary as Context).cacheDir, "volley")
        }

        return (primary as File)
    }



    companion object {

        // Steps through i items, counting each time the running count reaches j
        @JvmStatic
        fun countGroups(i: Int, j: Int) : Int {
            // For j of 1 or more H is reset on reaching j, so it ends below j, the final check
            // never adds, and the result is i / j rounded down, e.g. i=5, j=2 gives 2. For j of 0
            // or less every step counts and one is added at the end, so i=3, j=0 gives 4, and i=0
            // gives 1.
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
