/*
 * Drives RecyclerView rows for several unrelated lists from one adapter, where the viewType fixed
 * at construction chooses the layout, the holder class, the data class and the click handler.
 * getItemCount, onCreateViewHolder and onBindViewHolder each switch on that stored value, so one
 * adapter instance only ever produces one kind of row. Each list is kept in items except for type
 * 7, whose list sits in activity, and several branches cast the host object in activity to a
 * specific screen class, so that host must match the viewType. Every bind creates fresh click
 * handlers that keep a reference to this adapter. loadInvoice renders a hotel booking invoice as
 * HTML into a new WebView, and isEkycAppInstalled scans the host screen's installed packages.
 */
package app.hotel.rooms

import com.seltafen.R

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.models.InsuranceReport
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.nornenix.MainActivity
import com.nornenix.NPOtherSerreport
import com.sybevo.NPPAddBeneficiary
import com.pelrezo.PSAddBeneficiary
import com.ixmefen.Activity.Booking_RptActivity
import app.core.ClickActionHandler
import app.core.PrintingWebViewClient
import app.core.RechargeActivity
import looper.AppConfig
import strings.StringUtils2
import app.ui.handlers.PanSoapActivity
import app.network.response.ContentInfoWrapper
import app.listeners.ClickHandler
import app.aeps.ui.ServiceViewHolder
import app.adapter.IconViewHolder as ImageTextViewHolder
import app.adapter.IconViewHolder
import app.receipt.BeneficiaryViewHolder
import dordalor.callbacks.DetailViewHolder
import hotel.BookingItem
import hotelmodel.Passenger
import hotelmodels.PhotoItem
import models.IconItem as IconData
import models.IconItem
import model.ServiceItem
import app.receipt.BeneficiaryViewHolder as PayeeViewHolder
import app.account.model.AccountInfo as PayeeItem
import app.account.model.AccountInfo

// One adapter class serving several lists; viewType picks the row layout and binding.
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the life of the adapter. Values 0 to 7 have their own branches, and any other
     * value falls to the beneficiary row in the else branches. The value RecyclerView passes to
     * onCreateViewHolder is ignored in favour of this one.
     */
    @JvmField
    val viewType: Int
    /**
     * Typed Any so one field can hold whichever screen a branch later casts it to:
     * NPOtherSerreport for type 4, NPPAddBeneficiary for type 6, PanSoapActivity for
     * isEkycAppInstalled and PSAddBeneficiary for other values. For type 7 it holds the
     * InsuranceReport list instead.
     */
    @JvmField
    var activity: Any? = null
    /**
     * Row data for every type but 7, read with a cast to ArrayList (List for type 2). For type 7
     * it holds the Context instead.
     */
    @JvmField
    var items: Any? = null
    @JvmField
    var receiptWebView: WebView? = null
    /**
     * Leaves items and activity null, so the caller must assign them before the adapter is
     * attached. getItemCount casts items straight to ArrayList for most types and would throw on
     * null.
     */
    constructor(viewType: Int) :super(){
        this.viewType = viewType
    }
    /**
     * This and the Int constructor are the only ones that accept any viewType. Binding for type 6
     * and above casts activity to NPPAddBeneficiary or PSAddBeneficiary, so a RechargeActivity
     * host only suits types whose branches make no such cast.
     */
    constructor(rechargeActivity: RechargeActivity?, items: ArrayList<*>?, viewType: Int) : super() {
        this.viewType = viewType
        this.items = items
        this.activity = rechargeActivity
    }

    /**
     * Room-photo list for type 2, with the wrapper stored as the host object.
     */
    constructor(items: ArrayList<*>?, contentInfoWrapper: ContentInfoWrapper?) : super() {
        this.viewType = 2
        this.items = items
        this.activity = contentInfoWrapper
    }
    /**
     * Service report list for type 4. The host must be this screen, because onCreateViewHolder
     * inflates rows through it.
     */
    constructor(mData: ArrayList<*>, npOtherSerreport: NPOtherSerreport?) : super() {
        this.viewType = 4
        this.activity = npOtherSerreport
        MainActivity()
        this.items = mData
    }

    /**
     * Icon menu list for type 5, hosted by the main screen.
     */
    constructor(mainActivity: MainActivity?, myDataset: ArrayList<*>) : super() {
        this.viewType = 5
        this.activity = mainActivity
        this.items = myDataset
    }

    /**
     * Icon list for type 3. The PanSoapActivity host is also what isEkycAppInstalled casts
     * activity to.
     */
    constructor(panSoapActivity: PanSoapActivity?, myDataset: ArrayList<*>) : super() {
        this.viewType = 3
        this.activity = panSoapActivity
        this.items = myDataset
    }

    // For this list type the context is kept in items and the reports in activity.
    constructor(context: Context?, items: ArrayList<InsuranceReport>) : super() {
        this.viewType = 7
        this.items = context
        this.activity = items
    }

    /**
     * Counts the same list that the matching bind branch reads. Only type 2 tolerates a null list,
     * reporting 0 rows. Type 7 counts the report list held in activity, and every other branch
     * casts items to ArrayList.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as ArrayList<*>).size
            1 -> (items as ArrayList<*>).size
            2 -> (items as List<*>?)?.size ?: 0
            3 -> (items as ArrayList<*>).size
            4 -> (items as ArrayList<*>).size
            5 -> (items as ArrayList<*>).size
            6 -> (items as ArrayList<*>).size
            7 -> (activity as List<*>).size
            else ->(items as ArrayList<*>).size
        }
    }
    /**
     * Both the holder class and the item class follow from the adapter's fixed viewType, so a list
     * element of the wrong class causes a ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // Booking report row: copies the BookingItem fields into the views prepared by
                // onCreateViewHolder, then uses the status to decide whether the expand button and
                // remarks field appear.
                val bookingViewHolder = holder as BookingViewHolder
                val requestConfirmItem = (items as ArrayList<*>)[position] as BookingItem
                val rvTitle = bookingViewHolder.title
                val rvRooms = bookingViewHolder.roomsList
                val etRemarks = bookingViewHolder.remarks
                val btnExpand = bookingViewHolder.expandButton
                val title = requestConfirmItem.hotelName
                val rooms = requestConfirmItem.passengers
                rvTitle.text = title
                bookingViewHolder.bookingId.text = requestConfirmItem.bookingId
                bookingViewHolder.bookingRef.text = requestConfirmItem.bookRefNo
                // trnDate fills both the issued and booking date views, and totalFare fills both
                // the amount and total views.
                bookingViewHolder.issuedDate.text = requestConfirmItem.trnDate
                bookingViewHolder.bookingDate.text = requestConfirmItem.trnDate
                bookingViewHolder.checkIn.text = requestConfirmItem.checkInDate
                bookingViewHolder.checkOut.text = requestConfirmItem.checkOutDate
                bookingViewHolder.amount.text = requestConfirmItem.totalFare
                val statusText = bookingViewHolder.status
                // The raw status text is set here and again in each branch below, so a status that
                // matches none of the known values still shows as written.
                statusText.text = requestConfirmItem.status
                bookingViewHolder.total.text = requestConfirmItem.totalFare
                bookingViewHolder.address.text = requestConfirmItem.hotelAddress
                // the booking reply carries the total fare (TFARE) alone, with no service charge on top
                bookingViewHolder.serviceCharge.text = "0.00"
                // The comparison ignores case, so "confirm" and "CONFIRM" take this branch. Only
                // Confirm and Success reveal the expand button and remarks; every other status
                // hides both.
                if (requestConfirmItem.status.equals("Confirm", ignoreCase = true)) {
                    // Confirm and Success share one colour literal. Operator Fail, System Fail and
                    // Cancelled share a second, In Queue has a third, and the final else sets no
                    // colour.
                    statusText.setTextColor(Color.parseColor("#02592F"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.VISIBLE
                    etRemarks.visibility = View.VISIBLE
                } else if (requestConfirmItem.status.equals("Success", ignoreCase = true)) {
                    statusText.setTextColor(Color.parseColor("#02592F"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.VISIBLE
                    etRemarks.visibility = View.VISIBLE
                } else if (requestConfirmItem.status.equals("Operator Fail", ignoreCase = true)) {
                    statusText.setTextColor(Color.parseColor("#D81103"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.GONE
                    etRemarks.visibility = View.GONE
                } else if (requestConfirmItem.status.equals("System Fail", ignoreCase = true)) {
                    statusText.setTextColor(Color.parseColor("#D81103"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.GONE
                    etRemarks.visibility = View.GONE
                } else if (requestConfirmItem.status.equals("In Queue", ignoreCase = true)) {
                    statusText.setTextColor(Color.parseColor("#DFA400"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.GONE
                    etRemarks.visibility = View.GONE
                } else if (requestConfirmItem.status.equals("Cancelled", ignoreCase = true)) {
                    statusText.setTextColor(Color.parseColor("#D81103"))
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.GONE
                    etRemarks.visibility = View.GONE
                } else {
                    statusText.text = requestConfirmItem.status
                    btnExpand.visibility = View.GONE
                    etRemarks.visibility = View.GONE
                }
                // Each bind gives the nested list a new LinearLayoutManager and a new
                // ReportAdapter in mode 1 holding the passengers. With no passengers the adapter
                // is removed, so a recycled row does not keep showing the previous booking's
                // rooms.
                if (!rooms.isEmpty()) {
                    rvRooms.layoutManager = LinearLayoutManager(rvRooms.context)
                    val roomAdapter = ReportAdapter(1)
                    roomAdapter.items = rooms
                    rvRooms.setAdapter(roomAdapter)
                } else {
                    rvRooms.setAdapter(null)
                }
                // Created on every bind with the adapter, holder, item and position, so it acts on
                // the booking currently shown in this row.
                btnExpand.setOnClickListener(BookingRptClickListener(this, bookingViewHolder, requestConfirmItem, position))
            }
            1 -> {
                // Room selection row: the five generic Passenger values map in order to title,
                // price, capacity, description and type.
                val customerViewHolder = holder as SelectableViewHolder
                val customerItem = (items as ArrayList<*>)[position] as Passenger
                customerViewHolder.titleView.text = customerItem.value1
                customerViewHolder.priceView.text = customerItem.value2
                customerViewHolder.capacityView.text = customerItem.value3
                customerViewHolder.descriptionView.text = customerItem.value4
                customerViewHolder.typeView.text = customerItem.value5
                // Listens for clicks on the checkbox rather than checked-state changes, passing
                // the adapter, the position and mode 1.
                customerViewHolder.selectBox.setOnClickListener(RoomClickListener(this, position, 1))
            }

            2 -> {
                // Room photo card. The photo label is built from the number of image URLs, so
                // three URLs give "3 Photos" and none gives "0 Photos".
                val holder = holder as HotelCardHolder
                val item = (items as List<*>)[position] as PhotoItem
                val imageView = holder.image
                holder.hotelName.text = item.roomName
                holder.price.text = item.roomDesc
                holder.rating.text = item.roomSize
                val photos = item.imageUrls
                val photoCount = photos.size
                holder.address.text = "$photoCount Photos"
                // With at least one URL, Glide loads only the first one. It cross-fades it in over
                // 300 ms, shows the default hotel image while loading and on failure, and
                // center-crops into the view.
                if (photoCount > 0) {
                    Glide.with(imageView.context)
                        .load(photos[0])
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .placeholder(R.drawable.default_hotel_image)
                        .error(R.drawable.default_hotel_image)
                        .centerCrop()
                        .into(imageView)
                } else {
                    // Clearing first cancels any Glide request still running for this recycled
                    // view, so a late load from an earlier row cannot replace the default image
                    // set next.
                    Glide.with(imageView.context).clear(imageView)
                    imageView.setImageResource(R.drawable.default_hotel_image)
                }
                // One handler serves both the whole card and the book button, so either tap
                // triggers the same action for this item and position.
                val clickHandler = ClickActionHandler(holder, item, position)
                holder.itemView.setOnClickListener(clickHandler)
                holder.bookButton.setOnClickListener(clickHandler)
            }

            3 -> {
                // Icon row for type 3. Its handler is built with code 2, the item and this
                // adapter, while type 5 uses the same constructor with code 14.
                val vHolder = holder as ImageTextViewHolder
                val item = (items as ArrayList<*>)[position] as IconData
                vHolder.title.text = item.title
                vHolder.icon.setImageResource(item.iconRes)
                val handler = ClickActionHandler(2, item,this)
                vHolder.root.setOnClickListener(handler)
            }
            4 -> {
                // Service report row: eleven ServiceItem fields go straight into their text views.
                val detailViewHolder = holder as DetailViewHolder
                val shareButton = detailViewHolder.actionButton
                val serviceItem = (items as ArrayList<*>)[position] as ServiceItem
                detailViewHolder.referenceView.text = serviceItem.trnNo
                detailViewHolder.nameView.text = serviceItem.serName
                detailViewHolder.operatorView.text = serviceItem.oprId
                detailViewHolder.numberView.text = serviceItem.custNo
                detailViewHolder.statusView.text = serviceItem.statusDesc
                detailViewHolder.messageView.text = serviceItem.statusMsg
                detailViewHolder.codeView.text = serviceItem.serId
                detailViewHolder.dateView.text = serviceItem.trnDate
                detailViewHolder.categoryView.text = serviceItem.serviceType
                detailViewHolder.subtitleView.text = serviceItem.proId
                detailViewHolder.amountView.text = serviceItem.amount
                // The share button is shown only when StringUtils2.containsValue finds "Success"
                // in the status description, with its third argument false. Otherwise it is
                // hidden, so a recycled row does not keep a stale button.
                if (StringUtils2.containsValue(serviceItem.statusDesc, "Success", false)) {
                    shareButton.visibility = View.VISIBLE
                } else {
                    shareButton.visibility = View.GONE
                }
                shareButton.setOnClickListener(ClickActionHandler(4, this, serviceItem))
            }
            5 -> {
                // Menu icon row for type 5, with the same holder fields as type 3 but reading
                // label instead of title. Each bind also writes the label to the error log under
                // the tag "TAG".
                val vHolder = holder as IconViewHolder
                val item = (items as ArrayList<*>)[position] as IconItem
                vHolder.title.text = item.label
                vHolder.icon.setImageResource(item.iconRes)
                Log.e("TAG", "onBindViewHolder: "+item.label )
                val clickHandler = ClickActionHandler(14, item,this)
                vHolder.root.setOnClickListener(clickHandler)
            }
            6 -> {
                // Beneficiary row for type 6. activity must be an NPPAddBeneficiary, because its
                // resources supply the Yes/No text and colours.
                val item = (items as ArrayList<*>)[position] as AccountInfo
                RechargeActivity()
                val payeeViewHolder = holder as BeneficiaryViewHolder
                val context = activity as NPPAddBeneficiary
                val primaryView = payeeViewHolder.primaryView
                payeeViewHolder.holderNameView.text = item.holderName
                payeeViewHolder.accountNumberView.text = item.accountNumber
                payeeViewHolder.bankNameView.text = item.bankName
                payeeViewHolder.ifscView.text = item.ifsc
                // Only the exact string "No" counts as not primary. "no", null or any other value
                // shows Yes in the green colour.
                if (item.primary == "No") {
                    primaryView.text = context.resources.getText(R.string.no)
                    primaryView.setTextColor(context.resources.getColor(R.color.dark_gray))
                } else {
                    primaryView.text = context.resources.getText(R.string.yes)
                    primaryView.setTextColor(context.resources.getColor(R.color.green))
                }
                // ClickActionHandler gets code 21, the adapter and the account. The otherwise
                // identical else branch uses ClickHandler with code 23 instead.
                payeeViewHolder.container.setOnClickListener(ClickActionHandler(21, this, item))
            }
            7->{
               // Insurance report row for type 7, reading the report list from activity. Each text
               // view receives the report field read just before it, or "N/A" when that field is
               // an empty string.
               val vHolder = holder as ServiceViewHolder
                val item = (activity as List<*>)[position] as InsuranceReport
                    val context = "N/A"
                    val tvMobileNo = vHolder.titleText
                    val txnTmpId = item.trnNo
                    tvMobileNo.text = if (txnTmpId.isEmpty()) "N/A" else txnTmpId
                    val tvName = vHolder.amountText
                    val typeName = item.cDate
                    tvName.text = if (typeName.isEmpty()) "N/A" else typeName
                    val tvAmount = vHolder.dateText
                    val servicePrId = item.cName
                    tvAmount.text = if (servicePrId.isEmpty()) "N/A" else servicePrId
                    val tvReferId = vHolder.statusText
                    val createdDate = item.prId
                    tvReferId.text = if (createdDate.isEmpty()) "N/A" else createdDate
                    val tvPaymentMode = vHolder.referenceText
                    val directorName = item.pNo
                    tvPaymentMode.text = if (directorName.isEmpty()) "N/A" else directorName
                val fatherHusbandName = vHolder.remarksText
                    val txnTmpId1 = item.sMsg
                    fatherHusbandName.text = if (txnTmpId1.isEmpty()) "N/A" else txnTmpId1
                    val emailId = vHolder.feeText
                    val typeName1 = item.reason
                    emailId.text = if (typeName1.isEmpty()) "N/A" else typeName1
                    val VillageLocation = vHolder.totalText
                    val txnAmount = item.grossPrem
                    // Money fields get a rupee sign in front of either the value or the fallback.
                    // An empty gross premium shows "₹N/A", and "1200" shows "₹1200".
                    VillageLocation.text = "₹" + (if (txnAmount.isEmpty()) "N/A" else txnAmount)
                    val tvtax = vHolder.codeText
                    val txnFeeRs = item.discRs
                    tvtax.text = "₹" + (if (txnFeeRs.isEmpty()) "N/A" else txnFeeRs)
                val tvTime = vHolder.timeText
                    val txnOB = item.tds
                    tvTime.text = "₹" + (if (txnOB.isEmpty()) "N/A" else txnOB)
                val tvStatus = vHolder.modeText
                    val txnCB = item.discNet
                    // Uses the local constant declared at the top of this branch as its fallback,
                    // which is the same "N/A" text the other fields use.
                    tvStatus.text = "₹" + if (txnCB.isEmpty()) context else txnCB

                // Only the action button is clickable here. Its handler gets code 15, the report
                // and the adapter.
                val clickHandler = ClickHandler(15, item,this)
                vHolder.actionButton.setOnClickListener(clickHandler)


            }


            else -> {
                // Fallback for every viewType not listed, including negatives and values above 7.
                // It shows the same beneficiary row as type 6, but activity must be a
                // PSAddBeneficiary.
                val item = (items as ArrayList<*>)[position] as PayeeItem
                RechargeActivity()
                val payeeViewHolder = holder as PayeeViewHolder
                val context = activity as PSAddBeneficiary
                val primaryView = payeeViewHolder.primaryView
                payeeViewHolder.holderNameView.text = item.holderName
                payeeViewHolder.accountNumberView.text = item.accountNumber
                payeeViewHolder.bankNameView.text = item.bankName
                payeeViewHolder.ifscView.text = item.ifsc
                if (item.primary == "No") {
                    primaryView.text = context.resources.getText(R.string.no)
                    primaryView.setTextColor(context.resources.getColor(R.color.dark_gray))
                } else {
                    primaryView.text = context.resources.getText(R.string.yes)
                    primaryView.setTextColor(context.resources.getColor(R.color.green))
                }
                payeeViewHolder.container.setOnClickListener(ClickHandler(23, this, item))
            }
        }
    }
    /**
     * The viewType parameter is not used; the stored this.viewType decides both the layout and the
     * holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int ): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                // Booking row: the holder's views are looked up once here and stored on it, and
                // the type 0 bind branch relies on them for every later rebind.
                val view = ScreenHelpers.inflate(parent, R.layout.layout_booking_rpt_adapter, parent, false)
                    val bookingHolder = BookingViewHolder(view)
                    bookingHolder.expandButton = view.findViewById<Button>(R.id.btnExpand)
                    bookingHolder.title = view.findViewById<TextView>(R.id.title)
                    bookingHolder.bookingId = view.findViewById<TextView>(R.id.bookingId)
                    bookingHolder.bookingRef = view.findViewById<TextView>(R.id.bookingRef)
                    bookingHolder.issuedDate = view.findViewById<TextView>(R.id.issuedDate)
                    bookingHolder.bookingDate = view.findViewById<TextView>(R.id.bookingDate)
                    bookingHolder.checkIn = view.findViewById<TextView>(R.id.checkIn)
                    bookingHolder.checkOut = view.findViewById<TextView>(R.id.checkOut)
                bookingHolder.amount = view.findViewById<TextView>(R.id.amount)
                bookingHolder.status = view.findViewById<TextView>(R.id.status)
                    bookingHolder.total = view.findViewById<TextView>(R.id.total)
                    bookingHolder.address = view.findViewById<TextView>(R.id.hotelAddress)
                    bookingHolder.serviceCharge = view.findViewById<TextView>(R.id.serviceCharge)
                    // The nested passenger list lives inside each booking row; its layout manager
                    // and adapter are attached during binding, not here.
                    bookingHolder.roomsList = view.findViewById<RecyclerView>(R.id.roomsRecyclerView)
                    val expandableLayout1 =
                        view.findViewById<LinearLayout>(R.id.expandableLayout)
                    // remarks is an EditText that binding shows only for Confirm and Success
                    // bookings.
                    bookingHolder.remarks = view.findViewById<EditText>(R.id.etRemarks)

                return bookingHolder

            }
            1 -> {
                // Room row with a checkbox, using the same look-up-once pattern as the booking
                // row.
                val view = ScreenHelpers.inflate(parent, R.layout.room_item, parent, false)
                    val customerHolder = SelectableViewHolder(view)
                    customerHolder.titleView = view.findViewById<TextView>(R.id.title)
                customerHolder.priceView = view.findViewById<TextView>(R.id.price)
                customerHolder.capacityView = view.findViewById<TextView>(R.id.capacity)
                customerHolder.descriptionView = view.findViewById<TextView>(R.id.description)
    customerHolder.typeView = view.findViewById<TextView>(R.id.type)
                    // selectBox is the click target for RoomClickListener in the type 1 bind
                    // branch.
                    customerHolder.selectBox = view.findViewById<CheckBox>(R.id.cbSelect)
                return customerHolder
            }
            2 -> {
                val view = ScreenHelpers.inflate(parent, R.layout.hotel_item, parent, false)
                // Nothing is assigned to this holder here. The type 2 bind branch reads image,
                // hotelName, price, rating, address and bookButton from it.
                val holder = HotelCardHolder(this, view)

                return holder
            }
            3 -> {
                // Types 3 and 5 build the same IconViewHolder class from different row layouts
                // that share the profile_operation and profile_icon ids. root is the whole row and
                // serves as the click target.
                val view = ScreenHelpers.inflate(parent, "parent", R.layout.profile_icon_row, parent, false)
                    val textHolder = ImageTextViewHolder(view)
                textHolder.title = view.findViewById<TextView>(R.id.profile_operation)
                    textHolder.icon = view.findViewById<ImageView>(R.id.profile_icon)
                    textHolder.root = view
                return textHolder
            }

            4 -> {
                    // Inflates through the host screen, so this branch throws unless activity is
                    // an NPOtherSerreport, as set by the type 4 constructor.
                    val view = LayoutInflater.from((activity as NPOtherSerreport)).inflate(
                        R.layout.layout_detail_nsdl_adapter,
                        parent,
                        false
                    )
                    val holder = DetailViewHolder(view)
                    holder.nameView = view.findViewById<TextView>(R.id.name_view)
                    holder.operatorView = view.findViewById<TextView>(R.id.operator_view)
                    holder.referenceView = view.findViewById<TextView>(R.id.reference_view)
                    holder.numberView = view.findViewById<TextView>(R.id.number_view)
                    holder.statusView = view.findViewById<TextView>(R.id.status_view)
                    holder.messageView = view.findViewById<TextView>(R.id.message_view)
                    holder.categoryView = view.findViewById<TextView>(R.id.category_view)
                    holder.subtitleView = view.findViewById<TextView>(R.id.subtitle_view)
                    holder.dateView = view.findViewById<TextView>(R.id.date_view)
                    holder.codeView = view.findViewById<TextView>(R.id.code_view)
                    holder.amountView = view.findViewById<TextView>(R.id.amount_view)
                    holder.actionButton = view.findViewById<Button>(R.id.shareButton)
                    return holder

            }
            5 -> {
                val view = ScreenHelpers.inflate(parent, "parent", R.layout.profile_operation_row, parent, false)
                val textHolder = IconViewHolder(view)
                textHolder.title = view.findViewById<TextView>(R.id.profile_operation)
                textHolder.icon = view.findViewById<ImageView>(R.id.profile_icon)
                textHolder.root = view
                return textHolder
            }
            6->{
                // Type 6 and all other values inflate the same beneficiary layout into the same
                // holder class. container is the whole row and receives the click listener during
                // binding.
                val inflate = ScreenHelpers.inflate(parent, "parent", R.layout.layout_beneficiary_adapter, parent, false)
                val vHolder = BeneficiaryViewHolder(inflate)
                vHolder.accountNumberView = inflate.findViewById<TextView>(R.id.account_number_view)
                vHolder.bankNameView = inflate.findViewById<TextView>(R.id.bank_name_view)
                vHolder.ifscView = inflate.findViewById<TextView>(R.id.ifsc_view)
                vHolder.holderNameView = inflate.findViewById<TextView>(R.id.holder_name_view)
                vHolder.primaryView = inflate.findViewById<TextView>(R.id.primary_view)
                vHolder.container = inflate
                return vHolder
            }
            7->{
                    val view = ScreenHelpers.inflate(parent, "parent", R.layout.item_service_billpayment, parent, false)
                    // ServiceViewHolder is returned without any field assignment here; the type 7
                    // bind branch reads its text views and action button directly.
                    return ServiceViewHolder(view)

            }

            else -> {
                val inflate = ScreenHelpers.inflate(parent, "parent", R.layout.layout_beneficiary_adapter, parent, false)
                val vHolder = PayeeViewHolder(inflate)
                vHolder.accountNumberView = inflate.findViewById<TextView>(R.id.account_number_view)
                vHolder.bankNameView = inflate.findViewById<TextView>(R.id.bank_name_view)
                vHolder.ifscView = inflate.findViewById<TextView>(R.id.ifsc_view)
                vHolder.holderNameView = inflate.findViewById<TextView>(R.id.holder_name_view)
                vHolder.primaryView = inflate.findViewById<TextView>(R.id.primary_view)
                vHolder.container = inflate
                return vHolder

            }



        }
    }
    /**
     * Builds a printable hotel booking invoice as one HTML string and loads it into a new WebView
     * created from the booking report screen. title, price and total are printed as fare, service
     * charge and total amount, har as the hotel address, and title2 as the cancellation policy.
     * rooms must hold BookingItem elements.
     */
    fun loadInvoice(
        context: Booking_RptActivity,
        bookingRef: String?,
        bookingId: String?,
        issuedDate: String?,
        hotelName: String?,
        har: String?,
        rooms: ArrayList<*>,
        title: String?,
        price: Double?,
        total: Double?,
        title2: String?,
        checkIn: String?,
        checkOut: String?,
        location: String?
    ) {

        val webView = WebView(context)
        // The client is attached before any content loads, so it receives the page-load callbacks
        // for the invoice. It is given this adapter, the screen and mode 1.
        webView.webViewClient = PrintingWebViewClient(this, context, 1)

        // Values are appended as given. A null argument shows as the text "null", and a Double
        // such as 150.0 prints as "150.0" rather than with two decimals.
        val invoiceHtml = buildString {
            append("<!DOCTYPE html>")
            append("<html><head>")
            append("<meta charset='UTF-8'>")
            append("<meta name='viewport' content='width=device-width, initial-scale=1'>")

            append("<style>")
            append("body{ font-family: Arial, sans-serif; margin:20px; color:#000; }")
            append("h1,h2,h3,p{ margin:4px 0; }")
            append(".center{text-align:center;}")
            append(".left{text-align:left;}")
            append(".right{text-align:right;}")

            append(".header-logo img{ width:120px; margin:10px auto; display:block; }")
            append(".divider{ border-top:1px solid #000; margin:10px 0; }")

            append(".info-table{ width:100%; font-size:13px; }")
            append(".info-table td{ padding:3px 5px; vertical-align:top; }")

            append(".box-table{ width:100%; border-collapse:collapse; margin-top:8px; }")
            append(".box-table th,.box-table td{ border:0.5px solid #000; padding:6px; font-size:12px; }")

            append(".section-title{ font-size:14px; font-weight:bold; color:red; margin-top:15px; }")
            append(".payment p{ font-size:12px; text-align:right; }")

            append(".terms-table{ width:100%; font-size:11px; }")
            append(".terms-table td{ padding:4px; vertical-align:top; }")

            append("</style></head><body>")

            // Title
            append("<div class='center'><p><b>Here is Your Hotel Booking Details</b></p></div>")

            // The logo is read from the app's assets by an absolute file URL, so it does not
            // depend on the base URL used when loading.
            append("<div class='header-logo'><img src='file:///android_asset/images/icon.png' /></div>")

            // Company Info
            append("<div class='center'>")
            // Company name, care number, address lines and mobile number come from AppConfig, not
            // from the parameters.
            append("<p><b>").append(AppConfig.companyName).append("</b></p>")
            append("<p>Customer Care No : ").append(AppConfig.customerCareNo).append("</p>")
            append("</div>")

            append("<div class='divider'></div>")

            // Booking Info Table
            append("<table class='info-table'><tr>")
            append("<td class='left'>")
            append("<p>").append(AppConfig.addressLine1).append("</p>")
            append("<p>").append(AppConfig.addressLine2).append("</p>")
            append("<p>").append(AppConfig.addressLine3).append("</p>")
            append("<p>Mobile No : ").append(AppConfig.mobileNo).append("</p>")
            append("</td>")

            append("<td class='right'>")
            // The bookingId parameter is printed under Booking Ref No, and bookingRef under
            // Booking ID.
            append("<p>Booking Ref No : ").append(bookingId).append("</p>")
            append("<p>Issued Date : ").append(issuedDate).append("</p>")
            append("<p>Booking ID : ").append(bookingRef).append("</p>")
            append("</td>")
            append("</tr></table>")

            // Guest Details
            for (i in rooms.indices) {
                // One Passenger Details heading and table is emitted for each element of rooms,
                // each with its own header row. An empty list leaves the section out entirely.
                // Title and name are joined by a space in the first cell.
                append("<div class='section-title'>Passenger Details :</div>")
                append("<table class='box-table'>")
                append("<tr><th>Guest Name</th><th>Room No</th><th>Phone No</th><th>Email</th><th>Room Type</th></tr>")
                append("<tr>")
                append("<td style=text-align:center;>").append((rooms[i] as BookingItem).title).append(" ").append((rooms[i] as BookingItem).name).append("</td>")
                append("<td style=text-align:center;>").append((rooms[i] as BookingItem).roomNo).append("</td>")
                append("<td style=text-align:center;>").append((rooms[i] as BookingItem).mobile).append("</td>")
                append("<td style=text-align:center;>").append((rooms[i] as BookingItem).email).append("</td>")
                append("<td style=text-align:center;>").append((rooms[i] as BookingItem).roomType).append("</td>")
                append("</tr></table>")
            }

            // Cancellation Policy
            val policy = "* $title2".replace("|", "<br>* ")

            append("<div class='section-title'>Hotel Details :</div>")
            append("<table class='box-table'>")
            append("<tr><th>Hotel Name</th><th>Address</th><th>City</th><th>Check In</th><th>Check Out</th></tr>")
            append("<tr>")
            append("<td style=text-align:center;>").append(hotelName).append("</td>")
            append("<td style=text-align:center;>").append(har).append("</td>")
            append("<td style=text-align:center;>").append(location).append("</td>")
            append("<td style=text-align:center;>").append(checkIn).append("</td>")
            append("<td style=text-align:center;>").append(checkOut).append("</td>")
            append("</tr></table>")

            // Payment Details
            append("<div class='payment'>")
            append("<p style=text-align:start;><b>This is an Electronic ticket. Please carry a positive identification for Check-in.</b></p>")
            append("<p><b>Payment Details</b></p>")
                append("<div class='divider'></div>")
            append("<p><b>Fare :</b> ₹ ").append(title).append("</p>")
            append("<p><b>Service Charge :</b> ₹ ").append(price).append("</p>")
            append("<p style='color:red;'><b>Total Amount :</b> ₹ ").append(total).append("</p>")
            append("</div>")

            // Cancellation Policy and Terms & Conditions
            append("<div class='section-title'>Cancellation Policy :</div>")
            append("<table class='terms-table'>")
            // policy is title2 with a leading "* " and every "|" turned into a line break plus "*
            // ". So "No refund|Late fee" becomes "* No refund<br>* Late fee", and a null title2
            // gives "* null".
            append("<tr><td>").append(policy).append("</td></tr>")
            append("</table>")

            append("<div class='section-title'>Terms & Conditions :</div>")
            append("<table class='terms-table'>")
            append("<tr><td><b>IMP :</b></td><td>This is computer generated invoice, signature not required.</td></tr>")
            append("<tr><td><b>IMP :</b></td><td>All cases & disputes are subject to New Delhi jurisdiction.</td></tr>")
            append("<tr><td><b>IMP :</b></td><td>Refunds & cancellations are subject to Hotel approval.</td></tr>")
            append("<tr><td><b>CHEQUE :</b></td><td>Must be drawn in favour of '")
            append(AppConfig.companyName)
            append("'.</td></tr>")
            append("<tr><td><b>LATE PAYMENT :</b></td><td>Interest @ 24% per annum will be charged after due date.</td></tr>")
            append("<tr><td><b>VERY IMP :</b></td><td>Kindly check all details carefully to avoid complications.</td></tr>")
            append("</table>")

            append("</body></html>")
        }

        // Loads with a null base URL and null history URL, declaring text/html in UTF-8 to match
        // the meta charset at the top of the page. The WebView is only a local variable and is not
        // added to any layout in this method.
        webView.loadDataWithBaseURL(
            null,
            invoiceHtml,
            "text/html",
            "UTF-8",
            null
        )
    }
    /**
     * Returns true as soon as one installed application's package name exactly equals the given
     * package string, and false after checking all of them. activity must be a PanSoapActivity, as
     * set by the type 3 constructor, or the cast throws.
     */
    fun isEkycAppInstalled(): Boolean {
        // Flag 0 asks PackageManager for the installed application list without extra metadata.
        val packages: List<ApplicationInfo> =(activity as PanSoapActivity).getPackageManager().getInstalledApplications(0)
        for (packageInfo in packages) {
            if (packageInfo.packageName == "protean.assisted.ekyc") {
                return true
            }
        }
        return false
    }

}
