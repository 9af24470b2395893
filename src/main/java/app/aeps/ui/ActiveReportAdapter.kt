/*
 * One RecyclerView adapter serves five row kinds: active reports, web pages, loan reports,
 * title/data pairs and flight results. A constructor fixes the kind in viewType, and getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on that one value. For kinds 0-3, data holds
 * the list of rows. For flights, data holds a Context and the rows come from the companion's
 * flights list, which every instance shares. The flight constructor therefore has to run before
 * any flight rows are counted or bound, and each new flight adapter replaces the list that older
 * ones read.
 */
package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import app.flight.ui.FlightResultData
import app.flight.ui.FlightViewHolder
import java.util.Arrays as ArrayUtils2
import com.seltafen.R
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.models.ActiveReports
import com.seltafen.models.LoanReport
import com.seltafen.models.TitleDataModel
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActiveReportAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per instance by the constructor, so every row of one adapter uses the same layout.
     */
    val viewType: Int
    /**
     * A List for kinds 0-3. For kind 4 it is the Context used to resolve the airline logo
     * drawables.
     */
    val data: Any
// VIEW TYPE 0 -> FOR ACTIVE REPORTS
// VIEW TYPE 1 -> FOR YOUTUBE VIDEOS
// VIEW TYPE 2 -> FOR LOAN REPORT
// VIEW TYPE 3 -> FOR TITLE / DATA ROWS
// VIEW TYPE 4 -> FOR FLIGHTS

    constructor():super()
    {
        // The no-argument constructor always shows web-view rows for the six fixed embed URLs
        // below.
        viewType=1
        data=ArrayUtils2.asList("https://www.youtube.com/embed/cBIUaRTfAMg?si=Nvh5aIjpDdl9WikC",
            "https://www.youtube.com/embed/aYV5jQ2GBJ8?si=xOIGGtCu2lvU4bCE",
            "https://www.youtube.com/embed/clIycfZS-jw?si=G1bzIxN41nWHC7bo",
            "https://www.youtube.com/embed/Nli-4aODOZI?si=SokTY6zH_vBEegRF",
            "https://www.youtube.com/embed/m5n_rxGnIXI?si=Inf_Z8RhMtQkb45E",
            "https://www.youtube.com/embed/5g1JhKFBvBk?si=23-4f69qfLev-Xhf"
        )
    }
    /**
     * The items must match the cast made later for the chosen type: ActiveReports for 0, String
     * for 1, LoanReport for 2 and TitleDataModel for 3. Any other type value falls into the flight
     * branches.
     */
    constructor(items: kotlin.collections.ArrayList<*>, type:Int):super()
    {
        viewType=type
        data=items
    }
    constructor(context: Context, flights: kotlin.collections.ArrayList<FlightResultData>):super()
    {
        viewType=4
        data=context
        // Writes the shared companion list, so every flight adapter reads these flights from now
        // on.
        Companion.flights=flights
    }
    constructor(list: List<*>):super()
    {
        viewType=3
        data=list
    }


    /**
     * Kinds 0-3 count the data list. Any other kind counts the shared flights, which throws if no
     * flight constructor has set it yet.
     */
    override fun getItemCount(): Int {
        return when (viewType)
        {
            0->(data as List<*>).size
            1->(data as List<*>).size
            2->(data as List<*>).size
            3->(data as List<*>).size
            else->(flights.size)
        }

    }

    /**
     * Branches on the adapter's own viewType, not on the parameter. getItemViewType is not
     * overridden here, so the parameter is always 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType)
        {
            0->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.report_item, parent, false)
                ActiveReportViewHolder(view)
            }
            1->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.webview_item, parent, false)
                WebViewHolder(view)
            }
            2->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.loan_report_item, parent, false)
                 LoanReportViewHolder(view)
            }
            3->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.single_text_item, parent, false)
                TextPairHolder(view)
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate( R.layout.flight_item, parent, false)
                // Fills the holder's fields right after inflation so binding needs no further view
                // lookups.
                FlightViewHolder(view).apply {
                    waitingView = view.findViewById(R.id.waiting_view)
                    arrTimeView=view.findViewById(R.id.arr_time)
                    arrDateView=view.findViewById(R.id.arr_date)
                    departDateView=view.findViewById(R.id.depart_date)
                    resultView = view.findViewById(R.id.result_txt)
                    flightNumberView = view.findViewById(R.id.flight_num)
                    logoView = view.findViewById(R.id.logo)
                    destinationView = view.findViewById(R.id.destination)
                    originView = view.findViewById(R.id.origin)
                    returnDateView = view.findViewById(R.id.return_date)
                    durationView = view.findViewById(R.id.duration)
                    stopsView = view.findViewById(R.id.stops)
                    offerStatusView = view.findViewById(R.id.offer_status)
                    departTimeView = view.findViewById(R.id.depart_time)

                }
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val v=holder as ActiveReportViewHolder
                val item=(data as List<ActiveReports>)[position]
                // Empty fields get a fallback so no cell is left blank: "0" for the serial, "N/A"
                // for the rest.
                v.sNo.text=if (item.sNo.isEmpty()) "0" else item.sNo
                v.mName.text=if (item.mName.isEmpty()) "N/A" else item.mName
                v.mCode.text=if (item.mCode.isEmpty()) "N/A" else item.mCode
                v.mNo.text=if (item.mNo.isEmpty()) "N/A" else item.mNo
                v.fName.text=if (item.fName.isEmpty()) "N/A" else item.fName
                v.pCode.text=if (item.pCode.isEmpty()) "N/A" else item.pCode
                v.status.text=if (item.status.isEmpty()) "N/A" else item.status
            }
            1 -> {
                val v = holder as WebViewHolder
                val url = (data as List<String>)[position]
                val webView = v.webView
                // JavaScript is on for the loaded page. Wide viewport and overview mode are off,
                // and the cache is bypassed, so each bind fetches the page again.
                webView.settings.javaScriptEnabled = true
                webView.settings.loadWithOverviewMode = false
                webView.settings.useWideViewPort = false
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webView.webViewClient = WebViewClient()
                webView.loadUrl(url)
                webView.webViewClient = HttpsOnlyWebViewClient()
            }
            2 -> {
                val v = holder as LoanReportViewHolder
                val item = (data as List<LoanReport>)[position]
                // Values are shown as returned, with none of the empty-field fallbacks that kind 0
                // uses.
                v.leadId.text = item.leadId
                v.timeStamp.text = item.timeStamp
                v.cName.text = item.cName
                v.cEmail.text = item.cEmail
                v.vendor.text = item.vendor


            }

            3->{
                val viewHolder =holder as TextPairHolder
            val data=(data as List<TitleDataModel>)[position]
                // A trailing " :" is added to the title, so title "Amount" with data "500" shows
                // "Amount :" beside "500".
                viewHolder.primaryText.text=data.title +" :"
            viewHolder.secondaryText.text=data.data
        }
            else -> {
                //For flights results
                val viewHolder =holder as FlightViewHolder
                // Flight rows are indexed into the shared companion list, not into data.
                val item = flights[position]
                // Written on every bind, so it ends up holding the position of the row bound last.
                Flight_MainActivity.selectedIndex = position
                val viewWait = viewHolder.waitingView
                val stops = viewHolder.stopsView
                // The label counts the stops between the listed legs, so with two legs each row
                // shows "1 Stop".
                stops.text = (flights.size - 1).toString() + " Stop"

                viewHolder.flightNumberView.text = "" + item.flightNumber
                viewHolder.resultView.text = (item.duration + "-" + item.resultIndex)
                // The logo drawable name is "air_" plus the lowercased duration field; for
                // example, "XY" looks up air_xy. When no drawable has that name (id 0), the logo
                // view is left unchanged.
                var s = "air_" + item.duration.lowercase(Locale.ROOT)
                val packageName = (data as Context).packageName
                val resId = (data as Context).resources.getIdentifier(s, "drawable", packageName)
                if (resId != 0) {
                    Picasso.get().load(resId).fit()
                        .placeholder(R.drawable.plane)
                        .error(R.drawable.plane).into(viewHolder.logoView)
                }

                viewHolder.destinationView.text = item.destination
                viewHolder.originView.text = item.origin
                val submitDate = item.displayArrTime
                // Display times are split on "T" into a date part and a time part. A value without
                // "T" has no index 1, and reading it throws.
                val arrArray = submitDate.split("T")
                val arrDate = arrArray[0]
                val arrTime = arrArray[1]
                val strDate= item.displayDepartTime
                val pieces1 = strDate.split("T")
                val departDate = pieces1[0]
                val departTime = pieces1[1]
                viewHolder.arrTimeView.text = arrTime
                viewHolder.arrDateView.text = arrDate
                viewHolder.departDateView.text = departDate
                // Only times of day are parsed, so the dates play no part in the duration. If
                // parsing fails, a Date stays null and the !! below throws.
                val format = SimpleDateFormat("HH:mm:ss")
                var date1: Date? = null
                var date2: Date? = null
                try {
                    date1 = format.parse(arrTime)
                    date2 = format.parse(departTime)
                } catch (parseException: ParseException) {
                    parseException.printStackTrace()
                }
                val difference = (date1!!.time - date2!!.time).let { if (it < 0) it + 1000L * 60 * 60 * 24 else it }
                // Splits the millisecond gap into whole days, hours and minutes. Departure
                // 08:15:00 and arrival 10:45:00 give 9,000,000 ms, which is 0 days, 2 hours and 30
                // minutes. An arrival earlier in the day than the departure is taken as the next
                // day.
                val days_Diff = (difference / (1000 * 60 * 60 * 24)).toInt()
                val hours_Diff = ((difference - days_Diff * 1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
                val min_Diff = (((difference - days_Diff * 1000 * 60 * 60 * 24) - hours_Diff * 1000 * 60 * 60)).toInt() / (1000 * 60)
                // Only with exactly two flights is the wait between legs measured: from the first
                // leg's arrival time to the second leg's departure time. The wait view is made
                // visible on both rows, but only position 0 gets text; for example, 11:00:00 to
                // 12:30:00 shows "1hours, 30 minutes".
                if (flights.size == 2) {
                   viewWait.visibility = View.VISIBLE
                    val subTime = flights[0].displayArrTime
                    val arrTime2 = subTime.split("T")[1]
                    val timeDate = flights[1].displayDepartTime
                    val depTime2 = timeDate.split("T")[1]
                    var date3: Date? = null
                    var date4: Date? = null
                    try {
                        date3 = format.parse(arrTime2)
                        date4 = format.parse(depTime2)
                    } catch (parseException: ParseException) {
                        parseException.printStackTrace()
                        date4 = null
                    }
                    val differenece2 = (date4!!.time - date3!!.time).let { if (it < 0) it + 1000L * 60 * 60 * 24 else it }
                    val days_Diff2 = (differenece2 / (1000 * 60 * 60 * 24)).toInt()
                    val hours_Diff2 = ((differenece2 - days_Diff2 * 1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
                    val min_Diff2 = (((differenece2 - days_Diff2 * 1000 * 60 * 60 * 24) - hours_Diff2 * 1000 * 60 * 60)).toInt() / (1000 * 60)
                    if (position == 0) viewWait.text = "Waiting Time : ${hours_Diff2}hours, $min_Diff2 minutes"
                }
                viewHolder.returnDateView.text = item.returnDate
                // Whole days in the gap are dropped; only hours and minutes are shown.
                viewHolder.durationView.text = hours_Diff.toString() + "h " + min_Diff + "m"
                viewHolder.offerStatusView.text = item.offerStatus
                viewHolder.departTimeView.text = departTime

            }

        }
    }
    companion object{
        /**
         * Shared by all instances. It is lateinit, so reading it before the flight constructor has
         * run throws.
         */
        lateinit var flights: kotlin.collections.ArrayList<FlightResultData>
    }
}
