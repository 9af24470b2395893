/*
 * Reacts to selections in the two linked location spinners of the registration screen, with mode 0
 * for the first spinner and any other mode for the second. A real choice looks up ids from the
 * activity's lists and passes them to loadCityTaluka for the next level. Choosing the placeholder
 * at position 0 instead resets the spinners below it.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.seltafen.RegistrationActivity
import app.model.SpinnerItem

class RegistrationSpinnerListener(
    private val activity: RegistrationActivity,
    private val spinner: Spinner,
    private val mode: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (mode) {
            0 -> onFirstSpinnerSelected(position)
            else -> onSecondSpinnerSelected(position)

        }
    }

    /**
     * No mode reacts when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

        when (mode) {
            0 -> { }
            1 -> { }
        }
    }

    private fun onFirstSpinnerSelected(position: Int) {
        when {
            position!=0->{
                // cityList is indexed by the bound spinner's current selection and pendingListA by
                // the callback position, so both lists must line up with the adapter, entry 0
                // included.
                val city=activity.cityList!![spinner.selectedItemPosition] as SpinnerItem
                val taluka=activity.pendingListA[position] as SpinnerItem
                activity.loadCityTaluka("1",city.id.toString(),taluka.id.toString(),"0")
            }

            // Position 0 is the placeholder entry: reset the dependent spinners
            else -> {
                activity.addSelectPlaceholder(activity.districtSpinner!!)
                activity.addSelectPlaceholder(activity.talukaSpinner!!)
            }
        }
    }

    private fun onSecondSpinnerSelected(position: Int) {
        when {
            position!=0->{
                val city=activity.cityList!![spinner.selectedItemPosition] as SpinnerItem
                // The second level also needs the first level's choice, so it reads stateSpinner's
                // current selection. This call passes "2" and all three ids, where the first level
                // passes "1" and a trailing "0".
                val district=activity.pendingListA[activity.stateSpinner!!.selectedItemPosition]as SpinnerItem
                val taluka=activity.pendingListB[position]as SpinnerItem
                activity.loadCityTaluka("2",city.id.toString(),district.id.toString(),taluka.id.toString())
            }

            else -> {
                activity.addSelectPlaceholder(activity.talukaSpinner!!)
            }
        }
    }
}
