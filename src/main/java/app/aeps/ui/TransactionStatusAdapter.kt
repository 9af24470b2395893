/*
 * Backs three RecyclerView list kinds, chosen by the constructor's viewType. Mode 0 shows service
 * transaction rows with a coloured status, receipt and complaint buttons, and a logo. Mode 1 shows
 * flight results, each holding a nested list. Mode 2 is that nested list, which in turn hosts a
 * BusyDialogHolder list. A mode 1 bind builds a mode 2 adapter and hands it data through its
 * fields and through the companion lists, which every instance shares. The lateinit fields and
 * companion lists must be set before the RecyclerView asks for counts or binds rows, or the access
 * throws UninitializedPropertyAccessException.
 */
package app.aeps.ui

import com.seltafen.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.util.ScreenHelpers
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.SelectionClickListener
import app.core.RechargeActivity
import app.dispatch.ResponseHandler
import app.flight.ui.ButtonRecyclerHolder
import app.flight.ui.FlightResultData
import app.flight.ui.NestedRecyclerHolder
import models.ServiceEntry
import strings.StringUtils
import app.web.TextHelper
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_MainActivity
import com.squareup.picasso.Picasso
import java.io.File
import java.io.Serializable
import looper.AppConfig

/**
 * viewType is fixed for each instance and picks the row layout, the count and the binding. The
 * per-row viewType that RecyclerView passes in is never consulted.
 */
class TransactionStatusAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Shared by all instances. A mode 1 bind writes selectedFlights and pendingItems, which mode 2
     * adapters read later, so mode 1 must bind before its nested lists do. flightItems must be
     * assigned by the caller first.
     */
    companion object {
        lateinit var flightItems: ArrayList<Any>
        lateinit var selectedFlights: ArrayList<Any>
        lateinit var pendingItems: ArrayList<Any>
        var selectedValue: String? = null

        // The flights of the available trips list (the search's outward results, one way or return), the cabin class of the one chosen and its result index, which the
        // passenger screen books.
        val flightResults: ArrayList<FlightResultData> get() = Flight_MainActivity.flightList as ArrayList<FlightResultData>
        @JvmField var selectedCabinClass: String = ""
        val resultIndex: String get() = flightResults[Flight_MainActivity.selectedTripPosition].resultJson.getString("ResultIndex")
    }

    /**
     * Set by the secondary constructor, or assigned right after the primary one, as mode 1 does
     * for its nested adapter.
     */
    lateinit var context: Context
    lateinit var data: ArrayList<Any>

    /**
     * Holds a RechargeActivity after a mode 0 bind, but a nested adapter after a mode 1 or 2 bind.
     */
    lateinit var adapter: Any
    /**
     * In mode 0, holds the logo File chosen by the last bind. In modes 1 and 2, holds a list
     * passed down to the nested adapter or holder.
     */
    lateinit var temp: Serializable

    // The status view's text colours as inflated from the layout
    private var defaultStatusColors: ColorStateList? = null

    /**
     * Delegates to this(0), so adapters made this way always show transaction rows.
     */
    constructor(context: Context, data: ArrayList<Any>) : this(0) {
        this.data = data
        this.context = context
    }

    /**
     * The flight search list (mode 1) of the available trips screen: the flights, the screen, the
     * segment lists each row counts and the fare lists handed down to the nested rows.
     */
    constructor(flights: ArrayList<Any>?, context: Context, data: ArrayList<Any>?, temp: ArrayList<*>?) : this(1) {
        flightItems = flights!!
        this.context = context
        this.data = data!!
        this.temp = temp!!
    }


    /**
     * Throws ClassCastException if adapter holds anything but a RechargeActivity, and
     * UninitializedPropertyAccessException before the first bind. It therefore only works on mode
     * 0 instances that have bound a row.
     */
    fun getBaseActivity(): RechargeActivity {
        return adapter as RechargeActivity
    }

    // The activity that saves a fetched service logo, under the name the logo answer reads
    fun getUtils(): RechargeActivity = getBaseActivity()

    /**
     * Modes 0 and 1 count data. Mode 2 counts the shared pendingItems, which a mode 1 bind sets
     * before it attaches the nested adapter.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> data.size // Transaction items
            1 -> data.size // Flight Items
            else -> pendingItems.size
        }

    }


    /**
     * Switches on this.viewType, not on the parameter. Each holder's views are looked up once
     * here, so binding only sets values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view =
                    ScreenHelpers.inflate(parent, "parent", R.layout.service_status_item, parent, false)
                val holder = TransactionViewHolder(view)
                holder.txnNoView = view.findViewById(R.id.trnno)
                holder.serviceNameView = view.findViewById(R.id.servicename)
                holder.dateView = view.findViewById(R.id.datetime)
                holder.refView = view.findViewById(R.id.refno)
                holder.amountView = view.findViewById(R.id.amount)
                holder.remarkView = view.findViewById(R.id.remark)
                holder.percentView = view.findViewById(R.id.percentage)
                holder.statusView = view.findViewById(R.id.status)
                defaultStatusColors = holder.statusView.textColors
                holder.complaintView = view.findViewById(R.id.complaint)
                holder.logoView = view.findViewById(R.id.logo)
                holder.receiptView = view.findViewById(R.id.receipt)

                return holder
            }

            // Each flight row is only a container, and its inner RecyclerView gets its own adapter
            // at bind time.
            1 -> {
                // for flight search list
                val view = ScreenHelpers.inflate(
                    parent, R.layout.flight_item_nested, parent, false
                )
                val nestedRecyclerHolder = NestedRecyclerHolder(view)
                nestedRecyclerHolder.recyclerView =
                    view.findViewById(R.id.carsRecyclerView)
                return nestedRecyclerHolder
            }

            else -> {
                // for flight pricing details
                val view =
                    ScreenHelpers.inflate(parent, R.layout.flight_price_details, parent, false)
                // Holds a pricing block: a button plus a list whose adapter is attached at bind
                // time.
                val buttonRecyclerHolder = ButtonRecyclerHolder(view)
                buttonRecyclerHolder.button = view.findViewById(R.id.button)
                buttonRecyclerHolder.recyclerView = view.findViewById(R.id.button_recycler)
                return buttonRecyclerHolder
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (viewType) {
            0 -> {
                val h = holder as TransactionViewHolder
                val context = context
                // Throws ClassCastException unless every element of data is a ServiceEntry.
                val item = data[position] as ServiceEntry

                // This assignment must happen before any click, because ActionClickListener
                // reaches the activity through getBaseActivity.
                adapter = RechargeActivity()
                val activity = adapter as RechargeActivity


                h.txnNoView.setText(item.trnNo)
                h.serviceNameView.setText(item.serviceName)
                h.dateView.setText(item.dateTime)
                h.refView.setText(item.refNo)
                h.amountView.setText(item.amount)
                h.remarkView.setText(item.remark)
                h.percentView.setText(item.percent + " %")
                // setText runs once before the chain and again in every branch, so each branch
                // only adds a colour.
                val status = h.statusView
                status.setText(item.status)
                // Each branch tests the status against one word through
                // StringUtils.equalsCaseOption, with true as the third argument. The first match
                // sets the colour; for example, Success gets Color.rgb(0, 100, 0), which is red 0,
                // green 100, blue 0, a dark green.
                if (StringUtils.equalsCaseOption(
                        item.status,
                        "PENDING",
                        true
                    )
                ) {
                    status.setTextColor(Color.BLUE)
                    status.setText(item.status)
                } else if (StringUtils.equalsCaseOption(
                        item.status,
                        "Success",
                        true
                    )
                ) {
                    status.setTextColor(Color.rgb(0, 100, 0))
                    status.setText(item.status)
                } else if (StringUtils.equalsCaseOption(
                        item.status,
                        "Failed",
                        true
                    )
                ) {
                    status.setTextColor(Color.RED)
                    status.setText(item.status)
                } else if (StringUtils.equalsCaseOption(
                        item.status,
                        "Hold",
                        true
                    )
                ) {
                    status.setTextColor(Color.YELLOW)
                    status.setText(item.status)
                } else if (StringUtils.equalsCaseOption(
                        item.status,
                        "Refunded",
                        true
                    )
                ) {
                    status.setTextColor(Color.MAGENTA)
                    status.setText(item.status)
                } else if (StringUtils.equalsCaseOption(
                        item.status,
                        "Under Queue",
                        true
                    )
                ) {
                    status.setTextColor(Color.CYAN)
                    status.setText(item.status)
                } else {
                    // An unlisted status gets the layout's default text colour.
                    defaultStatusColors?.let { status.setTextColor(it) }
                    status.setText(item.status)
                }

                // The receipt and complaint buttons show only when this check on "Success" passes.
                // It passes true as the third argument, like the colour checks above. Both
                // buttons are set to GONE otherwise, so a recycled row never keeps them.
                if (StringUtils.equalsCaseOption(
                        item.status,
                        "Success",
                        true
                    )
                ) {
                    h.complaintView.visibility = View.VISIBLE
                    h.receiptView.visibility = View.VISIBLE
                } else {
                    h.complaintView.visibility = View.GONE
                    h.receiptView.visibility = View.GONE
                }

                // Listeners are replaced on every bind so that each click carries this row's
                // entry. Action 0 prints the receipt and action 1 files a complaint.
                h.receiptView.setOnClickListener(ActionClickListener(this, item, 0))
                h.complaintView.setOnClickListener(
                    ActionClickListener(
                        this,
                        item,
                        1
                    )
                )
                // pictureDirectory comes from the activity just stored in adapter.
                val path = activity.getPictureDirectory()
                var prefix: String? = null
                // logoCode picks a prefix for the bundled drawable name. Any other value,
                // including null, leaves prefix null, and the logo is then looked up by serviceId.
                when (item.logoCode) {
                    "1" -> prefix = "pr"
                    "2" -> prefix = "d"
                    "3" -> prefix = "po"
                }


                val tempFilePath: String
                var resName: String

                // With a prefix, the drawable name and the cached file name are the same, both
                // built by TextHelper.concatTwo from the prefix and imageKey.
                if (prefix != null) {
                    resName = TextHelper.concatTwo(prefix, item.imageKey)
                    tempFilePath = (path.absoluteFile
                            .toString() + "/" + AppConfig.imageFolder + "/" + resName + ".jpg")
                    temp = File(tempFilePath)
                } else {

                    // With no prefix, the cache file is named by serviceId; for example, serviceId
                    // 17 gives <pictureDirectory>/<imageFolder>/17.jpg, and resName is "0".
                    resName = "0"
                    tempFilePath = (path.absoluteFile
                            .toString() + "/" + AppConfig.imageFolder + "/" + item.serviceId + ".jpg")
                    temp = File(tempFilePath)
                }

                // getIdentifier returns 0 when no drawable has that name. Android resource names
                // cannot begin with a digit, so the name "0" always falls through to the file
                // checks.
                val res = context.resources.getIdentifier(resName, "drawable", context.packageName)
                // Logos are tried in this order: the bundled drawable, then the cached file. Only
                // when the file is missing is a GetServiceLogo request sent for this serviceId.
                if (res != 0) {
                    Picasso.get().load(res).fit().placeholder(R.drawable.no_image_avaailable)
                        .error(R.drawable.no_image_avaailable)
                        .into(h.logoView)
                } else if (!(temp as File).exists()) {

                    // ResponseHandler(11, this, item) receives the logo reply while the
                    // placeholder is shown. The request is sent again on every bind until the file
                    // exists, and exceptions are printed before the placeholder is loaded.
                    try {
                        activity.sendSoapRequestWithMethod(
                            context,
                            "<REQTYPE>GSLOGO</REQTYPE><SID>" + item.serviceId + "</SID>",
                            "GetServiceLogo",
                            "service.asmx",
                            ResponseHandler(11, this, item)
                        )
                        Picasso.get().load(R.drawable.no_image_avaailable).fit()
                            .placeholder(R.drawable.no_image_avaailable)
                            .error(R.drawable.no_image_avaailable)
                            .into(h.logoView)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Picasso.get().load(R.drawable.no_image_avaailable).fit()
                            .placeholder(R.drawable.no_image_avaailable)
                            .error(R.drawable.no_image_avaailable)
                            .into(h.logoView)
                    }

                } else {
                    // The file exists at this point, so Picasso reads the cached logo directly.
                    Picasso.get().load((temp as File)).fit()
                        .placeholder(R.drawable.no_image_avaailable)
                        .error(R.drawable.no_image_avaailable)
                        .into(h.logoView)
                }

            }

            1 -> {
                // Flight Search List
                val holder = holder as NestedRecyclerHolder
                // Reads the shared flightItems by adapter position. Because the count is
                // data.size, flightItems needs a FlightResultData at every position up to
                // data.size - 1.
                val item = flightItems[holder.getAdapterPosition()] as FlightResultData
                // Throws ClassCastException unless the context is a Flight_AvailableTrip.
                val ctx = context as Flight_AvailableTrip
                // The nested adapter uses the primary constructor in mode 2, so its lateinit
                // context, data and temp are all set below before it is attached.
                val adapterForNested = TransactionStatusAdapter(2)
                val flightsPricingList = data
                // data[0] must be a list. It becomes the shared pendingItems, which sets how many
                // rows every nested list shows.
                val flightRules = data[0]
                val pendingList = flightRules as ArrayList<Any>
                // temp must already hold a list, and it is passed to the nested adapter unchanged.
                val tempFlights = temp as ArrayList<Any>

                // selectedFlights now refers to the same list as flightItems, and mode 2 binds
                // read it to pick the button's flight.
                selectedFlights = flightItems
                adapterForNested.context = ctx
                adapterForNested.data = flightsPricingList
                pendingItems = pendingList
                RechargeActivity()
                adapterForNested.temp = tempFlights
                // adapter now holds the nested adapter, so getBaseActivity on this instance throws
                // after this bind.
                adapter = adapterForNested


                // Each row's inner list gets a fresh vertical layout manager and item animator on
                // every bind.
                val layoutManager = LinearLayoutManager(ctx)
                holder.recyclerView.layoutManager = layoutManager
                holder.recyclerView.itemAnimator =
                    DefaultItemAnimator()
                holder.recyclerView.adapter = adapter as TransactionStatusAdapter


            }

            else -> {
                // for flight pricing list adapter
                val holder = holder as ButtonRecyclerHolder
                // One adapter position indexes three lists. Position 1, for example, reads
                // data[1], element 1 of that list, and selectedFlights[1], so each list needs more
                // entries than the position.
                val pendingList = data[holder.getAdapterPosition()] as ArrayList<Any>
                val item = pendingList[holder.getAdapterPosition()] as FlightResultData
                val actionItem = selectedFlights[holder.getAdapterPosition()] as FlightResultData
                // SelectionClickListener receives this adapter, the selected flight at this
                // position and the holder, with action 1.
                holder.button.setOnClickListener(
                    SelectionClickListener(
                        this,
                        actionItem,
                        holder,
                        1
                    )
                )

                val ctx = context as Flight_AvailableTrip
                val pendingItems = pendingItems
                val flights = temp as ArrayList<Any>
                val chosenFlights = selectedFlights

                // BusyDialogHolder serves as the inner RecyclerView's adapter. Before it is
                // attached, it receives the shared pendingItems, the Flight_AvailableTrip as
                // owner, the temp list and selectedFlights.
                val busyDialog = BusyDialogHolder()
                busyDialog.pendingItems = pendingItems
                busyDialog.owner = ctx
                RechargeActivity()
                busyDialog.temp = flights
                busyDialog.selectedFlights = chosenFlights

                val homePageLayoutManager = LinearLayoutManager(ctx)

                holder.recyclerView.layoutManager = homePageLayoutManager
                holder.recyclerView.itemAnimator =
                    DefaultItemAnimator()
                // adapter is overwritten with the holder, and the cast below relies on that.
                adapter = busyDialog
                holder.recyclerView.adapter = adapter as BusyDialogHolder
            }
        }

    }

}
