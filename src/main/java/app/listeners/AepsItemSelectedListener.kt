/*
 * Reacts to spinner selections on the PSAeps screen, and the constructor's action code picks the
 * behaviour. Action 0 passes the chosen position to setTransactionType. Any other action clears
 * the captured biometric data and switches the capture UI between fingerprint mode and face mode.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.core.content.ContextCompat
import com.seltafen.PSAeps

class AepsItemSelectedListener(private val aeps: PSAeps, private val action: Int) :
    OnItemSelectedListener {
    private fun ignoreSelection(parent: AdapterView<*>) {}
    private fun ignoreDeselection(parent: AdapterView<*>) {}

    override fun onItemSelected(
        parent: AdapterView<*>?,
        selectedItemView: View?,
        position: Int,
        id: Long
    ) {
        when (action) {
            0 -> {
                aeps.setTransactionType(position)
            }

            else -> {
                // Every selection clears pidData and turns the capture button red, so switching
                // modes discards any capture taken in the previous mode and a new capture is
                // needed.
                aeps.pidData = ""
                aeps.binding.btnCapture.setBackground(
                    ContextCompat.getDrawable(
                        aeps,
                        com.seltafen.R.drawable.buttonrect_shape_red
                    )
                )
                // Position 0 shows the finger views for fingerprint capture and position 1 hides
                // them for face capture. Any other position keeps the current visibility and
                // button text after the reset above.
                if (position == 0) {
                    aeps.binding.fingerView!!.setVisibility(
                        android.view.View.VISIBLE
                    )
                    aeps.binding.ivFinger.setVisibility(
                        android.view.View.VISIBLE
                    )
                    aeps.binding.btnCapture.setText("Tap Here To Capture Fingerprint")
                } else if (position == 1) {
                    aeps.binding.fingerView!!.setVisibility(
                        android.view.View.GONE
                    )
                    aeps.binding.ivFinger.setVisibility(
                        android.view.View.GONE
                    )
                    aeps.binding.btnCapture.setText("Tap Here To Capture Face")
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
