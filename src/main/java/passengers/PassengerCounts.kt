// The adult, child and infant counts of the trip being booked, as the trip list received them.
package passengers

import com.seltafen.flightbooking.Flight_AvailableTrip

fun adultCount(): String = Flight_AvailableTrip.adult

fun childCount(): String = Flight_AvailableTrip.child

fun infantCount(): String = Flight_AvailableTrip.infant
