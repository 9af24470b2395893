/*
 * Drives one RecyclerView adapter over four unrelated list kinds, fixed by the constructor that
 * built it: topup requests, shop order items, payout beneficiaries and flight trips.
 * onCreateViewHolder inflates the row layout for the current mode and caches its child views in
 * the holder. onBindViewHolder then fills those views from items[position] and attaches click
 * listeners that get the adapter back. The untyped fields activity, extra, secondary and trip hold
 * different objects per mode, and binding reassigns some of them, so what they hold depends on the
 * mode and on the last row bound. In flight mode the caller must assign items, activity, extra and
 * trip before the list is shown.
 */
package app.aeps.ui

import com.seltafen.R
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aeps.HtmlUtils
import app.core.RechargeActivity
import app.flight.ui.FlightResultData
import app.flight.ui.TripViewHolder
import app.purchase.OrderItem
import purchase.OrderItemViewHolder
import app.receipt.PaymentDialogClickListener
import transfer.BeneficiaryViewHolder
import app.ui.handlers.ActionClickListener
import app.dispatch.ClickHandler
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_MainActivity
import com.pelrezo.PSSendMoney
import com.squareup.picasso.Picasso
import strings.StringUtils
import strings.StringUtils2
import looper.AppConfig
import app.data.TopupRecord
import app.models.Beneficiary
import org.json.JSONException
import java.io.File
import java.util.Locale

class BusyDialogHolder : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Selects the list this adapter binds: 0 topups, 1 shop items, 2 beneficiaries, 3 flight trips
    val mode: Int
    /**
     * Mode 3 reads this as a list of FlightResultData parallel to items; modes 0 and 1 overwrite
     * it with a new RechargeActivity on each bind, mode 2 with its PSSendMoney screen, and read it
     * back through getBaseActivity.
     */
    var activity: Any? = null
    /**
     * Holds the Context in modes 0 and 1, where it is passed to SOAP requests. In mode 2 it holds
     * the beneficiary of the most recently bound row. In mode 3 it holds a list of per-trip flight
     * lists indexed by adapter position.
     */
    var extra: Any? = null
    /**
     * Every constructor except the no-argument one sets this; counting and binding read it, so it
     * must be assigned before the adapter is attached or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any>
    /**
     * Mode 0 stores the prefix string compared against TopupList, and mode 2 stores the
     * PSSendMoney screen. Mode 3 overwrites it on each bind with that row's inner GridItemAdapter.
     */
    var secondary: Any? = null
    /**
     * Only mode 3 uses this, as the Flight_AvailableTrip screen that supplies resources, the
     * package name and the inner list's layout manager context; it is cast without a null check,
     * so it must be set before binding.
     */
    var trip: Any? = null
    var builder: Any? = null

    // The flight mode's lists and screen under the names the flight results adapter hands them in
    var pendingItems: ArrayList<Any>
        get() = items
        set(value) { items = value }
    var owner: Any?
        get() = trip
        set(value) { trip = value }
    var temp: Any?
        get() = extra
        set(value) { extra = value }
    var selectedFlights: Any?
        get() = activity
        set(value) { activity = value }

    /**
     * Flight mode; leaves items, activity, extra and trip for the caller to assign.
     */
    constructor() {
        this.mode = 3
    }

    constructor(context: Context?, mData: ArrayList<Any>) {
        this.mode = 1
        this.items = mData
        this.extra = context
    }

    /**
     * In mode 0 binding, the prefix decides whether the extra layout is shown.
     */
    constructor(context: Context?, mData: ArrayList<Any>, prefix: String) {
        this.mode = 0
        this.items = mData
        this.secondary = prefix
        this.extra = context
    }

    /**
     * No Context is kept here; extra stays null until binding assigns a beneficiary to it.
     */
    constructor(sendMoney: PSSendMoney?, mData: ArrayList<Any>) {
        this.mode = 2
        this.items = mData
        this.secondary = sendMoney
    }

    /**
     * Casts activity to RechargeActivity: null throws UninitializedPropertyAccessException and any
     * other type throws ClassCastException; both mode branches behave the same.
     */
    fun getBaseActivity(): RechargeActivity {
        return when (this.mode) {
            0 -> this.activity as RechargeActivity?
                ?: throw UninitializedPropertyAccessException("lateinit property baseActivity has not been initialized")
            else -> this.activity as RechargeActivity?
                ?: throw UninitializedPropertyAccessException("lateinit property baseActivity has not been initialized")
        }
    }

    /**
     * Every mode counts the same items list, so in mode 3 the parallel lists in activity and extra
     * must be at least as long, or binding indexes out of range.
     */
    override fun getItemCount(): Int {
        return when (this.mode) {
            0 -> this.items.size
            1 -> this.items.size
            2 -> this.items.size
            else -> this.items.size
        }
    }

    /**
     * Dispatches on mode and casts the holder and item to that mode's types; the holder must come
     * from onCreateViewHolder in the same mode, or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                val topupHolder = holder as TopupViewHolder
                val topupRecord = this.items[position] as TopupRecord
                this.activity = RechargeActivity()

                topupHolder.title.text = topupRecord.title

                val dateTime = topupRecord.dateTime
                // Splits on spaces; exactly three parts are joined by HtmlUtils.concatThree, and
                // any other count (for example a value with one space, giving two parts) is shown
                // unchanged.
                val dateParts = StringUtils.split(dateTime, " ").toTypedArray<String>()
                topupHolder.dateTime.text = if (dateParts.size == 3) {
                    HtmlUtils.concatThree(dateParts[0], dateParts[1], dateParts[2])
                } else {
                    dateTime
                }

                val statusText = topupHolder.status
                statusText.text = topupRecord.status

                val createdOn = topupRecord.createdOn
                val createdParts = StringUtils.split(createdOn, " ").toTypedArray<String>()
                // Same three-part rule as dateTime above.
                topupHolder.createdOn.text = if (createdParts.size == 3) {
                    HtmlUtils.concatThree(createdParts[0], createdParts[1], createdParts[2])
                } else {
                    createdOn
                }

                topupHolder.amount.text = topupRecord.amount
                topupHolder.reference.text = topupRecord.reference
                topupHolder.remark.text = topupRecord.remark
                topupHolder.note.text = topupRecord.note
                topupHolder.balance.text = topupRecord.balance

                // Color status text based on status value
                when {
                    // The checks run in order and the first match wins; a status matching none of
                    // the six leaves the text color as it was, which on a recycled row is the
                    // previous row's color.
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "PENDING", true) -> {
                        statusText.setTextColor(Color.BLUE)
                    }
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "Accepted", true) -> {
                        statusText.setTextColor(Color.rgb(0, 100, 0))
                    }
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "Rejected", true) -> {
                        statusText.setTextColor(Color.RED)
                    }
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "Hold", true) -> {
                        statusText.setTextColor(Color.YELLOW)
                    }
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "Refunded", true) -> {
                        statusText.setTextColor(Color.MAGENTA)
                    }
                    StringUtils2.equalsIgnoreCase(topupRecord.status, "Under Queue", true) -> {
                        statusText.setTextColor(Color.CYAN)
                    }
                }

                // secondary is cast to String, so this mode needs the three-argument constructor;
                // when the prefix differs, the layout's visibility is left untouched.
                if ((this.secondary as String) == "TopupList") {
                    topupHolder.extraLayout!!.visibility = View.VISIBLE
                }

                val actionButton = topupHolder.actionButton!!
                // The listener gets the holder, the adapter, the position and the record, so a
                // click acts on this row's topup.
                actionButton.setOnClickListener(ReverseClickListener(topupHolder, this, position, topupRecord))
            }
            1 -> {
                val orderHolder = holder as OrderItemViewHolder
                val orderItem = this.items[position] as OrderItem
                this.activity = RechargeActivity()

                orderHolder.nameText.text = orderItem.name
                orderHolder.descText.text = orderItem.description
                orderHolder.priceText.text = orderItem.price
                orderHolder.unitText.text = orderItem.unit
                orderHolder.codeText.text = orderItem.code

                // The listener receives the adapter, holder and item itself, plus the code 8.
                orderHolder.itemView.setOnClickListener(ActionClickListener(this, orderHolder, orderItem, 8))

                // getBaseActivity succeeds here because activity was assigned just above.
                val rechargeActivity = getBaseActivity()
                val pictureDir = rechargeActivity.getPictureDirectory().absoluteFile
                // The local path is the picture directory, then AppConfig.imageFolder, then the
                // item's image name, joined with slashes.
                val imagePath = pictureDir.toString() + "/" + AppConfig.imageFolder + "/" + orderItem.imageName
                val imageFile = File(imagePath)

                // A cached file is attached to the item and loaded at 150 by 150 pixels, using the
                // same drawable as both the placeholder and the error image.
                if (imageFile.exists()) {
                    orderItem.imageFile = imageFile
                    Picasso.get().load(imageFile).resize(150, 150).placeholder(R.drawable.image_load).error(R.drawable.image_load).into(orderHolder.imageView)
                } else {
                    // With no local file, the image is requested by product id from
                    // ECOM_GetProductImage, and the reply goes to ClickHandler with code 28 and
                    // this holder. Any exception is printed and swallowed, so the row still binds
                    // its texts.
                    try {
                        getBaseActivity().sendSoapRequestWithMethod(
                            this.extra as Context,
                            "<REQTYPE>ECGPI</REQTYPE><PROID>" + (this.items[position] as OrderItem).productId + "</PROID><ITYPE>1</ITYPE>",
                            "ECOM_GetProductImage",
                            "service.asmx",
                            ClickHandler(this, orderItem, orderHolder, 28)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                val beneficiaryHolder = holder as BeneficiaryViewHolder
                val activeFlag = beneficiaryHolder.activeIndicator
                val pendingFlag = beneficiaryHolder.pendingIndicator
                // extra is overwritten with this row's beneficiary, so after binding it holds the
                // last bound one; the click listener gets the position instead of relying on it.
                this.extra = this.items[position] as Beneficiary
                this.activity = this.secondary

                beneficiaryHolder.nameText.text = (this.extra as Beneficiary).recipientName
                beneficiaryHolder.accountText.text = (this.extra as Beneficiary).accountNo
                beneficiaryHolder.bankText.text = (this.extra as Beneficiary).bankName
                beneficiaryHolder.ifscText.text = (this.extra as Beneficiary).ifsc

                beneficiaryHolder.itemView.setOnClickListener(PaymentDialogClickListener(this, position, 1))

                if ((this.extra as Beneficiary).verify == 0) {
                    pendingFlag.visibility = View.VISIBLE
                } else {
                    pendingFlag.visibility = View.GONE
                }

                // The active indicator is visible only when activeFlag is nonzero.
                if ((this.extra as Beneficiary).astatus == 0) {
                    activeFlag.visibility = View.GONE
                } else {
                    activeFlag.visibility = View.VISIBLE
                }

                beneficiaryHolder.actionText.setOnClickListener(MultiActionClickListener(this, 6))
            }
            else -> {
                val tripHolder = holder as TripViewHolder
                // Indexes come from getAdapterPosition. items supplies the logo code, while the
                // list in activity supplies the departure date and refund flag at the same index.
                val primaryItem = this.items[tripHolder.adapterPosition] as FlightResultData
                val activeTripItem = (this.activity as ArrayList<*>)[tripHolder.getAdapterPosition()] as FlightResultData
                val allTrips = this.extra as ArrayList<*>
                // The airline, route and time texts come from the first flight of this row's own
                // trip list.
                val firstFlightItem = (allTrips[tripHolder.getAdapterPosition()] as ArrayList<*>)[0] as FlightResultData

                tripHolder.airlineText.text = firstFlightItem.flightNumber
                val flightDateText = tripHolder.flightNumberText
                flightDateText.text = "${(this.trip as Flight_AvailableTrip).resources.getString(R.string.departure_for)}. ${activeTripItem.departureDate}"

                // Only row 1 hides the date text; every other row shows it, including a recycled
                // holder.
                if (position == 1) {
                    flightDateText.visibility = View.GONE
                } else {
                    flightDateText.visibility = View.VISIBLE
                }

                // A missing or non-boolean IsRefundable throws JSONException, which is printed and
                // leaves the price text as it was.
                try {
                    if (activeTripItem.resultJson.getBoolean("IsRefundable")) {
                        tripHolder.priceText.text = "This Fare Is Refundable"
                    } else {
                        tripHolder.priceText.text = "This Fare Is Non-Refundable"
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }

                tripHolder.routeText.text = firstFlightItem.destination
                tripHolder.timeText.text = firstFlightItem.origin

                val list = Flight_MainActivity.tripList
                // Writes the position being bound into the shared static Q0, so it reflects the
                // last row bound rather than a clicked one.
                Flight_MainActivity.selectedTripPosition = tripHolder.getAdapterPosition()

                val tripFlights = allTrips[tripHolder.getAdapterPosition()] as ArrayList<*>
                // Each row gets a new inner adapter over its own flight list; storing it in
                // secondary keeps only the latest.
                this.secondary = GridItemAdapter(this.trip as Flight_AvailableTrip, tripFlights)

                // Set up grid adapter for sub-items
                tripHolder.itemsList.layoutManager = LinearLayoutManager(this.trip as Flight_AvailableTrip)
                tripHolder.itemsList.itemAnimator = DefaultItemAnimator()
                tripHolder.itemsList.adapter = this.secondary as GridItemAdapter

                val items = allTrips[tripHolder.getAdapterPosition()] as ArrayList<*>
                tripHolder.airlineText.text.toString()

                // Resolve airline logo from drawable resources
                val logoResName = "air_${primaryItem.duration.uppercase(Locale.ROOT)}"
                val resources = (this.trip as Flight_AvailableTrip).resources
                val packageName = (this.trip as Flight_AvailableTrip).packageName
                val resId = resources.getIdentifier(logoResName, "drawable", packageName)
                // getIdentifier returns 0 when no such drawable exists; then no load starts and
                // the ImageView keeps whatever it showed before.
                if (resId != 0) {
                    Picasso.get().load(resId).fit().placeholder(R.drawable.image_load).error(R.drawable.image_load).into(tripHolder.logoImage)
                }
            }
        }
    }

    /**
     * Inflates the current mode's row layout and looks up its child views once, storing them in
     * the holder so binding needs no further lookups; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.mode) {
            0 -> {
                val view = ScreenHelpers.inflate(parent, "parent", R.layout.layout_topup_list_item, parent, false)
                val topupHolder = TopupViewHolder(view)
                topupHolder.title = view.findViewById<View>(R.id.topup_title_txt) as TextView
                topupHolder.dateTime = view.findViewById<View>(R.id.topup_datetime_txt) as TextView
                topupHolder.status = view.findViewById<View>(R.id.topup_status_txt) as TextView
                topupHolder.createdOn = view.findViewById<View>(R.id.topup_createdon_txt) as TextView
                topupHolder.amount = view.findViewById<View>(R.id.topup_amount_txt) as TextView
                topupHolder.reference = view.findViewById<View>(R.id.topup_reference_txt) as TextView
                topupHolder.remark = view.findViewById<View>(R.id.topup_remark_txt) as TextView
                topupHolder.note = view.findViewById<View>(R.id.topup_note_txt) as TextView
                topupHolder.balance = view.findViewById<View>(R.id.balance_txt) as TextView
                topupHolder.actionButton = view.findViewById<View>(R.id.action_btn) as Button
                topupHolder.input = view.findViewById<View>(R.id.action_input) as EditText
                topupHolder.extraLayout = view.findViewById<View>(R.id.topup_extra_layout) as LinearLayout
                return topupHolder
            }
            1 -> {
                val view = ScreenHelpers.inflate(parent, "parent", R.layout.layout_ecom_order_item, parent, false)
                val orderHolder = OrderItemViewHolder(view)
                orderHolder.nameText = view.findViewById<View>(R.id.shop_item_name_txt) as TextView
                orderHolder.descText = view.findViewById<View>(R.id.shop_item_desc_txt) as TextView
                orderHolder.priceText = view.findViewById<View>(R.id.shop_item_price_txt) as TextView
                orderHolder.unitText = view.findViewById<View>(R.id.shop_item_unit_txt) as TextView
                orderHolder.codeText = view.findViewById<View>(R.id.shop_item_code_txt) as TextView
                orderHolder.imageView = view.findViewById<View>(R.id.shop_item_imgview) as ImageView
                return orderHolder
            }
            2 -> {
                val view = ScreenHelpers.inflate(parent, "parent", R.layout.layout_payout_beneficiary_item, parent, false)
                val beneficiaryHolder = BeneficiaryViewHolder(view)
                beneficiaryHolder.nameText = view.findViewById<View>(R.id.payout_beneficiary_name_txt) as TextView
                beneficiaryHolder.accountText = view.findViewById<View>(R.id.payout_beneficiary_account_no_txt) as TextView
                beneficiaryHolder.bankText = view.findViewById<View>(R.id.payout_beneficiary_bank_name_txt) as TextView
                beneficiaryHolder.activeIndicator = view.findViewById<View>(R.id.mt_recipient_active) as TextView
                beneficiaryHolder.ifscText = view.findViewById<View>(R.id.payout_beneficiary_ifsc_txt) as TextView
                beneficiaryHolder.pendingIndicator = view.findViewById<View>(R.id.mt_recipient_pending) as TextView
                beneficiaryHolder.actionText = view.findViewById<View>(R.id.delete_btn) as TextView
                return beneficiaryHolder
            }
            else -> {
                val view = ScreenHelpers.inflate(parent, R.layout.single_flight_post_item, parent, false)
                val tripHolder = TripViewHolder(view)
                tripHolder.airlineText = view.findViewById<TextView>(R.id.flightAirlineText)
                tripHolder.flightNumberText = view.findViewById<TextView>(R.id.flightNumberText)
                tripHolder.itemsList = view.findViewById<RecyclerView>(R.id.flightInfoItemList)
                tripHolder.routeText = view.findViewById<TextView>(R.id.flightRouteText)
                tripHolder.timeText = view.findViewById<TextView>(R.id.flightTimeText)
                tripHolder.priceText = view.findViewById<TextView>(R.id.flightPriceText)
                tripHolder.logoImage = view.findViewById<ImageView>(R.id.flightLogoImage)
                val actionBtn = view.findViewById<Button>(R.id.viewFlightButton)
                val returnLayout = view.findViewById<LinearLayout>(R.id.returnFlightLayout)
                val radioGroup = view.findViewById<RadioGroup>(R.id.rgFareType)
                val refundableRadio = view.findViewById<RadioButton>(R.id.rbRefundable)
                return tripHolder
            }
        }
    }
}
