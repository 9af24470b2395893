// The parts of app.net.ResponseHandler that are libraries' insides: kotlinx.coroutines' state flow
// of a minified K.j0_2 state (the Int and N4.t_2 constructors, state, setState), WorkManager's
// constraint controllers (the F0.i constructor, checkConstraints), the Retrofit copy's minified
// retrofit2.Callback (c, f) and datatransport's uploader provider (get, on e3.a_2). No served library
// version has those members; the libraries do that work themselves, and no app code makes or calls
// a ResponseHandler for them. Kept out of the build.
package app.net

import K.O_2
import K.b0_2
import K.j0_2
import K.k0_2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import api.ApiCallback
import app.booking2.BookingStatusFragment
import app.booking2.ReportFragment
import callbacks.BackPressListener
import callbacks.LocationSuccessListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.normevik.umangwebview.ui.jeevan_pramaan.JPDeviceSelectActivity
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPEditeProfile
import com.nornenix.NPHomePage_test
import com.nornenix.NPOtherUtilityService
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPReportList
import com.nornenix.NPSelfBank
import com.nornenix.NPSerreport
import com.nornenix.NPSettlementReport
import com.nornenix.NPSettlementrptlist
import com.nornenix.NPUtilityCategory
import com.nornenix.NPUtilityService
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.customEditTextView.NPCustomEditText
import com.ixmefen.Activity.Booking_RptActivity
import com.ixmefen.Activity.Cancel_BookingActivity
import com.ixmefen.Activity.Cancel_RptActivity
import com.solmera.USL_PanCoreection
import com.solmera.USL_PanIncompelet
import com.solmera.USL_Pancard
import dordalor.callbacks.AepsWebViewClient
import dordalor.callbacks.ReceiptAdapter
import config.AppConfig
import app.core.RechargeActivity
import dialogs.DialogDismissListener
import hotel.BookingItem
import hotel.CancelItem
import listener.JsonResponseListener
import model.ServiceItem
import model.WalletEntry
import news.ErrorReporter
import news.NewsCache
import state.AppState
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private fun newResponseHandler(type: Int) = ResponseHandler(
    if (type == 9) null
    else {
        L4.B_2(k0_2.b)
    }, type)

private fun newResponseHandler(t: N4.t_2) = ResponseHandler(t.j, 14)

private fun newResponseHandler(trackers: F0.i): ResponseHandler {
    val tracker = trackers.l as D0.g_2
    val listOf = m4.j_2.a0(
        arrayOf<C0.e_2>(
            C0.a_2(trackers.j as D0.g_2, 0),
            C0.a_2(trackers.k as D0.a_2),
            C0.a_2(trackers.m as D0.g_2, 4),
            C0.a_2(tracker, 2),
            C0.a_2(tracker, 3),
            C0.g_2(tracker),
            C0.f_2(tracker)
        )
    )
    return ResponseHandler(listOf, 1)
}

private fun ResponseHandler.checkConstraints(workSpec: F0.o_2): Boolean {
    val controllers = target as List<*>
    val listOf = ArrayList<Any?>()
    for (constraintController in controllers) {
        val controller = constraintController as C0.e_2
        if (controller.b(workSpec) && controller.c(controller.a.a())) {
            listOf.add(constraintController)
        }
    }
    if (!listOf.isEmpty()) {
        w0.o_2.d().a(
            B0.l_2.a,
            "Work " + workSpec.a + " constrained by " + m4.i.k0(
                listOf,
                null, null, null, B0.f_2.j, 31
            )
        )
    }
    return listOf.isEmpty()
}

private fun ResponseHandler.c(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
    response.b!!
    throw ClassCastException()
}

private fun ResponseHandler.f(call: retrofit2.Call<Any?>, e: Throwable) {
    Toast.makeText(target as JPDeviceSelectActivity, e.message, Toast.LENGTH_LONG).show()
}

private val ResponseHandler.state: j0_2?
    get() {
        val flow = target as L4.B_2
        val obj: Any? = L4.B_2.m.get(flow)
        return (if (obj === M4.k_2.a) null else obj) as j0_2?
    }

private fun ResponseHandler.setState(newState: j0_2) {
    val flow = target as L4.B_2
    var current: Any?
    var updated: Any?
    do {
        current = L4.B_2.m.get(flow)
        updated = M4.k_2.a
        if (current === updated) {
            current = null
        }
        var cached = current as j0_2?
        if (cached is b0_2 || cached == k0_2.b) {
            cached = newState
        } else if (cached is K.d_2) {
            if (newState.a > cached.a) {
                cached = newState
            }
        } else if (cached !is O_2) {
            throw E1.c_2(6)
        }
        if (current == null) {
            current = M4.k_2.a
        }
        if (cached != null) {
            updated = cached
        }
    } while (!flow.d(current, updated))
}

private fun ResponseHandler.get(): Any {
    val context = (target as F.i).i as Context
    val wallClock = A5.e_2(8)
    val uptimeClock = m2.e_2(7)
    val created = F0.m_2(context, wallClock, uptimeClock, 9)
    return created
}

