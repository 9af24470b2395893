// What the trip list does when a fare is chosen: show the chosen flight's times, airline and fare.
package flights

interface ResultCallback {
    fun showTripDetails(displayarrtime: String, displaydepartime: String, airname: String, fare: String, sResultIndex: String)
}
