// The parts of app.tasks.DialogBinding that are libraries' insides: the minified providers' get
// (kinds 0, 3 and 12, a dependency graph's factories), the image cropper's picker constructor
// (kind 11), the web view's record constructor (kind 4, minified X2.i), and Retrofit's own
// Builder internals (setBaseUrl, addFactory and build over minified HttpUrl and platform classes),
// which DialogBinding now hands on to retrofit2.Retrofit.Builder. No served library version has
// those members; no app code makes a DialogBinding of kinds 0, 3, 4, 11 or 12. Kept out of the build.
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
import com.seltafen.ScreenResultContract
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

private fun DialogBinding.constructCropImageActivityp1_2(activity: CropImageActivity, callback: h1.p1_2) /* kind 11 */ {
  this.first = callback
  // `second` holds a string resource looked up once here; `third` holds the package names that
  // getImagePickerIntents moves to the front of its result, in this order.
  this.second = activity.getString(2131952434)
  this.third = listOf("com.google.android.apps.photos", "com.google.android.apps.photosgo", "com.sec.android.gallery3d", "com.oneplus.gallery", "com.miui.gallery")
  // AndroidX requires result launchers to be registered before the activity reaches STARTED, so
  // this constructor must run during activity creation.
  val ac = activity.registerForActivityResult(ScreenResultContract(4), u2.n_2(this, 4))
  this.fifth = ac
}

/**
 * The slot order differs from the parameter order: scheduler goes in `fifth`, store in `third`,
 * guard in `fourth`, matching how the kind 3 branch of get reads them.
 */
private fun DialogBinding.constructa_2a_2m_2a_2a_2(executorFactory: javax.inject.Provider<Any?>, backendFactory: javax.inject.Provider<Any?>, schedulerFactory: F0.m_2, storeFactory: javax.inject.Provider<Any?>, guardFactory: javax.inject.Provider<Any?>) /* kind 3 */ {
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
private fun DialogBinding.constructc_2c_2c_2c_2c_2(holder: w2.c_2, firstFactory: w2.c_2, secondProvider: B2.c_2, fifthProvider: B2.c_2, thirdFactory: w2.c_2) /* kind 12 */ {
  this.fourth = holder
  this.first = firstFactory
  this.second = secondProvider
  this.fifth = fifthProvider
  this.third = thirdFactory
}

/**
 * `first` and `second` stay null here; tempRecordPath reads only the activity in `fourth`.
 */
private fun DialogBinding.constructUmangWebActivityStringi(activity: UmangWebActivity, value: String, launcher: X2.i) /* kind 4 */ {
  this.third = value
  this.fourth = activity
  this.fifth = launcher
}

/**
 * Parses the endpoint and stores the parsed value in `third` for build. The require check
 * insists that the last path segment is the empty string, which is what a trailing slash yields.
 * For example, a path of /api/ splits into "api" and "", so it passes, while /api yields only
 * "api" and require throws IllegalArgumentException.
 */
private fun DialogBinding.setBaseUrl(endpoint: String) {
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
private fun DialogBinding.addFactory(factory: B5.a_2) {
  (this.fourth as ArrayList<B5.a_2>).add(factory)
}

/**
 * Throws IllegalStateException when setBaseUrl was never called, and falls back to a newly
 * created default when `second` is null. The callback executor comes from the platform object in
 * `first` and is passed both to an adapter and to the result. The returned lists are
 * unmodifiable, so the built object cannot change the builder's lists.
 */
private fun DialogBinding.build(): c2.t_2 {
  val ln = this.fourth as ArrayList<B5.a_2>

  val st = this.first as z5.G_2
  val url = this.third as b5.y_2? ?: throw IllegalStateException("Base URL required.")
  val cf = this.second as okhttp3.OkHttpClient? ?: okhttp3.OkHttpClient()
  val cb: Executor = st.a()

  // Copying `fifth` keeps the builder's own list free of the two defaults appended next, so
  // build can run repeatedly without accumulating duplicates.
  val ad = ArrayList(this.fifth as ArrayList<retrofit2.CallAdapter.Factory>)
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
private fun DialogBinding.get(): Any {

  when (kind) {
    0 -> {
      val ad = (this.first as javax.inject.Provider<Any?>).get() as z2.d0
      val fs = (this.second as javax.inject.Provider<Any?>).get() as p2.d_2
      val td = (this.third as javax.inject.Provider<Any?>).get() as z2.b_2
      val tr = (this.fourth as javax.inject.Provider<Any?>).get() as C2.g_2
      val sc = (this.fifth as B2.c_2).get() as C2.s_2

      return C2.e_2(ad, fs, td, tr, sc)

    }
    3 -> {
      val ad = (this.first as javax.inject.Provider<Any?>).get() as Executor
      val fs = (this.second as javax.inject.Provider<Any?>).get() as K1.d_2
      val td = (this.fifth as F0.m_2).get() as F0.m_2
      val tr = (this.third as javax.inject.Provider<Any?>).get() as Q1.d_2
      val sc = (this.fourth as javax.inject.Provider<Any?>).get() as R1.c_2

      return O1.b_2(ad, fs, td, tr, sc)
    }
    else -> {
      val ad = (this.fourth as w2.c_2).j as X1.h_2
      val fs = (this.first as javax.inject.Provider<Any?>).get() as p2.d_2
      val td = (this.second as javax.inject.Provider<Any?>).get() as C2.n_2
      val tr = (this.fifth as B2.c_2).get() as z2.l_2
      val sc = (this.third as javax.inject.Provider<Any?>).get() as kotlin.coroutines.CoroutineContext

      return z2.O_2(ad, fs, td, tr, sc)
    }
  }
}
