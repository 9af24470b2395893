package com.seltafen.flightbooking

import app.core.RechargeActivity

import android.app.Dialog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import app.aeps.ui.TransactionStatusAdapter

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import app.flight.ui.FlightResultData
import app.flight.ui.PassengerClickListener3

import passengers.adultCount
import passengers.childCount
import passengers.infantCount

import selection.selectedFlightIndex

class Flight_InterPassengerInfo : RechargeActivity() {
    var dialog: Dialog? = null

    lateinit var mobile: EditText
    lateinit var txtGrandtotal: TextView

    var extraDetail1: String = ""
    var extraDetail2: String = ""
    var extraDetail3: String = ""
    var extraDetail4: String = ""

    lateinit var fname1: EditText
    lateinit var fname2: EditText
    lateinit var fname3: EditText
    lateinit var fname4: EditText
    lateinit var fname5: EditText
    lateinit var fname6: EditText

    lateinit var lname1: EditText
    lateinit var lname2: EditText
    lateinit var lname3: EditText
    lateinit var lname4: EditText
    lateinit var lname5: EditText
    lateinit var lname6: EditText

    lateinit var edtChild5: EditText
    lateinit var countrySpinnerChild5: Spinner
    var extraDetailChild2: String = ""
    var extraDetailChild3: String = ""

    lateinit var fnameChild1: EditText
    lateinit var fnameChild2: EditText
    lateinit var fnameChild3: EditText
    lateinit var fnameChild4: EditText
    lateinit var fnameChild5: EditText

    lateinit var lnameChild1: EditText
    lateinit var lnameChild2: EditText
    lateinit var lnameChild3: EditText
    lateinit var lnameChild4: EditText
    lateinit var lnameChild5: EditText

    lateinit var emailInfants1: EditText
    var extraDetailInfant1: String = ""
    var extraDetailInfant2: String = ""
    var extraDetailInfant3: String = ""

    lateinit var fnameInfants1: EditText
    lateinit var fnameInfants2: EditText
    lateinit var fnameInfants3: EditText

    lateinit var lnameInfants1: EditText
    lateinit var lnameInfants2: EditText
    lateinit var lnameInfants3: EditText

    lateinit var layoutPassenger6: LinearLayout
    lateinit var durationTextView: TextView
    lateinit var dobPassenger8: TextView
    var extraDetail5: String = ""
    var extraDetail6: String = ""
    var extraDetail7: String = ""
    var extraDetail8: String = ""
    var extraDetail9: String = ""

    var extraDetailChild4: String = ""
    var extraDetailChild5: String = ""
    var extraDetailChild6: String = ""
    var extraDetailInfant4: String = ""

    lateinit var fname7: EditText
    lateinit var fname8: EditText
    lateinit var fname9: EditText

    lateinit var lname7: EditText
    lateinit var lname8: EditText
    lateinit var lname9: EditText

    lateinit var fnameInfants4: EditText
    lateinit var lnameInfants4: EditText

    fun showPassengerDialog() {
        dialog = Dialog(this, R.style.CustomAlertDialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_passenger_info)
        dialog!!.setCancelable(true)

        val btnSubmit = dialog!!.findViewById<View>(R.id.btnSubmit) as Button
        val btnCanel = dialog!!.findViewById<View>(R.id.btnCancel) as Button

        val adultLayout1 = dialog!!.findViewById<View>(R.id.P1) as LinearLayout
        val adultLayout2 = dialog!!.findViewById<View>(R.id.P2) as LinearLayout
        val adultLayout3 = dialog!!.findViewById<View>(R.id.P3) as LinearLayout
        val adultLayout4 = dialog!!.findViewById<View>(R.id.P4) as LinearLayout
        val adultLayout5 = dialog!!.findViewById<View>(R.id.P5) as LinearLayout
        val adultLayout6 = dialog!!.findViewById<View>(R.id.P6) as LinearLayout
        val adultLayout7 = dialog!!.findViewById<View>(R.id.P7) as LinearLayout
        val adultLayout8 = dialog!!.findViewById<View>(R.id.P8) as LinearLayout
        val adultLayout9 = dialog!!.findViewById<View>(R.id.P9) as LinearLayout

        val childLayout1 = dialog!!.findViewById<View>(R.id.C1) as LinearLayout
        val childLayout2 = dialog!!.findViewById<View>(R.id.C2) as LinearLayout
        val childLayout3 = dialog!!.findViewById<View>(R.id.C3) as LinearLayout
        val childLayout4 = dialog!!.findViewById<View>(R.id.C4) as LinearLayout
        val childLayout5 = dialog!!.findViewById<View>(R.id.C5) as LinearLayout

        val infantLayout1 = dialog!!.findViewById<View>(R.id.I1) as LinearLayout
        val infantLayout2 = dialog!!.findViewById<View>(R.id.I2) as LinearLayout
        val infantLayout3 = dialog!!.findViewById<View>(R.id.I3) as LinearLayout
        val infantLayout4 = dialog!!.findViewById<View>(R.id.I4) as LinearLayout

        val dplayout = dialog!!.findViewById<View>(R.id.dplayout) as LinearLayout
        val duration = dialog!!.findViewById<View>(R.id.duration) as LinearLayout
        val aplayout = dialog!!.findViewById<View>(R.id.aplayout) as LinearLayout

        val adultName1 = dialog!!.findViewById<View>(R.id.p1) as TextView
        val adultName2 = dialog!!.findViewById<View>(R.id.p2) as TextView
        val adultName3 = dialog!!.findViewById<View>(R.id.p3) as TextView
        val adultName4 = dialog!!.findViewById<View>(R.id.p4) as TextView
        val adultName5 = dialog!!.findViewById<View>(R.id.p5) as TextView
        val adultName6 = dialog!!.findViewById<View>(R.id.p6) as TextView
        val adultName7 = dialog!!.findViewById<View>(R.id.p7) as TextView
        val adultName8 = dialog!!.findViewById<View>(R.id.p8) as TextView
        val adultName9 = dialog!!.findViewById<View>(R.id.p9) as TextView

        val childName1 = dialog!!.findViewById<View>(R.id.c1) as TextView
        val childName2 = dialog!!.findViewById<View>(R.id.c2) as TextView
        val childName3 = dialog!!.findViewById<View>(R.id.c3) as TextView
        val childName4 = dialog!!.findViewById<View>(R.id.c4) as TextView
        val childName5 = dialog!!.findViewById<View>(R.id.c5) as TextView

        val infantName1 = dialog!!.findViewById<View>(R.id.i1) as TextView
        val infantName2 = dialog!!.findViewById<View>(R.id.i2) as TextView
        val infantName3 = dialog!!.findViewById<View>(R.id.i3) as TextView
        val infantName4 = dialog!!.findViewById<View>(R.id.i4) as TextView


        val adultGender1 = dialog!!.findViewById<View>(R.id.a1) as TextView
        val adultGender2 = dialog!!.findViewById<View>(R.id.a2) as TextView
        val adultGender3 = dialog!!.findViewById<View>(R.id.a3) as TextView
        val adultGender4 = dialog!!.findViewById<View>(R.id.a4) as TextView
        val adultGender5 = dialog!!.findViewById<View>(R.id.a5) as TextView
        val adultGender6 = dialog!!.findViewById<View>(R.id.a6) as TextView
        val adultGender7 = dialog!!.findViewById<View>(R.id.a7) as TextView
        val adultGender8 = dialog!!.findViewById<View>(R.id.a8) as TextView
        val adultGender9 = dialog!!.findViewById<View>(R.id.a9) as TextView

        val childGender1 = dialog!!.findViewById<View>(R.id.cc1) as TextView
        val childGender2 = dialog!!.findViewById<View>(R.id.cc2) as TextView
        val childGender3 = dialog!!.findViewById<View>(R.id.cc3) as TextView
        val childGender4 = dialog!!.findViewById<View>(R.id.cc4) as TextView
        val childGender5 = dialog!!.findViewById<View>(R.id.cc5) as TextView

        val infantGender1 = dialog!!.findViewById<View>(R.id.ii1) as TextView
        val infantGender2 = dialog!!.findViewById<View>(R.id.ii2) as TextView
        val infantGender3 = dialog!!.findViewById<View>(R.id.ii3) as TextView
        val infantGender4 = dialog!!.findViewById<View>(R.id.ii4) as TextView

        val mobileno = dialog!!.findViewById<View>(R.id.mobileno) as TextView
        val totalamt = dialog!!.findViewById<View>(R.id.totalamt) as TextView
        mobileno.text = mobile.text.toString()
        totalamt.text = txtGrandtotal.text.toString()

        var ailines = (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments

        // one row per segment of every leg of the selected flight
        for (i in 0..ailines.length() - 1) {

                var jj = ailines.getJSONArray(i)

                for (k in 0..jj.length()-1) {
                val deplayout1: TextView = TextView(this)
                    val object3 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout1.setText(object3.getJSONObject("Origin").getString("DepTime"))
                deplayout1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout1.setTypeface(Typeface.DEFAULT_BOLD)
                deplayout1.setTextColor(getResources().getColor(R.color.txt1))
                deplayout1.setGravity(Gravity.LEFT)
                deplayout1.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                dplayout.addView(deplayout1)

                val deplayout2: TextView = TextView(this)
                    val object4 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout2.setText(
                    object4.getJSONObject("Origin").getJSONObject("Airport")
                        .getString("AirportName")
                )
                deplayout2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout2.setTextColor(getResources().getColor(R.color.txt1))
                deplayout2.setGravity(Gravity.LEFT)
                deplayout2.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                dplayout.addView(deplayout2)

                val deplayout3: TextView = TextView(this)
                    val object5 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                    val arrivalTime =
                        object5.getJSONObject("Destination").getString("ArrTime")
                    val split1 = arrivalTime.split("T".toRegex()).toTypedArray()
                    val arrivalTimeData = split1[1]
                    val departureTime =
                        object5.getJSONObject("Origin").getString("DepTime")
                    val split2 = departureTime.split("T".toRegex()).toTypedArray()
                    val departureTimeData = split2[1]
                    val format: DateFormat = SimpleDateFormat("HH:mm:ss")
                    var date1: Date? = null
                    var date2: Date? = null
                    try {
                        date1 = format.parse(arrivalTimeData)
                        date2 = format.parse(departureTimeData)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val difference = date1!!.time - date2!!.time
                    var days = (difference / (1000 * 60 * 60 * 24)).toInt()
                    var hours = ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60)).toInt()
                    var min = ((difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60)).toInt()
                    deplayout3.setText("" + hours + "h " + min + "m")
                    deplayout3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    deplayout3.setTextColor(getResources().getColor(R.color.txt1))
                    deplayout3.setGravity(Gravity.LEFT)
                    deplayout3.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                    duration.addView(deplayout3)

                val deplayout4: TextView = TextView(this)
                deplayout4.setText("one stop")
                deplayout4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout4.setGravity(Gravity.LEFT)
                deplayout4.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                duration.addView(deplayout4)

                val deplayout5: TextView = TextView(this)
                    val object6 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout5.setText(object6.getJSONObject("Destination").getString("ArrTime"))
                deplayout5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout5.setTextColor(getResources().getColor(R.color.txt1))
                deplayout5.setTypeface(Typeface.DEFAULT_BOLD)
                deplayout5.setGravity(Gravity.LEFT)
                deplayout5.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                aplayout.addView(deplayout5)

                val deplayout6: TextView = TextView(this)
                   val object7 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout6.setText(
                    object7.getJSONObject("Destination").getJSONObject(
                        "Airport"
                    ).getString("AirportName")
                )
                deplayout6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout6.setTextColor(getResources().getColor(R.color.txt1))
                deplayout6.setGravity(Gravity.LEFT)
                deplayout6.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                aplayout.addView(deplayout6)
            }
        }

        if (adultCount() == "2") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("" + fname2.getText() + " " + lname2.getText())
            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
        }
        if (adultCount() == "1") {

            adultLayout1.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
        }

        if (adultCount() == "3") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
        }

        if (adultCount() == "4") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
        }

        if (adultCount() == "5") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")


            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }


        }

        if (adultCount() == "6") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }

        }

        if (adultCount() == "7") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
        }
        

        if (adultCount() == "8") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE
            adultLayout8.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")
            adultName8.setText("${fname8.getText()} ${lname8.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
            if (extraDetail8.equals("1")){
                adultGender8.setText("MALE")
            }else{
                adultGender8.setText("FEMALE")
            }

        }

        if (adultCount() == "9") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE
            adultLayout8.visibility = View.VISIBLE
            adultLayout9.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")
            adultName8.setText("${fname8.getText()} ${lname8.getText()}")
            adultName9.setText("${fname9.getText()} ${lname9.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
            if (extraDetail8.equals("1")){
                adultGender8.setText("MALE")
            }else{
                adultGender8.setText("FEMALE")
            }
            if (extraDetail9.equals("1")){
                adultGender9.setText("MALE")
            }else{
                adultGender9.setText("FEMALE")
            }

        }
        if (childCount() == "1") {

            childLayout1.visibility = View.VISIBLE

            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")


            if (extraDetailChild2.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
        }

        if (childCount() == "2") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")

            if (extraDetailChild2.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
        }

        if (childCount() == "3") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")

            if (extraDetailChild2.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild4.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
        }

        if (childCount() == "4") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE
            childLayout4.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")
            childName4.setText("${fnameChild4.getText()} ${lnameChild4.getText()}")

            if (extraDetailChild2.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild4.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
            if (extraDetailChild5.equals("1")){
                childGender4.setText("MALE")
            }else{
                childGender4.setText("FEMALE")
            }
        }

        if (childCount() == "5") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE
            childLayout4.visibility = View.VISIBLE
            childLayout5.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")
            childName4.setText("${fnameChild4.getText()} ${lnameChild4.getText()}")
            childName5.setText("${fnameChild5.getText()} ${lnameChild5.getText()}")

            if (extraDetailChild2.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild4.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
            if (extraDetailChild5.equals("1")){
                childGender4.setText("MALE")
            }else{
                childGender4.setText("FEMALE")
            }
            if (extraDetailChild6.equals("1")){
                childGender5.setText("MALE")
            }else{
                childGender5.setText("FEMALE")
            }

        }

        if (infantCount() == "1") {

            infantLayout1.visibility = View.VISIBLE

            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")


            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
        }

        if (infantCount() == "2") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
        }

        if (infantCount() == "3") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE
            infantLayout3.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")
            infantName3.setText("${fnameInfants3.getText()} ${lnameInfants3.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
            if (extraDetailInfant3.equals("1")){
                infantGender3.setText("MALE")
            }else{
                infantGender3.setText("FEMALE")
            }
        }

        if (infantCount() == "4") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE
            infantLayout3.visibility = View.VISIBLE
            infantLayout4.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")
            infantName3.setText("${fnameInfants3.getText()} ${lnameInfants3.getText()}")
            infantName4.setText("${fnameInfants4.getText()} ${lnameInfants4.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
            if (extraDetailInfant3.equals("1")){
                infantGender3.setText("MALE")
            }else{
                infantGender3.setText("FEMALE")
            }
            if (extraDetailInfant4.equals("1")){
                infantGender4.setText("MALE")
            }else{
                infantGender4.setText("FEMALE")
            }
        }

        btnSubmit.setOnClickListener(PassengerClickListener3(this, 28))
        btnCanel.setOnClickListener(PassengerClickListener3(this, 29))


        dialog!!.show()

    }
}
