package com.seltafen.flightbooking

import app.adapters.TextRowAdapter
import app.aeps.ui.TransactionStatusAdapter
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.dispatch.FlowCollector
import flight.PassengerClickListener2
import app.flight.ui.PassengerClickListener3
import app.flight.ui.PassengerInfoClickListener
import app.ui.handlers.ActionClickListener
import app.hotel.rooms.StringFilterAdapter
import sanitizer.StringSanitizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class Flight_InterPassengerInfo : RechargeActivity() {

    lateinit var inrTxtFname: LinearLayout
    lateinit var inerLayoutTime: LinearLayout
    lateinit var inerLayoutDuration: LinearLayout
    lateinit var inerDipatureTime: LinearLayout

    lateinit var dobPer1: TextView
    lateinit var dobPer2: TextView
    lateinit var dobPer3: TextView
    lateinit var dobPer4: TextView
    lateinit var dobPer5: TextView
    lateinit var dobPer6: TextView
    lateinit var dobPer7: TextView
    lateinit var dobPer8: TextView
    lateinit var dobPer9: TextView
    lateinit var dobChild1: TextView
    lateinit var dobChild2: TextView
    lateinit var dobChild3: TextView
    lateinit var dobChild4: TextView
    lateinit var dobChild5: TextView
    lateinit var dobInfants1: TextView
    lateinit var dobInfants2: TextView
    lateinit var dobInfants3: TextView
    lateinit var dobInfants4: TextView

    lateinit var stitle: Spinner
    lateinit var stitle2: Spinner
    lateinit var stitle3: Spinner
    lateinit var stitle4: Spinner
    lateinit var stitle5: Spinner
    lateinit var stitle6: Spinner
    lateinit var stitle7: Spinner
    lateinit var stitle8: Spinner
    lateinit var stitle9: Spinner
    lateinit var stitleChild1: Spinner
    lateinit var stitleChild2: Spinner
    lateinit var stitleChild3: Spinner
    lateinit var stitleChild4: Spinner
    lateinit var stitleChild5: Spinner
    lateinit var stitleInfants1: Spinner
    lateinit var stitleInfants2: Spinner
    lateinit var stitleInfants3: Spinner
    lateinit var stitleInfants4: Spinner

    lateinit var spCountry: Spinner
    lateinit var spCountry2: Spinner
    lateinit var spCountry3: Spinner
    lateinit var spCountry4: Spinner
    lateinit var spCountry5: Spinner
    lateinit var spCountry6: Spinner
    lateinit var spCountry7: Spinner
    lateinit var spCountry8: Spinner
    lateinit var spCountry9: Spinner
    lateinit var spCountryChild1: Spinner
    lateinit var spCountryChild2: Spinner
    lateinit var spCountryChild3: Spinner
    lateinit var spCountryChild4: Spinner
    lateinit var spCountryChild5: Spinner
    lateinit var spCountryInfants1: Spinner
    lateinit var spCountryInfants2: Spinner
    lateinit var spCountryInfants3: Spinner
    lateinit var spCountryInfants4: Spinner

    lateinit var adultTabrow: LinearLayout
    lateinit var infantsTabrow: LinearLayout

    lateinit var layoutPassenger1: LinearLayout
    lateinit var layoutPassenger2: LinearLayout
    lateinit var layoutPassenger3: LinearLayout
    lateinit var layoutPassenger4: LinearLayout
    lateinit var layoutPassenger5: LinearLayout
    lateinit var layoutPassenger6: LinearLayout
    lateinit var layoutPassenger7: LinearLayout
    lateinit var layoutPassenger8: LinearLayout
    lateinit var layoutPassenger9: LinearLayout
    lateinit var layoutChild1: LinearLayout
    lateinit var layoutChild2: LinearLayout
    lateinit var layoutChild3: LinearLayout
    lateinit var layoutChild4: LinearLayout
    lateinit var layoutChild5: LinearLayout
    lateinit var layoutInfants1: LinearLayout
    lateinit var layoutInfants2: LinearLayout
    lateinit var layoutInfants3: LinearLayout
    lateinit var layoutInfants4: LinearLayout

    lateinit var txtFarerule: Button
    lateinit var imgAddadult: ImageView
    lateinit var imgChid: ImageView
    lateinit var imgInfants: ImageView
    lateinit var btnContinue: Button

    lateinit var layoutMale: LinearLayout
    lateinit var layoutFemale: LinearLayout
    lateinit var layoutMale2: LinearLayout
    lateinit var layoutFemale2: LinearLayout
    lateinit var layoutMale3: LinearLayout
    lateinit var layoutFemale3: LinearLayout
    lateinit var layoutMale4: LinearLayout
    lateinit var layoutFemale4: LinearLayout
    lateinit var layoutMale5: LinearLayout
    lateinit var layoutFemale5: LinearLayout
    lateinit var layoutMale6: LinearLayout
    lateinit var layoutFemale6: LinearLayout
    lateinit var layoutMale7: LinearLayout
    lateinit var layoutFemale7: LinearLayout
    lateinit var layoutMale8: LinearLayout
    lateinit var layoutFemale8: LinearLayout
    lateinit var layoutMale9: LinearLayout
    lateinit var layoutFemale9: LinearLayout

    lateinit var genderChild1: LinearLayout
    lateinit var layoutFemalechild1: LinearLayout
    lateinit var genderChild2: LinearLayout
    lateinit var layoutFemalechild2: LinearLayout
    lateinit var genderChild3: LinearLayout
    lateinit var layoutFemalechild3: LinearLayout
    lateinit var genderChild4: LinearLayout
    lateinit var layoutFemalechild4: LinearLayout
    lateinit var genderChild5: LinearLayout
    lateinit var layoutFemalechild5: LinearLayout

    lateinit var genderInfants1: LinearLayout
    lateinit var layoutFemaleinfants1: LinearLayout
    lateinit var genderInfants2: LinearLayout
    lateinit var layoutFemaleinfants2: LinearLayout
    lateinit var genderInfants3: LinearLayout
    lateinit var layoutFemaleinfants3: LinearLayout
    lateinit var genderInfants4: LinearLayout
    lateinit var layoutFemaleinfants4: LinearLayout

    lateinit var firstEditText: EditText
    lateinit var secondEditText: EditText
    lateinit var thirdEditText: EditText
    lateinit var fourthEditText: EditText
    lateinit var fifthEditText: EditText
    lateinit var labelText: TextView

    private lateinit var cal: Calendar
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0

    private var bookingDialog: Dialog? = null

    private var countryList: ArrayList<*>? = null
    private var titleMap: HashMap<String, String>? = null

    private var countryAdapter: TextRowAdapter? = null

    private val passengerHelper = AppDatabaseHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpWithLayoutId(R.layout.flight_international_passenger_layout)

        bindViews()

        /* ---------------------------------------------------------
         * HEADER
         * --------------------------------------------------------- */
        showTitleWithHome(resources.getString(R.string.flight_booking))

        ivSettings = findViewById<View>(R.id.app_icon) as ImageView

        ivSettings.setOnClickListener(
            PassengerClickListener3(this,27)
        )

        val mainResult = TransactionStatusAdapter.flightResults
            .get(StringSanitizer.selectedIndex())
            .getSegments()

        /* ---------------------------------------------------------
         * INNER AIRLINE LAYOUT
         * --------------------------------------------------------- */
        for (i in 0 until mainResult.length()) {

            val airlineName = TextView(this)
            airlineName.text = TransactionStatusAdapter.flightResults
                .get(StringSanitizer.selectedIndex())
                .getSegments()
                .getJSONArray(i)
                .getJSONObject(i)
                .getJSONObject("Airline")
                .getString("AirlineName")

            airlineName.textSize = 22f
            airlineName.typeface = Typeface.DEFAULT_BOLD
            airlineName.setTextColor(resources.getColor(2131099786))
            airlineName.gravity = Gravity.RIGHT

            airlineName.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            inrTxtFname.addView(airlineName)

            /* Airline Logo */
            val imageView = ImageView(this)
            val airlineCodee = "air_" +
                    TransactionStatusAdapter.flightResults
                        .get(StringSanitizer.selectedIndex())
                        .getSegments()
                        .getJSONArray(i)
                        .getJSONObject(i)
                        .getJSONObject("Airline")
                        .getString("AirlineCode")

            val drawableId = resources.getIdentifier(
                airlineCodee, "drawable", packageName
            )

            if (drawableId != 0) {
                Picasso.get()
                    .load(drawableId)
                    .fit()
                    .placeholder(R.drawable.flight)
                    .error(R.drawable.flight)
                    .into(imageView)
            }

            inrTxtFname.addView(imageView)

            /* ---------------------------------------------------------
             * INNER DEPARTURE + ARRIVAL + DURATION
             * --------------------------------------------------------- */
            val outerLength = TransactionStatusAdapter.flightResults
                .get(StringSanitizer.selectedIndex())
                .getSegments()
                .getJSONArray(i).length()

            for (j in 0 until outerLength) {

                /* Arr Time */
                val arrText = TextView(this)
                arrText.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")

                arrText.textSize = 16f
                arrText.typeface = Typeface.DEFAULT_BOLD
                arrText.setTextColor(resources.getColor(R.color.grey2))
                arrText.gravity = Gravity.LEFT

                arrText.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                inerLayoutTime.addView(arrText)

                /* Airport */
                val airportName = TextView(this)
                airportName.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Origin")
                    .getJSONObject("Airport")
                    .getString("AirportName")

                airportName.textSize = 16f
                airportName.setTextColor(resources.getColor(R.color.grey2))
                airportName.gravity = Gravity.LEFT

                airportName.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                inerLayoutTime.addView(airportName)

                /* Divider */
                val divider1 = View(this)
                val params = LinearLayout.LayoutParams(150, 8)
                divider1.layoutParams = params
                divider1.setPadding(5, 5, 5, 5)
                divider1.setBackgroundColor(Color.parseColor("#ff4d63"))
                inerLayoutTime.addView(divider1)

                /* Duration */
                val duration = TextView(this)

                val split1 = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")
                    .split("T")
                    .toTypedArray()
                val out1 = split1[1]

                val split2 = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Origin")
                    .getString("DepTime")
                    .split("T")
                    .toTypedArray()
                val out2 = split2[1]

                val format = SimpleDateFormat("hh:mm:ss")

                var d1: Date? = null
                var d2: Date? = null

                try {
                    d1 = format.parse(out1)
                    d2 = format.parse(out2)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                val diff = d1!!.time - d2!!.time

                val days = (diff / (1000 * 60 * 60 * 24)).toInt()
                val hours = (diff / (1000 * 60 * 60)).toInt()
                val minutes = ((diff - 1000 * 60 * 60 * 24 * days
                        - 1000 * 60 * 60 * hours) / (1000 * 60)).toInt()

                duration.text = "${hours}h ${minutes}m"
                duration.textSize = 16f
                duration.setTextColor(resources.getColor(R.color.grey2))
                duration.gravity = Gravity.LEFT

                duration.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerLayoutDuration.addView(duration)

                /* One Stop text */
                val stop = TextView(this)
                stop.text = "one stop"
                stop.textSize = 16f
                stop.gravity = Gravity.LEFT
                stop.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerLayoutDuration.addView(stop)

                /* ---------------------------------------------------------
                 * OUTER DEPARTURE
                 * --------------------------------------------------------- */

                val outerDepTime = TextView(this)
                outerDepTime.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")

                outerDepTime.textSize = 16f
                outerDepTime.setTextColor(resources.getColor(R.color.grey2))
                outerDepTime.typeface = Typeface.DEFAULT_BOLD
                outerDepTime.gravity = Gravity.LEFT
                outerDepTime.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                inerDipatureTime.addView(outerDepTime)

                /* Outer Airport */
                val outerAirport = TextView(this)

                outerAirport.text =
                    TransactionStatusAdapter.flightResults
                        .get(StringSanitizer.selectedIndex())
                        .getSegments()
                        .getJSONArray(i)
                        .getJSONObject(j)
                        .getJSONObject("Destination")
                        .getJSONObject("Airport")
                        .getString("AirportName")

                outerAirport.textSize = 16f
                outerAirport.setTextColor(resources.getColor(R.color.grey2))
                outerAirport.gravity = Gravity.LEFT

                outerAirport.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerDipatureTime.addView(outerAirport)
            }
        }

        /* ---------------------------------------------------------
         * TITLE SETUP LOGIC
         * --------------------------------------------------------- */

        intent

        val titleValuesArray = resources.getStringArray(R.array.prefixValues)

        val titleArray =
            resources.getStringArray(2130903106)

        val countryTitle =
            ArrayList(listOf(*titleValuesArray))

        titleMap = HashMap()
        for (i in titleValuesArray.indices) {
            titleMap!![titleValuesArray[i]] =
                titleArray[i]

            titleMap!![titleValuesArray[i]] =
                titleValuesArray[i]
        }

        /* ---------------------------------------------------------
         * FETCH DATA BASED ON JOURNEY TYPE
         * --------------------------------------------------------- */

        when (Flight_AvailableTrip.jornyId) {

            "0" -> fetchReturnPassengerInfo()
            else -> fetchOnwardPassengerInfo()
        }



        setCalendar(Calendar.getInstance())
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)

        /* ---------------------------------------------------------
         * DOB CLICK HANDLERS
         * --------------------------------------------------------- */

        dobPer1.setOnClickListener(
            PassengerInfoClickListener(this, 8)
        )
        dobPer2.setOnClickListener(
            PassengerInfoClickListener(this, 19)
        )
        dobPer3.setOnClickListener(
            PassengerClickListener3(this, 0)
        )
        dobPer4.setOnClickListener(
            PassengerClickListener3(this, 11)
        )
        dobPer5.setOnClickListener(
            PassengerClickListener3(this, 22)
        )
        dobPer6.setOnClickListener(
            PassengerClickListener3(this, 23)
        )
        dobPer7.setOnClickListener(
            PassengerClickListener3(this, 24)
        )
        dobPer8.setOnClickListener(
            PassengerClickListener3(this, 25)
        )
        dobPer9.setOnClickListener(
            PassengerClickListener3(this, 26)
        )

        /* CHILD DOB */

        dobChild1.setOnClickListener(
            PassengerClickListener2(this, 0)
        )
        dobChild2.setOnClickListener(
            PassengerClickListener2(this, 1)
        )
        dobChild3.setOnClickListener(
            PassengerInfoClickListener(this, 0)
        )
        dobChild4.setOnClickListener(
            PassengerInfoClickListener(this, 1)
        )
        dobChild5.setOnClickListener(
            PassengerInfoClickListener(this, 2)
        )

        /* INFANTS DOB */

        dobInfants1.setOnClickListener(
            PassengerInfoClickListener(this, 3)
        )
        dobInfants2.setOnClickListener(
            PassengerInfoClickListener(this, 4)
        )
        dobInfants3.setOnClickListener(
            PassengerInfoClickListener(this, 5)
        )
        dobInfants4.setOnClickListener(
            PassengerInfoClickListener(this, 6)
        )

        /* ---------------------------------------------------------
         * TITLE SPINNERS
         * --------------------------------------------------------- */

        val titleAdapter = StringFilterAdapter(
            this@Flight_InterPassengerInfo,
            countryTitle,
            3
        )

        stitle.adapter = titleAdapter
        stitle2.adapter = titleAdapter
        stitle3.adapter = titleAdapter
        stitle4.adapter = titleAdapter
        stitle5.adapter = titleAdapter
        stitle6.adapter = titleAdapter
        stitle7.adapter = titleAdapter
        stitle8.adapter = titleAdapter
        stitle9.adapter = titleAdapter

        stitleChild1.adapter = titleAdapter
        stitleChild2.adapter = titleAdapter
        stitleChild3.adapter = titleAdapter
        stitleChild4.adapter = titleAdapter
        stitleChild5.adapter = titleAdapter

        stitleInfants1.adapter = titleAdapter
        stitleInfants2.adapter = titleAdapter
        stitleInfants3.adapter = titleAdapter
        stitleInfants4.adapter = titleAdapter

        /* ---------------------------------------------------------
         * COUNTRY LISTS
         * --------------------------------------------------------- */

        countryList =
            passengerHelper.loadRechargeFromDb(this@Flight_InterPassengerInfo)

        countryAdapter =
            TextRowAdapter(this@Flight_InterPassengerInfo, countryList!!)

        countryAdapter?.notifyDataSetChanged()

        spCountry.adapter = countryAdapter
        spCountry2.adapter = countryAdapter
        spCountry3.adapter = countryAdapter
        spCountry4.adapter = countryAdapter
        spCountry5.adapter = countryAdapter
        spCountry6.adapter = countryAdapter
        spCountry7.adapter = countryAdapter
        spCountry8.adapter = countryAdapter
        spCountry9.adapter = countryAdapter

        spCountryChild1.adapter = countryAdapter
        spCountryChild2.adapter = countryAdapter
        spCountryChild3.adapter = countryAdapter
        spCountryChild4.adapter = countryAdapter
        spCountryChild5.adapter = countryAdapter

        spCountryInfants1.adapter = countryAdapter
        spCountryInfants2.adapter = countryAdapter
        spCountryInfants3.adapter = countryAdapter
        spCountryInfants4.adapter = countryAdapter

        /* ---------------------------------------------------------
         * PASSENGER ROW VISIBILITY LOGIC
         * --------------------------------------------------------- */

        if (Integer.parseInt(FlowCollector.childCount()) > 0) {
            adultTabrow.visibility = View.VISIBLE
        }

        if (Integer.parseInt(FlowCollector.infantCount()) > 0) {
            infantsTabrow.visibility = View.VISIBLE
        }

        /* Adult Rows */

        if (FlowCollector.passengerCount() == "2") {
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "1") {
            layoutPassenger1.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "3") {
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "4") {
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "5") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "6") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "7") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "8") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
            layoutPassenger8.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "9") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
            layoutPassenger8.visibility = View.VISIBLE
            layoutPassenger9.visibility = View.VISIBLE
        }

        /* Child Rows */

        if (FlowCollector.childCount() == "1") {
            layoutChild1.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "2") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "3") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "4") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
            layoutChild4.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "5") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
            layoutChild4.visibility = View.VISIBLE
            layoutChild5.visibility = View.VISIBLE
        }

        /* Infant Rows */

        if (FlowCollector.infantCount() == "1") {
            layoutInfants1.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "2") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "3") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
            layoutInfants3.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "4") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
            layoutInfants3.visibility = View.VISIBLE
            layoutInfants4.visibility = View.VISIBLE
        }

        /* ---------------------------------------------------------
         * FARE RULE / ADD PASSENGER BUTTONS
         * --------------------------------------------------------- */

        txtFarerule.setOnClickListener(
            PassengerInfoClickListener(this, 7)
        )
        imgAddadult.setOnClickListener(
            PassengerInfoClickListener(this, 9)
        )
        imgChid.setOnClickListener(
            PassengerInfoClickListener(this, 10)
        )
        imgInfants.setOnClickListener(
            PassengerInfoClickListener(this, 11)
        )

        /* ---------------------------------------------------------
         * GENDER CLICK HANDLERS
         * --------------------------------------------------------- */

        layoutMale.setOnClickListener(
            PassengerInfoClickListener(this, 12)
        )
        layoutFemale.setOnClickListener(
            PassengerInfoClickListener(this, 13)
        )
        layoutMale2.setOnClickListener(
            PassengerInfoClickListener(this, 14)
        )
        layoutFemale2.setOnClickListener(
            PassengerInfoClickListener(this, 15)
        )
        layoutMale3.setOnClickListener(
            PassengerInfoClickListener(this, 16)
        )
        layoutFemale3.setOnClickListener(
            PassengerInfoClickListener(this, 17)
        )
        layoutMale4.setOnClickListener(
            PassengerInfoClickListener(this, 18)
        )
        layoutFemale4.setOnClickListener(
            PassengerInfoClickListener(this, 20)
        )
        layoutMale5.setOnClickListener(
            PassengerInfoClickListener(this, 21)
        )
        layoutFemale5.setOnClickListener(
            PassengerInfoClickListener(this, 22)
        )
        layoutMale6.setOnClickListener(
            PassengerInfoClickListener(this, 23)
        )
        layoutFemale6.setOnClickListener(
            PassengerInfoClickListener(this, 24)
        )
        layoutMale7.setOnClickListener(
            PassengerInfoClickListener(this, 25)
        )
        layoutFemale7.setOnClickListener(
            PassengerInfoClickListener(this, 26)
        )
        layoutMale8.setOnClickListener(
            PassengerInfoClickListener(this, 27)
        )
        layoutFemale8.setOnClickListener(
            PassengerInfoClickListener(this, 28)
        )
        layoutMale9.setOnClickListener(
            PassengerInfoClickListener(this, 29)
        )
        layoutFemale9.setOnClickListener(
            PassengerClickListener3(this, 1)
        )

        /* CHILD GENDER */

        genderChild1.setOnClickListener(
            PassengerClickListener3(this, 2)
        )
        layoutFemalechild1.setOnClickListener(
            PassengerClickListener3(this, 3)
        )
        genderChild2.setOnClickListener(
            PassengerClickListener3(this, 4)
        )
        layoutFemalechild2.setOnClickListener(
            PassengerClickListener3(this, 5)
        )
        genderChild3.setOnClickListener(
            PassengerClickListener3(this, 6)
        )
        layoutFemalechild3.setOnClickListener(
            PassengerClickListener3(this, 7)
        )
        genderChild4.setOnClickListener(
            PassengerClickListener3(this, 8)
        )
        layoutFemalechild4.setOnClickListener(
            PassengerClickListener3(this, 9)
        )
        genderChild5.setOnClickListener(
            PassengerClickListener3(this, 10)
        )
        layoutFemalechild5.setOnClickListener(
            PassengerClickListener3(this, 12)
        )

        /* INFANTS GENDER */

        genderInfants1.setOnClickListener(
            PassengerClickListener3(this, 13)
        )
        layoutFemaleinfants1.setOnClickListener(
            PassengerClickListener3(this, 14)
        )
        genderInfants2.setOnClickListener(
            PassengerClickListener3(this, 15)
        )
        layoutFemaleinfants2.setOnClickListener(
            PassengerClickListener3(this, 16)
        )
        genderInfants3.setOnClickListener(
            PassengerClickListener3(this, 17)
        )
        layoutFemaleinfants3.setOnClickListener(
            PassengerClickListener3(this, 18)
        )
        genderInfants4.setOnClickListener(
            PassengerClickListener3(this, 19)
        )
        layoutFemaleinfants4.setOnClickListener(
            PassengerClickListener3(this, 20)
        )

        /* ---------------------------------------------------------
         * CONTINUE BUTTON
         * --------------------------------------------------------- */

        btnContinue.setOnClickListener(
            PassengerClickListener3(this, 21)
        )

    }

    fun showBookingDialog(
        msg: String,
        bookid: String,
        returnbookid: String,
        onwardbookid: String
    ) {

        bookingDialog = Dialog(this, R.style.AppTheme)

        bookingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bookingDialog!!.setContentView(R.layout.flight_transaction_successful)
        bookingDialog!!.setCancelable(true)

        val btnOk = bookingDialog!!.findViewById<View>(R.id.btnOk) as Button
        val textNoDataFound = bookingDialog!!.findViewById<View>(R.id.textNoDataFound) as TextView
        val imageFlightTrans = bookingDialog!!.findViewById<View>(R.id.imageFlightTrans) as ImageView

        Glide.with(this)
            .load(R.drawable.ic_ticket_flight)
            .into(imageFlightTrans)

        textNoDataFound.text = bookid

        btnOk.setOnClickListener(
            ActionClickListener(
                bookid,
                this,
                returnbookid,
                10
            )
        )

        bookingDialog!!.show()
    }

    
}
