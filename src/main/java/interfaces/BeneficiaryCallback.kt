// Told that the remitter's recipients changed (one added or deleted), with the list as the reply returned it.
package interfaces

interface BeneficiaryCallback {
    fun onBeneficiariesChanged(nppAddBeneficiary: ArrayList<Any>)
}
