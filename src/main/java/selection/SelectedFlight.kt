// The position of the trip chosen on the available trips list, which the passenger screen books.
package selection

import com.seltafen.flightbooking.Flight_MainActivity

fun selectedFlightIndex(): Int = Flight_MainActivity.selectedTripPosition
