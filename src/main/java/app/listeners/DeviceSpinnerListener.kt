/*
 * Reacts to item selection in a spinner on the IPAeps screen, with behaviour fixed by the mode
 * passed at construction. Mode 0 hands the chosen position to aeps.selectMethod. Any other mode
 * switches the capture prompt between finger and face and shows or hides the device spinner and
 * device info to match.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import com.seltafen.IPAeps

class DeviceSpinnerListener : AdapterView.OnItemSelectedListener {

     val mode: Int
     val aeps: IPAeps

    /**
     * Both values are set once here and never change, so one listener instance always behaves the
     * same way.
     */
    constructor(aeps: IPAeps, mode: Int) {
        this.aeps = aeps
        this.mode = mode
    }

    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        val mode = mode

        when(mode){
            0 -> {
                aeps.selectMethod(position)

                return
            }else->{
                 // Position 0 restores finger capture with the device controls visible; any later
                 // position, e.g. 1, switches to face capture and hides them. tvDeviceInfo is
                 // force-unwrapped, so it must be set before any selection arrives in this mode.
                 if (position > 0) {

                     aeps.run {
                         binding.capFinger.text = "Tap Here To Capture Face"
                         binding.mthdDeviceSpnr.visibility = View.GONE
                         tvDeviceInfo!!.visibility = View.GONE
                     }


                }else{

                     aeps.run {
                         binding.capFinger.text = "Tap Here To Capture Finger"
                         binding.mthdDeviceSpnr.visibility = View.VISIBLE
                         tvDeviceInfo!!.visibility = View.VISIBLE
                     }

                }
            }
        }


    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        val mode = mode
        when(mode){
            0 -> {

            }else->{

            }
        }
    }

    private fun onFaceSelected(parent: AdapterView<*>?){

    }

    private fun onFingerSelected(parent: AdapterView<*>?){

    }
}
