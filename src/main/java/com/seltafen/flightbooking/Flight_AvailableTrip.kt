/*
 * Shows the flights found for a search: onCreate copies the search parameters from the launching
 * intent into companion fields, which other screens read through the getters at the bottom. It
 * then picks a layout. Journey type "2" with a single journey gets DEPART/RETURN tabs backed by
 * TripPagerAdapter. Journey type "2" with several journeys gets a TransactionStatusAdapter list.
 * Any other journey type gets a FareResultAdapter list. Both lists use data held statically on
 * Flight_MainActivity. When a fare is picked, showTripDetails is called back and updates the
 * summary bar with the airline, the times and the fare, and records the result index.
 */
package com.seltafen.flightbooking

import app.core.RechargeActivity
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.seltafen.R
import com.seltafen.models.FlightDiscount
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import bindings.TripBinding
import app.aeps.ui.TransactionStatusAdapter
import app.flight.ui.ActionClickListener
import app.flight.ui.FareResultAdapter
import flights.ResultCallback
import app.flight.ui.TripPagerAdapter
import app.flight.ui.TripTabListener

class Flight_AvailableTrip : RechargeActivity(), ResultCallback {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var dialog: Dialog

    var fare=0.0
    var baseFare=0.0
    var totalFare=0.0
    lateinit var  flightDiscount:FlightDiscount

    override fun showTripDetails(displayarrtime:String,displaydepartime:String,airname:String,fare:String,sResultIndex:String) {

        // Each timestamp is split on "T", so a value shaped "<date>T<time>" gives the date at [0]
        // and the time at [1]. A value with no "T" makes the [1] lookup throw.
        val dispalrtime= displaydepartime.split("T").toTypedArray()
        val dispalydate=dispalrtime[0]
         val disptime=dispalrtime[1]
        val arrvaltime= displayarrtime.split("T").toTypedArray()
        val arrivaldate=arrvaltime[0]
        val  arrusvaltime=arrvaltime[1]

         binding.tvAirline.text= airname
         binding.tvDepartureTime.text=disptime
         binding.tvArrivalTime.text=arrusvaltime
         this.fare=fare.toDouble()

        // For journey type "1" with an "OB" result, the fare string is shown as received and
        // totalFare is left unchanged.
        if (jornyId=="1" && sResultIndex.startsWith("OB")){
            binding.tvTotalFare.text= "${resources.getString(R.string.betotal)}. $fare"
            lastResultIndex = sResultIndex

            return
        }

        // In every other case baseFare is added, so a fare of 4500.0 with a baseFare of 3000.0
        // shows "7500.0", printed in Double format.
        totalFare = this.fare + baseFare
        binding.tvTotalFare.text = "${resources.getString(R.string.betotal)}. $totalFare"
        lastResultIndex = sResultIndex
    }

    lateinit var binding: TripBinding

    /**
     * Stays empty until the first showTripDetails call, then holds the most recent selection's
     * index.
     */
    var lastResultIndex: String = ""
    var floatingButton: FloatingActionButton? = null

    /**
     * Back always goes to Flight_MainActivity and closes this screen rather than popping the
     * stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@Flight_AvailableTrip, Flight_MainActivity::class.java))
        overridePendingTransition(R.anim.stay, R.anim.activity_out_to_right)
        finish()
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TripBinding.inflate(layoutInflater)
        val baseLayout:ConstraintLayout=binding.root
        setUpWithView(baseLayout)

         ivSettings=findViewById(R.id.iv)
         ivSettings!!.setOnClickListener(ActionClickListener(this,0))

        // The !! throws if any extra is missing. These companion fields must be set here before
        // any screen reads the getters below.
        jornyId = intent.getStringExtra("journytype")!!
         traceId=intent.getStringExtra("Tracid")!!
        txtorigin= intent.getStringExtra("txtorign")!!
        txtdestination= intent.getStringExtra("txtdesti")!!
        adult = intent.getStringExtra("adult")!!
        child = intent.getStringExtra("child")!!
        infant=intent.getStringExtra("infant")!!
        travelClass=intent.getStringExtra("class")!!
        flightDiscount= intent.getParcelableExtra("discount")!!
        showTitleWithHome("$txtorigin to $txtdestination")

        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        floatingButton = findViewById(R.id.fltb)


        tabLayout.addTab(tabLayout.newTab().setText("DEPART"))
        tabLayout.addTab(tabLayout.newTab().setText("RETURN"))

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // The pager is given the tab count, which is 2 after the addTab calls above.
        val adapter = TripPagerAdapter(this, supportFragmentManager,tabLayout.tabCount,flightDiscount)
        viewPager.adapter = adapter
        // Keeps the tab indicator in step with swipes. Tab taps are handled by the TripTabListener
        // added at the end of onCreate.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        floatingButton?.setOnClickListener(ActionClickListener(this,1))
        binding.btnContinue.setOnClickListener(ActionClickListener(this,2))

        // For journey type "2", more than one journeyList entry switches to a flat list and hides
        // the tabs and the summary bar.
        if (jornyId=="2"){
            if (Flight_MainActivity.journeyList!!.size>1){
                tabLayout.visibility = View.GONE
                viewPager.visibility = View.GONE
                binding.layoutSummary.visibility = View.GONE
                val adapter = TransactionStatusAdapter(
                     Flight_MainActivity.flightList,
                    this,
                    Flight_MainActivity.segmentList, Flight_MainActivity.fareList
                )
                val layoutManager= LinearLayoutManager(this)
                binding.recyclerView.layoutManager=layoutManager
                binding.recyclerView.itemAnimator= DefaultItemAnimator()
                binding.recyclerView.adapter=adapter
            }
            else{
                binding.layoutSummary.visibility = View.VISIBLE
                tabLayout.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
            }

        }
       else {
            tabLayout.visibility = View.GONE
            viewPager.visibility = View.GONE

            // Every journey type other than "2" uses this fare list, which also receives the
            // discount from the intent.
            val adapter = FareResultAdapter( this,Flight_MainActivity.flightList,
                Flight_MainActivity.fareList,
                Flight_MainActivity.priceList,flightDiscount)

            val layoutManager=LinearLayoutManager(this)
             binding.recyclerView.layoutManager = layoutManager
             binding.recyclerView.itemAnimator=DefaultItemAnimator()
             binding.recyclerView.adapter = adapter
        }



        // Added whether or not the tabs were hidden above.
        tabLayout.addOnTabSelectedListener(TripTabListener(this))
    }

    /**
     * These values are static, so each launch of this screen overwrites the previous search for
     * every reader.
     */
    companion object{
     lateinit var jornyId: String
        lateinit var traceId:String
        lateinit var txtorigin: String
        lateinit var txtdestination: String
        lateinit var adult: String
        lateinit var child: String
        lateinit var infant:String
        lateinit var travelClass: String
        // The passenger screens read the counts and the trace id under these names.
        val AdultID: String get() = adult
        val ChildID: String get() = child
        val InfantsID: String get() = infant
        val tracId: String get() = traceId
        val ClassID: String get() = travelClass
        /**
         * Reading any of these getters before onCreate has run throws
         * UninitializedPropertyAccessException. tracId and trackingId both return traceId.
         */
        val journeyType: String get() = jornyId
        val trackingId: String get() = traceId
    }
}
