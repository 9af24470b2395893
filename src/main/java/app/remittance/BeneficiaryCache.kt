package app.remittance

// The PS remitter's recipients as the last add or fetch returned them, for the send-money list.
object BeneficiaryCache {
    var beneficiaryList: ArrayList<Any>? = ArrayList()
}
