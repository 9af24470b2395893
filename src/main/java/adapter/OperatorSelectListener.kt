// A report screen that takes the operator picked from its operator list
package adapter

interface OperatorSelectListener {
    fun onOperatorSelected(sercode: String, sernm: String)
}
