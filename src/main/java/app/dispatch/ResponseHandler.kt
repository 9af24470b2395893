/*
 * Turns server replies into screen updates for a hotel-details page, a room-booking step, an AEPS
 * checkout and service-logo caching, and also runs WebView scripts and holds a cross-process file
 * lock. The integer kind picks the behaviour, and the two untyped slots first and second hold
 * whatever objects that kind needs. Network results come in through onResponse and onError (kind 2
 * for hotel details, any other kind for room booking) or through onResult and onJsonResponse (kind
 * 6 and kind 10, with logo saving as the fallback). Slots are cast only when a callback runs, so a
 * kind paired with the wrong objects fails at that moment with a cast error. acquireFileLock
 * builds a kind-14 instance that must later get exactly one releaseLock call.
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ServiceListAdapter as RechargeFragment
import app.core.RechargeActivity
import callbacks.BackPressListener as JsonResponseListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.PS_Aeps2FA
import com.nornenix.MainActivity
import com.ixmefen.Activity.BookHotelActivity
import com.ixmefen.Activity.HotelBookNowActivity
import com.ixmefen.Activity.HotelDetailsActivity
import app.listeners.Aeps2FaCallback as AepsCallback
import app.aeps.ui.TransactionStatusAdapter
import app.hotel.rooms.RoomAdapter as BookRoomAdapter
import app.hotel.rooms.ReportAdapter as HotelInfoAdapter
import K3.HotelSliderAdapter
import app.hotel.rooms.MultiTypeAdapter as RoomAdapter
import com.seltafen.R
import models.ServiceEntry
import M2.NoOpValueCallback
import M3.HotelDetail
import M3.PhotoItem
import hotelmodels.PhotoItem as RoomInfo
import app.hotel.RoomInfo as RoomOption
import app.network.ResponseCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import looper.LocationData
import app.webbridge.DispatchRunnable
import app.network.response.ContentInfoWrapper as CallbackHolder
import model.ServiceItem
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException

/**
 * One instance serves as a string-request listener, a JSON callback and the third listener
 * interface at once. Every override branches on kind instead of using separate classes, so adding
 * a kind means adding a branch in each callback that instance will receive.
 */
class ResponseHandler : StringRequestListener, ResponseCallback, JsonResponseListener {

    /**
     * Selects the branch in every callback. The values used here are 2, 6, 10, 13 and 14, plus 12,
     * which evaluateScript passes to DispatchRunnable. Any other value takes the else branches of
     * onResponse, onError and onJsonResponse.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot, cast only when read. It holds a HotelDetail for kind 2, a RoomOption for
     * the booking branch, a RechargeFragment for kind 6, a PS_Aeps2FA for kind 10, a
     * TransactionStatusAdapter for logo saving, a WebView for evaluateScript, a Button for kind 13
     * and a FileChannel for kind 14.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot. It holds a HotelDetailsActivity for kind 2, a BookRoomAdapter for
     * booking, a ServiceItem for kind 6, the KYC type String for kind 10, a ServiceEntry for logo
     * saving, a Handler for evaluateScript, an EditText for kind 13 and a FileLock for kind 14.
     */
    @JvmField
    var second: Any? = null

    /**
     * General constructor. Nothing checks that kind matches the slot types, so the caller must
     * pass objects that fit the table described on first and second.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Sets only kind and leaves both slots null. It therefore fits only a kind whose callbacks
     * never read first or second; any cast of a null slot fails.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Takes second before first, the reverse of the general constructor. Swapping the two
     * arguments by habit would give each callback the wrong object.
     */
    constructor(second: Any?, first: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Fixes kind at 13 and stores the button in first and the text field in second.
     */
    constructor(layout: RelativeLayout, button: Button, editText: EditText) {
        kind = 13
        first = button
        second = editText
    }

    /**
     * Handles the kind-2 hotel-details reply. It fills the HotelDetail in first and the static
     * lists on HotelDetailsActivity, then writes to the views of the activity in second. Every
     * exit path closes the progress dialog held by the activity's helper. Failures show an alert
     * instead of throwing.
     */
    private fun parseHotelDetails(s1: String) {
        val detail = first as HotelDetail
        val activity = second as HotelDetailsActivity
        val utils = activity.helper
        // Only searchList is reset here. imageList, facilityList, amenityList and roomTypeList are
        // only appended to, so entries from an earlier call remain unless they are cleared
        // elsewhere.
        HotelDetailsActivity.searchList.clear()
        if (s1.isNotEmpty()) {
            try {
                // The body may carry text around the JSON, so the slice runs from the first '{' to
                // the last '}'. For example, "x{\"MRRESP\":{...}}y" keeps only the braces part. If
                // there is no '{', indexOf returns -1, substring throws, and the catch below shows
                // the generic error.
                val jsonObject = JSONObject(s1.substring(s1.indexOf("{"), s1.lastIndexOf("}") + 1))
                    .getJSONObject("MRRESP")
                // STCODE 0 means success. getInt throws if the key is missing, and the catch
                // handles that case.
                if (jsonObject.getInt("STCODE") == 0) {
                    // 0 is View.VISIBLE: the map and call sections appear only on success; the
                    // failure path sets them to 8, View.GONE.
                    activity.mapLayout.setVisibility(0)
                    activity.callLayout.setVisibility(0)
                    utils.dismissDialog()
                    val message = jsonObject.get("STMSG")
                    // Cleared first so that a reply without HILOGID leaves it empty; optString
                    // returns "" for a missing key.
                    activity.hotelLogId = ""
                    // When STMSG is an array, every element writes into the same detail object,
                    // which is added once per element. The fields end up holding the last
                    // element's values.
                    if (message is JSONArray) {
                        val jsonArray = jsonObject.getJSONArray("STMSG")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject1 = jsonArray.getJSONObject(i)
                            activity.hotelLogId = jsonObject1.optString("HILOGID")
                            detail.name = jsonObject1.optString("HNM")
                            detail.address = jsonObject1.optString("HADD")
                            detail.email = jsonObject1.optString("HEMAIL")
                            detail.fax = jsonObject1.optString("HFAX")
                            detail.contactNo = jsonObject1.optString("HCNO")
                            detail.website = jsonObject1.optString("HWEB")
                            jsonObject1.optString("CIT")
                            jsonObject1.optString("COT")
                            HotelDetailsActivity.searchList.add(detail)
                        }
                    } else if (message is JSONObject) {
                        val jsonObject1 = jsonObject.getJSONObject("STMSG")
                        activity.hotelLogId = jsonObject1.optString("HILOGID")
                        detail.name = jsonObject1.optString("HNM")
                        detail.address = jsonObject1.optString("HADD")
                        detail.email = jsonObject1.optString("HEMAIL")
                        detail.fax = jsonObject1.optString("HFAX")
                        detail.contactNo = jsonObject1.optString("HCNO")
                        detail.website = jsonObject1.optString("HWEB")
                        jsonObject1.optString("CIT")
                        jsonObject1.optString("COT")
                        // get throws when IMG is absent, so in the single-object form a hotel with
                        // no image ends in the catch and shows the generic error.
                        val images = jsonObject1.get("IMG")
                        if (images is JSONArray) {
                            val jsonArray = jsonObject1.getJSONArray("IMG")
                            for (i in 0 until jsonArray.length()) {
                                val url = jsonArray.getJSONObject(i).getString("URL")
                                HotelDetailsActivity.imageList.add(PhotoItem(url))
                            }
                            val sliderAdapter = HotelSliderAdapter(HotelDetailsActivity.imageList)
                            // Both image branches set up the slider the same way: direction 0, a
                            // three-second interval and auto-cycling started at once.
                            activity.imageSlider.setAutoCycleDirection(0)
                            activity.imageSlider.setSliderAdapter(sliderAdapter)
                            activity.imageSlider.setScrollTimeInSec(3)
                            activity.imageSlider.setAutoCycle(true)
                            activity.imageSlider.startAutoCycle()
                        } else if (images is JSONObject) {
                            val url = jsonObject1.getJSONObject("IMG").optString("URL")
                            HotelDetailsActivity.imageList.add(PhotoItem(url))
                            val sliderAdapter = HotelSliderAdapter(HotelDetailsActivity.imageList)
                            activity.imageSlider.setAutoCycleDirection(0)
                            activity.imageSlider.setSliderAdapter(sliderAdapter)
                            activity.imageSlider.setScrollTimeInSec(3)
                            activity.imageSlider.setAutoCycle(true)
                            activity.imageSlider.startAutoCycle()
                        }
                        // Facilities are optional. Like ATTR and ROOM, FAC can be an array of
                        // numbered objects or a single object.
                        if (jsonObject1.has("FAC")) {
                            if (jsonObject1.get("FAC") is JSONArray) {
                                val jsonArray = jsonObject1.getJSONArray("FAC")
                                // i is advanced before the key is built, so element 0 is read with
                                // FACI1. For a two-element array, the keys read are FACI1 and then
                                // FACI2; getString throws if an element's key does not match its
                                // position.
                                var i = 0
                                while (i < jsonArray.length()) {
                                    val jsonObject2 = jsonArray.getJSONObject(i)
                                    i++
                                    // keys are numbered from 1: FACI1, FACI2, ...
                                    val facilityName = jsonObject2.getString("FACI" + i)
                                    val facility = HotelDetail()
                                    facility.facility = facilityName
                                    HotelDetailsActivity.facilityList.add(facility)
                                    // The layout manager and adapter are replaced on every pass.
                                    // Only the last assignment counts, and it sees the full list.
                                    activity.facilityRecycler.setLayoutManager(LinearLayoutManager(activity))
                                    val infoAdapter = HotelInfoAdapter(HotelDetailsActivity.facilityList, 5)
                                    activity.facilityRecycler.setAdapter(infoAdapter)
                                }
                            } else if (jsonObject1.get("FAC") is JSONObject) {
                                val facilityName = jsonObject1.getJSONObject("FAC").optString("FACI1")
                                val facility = HotelDetail()
                                facility.facility = facilityName
                                HotelDetailsActivity.facilityList.add(facility)
                                activity.facilityRecycler.setLayoutManager(LinearLayoutManager(activity))
                                val infoAdapter = HotelInfoAdapter(HotelDetailsActivity.facilityList, 5)
                                activity.facilityRecycler.setAdapter(infoAdapter)
                            }
                        }
                        if (jsonObject1.has("ATTR")) {
                            if (jsonObject1.get("ATTR") is JSONArray) {
                                val jsonArray = jsonObject1.getJSONArray("ATTR")
                                var i = 0
                                while (i < jsonArray.length()) {
                                    val jsonObject2 = jsonArray.getJSONObject(i)
                                    i++
                                    val attractionName = jsonObject2.getString("ATTR" + i)
                                    val attraction = HotelDetail()
                                    attraction.attraction = attractionName
                                    HotelDetailsActivity.amenityList.add(attraction)
                                    activity.amenityRecycler.setLayoutManager(LinearLayoutManager(activity))
                                    val infoAdapter = HotelInfoAdapter(HotelDetailsActivity.amenityList, 0)
                                    activity.amenityRecycler.setAdapter(infoAdapter)
                                }
                            } else if (jsonObject1.get("ATTR") is JSONObject) {
                                val attractionName = jsonObject1.getJSONObject("ATTR").optString("ATTR1")
                                val attraction = HotelDetail()
                                attraction.attraction = attractionName
                                HotelDetailsActivity.amenityList.add(attraction)
                                activity.amenityRecycler.setLayoutManager(LinearLayoutManager(activity))
                                val infoAdapter = HotelInfoAdapter(HotelDetailsActivity.amenityList, 0)
                                activity.amenityRecycler.setAdapter(infoAdapter)
                            }
                        }
                        // When a ROOM entry is present, the review layout is shown; otherwise it
                        // is set to GONE (8) below.
                        if (jsonObject1.has("ROOM")) {
                            activity.reviewLayout.setVisibility(0)
                            if (jsonObject1.get("ROOM") is JSONArray) {
                                val jsonArray = jsonObject1.getJSONArray("ROOM")
                                for (i in 0 until jsonArray.length()) {
                                    val jsonObject2 = jsonArray.getJSONObject(i)
                                    val list = ArrayList<String>()
                                    // A room's images are optional. Without IMG, the room is still
                                    // added with an empty URL list.
                                    if (jsonObject2.has("IMG")) {
                                        val roomImages = jsonObject2.get("IMG")
                                        if (roomImages is JSONArray) {
                                            val jsonArray1 = jsonObject2.getJSONArray("IMG")
                                            for (j in 0 until jsonArray1.length()) {
                                                list.add(jsonArray1.getJSONObject(j).getString("URL"))
                                            }
                                        } else if (roomImages is JSONObject) {
                                            list.add(jsonObject2.getJSONObject("IMG").getString("URL"))
                                        }
                                    }
                                    val room = RoomInfo(
                                        jsonObject2.optString("RNAME"),
                                        jsonObject2.optString("RDES"), jsonObject2.optString("RSIZE"), list
                                    )
                                    HotelDetailsActivity.roomTypeList.add(room)
                                }
                            } else if (jsonObject1.get("ROOM") is JSONObject) {
                                val jsonObject2 = jsonObject1.getJSONObject("ROOM")
                                val list = ArrayList<String>()
                                if (jsonObject2.has("IMG")) {
                                    val roomImages = jsonObject2.get("IMG")
                                    if (roomImages is JSONArray) {
                                        val jsonArray = jsonObject2.getJSONArray("IMG")
                                        for (i in 0 until jsonArray.length()) {
                                            list.add(jsonArray.getJSONObject(i).getString("URL"))
                                        }
                                    } else if (roomImages is JSONObject) {
                                        list.add(jsonObject2.getJSONObject("IMG").getString("URL"))
                                    }
                                }
                                val room = RoomInfo(
                                    jsonObject2.optString("RNAME"), jsonObject2.optString("RDES"),
                                    jsonObject2.optString("RSIZE"), list
                                )
                                HotelDetailsActivity.roomTypeList.add(room)
                            }
                            // The room list scrolls sideways (orientation 0 is horizontal). Its
                            // adapter gets a callback holder wrapping this handler with code 5.
                            val roomAdapter = RoomAdapter(HotelDetailsActivity.roomTypeList, CallbackHolder(this, 5))
                            activity.roomRecycler.setHasFixedSize(false)
                            activity.roomRecycler.setLayoutManager(LinearLayoutManager(activity, 0, false))
                            activity.roomRecycler.setAdapter(roomAdapter)
                        } else {
                            activity.reviewLayout.setVisibility(8)
                        }
                        // In the single-object form the detail is added exactly once, after all of
                        // its sub-lists are filled.
                        HotelDetailsActivity.searchList.add(detail)
                    }
                    // An empty list here means STCODE was 0 but STMSG was an empty array or a
                    // plain value. In that case the fall-through below shows STMSG as an alert
                    // instead.
                    if (HotelDetailsActivity.searchList.isNotEmpty()) {
                        val nameText: TextView = activity.hotelNameText
                        val name = detail.name
                        // Each text view shows "N/A" when its field is null or empty, while the
                        // activity fields below take the raw values, null included.
                        nameText.setText(if (!name.isNullOrEmpty()) detail.name else "N/A")
                        val addressText: TextView = activity.addressText
                        val address = detail.address
                        addressText.setText(if (!address.isNullOrEmpty()) detail.address else "N/A")
                        val contactNoText: TextView = activity.contactText
                        val contactNo = detail.contactNo
                        contactNoText.setText(if (!contactNo.isNullOrEmpty()) detail.contactNo else "N/A")
                        val faxText: TextView = activity.faxText
                        val fax = detail.fax
                        faxText.setText(if (!fax.isNullOrEmpty()) detail.fax else "N/A")
                        val emailText: TextView = activity.emailText
                        val email = detail.email
                        emailText.setText(if (!email.isNullOrEmpty()) detail.email else "N/A")
                        val websiteText: TextView = activity.websiteText
                        val website = detail.website
                        websiteText.setText(if (!website.isNullOrEmpty()) detail.website else "N/A")
                        activity.hotelName = detail.name
                        activity.hotelAddress = detail.address
                        activity.contactNo = detail.contactNo
                        activity.fax = detail.fax
                        activity.email = detail.email
                        activity.website = detail.website
                        return
                    }
                    // This point is reached only on success with nothing parsed. The dialog was
                    // already dismissed above, so only the alert is needed.
                    val s2 = jsonObject.get("STMSG").toString()
                    RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, s2)
                    return
                }
                // Any non-zero STCODE hides the map and call sections and shows the server's STMSG
                // text.
                activity.mapLayout.setVisibility(8)
                activity.callLayout.setVisibility(8)
                val s2 = jsonObject.get("STMSG").toString()
                RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, s2)
                utils.dismissDialog()
                return
            } catch (e1: Exception) {
                utils.dismissDialog()
                val string = activity.resources.getString(R.string.error_try_again)
                RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, string)
                e1.printStackTrace()
                return
            }
        } else {
            // An empty body counts as a failure and gets the same generic alert.
            utils.dismissDialog()
            RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
        }
    }

    @Throws(IOException::class)
    override fun onResult(json: JSONObject) {
        if (kind != 6) return onJsonResponse(json)
        val fragment = first as RechargeFragment
        // The service id is read before the try, so a null id throws out of this method instead of
        // being caught.
        val code = (second as ServiceItem).serviceId!!
        val activity = fragment.mainActivity as MainActivity
        try {
            if (json.getInt("STCODE") == 0) {
                // The file name comes from the id. A serviceId of "17" is saved as "17.jpg".
                activity.saveBase64Image(json.getJSONObject("STMSG").getString("LOGO"), code + ".jpg", ".jpg")
                return
            }
            // A non-zero STCODE is dropped silently, with no dialog and no log.
            return
        } catch (e1: JSONException) {
            e1.printStackTrace()
            return
        }
    }

    /**
     * Kind 10 handles the AEPS two-factor step. Every other kind saves a service logo through the
     * activity behind a TransactionStatusAdapter. Both branches return without throwing.
     */
    override fun onJsonResponse(json: JSONObject) {
        when (kind) {
            10 -> {
                val activity = first as PS_Aeps2FA
                val kycType = second as String
                try {
                    val stcode = json.getInt("STCODE")
                    // The value is discarded, but the call still requires STMSG: a reply without
                    // it throws and shows the exception message, even when STCODE is 0.
                    json.getString("STMSG")
                    activity.dismissDialog()
                    if (stcode == 0) {
                        // The Aadhaar and mobile numbers come from the screen's text views.
                        // Latitude and longitude come from the static LocationData.
                        val text = (activity.binding.tvAadhaarNo as TextView).text
                        val deviceData = activity.pidData
                        val latitude = LocationData.latitude
                        val longitude = LocationData.longitude
                        val text1 = (activity.binding.tvMobileNo as TextView).text
                        // A success triggers a second request whose body is a tag sequence built
                        // from the collected values and the KYC type held in second. Its reply
                        // goes to an AepsCallback with code 1.
                        activity.sendSoapRequestWithMethod(
                            activity, "<REQTYPE>PSACO</REQTYPE><MT>47</MT><UID>" + text +
                                    "</UID><BIIN></BIIN><BNM></BNM><AMT></AMT><RDCI>" + deviceData + "</RDCI><LAT>" + latitude +
                                    " </LAT><LNG>" + longitude + "</LNG><CUMOBILENO>" + text1 + "</CUMOBILENO><KYCTYP>" + kycType +
                                    "</KYCTYP>", "PSAadharpay_Checkout", "Otherservice.asmx", AepsCallback(activity, 1)
                        )
                    } else {
                        val string1 = json.getString("STMSG")
                        RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, string1)
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    // The alert shows the exception's message. When the exception has none,
                    // toString turns the null into the text "null".
                    RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, e1.message.toString())
                }
                return
            }
            else -> {
                // This cast chain needs first to be a TransactionStatusAdapter whose adapter field
                // is a RechargeActivity. Any other pairing throws ClassCastException here, outside
                // the try.
                val utils = (first as TransactionStatusAdapter).adapter as RechargeActivity
                val code = (second as ServiceEntry).serviceId!!
                try {
                    if (json.getInt("STCODE") == 0) {
                        val string = json.getJSONObject("STMSG").getString("LOGO")
                        // A logo equal to this one literal value is not written; every other value
                        // is saved as "<serviceId>.jpg".
                        if (string != "MA==") {
                            utils.saveBase64Image(string, code + ".jpg", ".jpg")
                        }
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * The script must run on the WebView's UI thread. Off the main thread, the work is wrapped in
     * a DispatchRunnable with code 12 and posted to the Handler in second; on the main thread it
     * runs at once, and its result is discarded by the no-op callback.
     */
    fun evaluateScript(s1: String) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            (second as Handler).post(DispatchRunnable(this, s1, 12, false))
            return
        }
        (first as WebView).evaluateJavascript(s1, NoOpValueCallback())
    }

    /**
     * Network failures for both the kind-2 details request and the booking request close the
     * progress dialog and show the same generic retry message. Only the source of the activity
     * differs.
     */
    override fun onError(anError: ANError) {
        when (kind) {
            2 -> {
                val activity = second as HotelDetailsActivity
                val utils = activity.helper
                utils.dismissDialog()
                val string = activity.resources.getString(R.string.error_try_again)
                RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, string)
                return
            }
            else -> {
                val adapter = second as BookRoomAdapter
                val utils = adapter.helper
                utils.dismissDialog()
                val activity: AppCompatActivity = adapter.activity
                val string = activity.resources.getString(R.string.error_try_again)
                RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, string)
                return
            }
        }
    }

    /**
     * Kind 2 goes to parseHotelDetails. Any other kind is a room-booking reply: on success it
     * opens BookHotelActivity with the room, hotel and stay data; on failure it shows an alert.
     */
    override fun onResponse(s1: String) {
        when (kind) {
            2 -> {
                parseHotelDetails(s1)
                return
            }
            else -> {
                val option = first as RoomOption
                val adapter = second as BookRoomAdapter
                val activity: HotelBookNowActivity = adapter.activity
                val utils = adapter.helper
                if (s1.isNotEmpty()) {
                    try {
                        // The same brace slicing as in parseHotelDetails: text before the first
                        // '{' and after the last '}' is dropped.
                        val jsonObject = JSONObject(s1.substring(s1.indexOf("{"), s1.lastIndexOf("}") + 1))
                            .getJSONObject("MRRESP")
                        if (jsonObject.getInt("STCODE") == 0) {
                            utils.dismissDialog()
                            val jsonObject1 = jsonObject.getJSONObject("STMSG")
                            // These five keys are required: getString throws if any is missing,
                            // and the catch shows the generic error. The dialog was already
                            // dismissed just above, so it is dismissed twice in that case.
                            val hLogId = jsonObject1.getString("HILOGID")
                            val pbLogId = jsonObject1.getString("PBLOGID")
                            val isPan = jsonObject1.getString("PANM")
                            val isPass = jsonObject1.getString("PASSM")
                            val isCorpBook = jsonObject1.getString("CORPB")
                            val amenities = StringBuilder()
                            val promotions = StringBuilder()
                            val supplements = StringBuilder()
                            val inclusion = StringBuilder()
                            val lastCancDate = StringBuilder()
                            val mealType = StringBuilder()
                            // HROOM is optional. Without it, all six builders stay empty and the
                            // extras carry empty strings.
                            if (jsonObject1.has("HROOM")) {
                                val jsonObject2 = jsonObject1.getJSONObject("HROOM")
                                val roomDetails = jsonObject2.get("ROOMD")
                                // With several rooms, each room's text is followed by a blank
                                // line. Two rooms with meals "A" and "B" give mealType
                                // "A\n\nB\n\n". A single object gets no separators.
                                if (roomDetails is JSONArray) {
                                    val jsonArray = jsonObject2.getJSONArray("ROOMD")
                                    for (i in 0 until jsonArray.length()) {
                                        val jsonObject3 = jsonArray.getJSONObject(i)
                                        // buildDetails on the adapter turns the named sub-object
                                        // into text. Supplements pass three field names (TYPE,
                                        // PRICE, DESC), while amenities and promotions pass one.
                                        amenities.append(adapter.buildDetails(jsonObject3, "RAME", "AME", "", ""))
                                        amenities.append("\n\n")
                                        promotions.append(adapter.buildDetails(jsonObject3, "RPRO", "PRO", "", ""))
                                        promotions.append("\n\n")
                                        supplements.append(
                                            adapter.buildDetails(jsonObject3, "RSUPP", "TYPE", "PRICE", "DESC")
                                        )
                                        supplements.append("\n\n")
                                        inclusion.append(jsonObject3.optString("RINC"))
                                        inclusion.append("\n\n")
                                        lastCancDate.append(jsonObject3.optString("LCD"))
                                        lastCancDate.append("\n\n")
                                        mealType.append(jsonObject3.optString("RMEAL"))
                                        mealType.append("\n\n")
                                    }
                                } else if (roomDetails is JSONObject) {
                                    val jsonObject3 = jsonObject2.getJSONObject("ROOMD")
                                    amenities.append(adapter.buildDetails(jsonObject3, "RAME", "AME", "", ""))
                                    promotions.append(adapter.buildDetails(jsonObject3, "RPRO", "PRO", "", ""))
                                    supplements.append(
                                        adapter.buildDetails(jsonObject3, "RSUPP", "TYPE", "PRICE", "DESC")
                                    )
                                    inclusion.append(jsonObject3.optString("RINC"))
                                    lastCancDate.append(jsonObject3.optString("LCD"))
                                    mealType.append(jsonObject3.optString("RMEAL"))
                                }
                            }
                            // The next screen gets everything by extras. Hotel and stay data come
                            // from the adapter, room data from the RoomOption in first, and the
                            // log ids, flags and booking code from this reply; a missing BCODE
                            // throws here and shows the generic error.
                            val intent = Intent(activity, BookHotelActivity::class.java)
                            intent.putExtra("backpage", "hoteldetail")
                            intent.putExtra("hotelname", adapter.hotelName)
                            intent.putExtra("hoteladdress", adapter.hotelAddress)
                            intent.putExtra("contactno", adapter.contactNo)
                            intent.putExtra("fax", adapter.fax)
                            intent.putExtra("email", adapter.email)
                            intent.putExtra("website", adapter.website)
                            intent.putExtra("indate", adapter.checkIn)
                            intent.putExtra("outdate", adapter.checkOutDate)
                            intent.putExtra("roomcode", jsonObject1.getString("BCODE"))
                            intent.putExtra("roomtype", option.roomType)
                            intent.putExtra("roomprice", option.price)
                            intent.putExtra("aminities", option.capacity)
                            intent.putExtra("totaladult", adapter.totalAdult)
                            intent.putExtra("totalchild", adapter.totalChild)
                            intent.putExtra("totalroom", adapter.totalRoom)
                            intent.putExtra("isPan", isPan)
                            intent.putExtra("isPass", isPass)
                            intent.putExtra("isCorpBook", isCorpBook)
                            intent.putExtra("logid", "")
                            intent.putExtra("hLogId", hLogId)
                            intent.putExtra("pbLogID", pbLogId)
                            intent.putExtra("token", adapter.sessionToken)
                            intent.putExtra("amenities", amenities.toString())
                            intent.putExtra("promotions", promotions.toString())
                            intent.putExtra("supplements", supplements.toString())
                            intent.putExtra("inclusion", inclusion.toString())
                            intent.putExtra("lastCancDate", lastCancDate.toString())
                            intent.putExtra("mealType", mealType.toString())
                            intent.putExtra("trackId", adapter.traceId)
                            intent.putExtra("hotelcode", adapter.hotelCode)
                            intent.putExtra("non", adapter.nonRefundable)
                            intent.putExtra("resultIndex", adapter.resultIndex)
                            // The position of the chosen room in the adapter's list, sent as text.
                            // It becomes "-1" if the option is no longer in that list.
                            intent.putExtra("listIndex", adapter.rooms.indexOf(option).toString())
                            intent.putExtra("Norms", "")
                            activity.startActivity(intent)
                        } else {
                            // A non-zero STCODE shows STMSG first and then closes the progress
                            // dialog.
                            val s2 = jsonObject.get("STMSG").toString()
                            RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, s2)
                            utils.dismissDialog()
                        }
                    } catch (e1: Exception) {
                        utils.dismissDialog()
                        val string = activity.resources.getString(R.string.error_try_again)
                        RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, string)
                        e1.printStackTrace()
                    }
                } else {
                    // An empty body is treated like a network failure.
                    utils.dismissDialog()
                    RechargeActivity.showMessageDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
                }
                return
            }
        }
    }

    /**
     * Undoes acquireFileLock for a kind-14 instance. The lock is released while its channel is
     * still open, then the channel is closed. An IOException from either step is logged and
     * swallowed, and a failed release skips the close.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
            return
        } catch (e1: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e1)
            return
        }
    }

    companion object {
        @JvmStatic
        fun acquireFileLock(applicationContext: Context): ResponseHandler? {
            var lock: FileLock? = null
            var fileChannel: FileChannel? = null
            try {
                val file = File(applicationContext.filesDir, "generatefid.lock")
                // Mode "rw" creates the lock file if it does not exist yet.
                val touchFile = RandomAccessFile(file, "rw")
                fileChannel = touchFile.channel
                // lock() blocks until no other process holds the file. It throws
                // OverlappingFileLockException if this JVM already holds an overlapping lock on
                // it.
                lock = fileChannel.lock()
                // Stores the channel in first and the lock in second, which is the order
                // releaseLock reads them back.
                return ResponseHandler(14, fileChannel, lock)
            } catch (exception: Throwable) {
                // only I/O failures, errors and overlapping locks are ignored
                if (exception !is IOException && exception !is Error && exception !is OverlappingFileLockException) {
                    throw exception
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", exception)
                // Releases whatever was opened before the failure. Each step ignores its own
                // IOException so that the other step still runs.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (fileChannel != null) {
                    try {
                        fileChannel.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
            // Reached only after an ignored failure: the caller gets null, and nothing is left
            // open that releaseLock would need to undo.
            return null
        }
    }
}
