/*
 * Turns a spinner selection into a discount-matrix request on the shared DiscountMatrix screen.
 * The mode decides how the position is read: mode 0 indexes matrixItems as a DTHRegion, and any
 * other mode indexes patternList as a MasterItem.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import model.DTHRegion
import app.model.MasterItem
import com.seltafen.DiscountMatrix

class ServiceSelectionListener(
    val matrix: DiscountMatrix,
    val mode: Int,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        selectedItemView: View,
        position: Int,
        id: Long,
    ) {
        when (mode) {
            0 -> {
                // In mode 0 an empty matrixItems list skips the request, so a selection event that
                // fires before the list is filled does nothing.
                if (!matrix.matrixItems.isEmpty()) {
                    val item = matrix.serviceItems[position] as DTHRegion
                    DiscountMatrix.requestDiscountMatrix(
                        matrix,
                        0,
                        matrix.discountType!!,
                        item.code.toString(),
                    )
                }
            }
            else -> {
                // Here the MasterItem code becomes the numeric first argument and the text
                // argument is empty. Mode 0 is the reverse: it passes 0 first and the region code
                // as text.
                val item = matrix.patternList[position] as MasterItem
                val value = item.id.toInt()
                DiscountMatrix.requestDiscountMatrix(
                    matrix,
                    value,
                    matrix.discountType!!,
                    "",
                )
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (mode) {
            0 -> Unit

            else -> Unit
        }
    }

    private fun handleEmptyDeselection(view: AdapterView<*>) = Unit
    private fun handleEmptySelection(view: AdapterView<*>) = Unit
}
