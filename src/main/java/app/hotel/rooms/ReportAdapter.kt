/*
 * Shows rows for many kinds of reports and bookings through one RecyclerView adapter. One integer,
 * viewType, is fixed when the adapter is built and chooses both the row layout and how each list
 * element is read. The constructors either take that integer directly or set it from the type of
 * their first argument, and they store the element list in items. onCreateViewHolder switches on
 * the stored viewType to inflate a layout and connect its views to a holder. onBindViewHolder
 * switches on the same value to cast the holder and the element at a position, copy the element's
 * fields into those views, and for several report kinds colour a status field. The two switches
 * must stay matched: for each number, the holder class created in one must be the class the other
 * casts to, and numbers outside 0 to 26 fall to the trip summary layout in both.
 */
package app.hotel.rooms

import com.seltafen.R

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.ComplaintStatusReport
import com.seltafen.MemberOutstanding
import com.seltafen.models.NSDLTransactionModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.nornenix.NPCreditReportList
import com.nornenix.NPSelfBank
import com.nornenix.NPSettlementrptlist
import com.nornenix.NPUPIPaytm_rptlist
import com.nornenix.NPWalletrptlist
import com.solmera.USL_Panrptlist
import app.core.RechargeActivity
import app.listeners.AepsReportEntry
import app.listeners.DateStrings
import app.listeners.ReportViewHolder
import app.listeners.SettlementItem
import app.listeners.TopupItem
import app.aeps.ui.AepsReportHolder
import app.aeps.ui.CommissionHolder
import app.aeps.ui.ComplaintHolder
import app.aeps.ui.InactiveHolder
import app.aeps.ui.LedgerHolder
import app.aeps.ui.MemberHolder
import app.aeps.ui.NsdlHolder
import app.aeps.ui.PayoutReportHolder
import app.aeps.ui.SettlementHolder
import app.aeps.ui.SingleLineHolder
import app.aeps.ui.StatementHolder
import app.aeps.ui.TransactionHolder
import app.flight.ui.CancelledBooking
import app.flight.ui.CancelledHolder
import app.flight.ui.FlightBooking
import app.flight.ui.TripSummaryViewHolder
import app.adapter.CreditCardHolder
import app.adapter.SingleTextHolder
import app.adapter.WalletEntryCompactHolder
import app.adapter.WalletEntryHolder
import app.adapters2.GridRowHolder
import dordalor.callbacks.TransactionViewHolder
import hotel.BookingItem
import hotelmodel.Passenger
import hotel.CancelItem
import M3.HotelDetail
import records.PanRecord
import model.BankItem
import app.wallet.models.CreditCardTransaction
import model.PaytmTransaction
import model.WalletEntry
import app.complaint.models.ComplaintItem
import model.ChargeItem
import entries.LedgerEntry
import app.model.MemberInfo
import app.report.models.ReportItem
import app.report.models.StatementItem
import model.TransactionItem
import app.orders.OrderHolder
import app.orders.OrderItem

/**
 * getItemViewType is not overridden, so RecyclerView always passes 0 as the requested type. For
 * that reason, one instance produces a single layout kind for every row, chosen by the viewType
 * property rather than by anything in the list.
 */
class ReportAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses the layout in onCreateViewHolder and the binding in onBindViewHolder. Values 0 to 26
     * have their own branches, and any other value uses the trip summary layout and FlightBooking
     * elements. Elements of items are cast per position to the class this value expects, so a list
     * holding another class throws ClassCastException at bind time.
     */
    val viewType: Int
    // stays unset when the adapter is built with only a view type
    lateinit var items: List<Any?>


    /**
     * Leaves items unassigned. getItemCount copes with that only for type 4. For any other type it
     * reads items and throws UninitializedPropertyAccessException until items is set through the
     * var.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    /**
     * Choosing this overload sets viewType to 9, which uses the ten-field wallet_list_item layout.
     * The settlement list argument only selects the overload and is not kept.
     */
    constructor(settlementrptlist: NPSettlementrptlist, items: List<Any?>) {
        viewType = 9
        this.items = items
    }

    /**
     * The layout number is passed explicitly. The activity argument only tells this overload apart
     * from the others and is not kept.
     */
    constructor(activity: RechargeActivity, items: List<Any?>, viewType: Int) {
        this.viewType = viewType
        this.items = items
    }


    /**
     * Choosing this overload sets viewType to 8, the single-text selfbanklist row that shows a
     * bank name. The bank argument is not kept.
     */
    constructor(bank: NPSelfBank, items: List<Any?>) {
        viewType = 8
        this.items = items
    }


    /**
     * Choosing this overload sets viewType to 6, the seven-column pan_grid_row layout bound from
     * PanRecord elements.
     */
    constructor(panrptlist: USL_Panrptlist, items: List<Any?>) {
        viewType = 6
        this.items = items
    }

    /**
     * General form: any layout number with any list. The caller must make sure the list's element
     * class matches the one the bind branch for that number casts to.
     */
    constructor(items: List<Any?>, viewType: Int) {
        this.viewType = viewType
        this.items = items
    }

    /**
     * With the list first and the Paytm report type second, this overload sets viewType to 7, the
     * PaytmTransaction row. Only the list is kept.
     */
    constructor(items: List<Any?>, paytm_rptlist: NPUPIPaytm_rptlist) {

        viewType = 7
        this.items = items
    }

    /**
     * Context is not kept. The result is the same as the (items, viewType) constructor.
     */
    constructor(context: Context, items: List<Any?>, viewType: Int) {
        this.viewType = viewType
        this.items = items
    }

    /**
     * Choosing this overload sets viewType to 10, the six-field ministatementraw layout. It reads
     * the same WalletEntry class as type 9 but shows fewer fields.
     */
    constructor(walletrptlist: NPWalletrptlist, items: List<Any?>) {

        viewType = 10
        this.items = items
    }

    /**
     * Choosing this overload sets viewType to 11, the credit card layout with amount prefixing and
     * status colours.
     */
    constructor(list: NPCreditReportList, items: List<Any?>) {

        viewType = 11
        this.items = items
    }

    /**
     * Choosing this overload sets viewType to 13, the complaint layout that replaces empty strings
     * with "N/A".
     */
    constructor(report: ComplaintStatusReport, items: List<Any?>) {
        viewType = 13
        this.items = items
    }

    /**
     * Only items and viewType are stored. Context and prefix do not affect what the adapter binds.
     */
    constructor(context: Context, items: List<Any?>, prefix: String, viewType: Int) {
        this.viewType = viewType
        this.items = items
    }

    /**
     * Choosing this overload sets viewType to 17, the six-field account_list_item layout bound
     * from MemberInfo.
     */
    constructor(outstanding: MemberOutstanding, items: List<Any?>) {
        viewType = 17
        this.items = items
    }

    /**
     * The row count is the list size, so RecyclerView asks for positions 0 to size minus 1.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            // Type 4 checks ::items.isInitialized first, so an image adapter built with only a
            // view type reports zero rows instead of throwing.
            4 -> if (::items.isInitialized) items.size else 0
            else -> items.size
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // Type 0 shares list_item_simple with type 5 but hides the title view and shows
                // only the attraction text in the value view.
                val viewHolder = holder as TwoTextViewHolder
                val item = items[position] as HotelDetail
                viewHolder.titleView.visibility = View.GONE
                viewHolder.valueView.visibility = View.VISIBLE

                viewHolder.valueView.text = item.attraction
            }

            1 -> {
                val viewHolder = holder as SixTextViewHolder
                // The element is picked by comparing position with the list size. For a list of 3:
                // position 2 binds items[2]; position 3 binds items[2] as the last element;
                // position 5 binds items[0].
                val listSize = items.size // Checking size of the list

                // If the holder is before the last item, set actual data
                if (position < listSize) {
                    val passenger = items[position] as BookingItem
                    viewHolder.firstView.text = passenger.value1
                    viewHolder.secondView.text = passenger.value2
                    viewHolder.thirdView.text = passenger.value3
                    viewHolder.fourthView.text = passenger.value4
                    viewHolder.fifthView.text = passenger.value5
                    viewHolder.sixthView.text = passenger.value6
                }

                // If the holder is the last one, set the last item data
                if (position == listSize) {
                    // position equals listSize here, so position - 1 is the last valid index.
                    val passenger = items[position - 1] as BookingItem // Getting last item
                    viewHolder.firstView.text = passenger.value1
                    viewHolder.secondView.text = passenger.value2
                    viewHolder.thirdView.text = passenger.value3
                    viewHolder.fourthView.text = passenger.value4
                    viewHolder.fifthView.text = passenger.value5
                    viewHolder.sixthView.text = passenger.value6
                }

                // If the holder is the one after the last item, set the first item data
                if (position > listSize) {
                    val passenger = items[0] as BookingItem // Getting first item
                    viewHolder.firstView.text = passenger.value1
                    viewHolder.secondView.text = passenger.value2
                    viewHolder.thirdView.text = passenger.value3
                    viewHolder.fourthView.text = passenger.value4
                    viewHolder.fifthView.text = passenger.value5
                    viewHolder.sixthView.text = passenger.value6
                }
            }

            2 -> {
                // Type 2 copies five passenger values in order, value1 to firstView through value5
                // to fifthView.
                val viewHolder = holder as FiveTextViewHolder
                val item = items[position] as Passenger

                viewHolder.firstView.text = item.value1
                viewHolder.secondView.text = item.value2
                viewHolder.thirdView.text = item.value3
                viewHolder.fourthView.text = item.value4
                viewHolder.fifthView.text = item.value5

            }

            3 -> {
                val viewHolder = holder as RechargeViewHolder
                // Type 3 maps fields across views that do not share numbering: value2 goes to
                // text3, value3 to text4, value4 to text7, value5 to text8, value6 to text5 and
                // value7 to text6.
                val item = items[position] as CancelItem
                viewHolder.text3.setText(item.value2)
                viewHolder.text1.setText(item.value1)
                viewHolder.text4.setText(item.value3)
                viewHolder.text7.setText(item.value4)
                viewHolder.text8.setText(item.value5)
                viewHolder.text5.setText(item.value6)
                viewHolder.text6.setText(item.value7)
                // The two amounts get a rupee sign prepended, so value8 "250" shows as "₹250".
                viewHolder.text9.setText("₹"+item.value8)
                viewHolder.text10.setText("₹"+item.value9)

                val rawValue10 = item.value10
                viewHolder.text2.setText(item.value10)

                // The status in value10 is matched ignoring case, so "cancel" and "CANCEL" both
                // take the first branch. "Cancel" and "Pending" share one parsed hex colour and
                // "Cancel Fail" uses another. Any other status sets the text but no colour.
                if (rawValue10.equals("Cancel", ignoreCase = true)) {
                    viewHolder.text2.setTextColor(Color.parseColor("#DFA400"))
                    viewHolder.text2.setText(item.value10)

                } else if (rawValue10.equals("Cancel Fail", ignoreCase = true)) {
                    viewHolder.text2.setTextColor(Color.parseColor("#D81103"))
                    viewHolder.text2.setText(item.value10)
                } else if (rawValue10.equals("Pending", ignoreCase = true)) {
                    viewHolder.text2.setTextColor(Color.parseColor("#DFA400"))
                    viewHolder.text2.setText(item.value10)
                } else {
                    viewHolder.text2.setText(item.value10)
                }

            }

            4 -> {

                val imageHolder = holder as ImageViewHolder
                // Type 4 elements are image URL strings rather than model objects.
                val imageUrl = items[position] as String

                // Glide loads the URL asynchronously into the holder's image and fades it in over
                // 300 ms. default_flight_icon is shown both while loading and when the load fails.
                // Loading into the same ImageView on rebind replaces the earlier request for that
                // view.
                Glide.with(imageHolder.image.context) // Load the image from URL
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .placeholder(R.drawable.default_flight_icon) // Placeholder image while loading
                    .error(R.drawable.default_flight_icon) // Error image if failed to load
                    .into(imageHolder.image) // Load into the ImageView


            }

            5 -> {
                val viewHolder = holder as TitleHolder
                // Type 5 reuses the list_item_simple layout of type 0 but shows both lines:
                // facility as the title and attraction as the subtitle.
                val item = items[position] as HotelDetail
                viewHolder.title.text = item.facility
                viewHolder.subtitle.text = item.attraction

            }

            6 -> {
                val viewHolder = holder as GridRowHolder
                // Type 6 copies seven PanRecord fields in declared order, from transaction id
                // through status message.
                val item = items[position] as PanRecord
                viewHolder.text1.setText(item.trnId)
                viewHolder.text2.setText(item.trnDate)
                viewHolder.text3.setText(item.mobNo)
                viewHolder.text4.setText(item.panType)
                viewHolder.text5.setText(item.trnRefNo)
                viewHolder.text6.setText(item.appName)
                viewHolder.text7.setText(item.statusMsg)
            }

            7 -> {

                val viewHolder = holder as TransactionViewHolder
                // Type 7 fills seven labelled views of the TransactionViewHolder straight from
                // value1 to value7.
                val item = items[position] as PaytmTransaction
                viewHolder.titleText.text = item.value1
                viewHolder.statusText.text = item.value2
                viewHolder.dateText.text = item.value3
                viewHolder.amountText.text = item.value4
                viewHolder.remarkText.text = item.value5
                viewHolder.referenceText.text = item.value6
                viewHolder.totalText.text = item.value7

            }

            8 -> {
                val viewHolder = holder as SingleTextHolder
                // Type 8 shows only the bank's name in the single text view of selfbanklist.
                val item = items[position] as BankItem
                viewHolder.text.text = item.name
            }

            9 -> {
                val viewHolder = holder as WalletEntryHolder
                // Type 9 copies all ten WalletEntry values, with several pairs crossed: text3 gets
                // value4, text4 value3, text5 value6, text6 value5, text7 value8, text8 value9,
                // text9 value10 and text10 value7.
                val item = items[position] as WalletEntry
                viewHolder.text3.setText(item.value4)
                viewHolder.text1.setText(item.value1)
                viewHolder.text2.setText(item.value2)
                viewHolder.text4.setText(item.value3)
                viewHolder.text5.setText(item.value6)
                viewHolder.text6.setText(item.value5)

                viewHolder.text7.setText(item.value8)
                viewHolder.text9.setText(item.value10)
                viewHolder.text8.setText(item.value9)
                viewHolder.text10.setText(item.value7)
            }

            10 -> {

                val viewHolder = holder as WalletEntryCompactHolder
                // Type 10 binds the first six WalletEntry values with the same crossings as type
                // 9, but passes each through toString. This means non-string values are shown as
                // their text form.
                val item = items[position] as WalletEntry
                viewHolder.text3.setText(item.value4.toString())
                viewHolder.text1.setText(item.value1.toString())
                viewHolder.text2.setText(item.value2.toString())
                viewHolder.text4.setText(item.value3.toString())
                viewHolder.text5.setText(item.value6.toString())
                viewHolder.text6.setText(item.value5.toString())
            }

            11 -> {
                val viewHolder = holder as CreditCardHolder
                // Type 11 maps value6 to text5 and value5 to text6, and the amount in value5 is
                // prefixed. For example, "120" shows as "Rs : 120".
                val item = items[position] as CreditCardTransaction
                viewHolder.text1.setText(item.value1)
                viewHolder.text2.setText(item.value2)
                viewHolder.text3.setText(item.value3)
                viewHolder.text4.setText(item.value4)
                viewHolder.text5.setText(item.value6)
                viewHolder.text6.setText("Rs : ${item.value5}")
                viewHolder.text7.setText(item.value7)
                viewHolder.text8.setText(item.value8)
                viewHolder.text9.setText(item.value9)
                viewHolder.text10.setText(item.value10)

                // The status in value9 is coloured ignoring case. PENDING, Hold and Refunded use
                // parsed hex colours, SUCCESS uses rgb(0, 100, 0) and FAILED uses red. For Under
                // Queue, blue is set and then replaced by cyan, so cyan is what shows.
                if (item.value9.equals("PENDING", true)) {
                    viewHolder.text9.setTextColor(Color.parseColor("#0096ff"))
                } else if (item.value9.equals("SUCCESS", true)) {
                    viewHolder.text9.setTextColor(Color.rgb(0, 100, 0))
                } else if (item.value9.equals("FAILED", true)) {
                    viewHolder.text9.setTextColor(Color.RED)
                } else if (item.value9.equals("Hold", true)) {
                    viewHolder.text9.setTextColor(Color.parseColor("#a020f0"))
                } else if (item.value9.equals("Refunded", true)) {
                    viewHolder.text9.setTextColor(Color.parseColor("#F880A9"))
                } else if (item.value9.equals("Under Queue", true)) {
                    viewHolder.text9.setTextColor(Color.BLUE)
                    viewHolder.text9.setTextColor(Color.CYAN)
                }
            }

            12 -> {
                val viewHolder = holder as ReportViewHolder
                // Type 12 elements are DateStrings. formattedDate is always shown as the title,
                // and the other fields decide whether the details and action layouts appear.
                val statusView = viewHolder.statusView
                val amountView = viewHolder.amountView

                val actionlayout = viewHolder.secondaryLayout
                val detailslayout = viewHolder.detailsLayout

                val dTimeList = items[position] as DateStrings

                viewHolder.titleView.text = dTimeList.formattedDate
                // A non-empty day shows both layouts and fills the subtitle. An empty day hides
                // both layouts and leaves the subtitle, amount and status views unchanged.
                if (dTimeList.day != "") {
                    detailslayout.visibility = View.VISIBLE
                    actionlayout.visibility = View.VISIBLE

                    viewHolder.subtitleView.text = dTimeList.day
                    // Compared with ==, so only the exact "Cr" counts. Example: month "Cr" and
                    // year "500" puts "500" in the amount view and clears the status view; any
                    // other month puts "500" in the status view and clears the amount view.
                    if (dTimeList.month == "Cr") {
                        amountView.text = dTimeList.year
                        statusView.text = ""
                    } else {
                        amountView.text = ""
                        statusView.text = dTimeList.year
                    }
                } else {
                    detailslayout.visibility = View.GONE
                    actionlayout.visibility = View.GONE
                }

            }

            13 -> {
                val viewHolder = holder as ComplaintHolder
                // Type 13 crosses two fields: value4 goes to text3 and value3 to text4.
                val item = items[position] as ComplaintItem

                // The !! on each value throws NullPointerException if that value is null. ifEmpty
                // only swaps an empty string for "N/A", so " " stays as is.
                viewHolder.text1.text = item.value1!!.ifEmpty { "N/A" }
                viewHolder.text2.text = item.value2!!.ifEmpty { "N/A" }
                viewHolder.text3.text = item.value4!!.ifEmpty { "N/A" }
                viewHolder.text4.text = item.value3!!.ifEmpty { "N/A" }
                viewHolder.text5.text = item.value5!!.ifEmpty { "N/A" }
                viewHolder.text6.text = item.value6!!.ifEmpty { "N/A" }
                // After this assignment text5 shows value5 as stored, and the colouring below
                // reads the same value.
                viewHolder.text5.text = item.value5 // status

                // Matched ignoring case: PENDING is blue, COMPLETED green and REJECTED red. Other
                // statuses set no colour.
                item.value5.let {
                    // Set color based on the status
                    when {
                        it.equals("PENDING", true) -> viewHolder.text5.setTextColor(Color.BLUE)
                        it.equals("COMPLETED", true) -> viewHolder.text5.setTextColor(Color.GREEN)
                        it.equals("REJECTED", true) -> viewHolder.text5.setTextColor(Color.RED)
                    }
                }
            }

            14 -> {
                val viewHolder = holder as TransactionHolder
                // Type 14 maps value5 to text1, value4 to text2, value1 to text3, value2 to text4
                // and value3 to text5.
                val item = items[position] as TransactionItem
                RechargeActivity()
                viewHolder.text1.setText(item.value5)
                viewHolder.text3.setText(item.value1)
                viewHolder.text2.setText(item.value4)
                viewHolder.text5.setText(item.value3)
                viewHolder.text4.setText(item.value2)
            }

            15 -> {
                val viewHolder = holder as LedgerHolder
                // Type 15 swaps the first two values, value2 into text1 and value1 into text2. The
                // remaining three go straight across.
                val item = items[position] as LedgerEntry
                RechargeActivity()
                viewHolder.text1.setText(item.value2)
                viewHolder.text2.setText(item.value1)
                viewHolder.text3.setText(item.value3)
                viewHolder.text4.setText(item.value4)
                viewHolder.text5.setText(item.value5)
            }

            16 -> {
                val viewHolder = holder as CommissionHolder
                // Type 16 gets its first two lines from serviceName, which is split on commas.
                val item = items[position] as ChargeItem
                RechargeActivity()
                val textCom = item.serviceName
                // serviceName must be non-null and contain at least one comma. Otherwise !!
                // throws, or reading index 1 throws ArrayIndexOutOfBoundsException. Parts after
                // the second comma are ignored.
                val modifiedText = textCom!!.split(",").toTypedArray()
                var text1 = modifiedText[0]
                var text2 = modifiedText[1]

                // The prefix check is case-sensitive, so "payout,..." takes the else branch.
                if (text1.startsWith("Payout", false)) {
                    viewHolder.text1.setText(text1)
                    viewHolder.text3.visibility = View.VISIBLE
                    // In the payout case, the second part moves to text3 and discountType fills
                    // text2, or "" when it is null. For example, "Payout,IMPS" with discountType
                    // "Flat" shows "Payout", "Flat" and "IMPS".
                    text2 = item.discountType ?: ""
                    text1 = modifiedText[1]
                    viewHolder.text3.setText(text1)
                    viewHolder.text2.setText(text2)
                } else {
                    viewHolder.text1.setText(text1)
                    viewHolder.text2.setText(text2)
                    viewHolder.text3.visibility = View.VISIBLE
                    // For other services the two parts fill text1 and text2, and text3 shows the
                    // commission. For example, "Recharge,Jio" with discount 1.5 and type "%" gives
                    // "Commission - 1.5 %".
                    viewHolder.text3.setText("Commission - " + item.discount + " " + item.discountType)
                }
            }
            17 -> {
                val viewHolder = holder as MemberHolder
                // Type 17 puts value6 first in text1, then value1, value3, value2, value5 and
                // value4 into text2 through text6.
                val item = items[position] as MemberInfo

                viewHolder.text1.setText(item.value6)
                viewHolder.text2.setText(item.value1)
                viewHolder.text3.setText(item.value3)
                viewHolder.text4.setText(item.value2)
                viewHolder.text5.setText(item.value5)
                viewHolder.text6.setText(item.value4)
            }

            18 -> {
                val viewHolder = holder as PayoutReportHolder
                val item = items[position] as ReportItem

                // The holder's views are nullable here, and each !! requires that the layout
                // actually contained that view. value3 and value2 are crossed between text2 and
                // text4.
                viewHolder.text1!!.setText(item.value1)
                viewHolder.text2!!.setText(item.value3)
                viewHolder.text3!!.setText(item.value4)
                viewHolder.text4!!.setText(item.value2)
                viewHolder.text5!!.setText(item.value5)
                viewHolder.text6!!.setText(item.value6)

            }

            19 -> {
                val viewHolder = holder as SettlementHolder
                // Type 19 crosses several pairs (value2 to text1, value1 to text2, value4 to
                // text3, value3 to text4, value9 to text7, value7 to text8, value8 to text9) and
                // shows the status value10 in text10.
                val item = items[position] as SettlementItem
                val errormessage = "".replace("UID: ", "")
                RechargeActivity()

                viewHolder.text1.setText(item.value2)
                viewHolder.text2.setText(item.value1)
                viewHolder.text3.setText(item.value4)
                viewHolder.text4.setText(item.value3)
                viewHolder.text5.setText(item.value5)
                viewHolder.text6.setText(item.value6)
                viewHolder.text7.setText(item.value9)
                viewHolder.text8.setText(item.value7)
                viewHolder.text9.setText(item.value8)
                viewHolder.text10.setText(item.value10)

                // Status colours for value10, ignoring case: PENDING blue, Success rgb(0, 100, 0),
                // Reversed red, Hold yellow, Refunded magenta and Under Queue cyan. Unmatched
                // statuses set no colour.
                if (item.value10.equals("PENDING", true)) {
                    viewHolder.text10.setTextColor(Color.BLUE)
                } else if (item.value10.equals("Success", true)) {
                    viewHolder.text10.setTextColor(Color.rgb(0, 100, 0))
                } else if (item.value10.equals("Reversed", true)) {
                    viewHolder.text10.setTextColor(Color.RED)
                } else if (item.value10.equals("Hold", true)) {
                    viewHolder.text10.setTextColor(Color.YELLOW)
                } else if (item.value10.equals("Refunded", true)) {
                    viewHolder.text10.setTextColor(Color.MAGENTA)
                } else if (item.value10.equals("Under Queue", true)) {
                    viewHolder.text10.setTextColor(Color.CYAN)
                }
            }


            20 -> {
                val viewHolder = holder as AepsReportHolder
                // Type 20 shows eleven values, with the status in value9 going to text11. value10
                // and value11 fill text9 and text10.
                val item = items[position] as AepsReportEntry
                val errormessage = "".replace("UID: ", "")
                RechargeActivity()

                viewHolder.text1.setText(item.value1)
                viewHolder.text2.setText(item.value2)
                viewHolder.text3.setText(item.value3)
                viewHolder.text4.setText(item.value4)
                viewHolder.text5.setText(item.value5)
                // replace removes every occurrence of the label, so "UID: 1234" shows as "1234"
                // and "ACC Bal: 560.00" as "560.00". Both values must be non-null because of !!.
                viewHolder.text6.setText(item.value6!!.replace("UID: ", ""))
                viewHolder.text8.setText(item.value8!!.replace("ACC Bal: ", ""))
                viewHolder.text7.setText(item.value7)
                viewHolder.text9!!.setText(item.value10)
                viewHolder.text10!!.setText(item.value11)
                viewHolder.text11.setText(item.value9)

                // Same status colour scheme as type 19, applied to value9 in text11.
                if (item.value9.equals("PENDING", true)) {
                    viewHolder.text11.setTextColor(Color.BLUE)
                } else if (item.value9.equals("Success", true)) {
                    viewHolder.text11.setTextColor(Color.rgb(0, 100, 0))
                } else if (item.value9.equals("Reversed", true)) {
                    viewHolder.text11.setTextColor(Color.RED)
                } else if (item.value9.equals("Hold", true)) {
                    viewHolder.text11.setTextColor(Color.YELLOW)
                } else if (item.value9.equals("Refunded", true)) {
                    viewHolder.text11.setTextColor(Color.MAGENTA)
                } else if (item.value9.equals("Under Queue", true)) {
                    viewHolder.text11.setTextColor(Color.CYAN)
                }
            }

            21 -> {
                val viewHolder = holder as StatementHolder
                // Type 21 copies six statement values straight across, value1 to text1 through
                // value6 to text6.
                val item = items[position] as StatementItem

                viewHolder.text1.setText(item.value1)
                viewHolder.text2.setText(item.value2)
                viewHolder.text3.setText(item.value3)
                viewHolder.text4.setText(item.value4)
                viewHolder.text5.setText(item.value5)
                viewHolder.text6.setText(item.value6)

            }

            22 -> {
                val viewHolder = holder as InactiveHolder
                // Type 22 shows inactivity in days from value8, then ten further values. Their
                // order is crossed: for example, value7 goes to text3, value9 to text11 and
                // value10 to text9.
                val item = items[position] as TopupItem

                // value8 is shown inside a sentence, so "12" becomes "Inactive Since : 12 Days".
                viewHolder.text1.setText("Inactive Since : ${item.value8} Days")
                viewHolder.text2.setText(item.value1)
                viewHolder.text3.setText(item.value7)
                viewHolder.text4.setText(item.value2)
                viewHolder.text5.setText(item.value4)
                viewHolder.text6.setText(item.value3)
                viewHolder.text7.setText(item.value5)
                viewHolder.text8.setText(item.value6)
                viewHolder.text11.setText(item.value9)
                viewHolder.text9.setText(item.value10)
                viewHolder.text10.setText(item.value11)

                // value8 is parsed with toInt for each check, so text that is not an integer
                // throws NumberFormatException. 0 to 7 days uses round_box_2, 8 to 29 uses
                // round_box_3, and 30 or more uses round_box_1. For example, "12" takes the middle
                // box. A negative count sets no background.
                if(item.value8.toInt() in 0..7){
                    viewHolder.container.setBackgroundResource(R.drawable.round_box_2)
                }else if(item.value8.toInt() in 8..29){
                    viewHolder.container.setBackgroundResource(R.drawable.round_box_3)
                }else if(item.value8.toInt() >= 30){
                    viewHolder.container.setBackgroundResource(R.drawable.round_box_1)
                }
            }

            23 -> {
                val viewHolder = holder as NsdlHolder
                // Type 23 passes each NSDL field to a labelled view's setValue. The status colour
                // is then applied to that view's inner valueView.
                val model = items[position] as NSDLTransactionModel

                viewHolder.tidView.setValue(model.tid)
                viewHolder.tdView.setValue(model.td)
                viewHolder.midView.setValue(model.mid)
                viewHolder.amtView.setValue(model.amt)
                viewHolder.gstView.setValue(model.gst)
                viewHolder.statusView.setValue(model.status)
                viewHolder.stmView.setValue(model.stm)
                viewHolder.utrView.setValue(model.utr)
                viewHolder.remView.setValue(model.rem)

                // SUCCESS is green and FAILED is red, both ignoring case. Any other status,
                // including null, gets the parsed hex fallback colour, so every row sets some
                // colour.
                if (model.status.equals("SUCCESS", true)) {

                    viewHolder.statusView.valueView.setTextColor(Color.GREEN)

                } else if (model.status.equals("FAILED", true)) {

                    viewHolder.statusView.valueView.setTextColor(Color.RED)

                } else {
                    viewHolder.statusView.valueView.setTextColor(Color.parseColor("#FFA500"))
                }
            }

            24 -> {

                val viewHolder = holder as SingleLineHolder
                // Type 24 elements must be CharSequence, such as plain strings, and are shown
                // unchanged.
                viewHolder.text.text = items[position] as CharSequence
            }

            25 -> {
                val viewHolder = holder as OrderHolder
                // Type 25 shows value11 via toString in text1 and the status value9 in text9. The
                // holder's views are nullable, and each !! requires that the view exists.
                val item = items[position] as OrderItem
                viewHolder.text1!!.setText(item.value11.toString())
                viewHolder.text2!!.setText(item.value1)
                viewHolder.text3!!.setText(item.value3)
                viewHolder.text4!!.setText(item.value4)
                viewHolder.text5!!.setText(item.value6)
                viewHolder.text6!!.setText(item.value8)
                viewHolder.text7!!.setText(item.value7)
                viewHolder.text9!!.setText(item.value9)
                viewHolder.text8!!.setText(item.value5)

                // Each status branch sets a colour and writes value9 again. The last branch only
                // writes the text. Colours match the settlement scheme except that "Failed"
                // replaces "Reversed" for red.
                if (item.value9.equals("PENDING", true)) {
                    viewHolder.text9!!.setTextColor(Color.BLUE)
                    viewHolder.text9!!.setText(item.value9)
                } else if (item.value9.equals("Success", true)) {
                    viewHolder.text9!!.setTextColor(Color.rgb(0, 100, 0))
                    viewHolder.text9!!.setText(item.value9)
                } else if (item.value9.equals("Failed", true)) {
                    viewHolder.text9!!.setTextColor(Color.RED)
                    viewHolder.text9!!.setText(item.value9)
                } else if (item.value9.equals("Hold", true)) {
                    viewHolder.text9!!.setTextColor(Color.YELLOW)
                    viewHolder.text9!!.setText(item.value9)
                } else if (item.value9.equals("Refunded", true)) {
                    viewHolder.text9!!.setTextColor(Color.MAGENTA)
                    viewHolder.text9!!.setText(item.value9)
                } else if (item.value9.equals("Under Queue", true)) {
                    viewHolder.text9!!.setTextColor(Color.CYAN)
                    viewHolder.text9!!.setText(item.value9)
                }else{
                    viewHolder.text9!!.setText(item.value9)
                }
            }

            26 -> {
                val viewHolder = holder as CancelledHolder
                // Type 26 maps eleven booking values across crossed views: value2 to text1, value1
                // to text2, value10 to text7, value9 to text10 and value11 to text11. value9 and
                // value11 go through toString.
                val item = items[position] as CancelledBooking
                RechargeActivity()

                viewHolder.text2.setText(item.value1)
                viewHolder.text6.setText(item.value4)
                viewHolder.text11.setText(item.value11.toString())
                viewHolder.text10.setText(item.value9.toString())
                viewHolder.text3.setText(item.value3)
                viewHolder.text1.setText(item.value2)
                viewHolder.text7.setText(item.value10)
                viewHolder.text5.setText(item.value6)
                viewHolder.text9.setText(item.value8)
                viewHolder.text8.setText(item.value7)
                viewHolder.text4.setText(item.value5)
            }

            else -> {
                val viewHolder = holder as TripSummaryViewHolder
                // Any number outside 0 to 26 binds FlightBooking elements with the same three-way
                // position choice as type 1. Only the six fields value10 to value15 are shown.
                val listSize = items.size // Checking size of the list

                // If the holder is before the last item, set actual data
                if (position < listSize) {
                    val passenger = items[position] as FlightBooking
                    // value14 fills the departure view and value10 the arrival view; value11 to
                    // value13 and value15 fill the rest, not in field order.
                    viewHolder.departureText.text = passenger.value14
                    viewHolder.arrivalText.text = passenger.value10
                    viewHolder.durationText.text = passenger.value11
                    viewHolder.fareText.text = passenger.value15
                    viewHolder.baggageText.text = passenger.value13
                    viewHolder.statusText.text = passenger.value12
                }

                // If the holder is the last one, set the last item data
                if (position == listSize) {
                    // Here position equals the list size, so this reads the last element. For a
                    // list of 4, position 4 binds items[3].
                    val passenger = items[position - 1] as FlightBooking // Getting last item
                    viewHolder.departureText.text = passenger.value14
                    viewHolder.arrivalText.text = passenger.value10
                    viewHolder.durationText.text = passenger.value11
                    viewHolder.fareText.text = passenger.value15
                    viewHolder.baggageText.text = passenger.value13
                    viewHolder.statusText.text = passenger.value12
                }

                // If the holder is the one after the last item, set the first item data
                if (position > listSize) {
                    // Position is past the list size, so this falls back to the first element. For
                    // a list of 4, position 6 binds items[0].
                    val passenger = items[0] as FlightBooking // Getting first item
                    viewHolder.departureText.text = passenger.value14
                    viewHolder.arrivalText.text = passenger.value10
                    viewHolder.durationText.text = passenger.value11
                    viewHolder.fareText.text = passenger.value15
                    viewHolder.baggageText.text = passenger.value13
                    viewHolder.statusText.text = passenger.value12
                }
            }

        }
    }

    /**
     * Switches on this.viewType, not on the viewType parameter, which is always 0 here. Each
     * branch inflates with attachToRoot false, because RecyclerView adds the row to the parent
     * itself. Each branch then assigns views to holder fields using findViewById, which returns
     * null when the layout lacks that id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when(this.viewType) {

            0 -> {
                val view = inflater.inflate(R.layout.list_item_simple, parent, false)
                // titleView is assigned even though type 0 binding hides it. Type 5 uses the same
                // two ids under different field names.
                return TwoTextViewHolder(view).apply {
                    titleView = view.findViewById(R.id.simpleTitleView)
                    valueView = view.findViewById(R.id.simpleValueView)
                }
            }

            1 -> {
                val view = inflater.inflate(R.layout.complete_booking_list, parent, false)
                // Ids come partly from other naming sets, such as second_text and fourth_text. The
                // bind branch for type 1 fills all six fields.
                return SixTextViewHolder(view).apply {
                    firstView = view.findViewById(R.id.completeBookingFirstView)
                    secondView = view.findViewById(R.id.second_text)
                    thirdView = view.findViewById(R.id.completeBookingThirdView)
                    fourthView = view.findViewById(R.id.fourth_text)
                    fifthView = view.findViewById(R.id.fifth_text)
                    sixthView = view.findViewById(R.id.completeBookingSixthView)
                }
            }

            2 -> {
                val view =
                    inflater.inflate(R.layout.flight_passenger_list, parent, false)
                // Two fields use ids named for other screens, simpleTitleView and emailText. The
                // checkbox is looked up but not attached to the holder.
                return FiveTextViewHolder(view).apply {
                    firstView = view.findViewById(R.id.flightPassengerFirstView)
                    secondView = view.findViewById(R.id.simpleTitleView)
                    thirdView = view.findViewById(R.id.flightPassengerThirdView)
                    fourthView = view.findViewById(R.id.emailText)
                    fifthView = view.findViewById(R.id.flightPassengerFifthView)
                    val checkBox: CheckBox? = view.findViewById(R.id.checkBox)

                }
            }

            3 -> {
                val view =
                    inflater.inflate(R.layout.recharge_list, parent, false)
                // text3 is the bookIdText view and text7 and text8 are the date views. The type 3
                // bind writes value2, value4 and value5 into them.
                return RechargeViewHolder(view).apply {
                    text1 = view.findViewById(R.id.rechargeText1)
                    text2 = view.findViewById(R.id.rechargeText2)
                    text3 = view.findViewById(R.id.bookIdText);
                    text4 = view.findViewById(R.id.rechargeText4)
                    val extraView = view.findViewById<TextView>(R.id.rechargeExtraView)
                    text7 = view.findViewById(R.id.trnDateText)
                    text8 = view.findViewById(R.id.chDateText)
                    text5 = view.findViewById(R.id.hotelNameText)
                    text6 = view.findViewById(R.id.rechargeText6)
                    text9 = view.findViewById(R.id.rechargeText9)
                    text10 = view.findViewById(R.id.rechargeText10)

                }
            }

            4 -> {
                val view =
                    inflater.inflate(R.layout.image_layout, parent, false)
                // No fields are assigned here. The type 4 bind reads the holder's image, so the
                // holder must set that view up itself.
                return ImageViewHolder(view)

            }
            5 -> {

                val view =
                    inflater.inflate(R.layout.list_item_simple, parent, false)
                return TitleHolder(view).apply {
                    // Same layout and ids as type 0, under the title and subtitle fields that type
                    // 5 binds.
                    title = view.findViewById(R.id.simpleTitleView)
                    subtitle = view.findViewById(R.id.simpleValueView)
                }
            }

            6 -> {
                val view = inflater.inflate(R.layout.pan_grid_row, parent, false)
                // The seven ids panGridText1 to panGridText7 map to text1 to text7 in order.
                return GridRowHolder(view).apply {
                    text1 = view.findViewById(R.id.panGridText1)
                    text2 = view.findViewById(R.id.panGridText2)
                    text3 = view.findViewById(R.id.panGridText3)
                    text4 = view.findViewById(R.id.panGridText4)
                    text5 = view.findViewById(R.id.panGridText5)
                    text6 = view.findViewById(R.id.panGridText6)
                    text7 = view.findViewById(R.id.panGridText7)
                }
            }

            7 -> {
            val inflater = LayoutInflater.from(parent.context)
            // The inflated nsdl_paytm_listraw view is passed straight into the holder, which sets
            // up its own fields.
            return TransactionViewHolder(inflater.inflate(R.layout.nsdl_paytm_listraw, parent, false))
            }

            8 -> {
                val view =
                    inflater.inflate(R.layout.selfbanklist, parent, false)
                // spinner_row_text is the only view type 8 binds.
                return SingleTextHolder(view).apply {
                    text = view.findViewById(R.id.spinner_row_text)
                }
            }

            9 -> {
                val view = inflater.inflate(R.layout.wallet_list_item, parent, false)
                // The ten walletText ids map one-to-one onto text1 to text10. The crossing of
                // values happens at bind time.
                return WalletEntryHolder(view).apply {
                    text1 = view.findViewById(R.id.walletText1)
                    text2 = view.findViewById(R.id.walletText2)
                    text3 = view.findViewById(R.id.walletText3)
                    text4 = view.findViewById(R.id.walletText4)
                    text5 = view.findViewById(R.id.walletText5)
                    text6 = view.findViewById(R.id.walletText6)
                    text7 = view.findViewById(R.id.walletText7)
                    text8 = view.findViewById(R.id.walletText8)
                    text9 = view.findViewById(R.id.walletText9)
                    text10 = view.findViewById(R.id.walletText10)
                }
            }

            10 -> {
                val view = inflater.inflate(R.layout.ministatementraw, parent, false)
                // Mixes miniStatement ids with wallet ids, since the layout is ministatementraw.
                return WalletEntryCompactHolder(view).apply {
                    text1 = view.findViewById(R.id.miniStatementText1)
                    text2 = view.findViewById(R.id.walletText2)
                    text3 = view.findViewById(R.id.walletText3)
                    text4 = view.findViewById(R.id.miniStatementText4)
                    text5 = view.findViewById(R.id.walletText5)
                    text6 = view.findViewById(R.id.miniStatementText6)
                }
            }

            11 -> {
                val view = inflater.inflate(R.layout.credit_card_list_item, parent, false)
                // text9 uses the rechargeText2 id, and it is the view that type 11 colours by
                // status. text6 is the amountText view that receives the "Rs : " amount.
                return CreditCardHolder(view).apply {
                    text1 = view.findViewById(R.id.creditCardText1)
                    text2 = view.findViewById(R.id.trnDateText)
                    text3 = view.findViewById(R.id.flightPassengerThirdView)
                    val extraView = view.findViewById<TextView>(R.id.creditCardExtraView)
                    text4 = view.findViewById(R.id.creditCardText4)
                    text5 = view.findViewById(R.id.creditCardText5)
                    text6 = view.findViewById(R.id.amountText)
                    text7 = view.findViewById(R.id.creditCardText7)
                    text8 = view.findViewById(R.id.creditCardText8)
                    text9 = view.findViewById(R.id.rechargeText2)
                    text10 = view.findViewById(R.id.creditCardText10)
                }
            }

            12 -> {

                val view = inflater.inflate(R.layout.report_item, parent, false)
                // amountView is the btn_action view and statusView is tv_status. detailsLayout and
                // secondaryLayout are the two views that type 12 hides when the day is empty.
                return ReportViewHolder(view).apply {
                    titleView = view.findViewById(R.id.tv_title)
                    subtitleView = view.findViewById(R.id.reportSubtitleView)
                    amountView = view.findViewById(R.id.btn_action)
                    statusView = view.findViewById(R.id.tv_status)
                    detailsLayout = view.findViewById(R.id.details_layout)
                    secondaryLayout = view.findViewById(R.id.action_layout)

                }
            }

            13 -> {

                val view = inflater.inflate(R.layout.complaint_status_list_item, parent, false)
                // The six complaint ids map in order. text5 is the status view coloured at bind
                // time.
                return ComplaintHolder(view).apply {
                    text1 = view.findViewById(R.id.complaintText1)
                    text2 = view.findViewById(R.id.complaintText2)
                    text3 = view.findViewById(R.id.complaintText3)
                    text4 = view.findViewById(R.id.complaintText4)
                    text5 = view.findViewById(R.id.complaintText5)
                    text6 = view.findViewById(R.id.complaintText6)
                }
            }

            14 -> {
                val view = inflater.inflate(R.layout.fund_report_item, parent, false)
                // text4 is the charge_amount view, which type 14 fills with value2.
                return TransactionHolder(view).apply {
                    text1 = view.findViewById(R.id.fundReportText1)
                    text2 = view.findViewById(R.id.fundReportText2)
                    text3 = view.findViewById(R.id.fundReportText3);
                    text4 = view.findViewById(R.id.charge_amount)
                    text5 = view.findViewById(R.id.fundReportText5)
                }
            }

            15 -> {
                val view = inflater.inflate(R.layout.ledger_report_item, parent, false)
                // text2 uses reportSubtitleView and text5 uses report_status.
                return LedgerHolder(view).apply {
                    text1 = view.findViewById(R.id.ledgerText1)
                    text2 = view.findViewById(R.id.reportSubtitleView)
                    text3 = view.findViewById(R.id.ledgerText3)
                    text4 = view.findViewById(R.id.ledgerText4)
                    text5 = view.findViewById(R.id.report_status)
                }
            }

            16 -> {
                val view = inflater.inflate(R.layout.commission_item, parent, false)
                // text3 is the view_com view. Type 16 makes it visible in both branches and fills
                // it with the payout detail or the commission line.
                return CommissionHolder(view).apply {
                    text1 = view.findViewById(R.id.charge_title)
                    val extraView = view.findViewById<View>(R.id.commissionExtraView) as TextView
                    text2 = view.findViewById(R.id.commissionText2)
                    text3 = view.findViewById(R.id.view_com)
                }
            }

            17 -> {
                val view = inflater.inflate(R.layout.account_list_item, parent, false)
                return MemberHolder(view).apply {
                    // text2 uses the report_code id and receives value1 at bind time.
                    text1 = view.findViewById(R.id.accountText1)
                    text2 = view.findViewById(R.id.report_code)
                    text3 = view.findViewById(R.id.accountText3)
                    text4 = view.findViewById(R.id.accountText4)
                    text5 = view.findViewById(R.id.accountText5)
                    text6 = view.findViewById(R.id.accountText6)
                }
            }

            18 -> {
                val view = inflater.inflate(R.layout.payout_list_item, parent, false)
                // text6 uses the etRedeemAmount id. The btn_view image is looked up but not
                // attached to the holder.
                return PayoutReportHolder(view).apply {
                    text1 = view.findViewById(R.id.payoutText1)
                    text2 = view.findViewById(R.id.payoutText2)
                    text3 = view.findViewById(R.id.payoutText3)
                    text4 = view.findViewById(R.id.payoutText4)
                    text5 = view.findViewById(R.id.payoutText5)
                    text6 = view.findViewById(R.id.etRedeemAmount)
                    val btnView = view.findViewById<ImageView>(R.id.btn_view)
                }
            }

            19 -> {
                val view = inflater.inflate(R.layout.settlement_report_item, parent, false)
                // text5 and text6 use the etRedeemAmount and payoutText5 ids. text10 is the status
                // view coloured by type 19.
                return SettlementHolder(view).apply {
                    text1 = view.findViewById(R.id.settlementText1)
                    text2 = view.findViewById(R.id.settlementText2);
                    text3 = view.findViewById(R.id.settlementText3)
                    text4 = view.findViewById(R.id.settlementText4)
                    text5 = view.findViewById(R.id.etRedeemAmount)
                    text6 = view.findViewById(R.id.payoutText5)
                    text7 = view.findViewById(R.id.settlementText7)
                    text8 = view.findViewById(R.id.settlementText8);
                    text9 = view.findViewById(R.id.settlementText9)
                    text10 = view.findViewById(R.id.settlementText10)
                }
            }

            20 -> {
                val view = inflater.inflate(R.layout.aeps_report_item, parent, false)
                // Several fields reuse settlement ids. text11, mapped to settlementText10, is the
                // status view that type 20 colours.
                return AepsReportHolder(view).apply {
                    text1 = view.findViewById(R.id.settlementText1)
                    text2 = view.findViewById(R.id.settlementText2)
                    text3 = view.findViewById(R.id.aepsReportText3)
                    text4 = view.findViewById(R.id.aepsReportText4)
                    text5 = view.findViewById(R.id.settlementText4)
                    text6 = view.findViewById(R.id.aepsReportText6)
                    text7 = view.findViewById(R.id.aepsReportText7)
                    text8 = view.findViewById(R.id.aepsReportText8)
                    text9 = view.findViewById(R.id.settlementText8)
                    text10 = view.findViewById(R.id.settlementText9)
                    text11 = view.findViewById(R.id.settlementText10)
                }
            }

            21 -> {
                val view = inflater.inflate(R.layout.statement_item, parent, false)
                return StatementHolder(view).apply {
                    text1 = view.findViewById(R.id.statementText1)
                    text2 = view.findViewById(R.id.statementText2)
                    text3 = view.findViewById(R.id.statementText3)
                    text4 = view.findViewById(R.id.statementText4)
                    text5 = view.findViewById(R.id.statementText5)
                    text6 = view.findViewById(R.id.statementText6)
                }
            }

            22 -> {
                val view =
                    inflater.inflate(R.layout.oustanding_list_item, parent, false)
                // text4 and text7 use the simpleTitleView and amountText ids. text1 shows the
                // "Inactive Since" line.
                return InactiveHolder(view).apply {
                    text1 = view.findViewById(R.id.outstandingText1)
                    text2 = view.findViewById(R.id.outstandingText2)
                    text3 = view.findViewById(R.id.outstandingText3)
                    text4 = view.findViewById(R.id.simpleTitleView)
                    text5 = view.findViewById(R.id.outstandingText5)
                    text6 = view.findViewById(R.id.outstandingText6)
                    text7 = view.findViewById(R.id.amountText)
                    text8 = view.findViewById(R.id.outstandingText8)
                    text9 = view.findViewById(R.id.outstandingText9)
                    text10 = view.findViewById(R.id.outstandingText10)
                    text11 = view.findViewById(R.id.outstandingText11)
                    // container is the view whose background type 22 switches among the three
                    // round_box drawables by days inactive.
                    container = view.findViewById(R.id.linearLayout2)
                }
            }

            23 -> {
                val view =
                    inflater.inflate(R.layout.nsdl_user_list, parent, false)
                // Each field is a labelled value view that exposes setValue and valueView.
                // statusView's valueView is the one coloured by status.
                return NsdlHolder(view).apply {
                    tidView = view.findViewById(R.id.tid)
                    tdView = view.findViewById(R.id.td)
                    midView = view.findViewById(R.id.mid)
                    amtView = view.findViewById(R.id.amt)
                    gstView = view.findViewById(R.id.gst)
                    statusView = view.findViewById(R.id.status)
                    stmView = view.findViewById(R.id.stm)
                    utrView = view.findViewById(R.id.utr)
                    remView = view.findViewById(R.id.rem)
                }
            }

            24 -> {
                // The single text view receives the CharSequence element as is.
                val view = inflater.inflate(R.layout.raw_text_item, parent, false)
                return SingleLineHolder(view).apply {
                    text = view.findViewById(R.id.text)
                }
            }

            25 -> {
                val view = inflater.inflate(R.layout.order, parent, false)
                // The nine orderText ids map in order, and text9 is the status view coloured by
                // type 25.
                return OrderHolder(view).apply {
                    text1 = view.findViewById(R.id.orderText1)
                    text2 = view.findViewById(R.id.orderText2)
                    text3 = view.findViewById(R.id.orderText3)
                    text4 = view.findViewById(R.id.orderText4)
                    text5 = view.findViewById(R.id.orderText5)
                    text6 = view.findViewById(R.id.orderText6)
                    text7 = view.findViewById(R.id.orderText7)
                    text8 = view.findViewById(R.id.orderText8)
                    text9 = view.findViewById(R.id.orderText9)
                }
            }

            26 -> {
                val view = inflater.inflate(R.layout.cancele_booking_list, parent, false)
                // text1 is the view with the btnDone id, into which type 26 writes value2.
                return CancelledHolder(view).apply {
                    text1 = view.findViewById(R.id.btnDone)
                    text2 = view.findViewById(R.id.cancelledFlightText2)
                    text3 = view.findViewById(R.id.cancelledFlightText3);
                    text4 = view.findViewById(R.id.cancelledFlightText4)
                    text5 = view.findViewById(R.id.cancelledFlightText5)
                    text6 = view.findViewById(R.id.cancelledFlightText6)
                    text7 = view.findViewById(R.id.cancelledFlightText7)
                    text8 = view.findViewById(R.id.cancelledFlightText8)
                    text9 = view.findViewById(R.id.cancelledFlightText9)
                    text10 = view.findViewById(R.id.cancelledFlightText10)
                    text11 = view.findViewById(R.id.cancelledFlightText11)
                }
            }

            else -> {
                // Fallback for any number outside 0 to 26. It must stay paired with the else
                // branch of onBindViewHolder, which casts to TripSummaryViewHolder.
                val view =
                    inflater.inflate(R.layout.partial_list_item, parent, false)
                // The six ids match the six holder fields by name and receive the FlightBooking
                // values at bind time.
                return TripSummaryViewHolder(view).apply {
                    departureText = view.findViewById(R.id.departureText)
                    arrivalText = view.findViewById(R.id.arrivalText)
                    durationText = view.findViewById(R.id.durationText)
                    fareText = view.findViewById(R.id.fareText)
                    baggageText = view.findViewById(R.id.baggageText)
                    statusText = view.findViewById(R.id.statusText)
                }
            }

        }

    }

}
