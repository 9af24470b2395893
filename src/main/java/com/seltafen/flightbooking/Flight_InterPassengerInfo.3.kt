package com.seltafen.flightbooking

import app.core.RechargeActivity
import app.flight.ui.FareResultAdapter
import app.listeners.ApiResponseHandler
import app.listeners.ResponseHandler
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import android.widget.LinearLayout
import android.widget.TextView
import looper.AppConfig

class Flight_InterPassengerInfo : RechargeActivity() {

    lateinit var container: LinearLayout

    lateinit var dobPassenger5: TextView
    lateinit var dobPassenger6: TextView


    fun fetchOnwardPassengerInfo() {
        showProgress(this)
        val mobileNo = AppConfig.mobileNumber.trim().toString()

        val password = AppConfig.smsPassword.trim().toString()
        val tracId = Flight_AvailableTrip.tracId
        val islcc = FareResultAdapter.isLcc

        val xmlBody = """<MRREQ><REQTYPE>TFOPXINF</REQTYPE><MOBILENO>$mobileNo</MOBILENO><SMSPWD>$password</SMSPWD><RESULTINDX>null</RESULTINDX><TRACEID>$tracId</TRACEID><ISLCC>$islcc</ISLCC></MRREQ>"""

        val soapRequest = buildSoapEnvelope(xmlBody, "TBO_FlightGetOnardPaxInfo")!!

        AndroidNetworking.post(serviceUrl + "AppService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(soapRequest.toByteArray(Charsets.UTF_8))
            .setTag("TBO_FlightGetOnardPaxInfo")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ApiResponseHandler(this, 21))

    }

    fun fetchReturnPassengerInfo() {
        showProgress(this)
        val mobileNo = AppConfig.mobileNumber.trim().toString()

        val password = AppConfig.smsPassword.trim().toString()
        val oresultIndx = FareResultAdapter.resultIndex
        val rresultIndx = FareResultAdapter.selectedOrigin
        val rTraceId = FareResultAdapter.selectedDestination
        val oTraceId = FareResultAdapter.isLcc
        val rIsLcc = FareResultAdapter.isSelected

        val xmlBody = """<MRREQ><REQTYPE>TFRPXINF</REQTYPE>""" +
                """<MOBILENO>$mobileNo</MOBILENO><SMSPWD>$password</SMSPWD>""" +
                """<ORESULTINDX>$oresultIndx</ORESULTINDX><RRESULTINDX>$rresultIndx</RRESULTINDX>""" +
                """<OTRACEID>null</OTRACEID><RTRACEID>$rTraceId</RTRACEID>""" +
                """<OISLCC>$oTraceId</OISLCC><RISLCC>$rIsLcc</RISLCC></MRREQ>"""

        val soapRequest = buildSoapEnvelope(xmlBody, "TBO_FlightGetReturnPaxInfo")!!

        AndroidNetworking.post(serviceUrl + "AppService.asmx")

            .setContentType("application/soap+xml")
            .addByteBody(soapRequest.toByteArray(Charsets.UTF_8))
            .setTag("TBO_FlightGetReturnPaxInfo")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ResponseHandler(this, 20))
    }

}
