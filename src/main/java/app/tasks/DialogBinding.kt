/*
 * Packs several unrelated helpers into one class: five untyped slots, `first` to `fifth`, hold
 * whatever the chosen constructor stores, and the integer `kind` says which layout is in use.
 * Every method casts the slots back to the types its constructor wrote, so calling a method on an
 * instance of the wrong kind fails with ClassCastException or NullPointerException. Kind 13 works
 * as a builder: call setBaseUrl and addFactory, then build. Kinds 0, 3 and 12 assemble objects
 * from providers in get, and kind 2 turns hotel room search replies into a booking screen. Kind 5
 * and the registration layout handle beneficiary replies, kind 10 reloads a persisted string
 * queue, and kind 11 orders image-picker intents.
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

import androidx.fragment.app.S_2
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.canhub.cropper.CropImageActivity
import com.normevik.umangwebview.ui.UmangWebActivity
import com.sybevo.NPPAddBeneficiary
import com.sybevo.NPPRegistration
import com.ixmefen.Activity.HotelBookNowActivity
import com.ixmefen.Activity.HotelDetailsActivity

import app.aeps.HtmlUtils
import app.beneficiary.BeneficiaryCache
import app.core.RechargeActivity
import app.hotel.CancellationPolicy
import app.hotel.RoomInfo
import app.network.ResponseCallback
import settings.Beneficiary

import java.io.File
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every reader casts the slots to concrete types, so a constructor and the methods for its kind
 * must agree on which slot holds what; moving a value to another slot breaks only the readers for
 * that kind.
 */
class DialogBinding(val kind: Int) : B2.b_2, StringRequestListener, L1.b_2, ResponseCallback {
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

  init {
    // kind 13 starts with empty factory lists and the default platform
    if (kind == 13) {
      // Both lists must exist before addFactory or build runs, because both cast these slots
      // without a null check.
      fourth = ArrayList<B5.a_2>()
      fifth = ArrayList<z5.d_2>()
      first = z5.G_2.b
    }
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

  constructor(activity: CropImageActivity, callback: h1.p1_2) : this(11) {
    this.first = callback
    // `second` holds a string resource looked up once here; `third` holds the package names that
    // getImagePickerIntents moves to the front of its result, in this order.
    this.second = activity.getString(2131952434)
    this.third = listOf("com.google.android.apps.photos", "com.google.android.apps.photosgo", "com.sec.android.gallery3d", "com.oneplus.gallery", "com.miui.gallery")
    // AndroidX requires result launchers to be registered before the activity reaches STARTED, so
    // this constructor must run during activity creation.
    val ac = activity.registerForActivityResult(S_2(4), u2.n_2(this, 4))
    this.fifth = ac
  }

  /**
   * The slot order differs from the parameter order: scheduler goes in `fifth`, store in `third`,
   * guard in `fourth`, matching how the kind 3 branch of get reads them.
   */
  constructor(executorFactory: k4.a_2, backendFactory: k4.a_2, schedulerFactory: F0.m_2, storeFactory: k4.a_2, guardFactory: k4.a_2) : this(3) {
    this.first = executorFactory
    this.second = backendFactory
    this.fifth = schedulerFactory
    this.third = storeFactory
    this.fourth = guardFactory
  }

  /**
   * Kind 12 is served by the else branch of get, which reads field `j` of the holder in `fourth`
   * directly instead of calling a provider.
   */
  constructor(holder: w2.c_2, firstFactory: w2.c_2, secondProvider: B2.c_2, fifthProvider: B2.c_2, thirdFactory: w2.c_2) : this(12) {
    this.fourth = holder
    this.first = firstFactory
    this.second = secondProvider
    this.fifth = fifthProvider
    this.third = thirdFactory
  }

  /**
   * `first` and `second` stay null here; tempRecordPath reads only the activity in `fourth`.
   */
  constructor(activity: UmangWebActivity, value: String, launcher: X2.i) : this(4) {
    this.third = value
    this.fourth = activity
    this.fifth = launcher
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
   * Parses the endpoint and stores the parsed value in `third` for build. The require check
   * insists that the last path segment is the empty string, which is what a trailing slash yields.
   * For example, a path of /api/ splits into "api" and "", so it passes, while /api yields only
   * "api" and require throws IllegalArgumentException.
   */
  fun setBaseUrl(endpoint: String) {
    val urlBuilder = b5.x_2()
    urlBuilder.d(null, endpoint)
    val httpUrl: b5.y_2 = urlBuilder.b()
    val pathSegments = httpUrl.f
    require("" == pathSegments[pathSegments.size - 1]) { "baseUrl must end in /: $httpUrl" }
    this.third = httpUrl
  }

  /**
   * Factories keep their call order; build puts them between one built-in converter placed first
   * and another placed last.
   */
  fun addFactory(factory: B5.a_2) {
    (this.fourth as ArrayList<B5.a_2>).add(factory)
  }

  /**
   * Throws IllegalStateException when setBaseUrl was never called, and falls back to a newly
   * created default when `second` is null. The callback executor comes from the platform object in
   * `first` and is passed both to an adapter and to the result. The returned lists are
   * unmodifiable, so the built object cannot change the builder's lists.
   */
  fun build(): c2.t_2 {
    val ln = this.fourth as ArrayList<B5.a_2>

    val st = this.first as z5.G_2
    val url = this.third as b5.y_2? ?: throw IllegalStateException("Base URL required.")
    val cf = this.second as b5.F_2? ?: b5.F_2()
    val cb: Executor = st.a()

    // Copying `fifth` keeps the builder's own list free of the two defaults appended next, so
    // build can run repeatedly without accumulating duplicates.
    val ad = ArrayList(this.fifth as ArrayList<z5.d_2>)
    val cbe = z5.l_2(cb)
    ad.addAll(listOf(z5.h_2.a, cbe))

    // The capacity reserves one place before and one after the user factories; with two added
    // factories the list holds four entries: built-in, first user factory, second user factory,
    // trailing built-in.
    val cvf = ArrayList<B5.a_2>(1 + ln.size + 1)
    val bicv = z5.b_2()
    bicv.a = true
    cvf.add(bicv)

    cvf.addAll(ln)
    cvf.addAll(listOf(z5.t_2.a))

    return c2.t_2(cf, url, Collections.unmodifiableList(cvf), Collections.unmodifiableList(ad), cb)
  }

  /**
   * Each call asks every provider again and builds a new object; whether the providers return
   * shared instances is up to them. Any kind other than 0 and 3 takes the else branch, which
   * expects the kind 12 layout.
   */
  override fun get(): Any {

    when (kind) {
      0 -> {
        val ad = (this.first as k4.a_2).get() as z2.d0
        val fs = (this.second as k4.a_2).get() as p2.d_2
        val td = (this.third as k4.a_2).get() as z2.b_2
        val tr = (this.fourth as k4.a_2).get() as C2.g_2
        val sc = (this.fifth as B2.c_2).get() as C2.s_2

        return C2.e_2(ad, fs, td, tr, sc)

      }
      3 -> {
        val ad = (this.first as k4.a_2).get() as Executor
        val fs = (this.second as k4.a_2).get() as K1.d_2
        val td = (this.fifth as F0.m_2).get() as F0.m_2
        val tr = (this.third as k4.a_2).get() as Q1.d_2
        val sc = (this.fourth as k4.a_2).get() as R1.c_2

        return O1.b_2(ad, fs, td, tr, sc)
      }
      else -> {
        val ad = (this.fourth as w2.c_2).j as X1.h_2
        val fs = (this.first as k4.a_2).get() as p2.d_2
        val td = (this.second as k4.a_2).get() as C2.n_2
        val tr = (this.fifth as B2.c_2).get() as z2.l_2
        val sc = (this.third as k4.a_2).get() as p4.h_2

        return z2.O_2(ad, fs, td, tr, sc)
      }
    }
  }

  /**
   * Handles hotel room search replies for kind 2. The progress dialog is dismissed first, and an
   * empty response returns without showing anything else.
   */
  override fun onResponse(response: String) {
    val mContext = this.fifth as Activity
    val rActivity = (mContext as HotelDetailsActivity).rechargeActivity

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
            `in`.putExtra("contactno", mContext.ntn)
            // The cast succeeds because `ar` is created as a java.util.ArrayList; RoomInfo must be
            // Parcelable for the extra to be written.
            `in`.putParcelableArrayListExtra("roomList", ar as ArrayList<out Parcelable?>)
            `in`.putExtra("fax", mContext.hotelChain)
            `in`.putExtra("email", mContext.hotelCity)
            `in`.putExtra("website", mContext.hotelCountry)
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
            RechargeActivity.showErrorDialog(mContext, 2131230966, "No Rooms Response Found!")
          }
        } else {
          val msg = jobj.get("STMSG").toString()
          RechargeActivity.showErrorDialog(mContext, 2131230966, msg)
          rActivity.dismissDialog()
        }
      } catch (e: Exception) {
        // Any parse, cast or key failure above ends here with the generic message from string
        // resources.
        rActivity.dismissDialog()

        val msg = mContext.getResources().getString(2131951970)
        RechargeActivity.showErrorDialog(mContext, 2131230966, msg)
        e.printStackTrace()
      }
    }
  }

  /**
   * Kind 5 handles the add-beneficiary reply; every other kind is treated as a registration reply,
   * and the two layouts store the activity in different slots (`first` and `fifth`).
   */
  override fun onResponse2(json: JSONObject) {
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
              BeneficiaryCache.list?.clear()
              // STMSG holds either an array of beneficiaries or a single object, and both are
              // mapped field by field with the same keys.
              if (msg is JSONArray) {
                val array = json.getJSONArray("STMSG")
                val len = array.length()

                for (i in 0 until len) {
                  val userObject = array.getJSONObject(i)
                  val beneficiary = Beneficiary()


                  beneficiary.setRno(userObject.getString("RNO"))
                  Beneficiary.setRid(userObject.getString("RID"))
                  beneficiary.setRnm(userObject.getString("RNM"))
                  beneficiary.setRmno(userObject.getString("RMNO"))
                  beneficiary.setRbnm(userObject.getString("RBNM"))
                  beneficiary.setRifsc(userObject.getString("RIFSC"))
                  beneficiary.setRacno(userObject.getString("RACNO"))
                  beneficiary.astatus = userObject.getInt("ASTATUS")
                  beneficiary.verify = userObject.getInt("VERIFY")
                  BeneficiaryCache.list?.add(beneficiary)

                }
              } else if (msg is JSONObject) {
                val userObject = json.getJSONObject("STMSG")
                val beneficiary = Beneficiary()


                beneficiary.setRno(userObject.getString("RNO"))
                Beneficiary.setRid(userObject.getString("RID"))
                beneficiary.setRnm(userObject.getString("RNM"))
                beneficiary.setRmno(userObject.getString("RMNO"))
                beneficiary.setRbnm(userObject.getString("RBNM"))
                beneficiary.setRifsc(userObject.getString("RIFSC"))
                beneficiary.setRacno(userObject.getString("RACNO"))
                beneficiary.astatus = userObject.getInt("ASTATUS")
                beneficiary.verify = userObject.getInt("VERIFY")
                BeneficiaryCache.list?.add(beneficiary)
              }
              if (BeneficiaryCache.list == null) {
                if (BeneficiaryCache.list!!.size > 0) {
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
            RechargeActivity.showErrorDialog(mContext, 2131230966, stmsg)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          RechargeActivity.showErrorDialog(mContext, 2131230966, e.message.toString())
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
            RechargeActivity.showErrorDialog(mContext, 2131231808, stmsg)
            mContext.setResult(Activity.RESULT_OK)
            mContext.finish()
          } else {

            mEtMobile.text = ""
            mEtMPin.text = ""
            mEtAcno.text = ""
            mEtConfirmAcNo.text = ""
            mContext.bottomSheetDialog!!.dismiss()
            RechargeActivity.showErrorDialog(mContext, 2131230966, stmsg)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          RechargeActivity.showErrorDialog(mContext, 2131230966, e.message.toString())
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
    val rActivity = (mContext as HotelDetailsActivity).rechargeActivity

    rActivity.dismissDialog()
    val msg = mContext.getResources().getString(2131951970)
    RechargeActivity.showErrorDialog(mContext, 2131230966, msg)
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
      val botView = bot.inflate(2131558466, null, false)
      val iMid = botView as LinearLayout
      var iId = 2131362713
      val button = X1.b_2.h(iId, botView) as Button?
      if (button != null) {
        iId = 2131362714
        val throttlePlan = X1.b_2.h(iId, botView) as Spinner?
        if (throttlePlan != null) {
          iId = 2131362715
          val cancelButton = X1.b_2.h(iId, botView) as TextView?
          if (cancelButton != null) {
            iId = 2131362716
            val submitButton = X1.b_2.h(iId, botView) as TextView?
            if (submitButton != null) {
              iId = 2131363790
              val tabLayout = X1.b_2.h(iId, botView) as RecyclerView?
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
