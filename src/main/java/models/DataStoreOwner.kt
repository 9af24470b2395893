// One named value of a list, such as a bill's amount option (AMTNM / AMTVAL).
package models

class DataStoreOwner {
    @JvmField
    var name: String? = null
    @JvmField
    var value: String? = null
}
