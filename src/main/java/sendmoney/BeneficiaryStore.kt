// The NPP remitter's recipients as the last add-beneficiary or recipient reply returned them, for the send-money list.
package sendmoney

object BeneficiaryStore {
    @JvmField
    var beneficiaryList: ArrayList<Any>? = ArrayList()
}
