// Keeps the code of the city chosen in a flight search field: mode 0 is the destination, any other
// mode the origin.
package ui

import android.view.View
import android.widget.AdapterView
import app.model.CountryItem
import com.seltafen.flightbooking.Flight_MainActivity

class AutocompleteItemClickListener(private val activity: Flight_MainActivity, private val mode: Int) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val city = parent.getItemAtPosition(position) as CountryItem
        if (mode == 0) {
            Flight_MainActivity.cityCodeTo = city.code
        } else {
            Flight_MainActivity.cityCodeFrom = city.code
        }
    }
}
