/*
 * Holds one flight search result in mutable fields, mostly raw org.json objects and arrays plus
 * display strings. Every field starts as an empty value rather than null. FareSelectionListener
 * reads ResultIndex and IsLCC from resultJson, OfferedFare from fareInfo, and airlineCode from
 * here, while the itinerary entries it reads supply flightNumber and the display times. Values
 * reach the object by assigning these properties directly.
 */
package app.flight.ui

import org.json.JSONArray
import org.json.JSONObject

class FlightResultData {
    @JvmField var resultJson: JSONObject = JSONObject()
    var outboundList: JSONArray = JSONArray()
    var returnList: JSONArray = JSONArray()

    /**
     * The display times are expected as date and time joined by "T", because FareSelectionListener
     * splits them on "T" and takes index 1; a value without "T" makes that lookup throw.
     */
    var displayArrTime: String = ""
    var displayDepartTime: String = ""
    var airlineCode: String = ""
    var flightNumber: String = ""
    @JvmField var cabinClass: String = ""
    var duration: String = ""

    var priceInfo: JSONObject = JSONObject()

    var departureDate: String = ""
    var returnDate: String = ""
    var offerStatus: String = ""
    var baggageInfo: JSONObject = JSONObject()

    /**
     * fareInfo is where the OfferedFare value is read from, and in the return flow that value is
     * parsed as a number.
     */
    @JvmField var fareInfo: JSONObject = JSONObject()

    var fareDetails: JSONObject = JSONObject()
    var flightInfo: JSONObject = JSONObject()
    var legs: JSONArray = JSONArray()
    var segments: JSONArray = JSONArray()

    var destination: String = ""
    var resultIndex: String = ""

    var summaryJson: JSONObject = JSONObject()
    var taxInfo: JSONObject = JSONObject()
    var origin: String = ""
    var payload: Any = Any()
    var extras: Any = Any()
    // The flight search reply's values of the whole search go through this (ResponseHandler2).
    companion object

    fun setPriceCode(tripType: String) {
    }

    fun setBookingClass(origin: String) {
    }

    fun setCurrencyCode(returnAirport: String) {
    }

    fun setFareBasis(departTime: String) {
    }

    fun setFareRule(arrTime: String) {
    }

    fun setSeatClass(mealCode: String) {
    }

    fun setMealCode(baggageAllowance: String) {
    }

    fun setBaggageAllowance(airportTax: String) {
    }

    fun setAirportTax(serviceFee: String) {
    }

    fun setServiceFee(carrierName: String) {
    }

    fun setCarrierName(tripType: String) {
    }

    fun setTripType(terminalCode: String) {
    }

    fun setRemarks(remarks: String) {
    }

    fun setGateCode(duration: String) {
    }

    fun setTerminalCode(legs: String) {
    }

    fun setFlightStatus(departureDate: String) {
    }

    fun setLayoverTime(origin: String) {
    }

    fun setArrivalGate(arrivalTime: String) {
    }

    fun setDepartureGate(departureTime: String) {
    }

    fun setAircraftType(seatMap: String) {
    }

    fun setOperatingCarrier(cabinBag: String) {
    }

    fun setMarketingCarrier(tblSegmentList: String) {
    }

    fun setBookingCode(tripType: String) {
    }

    fun setPromoCode(discountCode: String) {
    }

    fun setRefundType(refundable: String) {
    }

    fun setSeatMap(checkinInfo: String) {
    }

    fun setCabinBag(mealPlan: String) {
    }

    fun setCheckinInfo(insuranceCode: String) {
    }

    fun setMealPlan(carrierCode: String) {
    }

    fun setInsuranceCode(flightNum: String) {
    }
}
