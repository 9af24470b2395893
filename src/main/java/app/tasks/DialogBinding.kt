/*
 * Packs several unrelated helpers into one class: five untyped slots, `first` to `fifth`, hold
 * whatever the chosen constructor stores, and the integer `kind` says which layout is in use.
 * Every method casts the slots back to the types its constructor wrote, so calling a method on an
 * instance of the wrong kind fails with ClassCastException or NullPointerException. Kind 13 works
 * as a builder: call setBaseUrl and addFactory, then build, which hands on to Retrofit's builder.
 * Kind 2 turns hotel room search replies into a booking screen. Kind 5 and the registration layout
 * handle beneficiary replies, kind 10 reloads a persisted string queue, and getImagePickerIntents
 * orders image-picker intents. (The kinds that worked on libraries' insides stand in
 * DialogBinding.library.kt.)
 */
package app.tasks

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.normevik.umangwebview.ui.UmangWebActivity
import com.seltafen.R
import com.sybevo.NPPAddBeneficiary
import com.sybevo.NPPRegistration
import com.ixmefen.Activity.HotelBookNowActivity
import com.ixmefen.Activity.HotelDetailsActivity

import app.aeps.HtmlUtils
import sendmoney.BeneficiaryStore
import app.core.RechargeActivity
import app.hotel.CancellationPolicy
import app.hotel.RoomInfo
import app.network.ResponseCallback
import app.model.Beneficiary

import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor

import org.json.JSONArray
import org.json.JSONObject

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

import views.ViewFinder
import android.view.View

/**
 * Every reader casts the slots to concrete types, so a constructor and the methods for its kind
 * must agree on which slot holds what; moving a value to another slot breaks only the readers for
 * that kind.
 */
class DialogBinding(val kind: Int) : StringRequestListener, ResponseCallback {
  /**
   * Meaning depends entirely on `kind`; the constructors below document each layout, and slots a
   * layout does not use stay null.
   */
  var first: Any? = null
  var second: Any? = null
  var third: Any? = null
  var fourth: Any? = null
  var fifth: Any? = null

  /** Bill layout (kind 9): the root, the field container, two buttons and the remarks line. */
  val root: Any? get() = first
  val fieldContainer: Any? get() = second
  val firstButton: Any? get() = third
  val remarksView: Any? get() = fourth
  val secondButton: Any? get() = fifth

  /**
   * Biometric layout (kind 1): the activity that shows the dialog (`first`), the screen that asked
   * for it (`second`), the dialog's background (`third`) and its content view (`fourth`). The dialog
   * itself (`fifth`) is made from them when first read, once the activity is set.
   */
  var activity: Any?
    get() = first
    set(value) {
      first = value
    }
  var listener: Any?
    get() = second
    set(value) {
      second = value
    }
  var background: Any?
    get() = third
    set(value) {
      third = value
    }
  var customView: Any?
    get() = fourth
    set(value) {
      fourth = value
    }
  /** Recording layout: the MediaRecorder (`first`); its listener is `second`. */
  var mediaRecorder: Any?
    get() = first
    set(value) {
      first = value
    }
  val dialog: Any?
    get() {
      val owner = first as? Activity ?: return fifth
      if (fifth == null) {
        val made = android.app.Dialog(owner)
        made.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        (third as? android.graphics.drawable.Drawable)?.let { made.window?.setBackgroundDrawable(it) }
        (fourth as? View)?.let { view ->
          (view.parent as? android.view.ViewGroup)?.removeView(view)
          made.setContentView(view)
        }
        made.setCancelable(true)
        fifth = made
      }
      return fifth
    }

  init {
    // kind 13 starts with empty factory lists and the default platform
    if (kind == 13) {
      // Both lists must exist before addFactory or build runs, because both cast these slots
      // without a null check.
      fourth = ArrayList<Converter.Factory>()
      fifth = ArrayList<CallAdapter.Factory>()
    }
  }

  /** Kind 13: the HTTP client that the built Retrofit calls through (`second`). */
  var key: Any?
    get() = second
    set(value) {
      second = value
    }

  /** Kind 13: interceptors for the default client that build makes when no client was set. */
  val interceptors = ArrayList<Interceptor>()

  /**
   * Kind 13: parses the endpoint and stores it in `third` for build. Retrofit insists that the
   * last path segment is the empty string, which is what a trailing slash yields: /api/ passes,
   * /api throws IllegalArgumentException.
   */
  fun setBaseUrl(endpoint: String) {
    val httpUrl = endpoint.toHttpUrl()
    val pathSegments = httpUrl.pathSegments
    require("" == pathSegments[pathSegments.size - 1]) { "baseUrl must end in /: $httpUrl" }
    this.third = httpUrl
  }

  /** Kind 13: converter factories keep their call order. */
  fun addFactory(factory: Converter.Factory) {
    (this.fourth as ArrayList<Converter.Factory>).add(factory)
  }

  /**
   * Kind 13: builds the Retrofit client. Throws IllegalStateException when setBaseUrl was never
   * called, and falls back to a new OkHttp client with the interceptors when `second` is null.
   */
  fun build(): Retrofit {
    val url = this.third as HttpUrl? ?: throw IllegalStateException("Base URL required.")
    val client = this.second as okhttp3.Call.Factory? ?: OkHttpClient.Builder().apply {
      interceptors.forEach { addInterceptor(it) }
    }.build()
    val builder = Retrofit.Builder().baseUrl(url).callFactory(client)
    (this.fourth as ArrayList<Converter.Factory>).forEach { builder.addConverterFactory(it) }
    (this.fifth as ArrayList<CallAdapter.Factory>).forEach { builder.addCallAdapterFactory(it) }
    return builder.build()
  }

  /**
   * The primary constructor and its init block run first, so for kind 13 these assignments replace
   * the lists and default created there with the caller's values.
   */
  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) : this(kind) {
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
    this.fifth = fifth
  }

  /**
   * Queue layout: `first` is the preferences store, `second` the preference key, `third` the item
   * separator, `fourth` the in-memory deque and `fifth` the executor; loadQueue fills the deque
   * from the stored string.
   */
  constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) : this(10) {
    this.fourth = ArrayDeque<String>()
    this.first = preferences
    this.second = "topic_operation_queue"
    this.third = ","
    this.fifth = executor
  }

  /**
   * The four identifiers are forwarded unchanged as extras when onResponse opens the booking
   * screen.
   */
  constructor(activity: HotelDetailsActivity, token: String, trackId: String, hotelCode: String, resultIndex: String) : this(2) {
    this.fifth = activity
    this.first = token
    this.second = trackId
    this.third = hotelCode
    this.fourth = resultIndex
  }

  /**
   * Handles hotel room search replies for kind 2. The progress dialog is dismissed first, and an
   * empty response returns without showing anything else.
   */
  override fun onResponse(response: String) {
    val mContext = this.fifth as Activity
    val rActivity = (mContext as HotelDetailsActivity).helper

    rActivity.dismissDialog()
    if (!response.isEmpty()) {
      try {
        // Keeps only the text from the first opening brace to the last closing brace, so
        // `xx{"A":1}yy` becomes `{"A":1}`. With no brace, indexOf returns -1, substring throws,
        // and the catch block shows the generic error.
        val jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)

        val jobj = JSONObject(jsonString).getJSONObject("MRRESP")
        // A status of 0 means success; any other value shows the server's STMSG text as an error.
        val sCode = jobj.getInt("STCODE")
        if (sCode == 0) {
          rActivity.dismissDialog()

          // The shared static result list is emptied before parsing, so results from an earlier
          // search never mix with this one.
          HotelDetailsActivity.searchList
                  .clear()
          val respObj = jobj.getJSONObject("STMSG")
          val hiLogId = respObj.optString("HILOGID")
          val rObj = respObj.getJSONObject("RRES")
          val ar: MutableList<RoomInfo?> = java.util.ArrayList<RoomInfo?>()
          // RD may be an array of rooms or a single room object, and RCP inside each room may
          // likewise be an array or one object; all four combinations build the same RoomInfo. A
          // missing RD leaves the list empty.
          if (rObj.has("RD")) {
            val iRd = rObj.get("RD")
            if (iRd is JSONArray) {
              val rArray = rObj.getJSONArray("RD")
              for (i in 0..<rArray.length()) {
                val rResp = rArray.getJSONObject(i)
                // get throws JSONException when a room has no RCP key, which aborts the whole
                // reply into the catch block.
                val iRcpData = rResp.get("RCP")
                val rcpList: MutableList<CancellationPolicy?> = java.util.ArrayList<CancellationPolicy?>()
                if (iRcpData is JSONArray) {
                  val rcpArray = rResp.getJSONArray("RCP")
                  for (j in 0..<rcpArray.length()) {
                    val rcpObj = rcpArray.getJSONObject(j)
                    // Missing policy fields default to "N/A", unlike the room fields below.
                    val fd = rcpObj.optString("CPFD", "N/A")
                    val td = rcpObj.optString("CPTD", "N/A")
                    val p = rcpObj.optString("CPCHG", "N/A")
                    val cancellationPolicy = CancellationPolicy(
                      fd,
                      td,
                      p
                    )
                    rcpList.add(cancellationPolicy)
                  }
                } else if (iRcpData is JSONObject) {
                  val rcpObj = rResp.getJSONObject("RCP")

                  val fd = rcpObj.optString("CPFD", "N/A")
                  val td = rcpObj.optString("CPTD", "N/A")
                  val p = rcpObj.optString("CPCHG", "N/A")
                  val cancellationPolicy = CancellationPolicy(
                    fd,
                    td,
                    p
                  )
                  rcpList.add(cancellationPolicy)
                }
                // getString throws when any of these room fields is missing, so one incomplete
                // room discards the whole reply.
                val RN_MILL_HOTEL = rResp.getString("RCODE")
                val RM_DESC_MILL_HOTEL = rResp.getString("RNAME")
                val RM_INC_HOTEL = rResp.getString("RINC")
                val MRP_HOTEL = rResp.getString("RPRICE")

                val roomInfo = RoomInfo(
                  RN_MILL_HOTEL,
                  RM_DESC_MILL_HOTEL,
                  RM_INC_HOTEL,
                  MRP_HOTEL,
                  rcpList
                )
                ar.add(roomInfo)
              }
            } else if (iRd is JSONObject) {
              val rcpData = rObj.getJSONObject("RD")

              val iRcpData = rcpData.get("RCP")
              val rcpList: MutableList<CancellationPolicy?> = java.util.ArrayList<CancellationPolicy?>()
              if (iRcpData is JSONArray) {
                val rcpArray = rcpData.getJSONArray("RCP")
                for (j in 0..<rcpArray.length()) {
                  val rcpObj = rcpArray.getJSONObject(j)
                  val fd = rcpObj.optString("CPFD", "N/A")
                  val td = rcpObj.optString("CPTD", "N/A")
                  val p = rcpObj.optString("CPCHG", "N/A")
                  val cancellationPolicy = CancellationPolicy(
                    fd,
                    td,
                    p
                  )
                  rcpList.add(cancellationPolicy)
                }
              } else if (iRcpData is JSONObject) {
                val rcpObj = rcpData.getJSONObject("RCP")

                val fd = rcpObj.optString("CPFD", "N/A")
                val td = rcpObj.optString("CPTD", "N/A")
                val p = rcpObj.optString("CPCHG", "N/A")
                val cancellationPolicy = CancellationPolicy(
                  fd,
                  td,
                  p
                )
                rcpList.add(cancellationPolicy)
              }
              val RN_MILL_HOTEL = rcpData.getString("RCODE")
              val RM_DESC_MILL_HOTEL = rcpData.getString("RNAME")
              val RM_INC_HOTEL = rcpData.getString("RINC")
              val MRP_HOTEL = rcpData.getString("RPRICE")

              val roomInfo = RoomInfo(
                RN_MILL_HOTEL,
                RM_DESC_MILL_HOTEL,
                RM_INC_HOTEL,
                MRP_HOTEL,
                rcpList
              )
              ar.add(roomInfo)
            }
          }

          // Room counts come from the top-level MRRESP object, hotel details from the activity,
          // and request identifiers from the slots set by the constructor.
          if (!ar.isEmpty()) {
            val `in` = Intent(mContext, HotelBookNowActivity::class.java)
            `in`.putExtra("hotelname", mContext.hotelName)
            `in`.putExtra("hoteladdress", mContext.hotelAddress)
            `in`.putExtra("contactno", mContext.contactNo)
            // The cast succeeds because `ar` is created as a java.util.ArrayList; RoomInfo must be
            // Parcelable for the extra to be written.
            `in`.putParcelableArrayListExtra("roomList", ar as ArrayList<out Parcelable?>)
            `in`.putExtra("fax", mContext.fax)
            `in`.putExtra("email", mContext.email)
            `in`.putExtra("website", mContext.website)
            `in`.putExtra("indate", mContext.checkInDate)
            `in`.putExtra("outdate", mContext.checkOutDate)
            `in`.putExtra("totaladult", jobj.optString("TA"))
            `in`.putExtra("totalchild", jobj.optString("TC"))
            `in`.putExtra("totalroom", jobj.optString("NOR"))
            `in`.putExtra("non", mContext.nonRefundable)
            `in`.putExtra("logid", "")
            `in`.putExtra("hLogId", hiLogId)
            `in`.putExtra("token", this.first as String)
            `in`.putExtra("trackId", this.second as String)
            `in`.putExtra("hotelcode", this.third as String)
            `in`.putExtra("resultIndex", this.fourth as String)
            `in`.putExtra("oci", "")
            mContext.startActivity(`in`)
          } else {
            RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, "No Rooms Response Found!")
          }
        } else {
          val msg = jobj.get("STMSG").toString()
          RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, msg)
          rActivity.dismissDialog()
        }
      } catch (e: Exception) {
        // Any parse, cast or key failure above ends here with the generic message from string
        // resources.
        rActivity.dismissDialog()

        val msg = mContext.getResources().getString(R.string.error_try_again)
        RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, msg)
        e.printStackTrace()
      }
    }
  }

  /**
   * Kind 5 handles the add-beneficiary reply; every other kind is treated as a registration reply,
   * and the two layouts store the activity in different slots (`first` and `fifth`).
   */
  override fun onJsonResponse(json: JSONObject) {
    when (kind) {
      5 -> {

        val mEtMPin = this.second as EditText
        val mEtConfirmAcNo = this.fifth as EditText
        val mEtAcno = this.fourth as EditText
        val mEtMobile = this.third as EditText
        val mContext = this.first as NPPAddBeneficiary

        try {
          // Missing STCODE or STMSG makes these calls throw, and the catch block shows the
          // exception message.
          val stcode = json.getInt("STCODE")
          val stmsg = json.getString("STMSG")

          if (stcode == 0) {
            if (json.has("STMSG")) {
              val msg = json.get("STMSG")
              // The cache is emptied before the reply refills it; if the cache list is null, the
              // safe calls skip both clearing and adding, and nothing is stored.
              BeneficiaryStore.beneficiaryList?.clear()
              // STMSG holds either an array of beneficiaries or a single object, and both are
              // mapped field by field with the same keys.
              if (msg is JSONArray) {
                val array = json.getJSONArray("STMSG")
                val len = array.length()

                for (i in 0 until len) {
                  val userObject = array.getJSONObject(i)
                  val beneficiary = Beneficiary()

                  beneficiary.setRecipientNo(userObject.getString("RNO"))
                  beneficiary.setRecipientId(userObject.getString("RID"))
                  beneficiary.setName(userObject.getString("RNM"))
                  beneficiary.setMobile(userObject.getString("RMNO"))
                  beneficiary.setBankName(userObject.getString("RBNM"))
                  beneficiary.setIfsc(userObject.getString("RIFSC"))
                  beneficiary.setAccountNo(userObject.getString("RACNO"))
                  beneficiary.accountStatus = userObject.getInt("ASTATUS")
                  beneficiary.verifyStatus = userObject.getInt("VERIFY")
                  BeneficiaryStore.beneficiaryList?.add(beneficiary)

                }
              } else if (msg is JSONObject) {
                val userObject = json.getJSONObject("STMSG")
                val beneficiary = Beneficiary()

                beneficiary.setRecipientNo(userObject.getString("RNO"))
                beneficiary.setRecipientId(userObject.getString("RID"))
                beneficiary.setName(userObject.getString("RNM"))
                beneficiary.setMobile(userObject.getString("RMNO"))
                beneficiary.setBankName(userObject.getString("RBNM"))
                beneficiary.setIfsc(userObject.getString("RIFSC"))
                beneficiary.setAccountNo(userObject.getString("RACNO"))
                beneficiary.accountStatus = userObject.getInt("ASTATUS")
                beneficiary.verifyStatus = userObject.getInt("VERIFY")
                BeneficiaryStore.beneficiaryList?.add(beneficiary)
              }
              if (BeneficiaryStore.beneficiaryList != null) {
                if (BeneficiaryStore.beneficiaryList!!.size > 0) {
                  mContext.setResult(Activity.RESULT_OK)
                  mContext.finish()
                }
              } else {
                mContext.setResult(Activity.RESULT_OK)
                mContext.finish()
              }
            } else {
              mContext.setResult(Activity.RESULT_CANCELED)
              mContext.finish()
            }

            // The inputs are cleared and focus returns to the PIN field; a null bottom sheet makes
            // `!!` throw, which the catch block reports.
            mEtMPin.setText("")
            mEtMobile.setText("")
            mEtAcno.setText("")
            mEtConfirmAcNo.setText("")
            mEtMPin.requestFocus()
            mContext.otpBottomSheet!!.dismiss()
          } else {

            // On failure the screen stays open with emptied inputs and shows the server message.
            mEtMPin.setText("")
            mEtMobile.setText("")
            mEtAcno.setText("")
            mEtConfirmAcNo.setText("")

            mContext.otpBottomSheet!!.dismiss()
            RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, stmsg)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, e.message.toString())
        }
      }
      else -> {

        // Registration layout: mobile number in `first`, PIN in `second`, account number in
        // `third`, confirmation in `fourth`, activity in `fifth`.
        val mEtMPin: TextView = this.second as EditText
        val mEtAcno: TextView = this.third as EditText
        val mEtConfirmAcNo: TextView = this.fourth as EditText
        val mEtMobile: TextView = this.first as EditText
        val mContext = this.fifth as NPPRegistration

        try {
          val stcode = json.getInt("STCODE")
          val stmsg = json.getString("STMSG")

          if (stcode == 0) {
            mEtMobile.text = ""
            mEtMPin.text = ""
            mEtAcno.text = ""
            mEtConfirmAcNo.text = ""
            mEtMobile.requestFocus()
            mContext.bottomSheetDialog!!.dismiss()
            // The success message goes through the same dialog helper with a different resource id
            // from the failure path; the activity then finishes with RESULT_OK.
            RechargeActivity.showErrorDialog(mContext, R.drawable.ic_success_alert, stmsg)
            mContext.setResult(Activity.RESULT_OK)
            mContext.finish()
          } else {

            mEtMobile.text = ""
            mEtMPin.text = ""
            mEtAcno.text = ""
            mEtConfirmAcNo.text = ""
            mContext.bottomSheetDialog!!.dismiss()
            RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, stmsg)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, e.message.toString())
        }
      }
    }
  }

  /**
   * Network failure for the hotel request: dismisses the progress dialog and shows the same
   * generic message as the parse failure path.
   */
  override fun onError(error: ANError) {
    val mContext = this.fifth as Activity
    val rActivity = (mContext as HotelDetailsActivity).helper

    rActivity.dismissDialog()
    val msg = mContext.getResources().getString(R.string.error_try_again)
    RechargeActivity.showErrorDialog(mContext, R.drawable.ic_alert_dialog, msg)
    error.errorCode
  }

  companion object {
    /**
     * Looks up the five required children in order. `iId` always holds the id being checked, so
     * the exception names the first one that is missing. The spinner is only checked for presence
     * and is not stored. Slots are filled as root `first`, button `second`, the two text views
     * `third` and `fourth`, and the list `fifth`, under kind 7.
     */
    fun inflate(bot: LayoutInflater): DialogBinding {
      val botView = bot.inflate(R.layout.flight_report, null, false)
      val iMid = botView as LinearLayout
      var iId = R.id.btnSearch
      val button = ViewFinder.findChildViewById<View>(iId, botView) as Button?
      if (button != null) {
        iId = R.id.spinner
        val throttlePlan = ViewFinder.findChildViewById<View>(iId, botView) as Spinner?
        if (throttlePlan != null) {
          iId = R.id.tvFromDate
          val cancelButton = ViewFinder.findChildViewById<View>(iId, botView) as TextView?
          if (cancelButton != null) {
            iId = R.id.tvToDate
            val submitButton = ViewFinder.findChildViewById<View>(iId, botView) as TextView?
            if (submitButton != null) {
              iId = R.id.reportList
              val tabLayout = ViewFinder.findChildViewById<View>(iId, botView) as RecyclerView?
              if (tabLayout != null) {
                return DialogBinding(
                  iMid,
                  button,
                  cancelButton,
                  submitButton,
                  tabLayout,
                  7
                )
              }
            }
          }
        }
      }

      val missingId = botView.getResources().getResourceName(iId)
      throw NullPointerException("Missing required view with ID: $missingId")
    }

    fun loadQueue(preferences: SharedPreferences, dirExecutors: ScheduledThreadPoolExecutor): DialogBinding {

      val store = DialogBinding(preferences, dirExecutors)
      // Locking the deque keeps a concurrent reader or writer from seeing it half reloaded.
      synchronized(store.fourth as ArrayDeque<String>) {
        (store.fourth as ArrayDeque<String>).clear()
        val storedQueue = (store.first as SharedPreferences).getString(store.second as String, "")
        // The stored text is parsed only when it contains the separator, so a stored value with no
        // separator leaves the deque empty.
        if (!TextUtils.isEmpty(storedQueue) && storedQueue!!.toString().contains((store.third as String))) {
          // Empty pieces are dropped below; for example "a,,b," splits into "a", "", "b", "" and
          // loads only a and b, in that order.
          val queueItems = storedQueue.toString().split((store.third as String))
          if (queueItems.isEmpty()) {
            Log.e(
              "FirebaseMessaging",
              "Corrupted queue. Please check the queue contents and item separator provided"
            )
          }

          for (item in queueItems) {
            if (!TextUtils.isEmpty(item)) {
              (store.fourth as ArrayDeque<String>).add(item)
            }
          }
        }
      }
      return store
    }

    /**
     * Needs an instance whose `fourth` slot holds the web activity (kind 4). Builds the path from
     * that activity's cache directory, the platform file separator and the name tmprecord.
     */
    fun tempRecordPath(source: DialogBinding): String {
      return HtmlUtils.appendTwoTexts(
        StringBuilder().append((source.fourth as UmangWebActivity).cacheDir.absolutePath),
        File.separator,
        "tmprecord"
      )
    }
  }

  /**
   * Builds one launchable intent per activity that can handle an image pick or get-content
   * request. Apps listed in `third` come first, in list order, and all others follow in resolution
   * order.
   */
  fun getImagePickerIntents(action: String, packageManager: PackageManager): ArrayList<Intent> {
    var intent: Intent
    var resolveInfoList: MutableList<ResolveInfo>

    // Initialize the final list of Intents
    val intentList = ArrayList<Intent>()

    // Create the base Intent based on the requested action
    if (action == Intent.ACTION_GET_CONTENT) {
      // GET_CONTENT is created without a data URI; other actions target the external images
      // collection.
      intent = Intent(action)
    } else {
      intent =
        Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }
    intent.setType("image/*")

    // Query activities that can resolve the final intent
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From API 33 the flags overload taking ResolveInfoFlags is used; older releases only offer
      // the int overload.
      resolveInfoList = packageManager.queryIntentActivities(
        intent,
        PackageManager.ResolveInfoFlags.of(0)
      )
    } else {
      resolveInfoList = packageManager.queryIntentActivities(intent, 0)
    }
    // Create an Intent for each resolved activity
    for (resolveInfo in resolveInfoList) {
      // Each copy is pinned to one component and its package, so launching it goes straight to
      // that app instead of showing a chooser.
      val finalIntent = Intent(intent)
      finalIntent.setComponent(
        ComponentName(
          resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name
        )
      )
      finalIntent.setPackage(resolveInfo.activityInfo.packageName)
      intentList.add(finalIntent)
    }

    // Reorder the list based on package preference
    val preferredResolveInfoList: MutableList<Intent> = ArrayList()
    // For example, resolved packages [X, P2, P1] with preferred [P1, P2] end up as [P1, P2, X].
    // Only the first intent per preferred package is moved; later ones from the same package keep
    // their position.
    for (preferredPackage in this.third as List<String>) {
      var resolveInfo = intentList.firstOrNull { it.getPackage() == preferredPackage }

      if (resolveInfo != null) {
        intentList.remove(resolveInfo)
        preferredResolveInfoList.add(resolveInfo)
      }
    }
    // Add preferred activities at the beginning of the list
    intentList.addAll(0, preferredResolveInfoList)

    return intentList
  }
}
