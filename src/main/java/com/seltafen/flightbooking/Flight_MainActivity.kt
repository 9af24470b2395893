/*
 * Sets up the flight booking search screen. onCreate inflates the layout, checks each required
 * child view, wraps the views in an IpaepsViewHolder, and fills four spinners from string-array
 * resources. Clicks and autocomplete picks go to MainClickHandler and
 * AutocompleteItemClickListener instances, each given this activity and a numeric code. City
 * suggestions come from loadFlightCities when any are stored; otherwise a SOAP request is posted
 * and its reply goes to ApiResponseHandler. The companion object holds lists, limits and codes
 * that every instance shares.
 */
package com.seltafen.flightbooking

import app.hotel.rooms.BankAdapter
import app.hotel.rooms.StringFilterAdapter
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.HomeActivity
import com.seltafen.R
import com.seltafen.models.FlightDiscount
import com.bumptech.glide.Glide
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.dispatch.IpaepsViewHolder
import app.listeners.ApiResponseHandler
import looper.AppConfig
import ui.AutocompleteItemClickListener
import app.flight.ui.FlightResultData
import app.flight.ui.MainClickHandler
import views.ViewFinder as ViewLookup
import java.util.Arrays
import java.util.Calendar

class Flight_MainActivity : RechargeActivity() {
    lateinit var binding: IpaepsViewHolder
    lateinit var flightDisc: FlightDiscount
    /**
     * onCreate sets this to now and then moves it forward one day after year, month and day are
     * read, so it holds tomorrow while those fields hold today.
     */
    private lateinit var calendar: Calendar
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * All four are filled in onCreate from string arrays. Only typeMap maps a shown label to a
     * different value; the other three map each entry to itself.
     */
    private lateinit var typeMap: HashMap<String, String>
    private lateinit var sourceMap: HashMap<String, String>
    private lateinit var tripMap: HashMap<String, String>
    private lateinit var classMap: HashMap<String, String>

    var datePickerDialog: DatePickerDialog? = null

    var currentFromCity: String = ""
    private var selectedFromCity: String = ""
    var currentToCity: String = ""

    var currentAdults: Int = 1

    var selectedTripType: String = ""
    var cityName: String = ""
    var currentReturnDate: String = ""
    var selectedClassType: String = ""
    private var selectedPromoCode: String = ""
    private var selectedSortBy: String = ""

    /**
     * Holds the stored city names from loadFlightCities. If the list is empty, cityAdapter is
     * never assigned and the cities are requested over the network instead.
     */
    private lateinit var savedCities: ArrayList<Any?>
    lateinit var cityAdapter: BankAdapter

    // The names that the search screen's click handler and date listener use for the fields above.
    var dialog: DatePickerDialog? get() = datePickerDialog; set(value) { datePickerDialog = value }
    val pickerYear: Int get() = year
    val pickerMonth: Int get() = month
    val pickerDay: Int get() = day
    val adultsMap: HashMap<String, String> get() = typeMap
    val childrenMap: HashMap<String, String> get() = sourceMap
    val infantsMap: HashMap<String, String> get() = tripMap
    val classCodeMap: HashMap<String, String> get() = classMap
    var classLabel: String get() = selectedClassType; set(value) { selectedClassType = value }
    var returnDate: String get() = currentReturnDate; set(value) { currentReturnDate = value }
    val occode: String get() = cityCodeFrom
    val dcCode: String get() = cityCodeTo

    // The search that the search button sends: dates, trip type (1 one way, 2 return) and passengers.
    var departureDate: String = ""
    var tripType: Int = 1
    var adultCount: String = "1"
    var childCount: String = "0"
    var infantCount: String = "0"

    // What the search reply reads back from the screen when it opens the trip list.
    fun binding(): IpaepsViewHolder = binding
    fun originValue(): String = cityCodeFrom
    fun destinationValue(): String = cityCodeTo
    fun dateValue(): String = departureDate
    fun journeyType(): Int = tripType
    fun adultCount(): String = adultCount
    fun childCount(): String = childCount
    fun infantCount(): String = infantCount
    fun discount(): FlightDiscount = flightDisc
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@Flight_MainActivity, HomeActivity::class.java))
        overridePendingTransition(com.seltafen.R.anim.move_left_in_activity, com.seltafen.R.anim.fade_out_activity)
        finish()
    }

    /**
     * Created when the activity object is constructed, with this activity as context and the
     * database name from AppConfig.
     */
    private val databaseHelper = AppDatabaseHelper(this, AppConfig.dbName)

    @SuppressLint("MissingInflatedId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false. The root is later cast to
        // NestedScrollView, which throws ClassCastException if the layout's root is another type.
        val root = layoutInflater.inflate(R.layout.activity_flight_main, null, false)

        // Resolves a required child of the inflated layout or fails naming the missing view
        fun requireView(id: Int): View =
            ViewLookup.findChildViewById(id, root)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val searchButton = requireView(R.id.flightSearchButton) as Button
        val sourceCityInput = requireView(R.id.sourceCityInput) as AutoCompleteTextView
        val returnDateText = requireView(R.id.returnDateText) as TextView
        val destinationCityInput = requireView(R.id.destinationCityInput) as AutoCompleteTextView
        val departDateText = requireView(R.id.departDateText) as TextView
        val firstSwapImage = requireView(R.id.firstSwapImage) as ImageView
        val secondSwapImage = requireView(R.id.secondSwapImage) as ImageView
        // These views are looked up and then discarded, but they still have to exist, because
        // requireView throws if any is missing.
        requireView(R.id.flightSearchForm) as LinearLayout
        val firstDateLayout = requireView(R.id.firstDateLayout) as LinearLayout
        val secondDateLayout = requireView(R.id.secondDateLayout) as LinearLayout
        requireView(R.id.travellersLayout) as LinearLayout
        requireView(R.id.classLayout) as LinearLayout
        val sourceSpinner = requireView(R.id.sourceSpinner) as Spinner
        val tripSpinner = requireView(R.id.tripSpinner) as Spinner
        val typeSpinner = requireView(R.id.typeSpinner) as Spinner
        val classSpinner = requireView(R.id.classSpinner) as Spinner
        requireView(R.id.adultsLabel) as TextView
        requireView(R.id.childrenLabel) as TextView
        requireView(R.id.infantsLabel) as TextView
        // The arguments are positional, so their order must match the IpaepsViewHolder
        // constructor. Two swapped views of the same type would still compile but bind the wrong
        // widgets.
        binding = IpaepsViewHolder(
            root as NestedScrollView, searchButton, sourceCityInput, returnDateText,
            destinationCityInput, departDateText, firstSwapImage, secondSwapImage, firstDateLayout,
            secondDateLayout, sourceSpinner, tripSpinner, typeSpinner,
            classSpinner
        )
        setUpWithView(binding.i)
        showTitleWithHome(resources.getString(com.seltafen.R.string.flight_bookings))
        // Looked up on the activity after setUpWithView. The !! throws at startup if no ivSettings
        // view is found.
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(MainClickHandler(this@Flight_MainActivity, 0))
        calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added: a Calendar.MONTH of 0 is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)

        // Changes only calendar. On the last day of a year, DAY_OF_YEAR rolls over and the year
        // advances as well, while year, month and day keep today's values.
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        typeMap = HashMap()
        sourceMap = HashMap()
        tripMap = HashMap()
        classMap = HashMap()

        Glide.with(this@Flight_MainActivity).load(com.seltafen.R.drawable.flipswap1).into(binding.o)
        Glide.with(this@Flight_MainActivity).load(com.seltafen.R.drawable.flipswap1).into(binding.p)

        val dataResponse = resources.getStringArray(com.seltafen.R.array.adult_list_data_response)
        val valueData = resources.getStringArray(com.seltafen.R.array.adult_list_value_data)
        val sourceArrayResponse =
            resources.getStringArray(com.seltafen.R.array.acn_title_code_response)
        val tripArrayResponse =
            resources.getStringArray(com.seltafen.R.array.trip_type_data_response)
        val classArrayResponse =
            resources.getStringArray(com.seltafen.R.array.class_type_data_response)

        val typeDisplayed = Arrays.asList(*dataResponse)

        // Arrays.asList returns a fixed-size view of the array, so it is copied into an ArrayList
        // before being handed to the adapter.
        val typeList = ArrayList(typeDisplayed)

        // The loop runs for valueData's length but also indexes dataResponse, so
        // adult_list_data_response needs at least as many entries. Labels beyond that length are
        // shown but get no typeMap value, and a repeated label keeps the last value written.
        val typeResponseValue = valueData.size
        var index = 0
        while (index < typeResponseValue) {
            typeMap[dataResponse[index]] = valueData[index]
            index++
        }

        val typeAdapter = StringFilterAdapter(this@Flight_MainActivity, typeList, 3)

        binding.u.setAdapter(typeAdapter)


        val sourceDisplayed = Arrays.asList(*sourceArrayResponse)

        val sourceList = ArrayList(sourceDisplayed)


        // Each source entry maps to itself, so sourceMap lookups return the key unchanged. The
        // trip and class maps below are built the same way.
        val sourceResponseCode = sourceArrayResponse.size
        index = 0
        while (index < sourceResponseCode) {
            sourceMap[sourceArrayResponse[index]] = sourceArrayResponse[index]
            index++
        }

        val sourceAdapter = StringFilterAdapter(this@Flight_MainActivity, sourceList, 3)

        binding.s.setAdapter(sourceAdapter)


        val tripDisplayed = Arrays.asList(*tripArrayResponse)

        val tripList = ArrayList(tripDisplayed)

        val tripResponseCode = tripArrayResponse.size
        index = 0
        while (index < tripResponseCode) {
            tripMap[tripArrayResponse[index]] = tripArrayResponse[index]
            index++
        }

        val tripAdapter = StringFilterAdapter(this@Flight_MainActivity, tripList, 3)

        binding.t.setAdapter(tripAdapter)


        val classDisplayed = Arrays.asList(*classArrayResponse)

        val classList = ArrayList(classDisplayed)


        val classResponseCode = classArrayResponse.size
        index = 0
        while (index < classResponseCode) {
            classMap[classArrayResponse[index]] = classArrayResponse[index]
            index++
        }

        val classAdapter = StringFilterAdapter(this@Flight_MainActivity, classList, 3)

        binding.v.setAdapter(classAdapter)


        binding.n.setOnClickListener(
            MainClickHandler(this@Flight_MainActivity, 1)
        )

        val cityFlight = databaseHelper.flightCityTable
        savedCities = ArrayList(loadRechargeFromDb(this@Flight_MainActivity))

        // When cities are stored, one cityAdapter instance backs both autocomplete inputs, so both
        // offer the same list.
        if (savedCities.size != 0) {
            cityAdapter = BankAdapter(this@Flight_MainActivity, savedCities, 6)

            binding.k.setAdapter(cityAdapter)
            binding.m.setAdapter(cityAdapter)
        } else {
            // Builds the request XML by concatenation from the trimmed mobile number and SMS
            // password in AppConfig.
            var header = "<MRREQ><REQTYPE>TFGC</REQTYPE><MOBILENO>";
            header += AppConfig.mobileNo.trim() + "</MOBILENO><SMSPWD>"
            header += AppConfig.smsPassword.trim() + "</SMSPWD></MRREQ>"

            // The file name is appended directly to serviceUrl, so serviceUrl must end with a
            // separator. The !! throws if buildSoapEnvelope returns null. The tag lets
            // AndroidNetworking cancel the request by name.
            AndroidNetworking.post("${serviceUrl}AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(
                    (header.let { RechargeActivity.buildSoapEnvelope(it, "TBO_FlightGetCity") })!!.toByteArray(
                        Charsets.UTF_8
                    )
                )
                .setTag("TBO_FlightGetCity")
                .setPriority(Priority.HIGH).build().getAsString(
                    ApiResponseHandler(
                        this@Flight_MainActivity,
                        22
                    )
                )
        }

        binding.q.setOnClickListener(MainClickHandler(this@Flight_MainActivity, 2))

        // binding.l starts disabled with this text. It still gets a click listener below, but
        // touch clicks are not delivered to it while it stays disabled.
        binding.l.isEnabled = false
        binding.l.text = "Not Available"

        binding.r.setOnClickListener(MainClickHandler(this@Flight_MainActivity, 3))

        binding.l.setOnClickListener(MainClickHandler(this@Flight_MainActivity, 4))

        binding.m.setOnItemClickListener(
            AutocompleteItemClickListener(
                this@Flight_MainActivity, 0
            )
        )

        binding.k.setOnItemClickListener(
            AutocompleteItemClickListener(
                this@Flight_MainActivity, 1
            )
        )

        binding.j.setOnClickListener(MainClickHandler(this@Flight_MainActivity, 5))
    }

    /**
     * These fields are shared by all instances and last for the life of the process. onCreate
     * never resets them, so values set on one visit remain on the next. cityList and airportList
     * start as null.
     */
    companion object {
        var cityList: java.util.ArrayList<app.model.CountryItem>? = null

        val departOptions = ArrayList<String>()
        val returnOptions = ArrayList<String>()

        val cabinOptions = ArrayList<String>()
        val airlineOptions = ArrayList<String>()
        val stopOptions = ArrayList<String>()
        val classOptions = ArrayList<String>()
        val infantOptions = ArrayList<String>()

        var adultLimit: Int = 0
        var childLimit: Int = 0

        var airportList: ArrayList<String>? = null

        var cityCodeFrom: String = ""
        var cityCodeTo: String = ""

        var tripTypeCode: String = ""
        var paxTypeCode: String = ""
        var sortCode: String = ""

        // The search results, as the search reply files them, and the choices made on them.
        var outboundResults: ArrayList<Any>? = ArrayList()
        var inboundResults: ArrayList<Any>? = ArrayList()
        var fareRuleList: ArrayList<Any>? = ArrayList()
        var segmentList: ArrayList<Any>? = ArrayList()
        var segmentGroups: ArrayList<Any>? = ArrayList()
        var onwardSegments: ArrayList<ArrayList<FlightResultData>>? = ArrayList()
        var returnSegments: ArrayList<ArrayList<FlightResultData>>? = ArrayList()
        var flightDetails: ArrayList<Any>? = ArrayList()
        var journeyList: ArrayList<Any>? = ArrayList()
        @JvmField var tripList: ArrayList<Any>? = ArrayList()
        @JvmField var selectedTripPosition: Int = 0
        var selectedIndex: Int = 0
        var classCode: String = ""
        var journeyDate: String = ""
        var returnDate: String = ""
        var logId: String = ""
        var ofsLogId: String = ""
        val onwardFlights: ArrayList<Any>? get() = outboundResults
        val returnFlights: ArrayList<Any>? get() = inboundResults
        val flightList: ArrayList<Any>? get() = outboundResults
        val fareList: ArrayList<ArrayList<FlightResultData>>? get() = onwardSegments
        val priceList: ArrayList<Any>? get() = flightDetails
        val originCode: String get() = cityCodeFrom
        val destinationCode: String get() = cityCodeTo
        val travelClassCode: String get() = classCode
        // What the search reply reads of the last result, segment, airports and fare rule.
        var source = ""; var airlineRemark = ""; var currency = ""; var tax = ""; var fareDiscount = ""; var lastTicketDate = ""
        var tripIndicator = ""; var segmentIndicator = ""; var fareClass = ""; var seatsAvailable = ""; var segmentDuration = ""; var flightStatus = ""
        var originAirportCode = ""; var originTerminal = ""; var originCityCode = ""; var originCityName = ""; var originCountryCode = ""; var originCountryName = ""
        var destinationAirportCode = ""; var destinationTerminal = ""; var destinationCityCode = ""; var destinationCityName = ""; var destinationCountryCode = ""; var destinationCountryName = ""
        var ruleOrigin = ""; var ruleDestination = ""; var ruleAirline = ""; var fareBasisCode = ""
    }

}
