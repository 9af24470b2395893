// The adult, child and infant counts of the flight being booked, as the trip list received them.
package app.dispatch

import com.seltafen.flightbooking.Flight_AvailableTrip

object FlowCollector {
    @JvmStatic
    fun adultCount(): String = Flight_AvailableTrip.adult

    @JvmStatic
    fun childCount(): String = Flight_AvailableTrip.child

    @JvmStatic
    fun infantCount(): String = Flight_AvailableTrip.infant

    // The passenger forms shown first are the adults', one for each adult.
    @JvmStatic
    fun passengerCount(): String = adultCount()
}
