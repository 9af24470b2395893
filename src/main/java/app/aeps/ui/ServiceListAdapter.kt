/*
 * RecyclerView adapter that shows service tiles, each with a title, an icon and, for two specific
 * titles, a blinking badge. Each tile animates in once and gets a ClickHandler. The adapter also
 * holds the state its response handlers share: the host activity, the otpDialog, the
 * progressDialog and the apiHelper used to send requests. Its companion functions turn a server
 * status reply into navigation, based on STCODE and TFAS. Each one either starts another screen
 * and finishes the home activity, or shows an error dialog. In routeAeps, TFAS "3" starts the
 * onboarding chain: progress dialog, then the IPAOR request, then OnboardingResponseHandler mode
 * 2, the OTP sheet and OtpVerifyClickListener.
 */
package app.aeps.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView

import app.content.ContentSource
import app.core.RechargeActivity
import app.listeners.ClickHandler
import models.IconItem as MenuItem2
import java.util.Arrays as ArrayUtils2
import app.actions.ConsumerAction

import com.seltafen.HomeActivity
import com.seltafen.IPAeps
import com.seltafen.IP_Aeps2FA
import com.seltafen.PSAeps
import com.seltafen.PS_Aeps2FA
import com.seltafen.PsAadharPayActivity
import com.seltafen.R

import looper.AppConfig

import org.json.JSONObject

class ServiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val activity: HomeActivity
    private val pageName: String
    private val items: ArrayList<MenuItem2>
    private val itemFactory: ContentSource
    /**
     * Nothing here assigns otpDialog. It must be set before OnboardingResponseHandler mode 0
     * dismisses it, or that call throws.
     */
    lateinit var otpDialog: Dialog
    /**
     * Set by routeAeps when onboarding starts and closed by OnboardingResponseHandler. It is null
     * until the first onboarding attempt.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Used as the request sender both here and in OtpVerifyClickListener, through
     * sendSoapRequestWithMethod.
     */
    var apiHelper: RechargeActivity = RechargeActivity()
    /**
     * The highest position animated so far. Starting at -1 lets position 0 animate on its first
     * bind.
     */
    private var lastAnimatedPosition = -1

    constructor(
        activity: HomeActivity,
        pageName: String,
        items: ArrayList<MenuItem2>,
        itemFactory: ContentSource
    ) {
        this.activity = activity
        this.pageName = pageName
        this.items = items
        this.itemFactory = itemFactory
    }

    /**
     * Note that this constructor takes items before pageName, unlike the primary one, and fills in
     * ConsumerAction(10) as the itemFactory.
     */
    constructor(
        activity: HomeActivity,
        items: ArrayList<MenuItem2>,
        pageName: String
    ) : this(activity, pageName, items, ConsumerAction(10))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = ScreenHelpers.inflate(parent, "parent", R.layout.item_portfolio, parent, false)
        val title = row.findViewById<TextView>(R.id.item_title)
        val icon = row.findViewById<ImageView>(R.id.item_icon)
        val badge = row.findViewById<ImageView>(R.id.redDot)
        val container = row.findViewById<RelativeLayout>(R.id.badge_container)
        // The holder's views are assigned after construction, so onBindViewHolder depends on every
        // holder being made here.
        val holder = ServiceCardHolder(row)
        holder.titleView = title
        holder.leftIcon = icon
        holder.rightIcon = badge
        holder.container = container
        holder.root = row
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if a holder of any other type reaches this method.
        val viewHolder = holder as ServiceCardHolder
        val container = viewHolder.container
        val badge = viewHolder.rightIcon
        val item = items[position] as MenuItem2
        viewHolder.titleView.text = item.title
        viewHolder.leftIcon.setImageResource(item.iconRes)

        // Each position animates only the first time it is bound past the previous highest. The
        // start delay is position × 50 ms, so position 6 starts after 300 ms. Scrolling back to
        // position 3 after 6 has shown does not animate it again.
        if (position > lastAnimatedPosition) {
            viewHolder.itemView.scaleX = 0.8f
            viewHolder.itemView.scaleY = 0.8f
            viewHolder.itemView.alpha = 0.0f
            viewHolder.itemView.animate()
                .scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                .setDuration(1000)
                .setStartDelay((position * 50).toLong())
                .setInterpolator(OvershootInterpolator(1.2f))
                .start()
            lastAnimatedPosition = position
        }

        // Certain services get a blinking badge
        val matches = ArrayUtils2.asList(
            activity.resources.getString(R.string.str_called),
            activity.resources.getString(R.string.str_whys)
        ).contains(item.title)

        if (matches) {
            container.visibility = View.VISIBLE
            badge.visibility = View.VISIBLE
            val blink = AnimationUtils.loadAnimation(activity, R.anim.blink_effect)
            badge.startAnimation(blink)
        } else {
            // Holders are recycled, so the blink must be stopped and the badge hidden (8 is
            // View.GONE). Otherwise a reused row would keep the badge from an earlier item.
            badge.clearAnimation()
            container.visibility = 8
        }

        val root = viewHolder.root
        root.setOnClickListener(ClickHandler(13, item, this))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Opens the URL in a Custom Tab. Any exception while building or launching it, such as no app
     * being able to handle the intent, shows "Invalid URL" instead.
     */
    fun openUrl(url: String) {
        val activity = this.activity
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setInstantAppsEnabled(true)
            builder.setShareState(2)
            val intent = builder.build()
            intent.launchUrl(activity, Uri.parse(url))
        } catch (ex: Exception) {
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_error, "Invalid URL")
        }
    }

    companion object {
        /**
         * Handles a status reply by TFAS. "0" opens PsAadharPayActivity when pageTitle equals
         * R.string.str_no and PSAeps otherwise. "3" shows R.string.req_pending. Any other value
         * opens PS_Aeps2FA, with isEKYC true only for "4". AANO is read before the branches, so a
         * success reply without it throws, even for "0". Every screen change finishes the home
         * activity.
         */
        fun routeAfterAuth(
            adapter: ServiceListAdapter,
            result: JSONObject,
            pageTitle: String
        ) {
            val page = adapter.activity
            val statusCode = result.getInt("STCODE")
            if (statusCode == 0) {
                result.getString("STMSG")
                val tFas = result.getString("TFAS")
                val aano = result.getString("AANO")
                if (tFas == "0") {
                    val name = page.resources.getString(R.string.str_no)
                    val target = if (pageTitle == name) PsAadharPayActivity::class.java else PSAeps::class.java
                    page.startActivity(Intent(page, target))
                    page.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    page.finish()
                    return
                }
                if (tFas == "3") {
                    val pending = page.getString(R.string.req_pending)
                    RechargeActivity.showErrorDialog(page, R.drawable.ic_error, pending)
                    return
                }
                val intent = Intent(page, PS_Aeps2FA::class.java)
                intent.putExtra("AANO", aano)
                intent.putExtra("TFAS", tFas)
                intent.putExtra("isEKYC", tFas == "4")
                intent.putExtra("pagename", pageTitle)
                page.startActivity(intent)
                page.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                page.finish()
                return
            }
            val msg = result.getString("STMSG")
            RechargeActivity.showErrorDialog(page, R.drawable.ic_error, msg)
        }

        /**
         * Handles a status reply by TFAS. "2" opens IPAeps. "1" opens IP_Aeps2FA with empty EPIDW
         * and BIOREF. "3" starts OTP onboarding. "4" opens IP_Aeps2FA with the reply's PID and
         * BIOREF. STMSG is read before STCODE is checked, so every reply must carry it.
         */
        fun routeAeps(
            adapter: ServiceListAdapter,
            result: JSONObject,
            pageTitle: String
        ) {
            val page = adapter.activity
            val statusCode = result.getInt("STCODE")
            val msg = result.getString("STMSG")
            if (statusCode == 0) {
                val tFas = result.getString("TFAS")
                if (tFas == "2") {
                    page.startActivity(Intent(page, IPAeps::class.java))
                    page.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    page.finish()
                    return
                }
                if (tFas == "1") {
                    val aano = result.getString("AANO")
                    val intent = Intent(page, IP_Aeps2FA::class.java)
                    intent.putExtra("AANO", aano)
                    intent.putExtra("TFAS", tFas)
                    intent.putExtra("EPIDW", "")
                    intent.putExtra("BIOREF", "")
                    intent.putExtra("MSG", msg)
                    intent.putExtra("pagename", pageTitle)
                    page.startActivity(intent)
                    page.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    page.finish()
                    return
                }
                if (tFas == "3") {
                    // Onboarding needed: show progress and request an OTP
                    try {
                        // An already visible progress dialog is reused, so repeated taps do not
                        // stack dialogs.
                        val prog = adapter.progressDialog
                        val showing = prog != null && prog.isShowing
                        if (!showing) {
                            adapter.progressDialog = ProgressDialog(page)
                            // show() creates and displays an indeterminate dialog, and the adapter
                            // keeps it so OnboardingResponseHandler can close it.
                            adapter.progressDialog = ProgressDialog.show(page, "Loading", "Please wait...", true)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val errorMsg = page.resources.getString(R.string.server_connection)
                        RechargeActivity.showErrorDialog(page, R.drawable.ic_error, errorMsg)
                    }
                    try {
                        val request = StringBuilder()
                            .append("<REQTYPE>IPAOR</REQTYPE>")
                            .append("<LAT>${AppConfig.latitude}</LAT>")
                            .append("<LOG>${AppConfig.longitude}</LOG>")
                            .toString()
                        // Mode 2 sends the reply to the handler's OTP-sheet branch, which also
                        // closes the progress dialog.
                        adapter.apiHelper.sendSoapRequestWithMethod(
                            page,
                            request,
                            "InstantPayAeps_OnboardingRequest",
                            "OtherService.asmx",
                            OnboardingResponseHandler(adapter, 2)
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // If sending fails, no reply will ever close the progress dialog, so it is
                        // closed here before the connection error is shown.
                        val prog = adapter.progressDialog
                        if (prog != null && prog.isShowing) {
                            prog.dismiss()
                        }
                        val errorMsg = page.resources.getString(R.string.server_connection)
                        RechargeActivity.showErrorDialog(page, R.drawable.ic_error, errorMsg)
                    }
                    return
                }
                if (tFas == "4") {
                    // The catch covers a missing AANO, PID or BIOREF. The exception's message is
                    // shown, and a null message appears as the text "null".
                    try {
                        val aano = result.getString("AANO")
                        val epidWrapper = result.getString("PID")
                        val biometricRef = result.getString("BIOREF")
                        val intent = Intent(page, IP_Aeps2FA::class.java)
                        intent.putExtra("AANO", aano)
                        intent.putExtra("TFAS", tFas)
                        intent.putExtra("EPIDW", epidWrapper)
                        intent.putExtra("BIOREF", biometricRef)
                        intent.putExtra("MSG", msg)
                        intent.putExtra("pagename", pageTitle)
                        page.startActivity(intent)
                        page.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                        page.finish()
                        return
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val errBody = StringBuilder().append("").append(ex.message).toString()
                        RechargeActivity.showErrorDialog(page, R.drawable.ic_error, errBody)
                        return
                    }
                }
                // STCODE 0 with an unrecognised TFAS still shows STMSG as an error.
                RechargeActivity.showErrorDialog(page, R.drawable.ic_error, msg)
                return
            }
            RechargeActivity.showErrorDialog(page, R.drawable.ic_error, msg)
        }
    }
}
