// One complaint of the complaint status search; the report list shows its six values in order.
package complaints

class ComplaintItem {
    var complaintId: String? = null
    var complaintDate: String? = null
    var complaintType: String? = null
    var description: String? = null
    var status: String? = null
    var reply: String? = null

    val value1: String? get() = complaintId
    val value2: String? get() = complaintDate
    val value3: String? get() = complaintType
    val value4: String? get() = description
    val value5: String? get() = status
    val value6: String? get() = reply
}
