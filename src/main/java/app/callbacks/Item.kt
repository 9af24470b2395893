package app.callbacks

// Told by the PS transfer calls when a list has been loaded again, or when a message is to be shown.
interface Item {
    fun onMessage(text: String?)
    fun onDataLoaded(nppAddBeneficiary: ArrayList<Any>)
}
