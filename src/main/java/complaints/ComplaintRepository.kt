// The complaints that the last status search found, kept for the status report screen to list.
package complaints

object ComplaintRepository {
    val complaints = ArrayList<Any>()
}
