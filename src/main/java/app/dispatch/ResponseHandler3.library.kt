/*
 * Branches of ResponseHandler3 that belong to libraries' insides, not to the app: retrofit's RxJava
 * body observer (onSubscribe, onNext, onComplete, onError, of its ResponseObserver type),
 * DrawerLayout's accessibility close command (perform, of its AccessibilityViewCommand type) and
 * WorkManager's tag table (the WorkDatabase_Impl constructor). They name minified library members
 * that no served version has, and no app code reaches them: the libraries do this work themselves.
 * This file stays out of the build (build/excluded.txt).
 */
package app.dispatch

import androidx.core.view.accessibility.AccessibilityViewCommand as PermissionCallback
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArgs
import actions.ActivityAction
import listeners.DialogDismissListener
import observer.ResponseObserver
import subscription.SubscriptionHandle
import result.ResponseResult
import app.network.ResponseCallback
import app.callback.ApiCallback
import callbacks.BackPressListener
import dordalor.callbacks.DordalorActionTask
import dordalor.callbacks.ComplaintDialogHelper
import dordalor.callbacks.FaAuthActionHandler
import dordalor.callbacks.FundSettlementHandler
import dordalor.callbacks.SelfBankResponseListener
import app.adapter.ServiceListAdapter
import app.booking2.CancelReportFragment
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.net.LocationListener2
import app.net.LocationPresenter
import app.net.LocationView
import app.net.PermissionUtils
import app.net.ResponseHandler
import app.ui.handlers.ActionClickListener
import looper.AppConfig
import globals.AppState
import errors.CompositeError
import app.model.AdharTransaction
import model.BankItem2
import models.IconItem
import model.PaytmTransaction
import model.ServiceItem
import hotelmodel.BookingItem2
import hotelmodel.Passenger
import dialogs.AlertDialogBuilder
import strings.StringUtils
import text.QueryBuilder
import strings.StringUtils2
import http.HttpResponse
import reporting.ErrorReporter
import dialogs.DismissListener
import app.callbacks.LocationSuccessListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import app.transfer.MoneyTransferHelpers
import android.util.TypedValue
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.G0_2
import androidx.core.view.w_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.NPAadharpayrptlist
import com.nornenix.NPDordaLorReport
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPHomePage_test
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.NPOtherUtilityService
import com.nornenix.NPPaytmUPIReport
import com.nornenix.NPSelfBank
import com.nornenix.NPSettingsList
import com.nornenix.NPUPIPaytm_rptlist
import com.nornenix.NPUtilityService
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.NPWallet
import com.nornenix.R
import com.ixmefen.Activity.BookHotelActivity
import com.ixmefen.Activity.Cancel_BookingActivity
import com.solmera.USL_HomePage_test
import com.solmera.USL_PanIncompelet
import com.solmera.USL_Pancard
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

constructor(database: WorkDatabase_Impl) : this(database, 0) {
    GridItemAdapter(database, 3)
}

private fun ResponseHandler3.onSubscribe(subscription: SubscriptionHandle) {
    (target as ResponseObserver).onSubscribe(subscription)
}

private fun ResponseHandler3.onNext(value: Any?) {
    val response = value as HttpResponse?
    val observer = target as ResponseObserver
    if (response == null) {
        throw NullPointerException("response == null")
    }
    observer.onNext(ResponseResult(0))
}

private fun ResponseHandler3.onComplete() {
    (target as ResponseObserver).onComplete()
}

private fun ResponseHandler3.onError(throwable: Throwable?) {
    val observer = target as ResponseObserver
    try {
        if (throwable == null) {
            throw NullPointerException("error == null")
        }
        observer.onNext(ResponseResult(0))
    } catch (error: Throwable) {
        try {
            observer.onError(error)
        } catch (inner: Throwable) {
            MoneyTransferHelpers.throwIfFatal(inner)
            ErrorReporter.report(CompositeError(error, inner))
        }
        return
    }
    observer.onComplete()
}

private fun ResponseHandler3.perform(view: View, arguments: ViewCommandArgs?): Boolean {
    val host = target as DrawerLayout
    if (!DrawerLayout.m(view)) {
        return false
    }
    val pane = host.h(view)
    if (pane == 2) {
        return false
    }
    host.b(view, true)
    return true
}


// The web page's location permission answer (AgentWeb's geolocation prompt, kind 9), of its
// LocationListener2 type; only the web view library's own code, now in PasswordValidationResult.library.kt, made it.
private fun ResponseHandler3.onPermissionResult(permissions: Array<String>, bundle: Bundle) {
    val host = target as LocationPresenter
    val wr = host.viewRef
    if (bundle.getInt("KEY_FROM_INTENTION") == 96) {
        val granted = PermissionUtils.hasPermissions(host.contextRef.get() as Context, permissions)
        val callback = host.callback
        if (callback != null) {
            if (granted) {
                callback.invoke(host.origin, true, false)
            } else {
                callback.invoke(host.origin, false, false)
            }
            host.callback = null
            host.origin = null
        }
        if (!granted && wr.get() != null) {
            val locView = wr.get() as LocationView
            locView.onPermissionDenied("Location", PermissionUtils.locationPermissions, "Location")
        }
    }
}

