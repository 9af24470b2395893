// What a screen's pending dialog work is handed as: commitPending closes the dialog it left open (the login's progress).
package dialogs

interface DialogListener {
    fun commitPending()
}
