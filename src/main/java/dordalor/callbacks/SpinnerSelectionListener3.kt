/*
 * Routes spinner selections from several payment screens through one listener, where code picks a
 * branch and obj is cast to that branch's screen type (or to SharedPreferences for code 3). Most
 * branches look up the selected label in a HashMap passed as data and keep the mapped string on
 * the screen. They then save it to the activity's private preferences with apply(). Code 3 saves
 * the raw position instead, and code 4 toggles the capture sections of SendMoney. Position 0 is
 * never looked up; in several branches it clears a hint TextView.
 */
package dordalor.callbacks

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import app.util.ScreenHelpers
import com.seltafen.IPAeps
import com.seltafen.IP_Aeps2FA
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.PSAeps
import com.seltafen.PS_Aeps2FA
import com.seltafen.R
import com.seltafen.USLAepsActivity
import com.seltafen.USL_Aeps2FA
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.sybevo.NPPAddBeneficiary
import com.sybevo.SendMoney
import java.util.HashMap

// Shared item-selected listener: [code] picks the screen, [obj] is the owning screen (or preferences)
// and [data] holds the name-to-package map, the beneficiary screen or the service spinner.
class SpinnerSelectionListener3(private val code:Int,private val obj: Any, private val data: Any): AdapterView.OnItemSelectedListener {
        /**
         * obj and data are cast with as on every call, so a listener built with a code that does
         * not match its objects throws ClassCastException on the first selection.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (code) {

                        0 -> {
                                // Code 0 reads the label back from edittxtspinner_devicetype, not
                                // from parent or position.
                                val dordalor = obj as NPDordalor
                                if (position > 0) {
                                        val string = ((dordalor.findCachedView(R.id.edittxtspinner_devicetype) as Spinner).selectedItem).toString()
                                        // The !! requires every label after position 0 to be a key
                                        // of the map; a missing key throws NullPointerException.
                                        // The value is saved under the SelectedDeviceType key.
                                        dordalor.rdServicePackage = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = dordalor.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(dordalor.getString(R.string.SelectedDeviceType), dordalor.rdServicePackage)
                                                // apply() updates the in-memory preferences at once
                                                // and writes to disk in the background, so a later
                                                // read in the same process already sees the new
                                                // value.
                                                apply()
                                        }
                                } else {
                                        (dordalor.findCachedView(R.id.tvDeviceHint) as TextView).text =  ""
                                }
                        }
                        // Same pattern on colarSpinner; the saved fingerprintPackage is the
                        // package AeepsClickListener type 8 sets on its fingerprint intent.
                        1 -> {
                                val aeps = obj as NPAeps
                                if (position > 0) {
                                        val string = ((aeps.findCachedView(R.id.colarSpinner) as Spinner).selectedItem).toString()
                                        aeps.fingerprintPackage =
                                                (data as HashMap<String, String>)[string]!!
                                        val sharedPref = aeps.getPreferences(Context.MODE_PRIVATE)
                                                ?: return
                                        with(sharedPref.edit()) {
                                                putString(
                                                        aeps.getString(R.string.SelectedDeviceType),
                                                        aeps.fingerprintPackage
                                                )
                                                apply()
                                        }
                                } else {
                                        (aeps.findCachedView(R.id.tvDeviceHint) as TextView).text =  ""
                                }
                        }
                        2 -> {
                                // Code 2 reads the label through ScreenHelpers.selectedText on
                                // spNPServiceType and has no position-0 branch, so picking the
                                // first item leaves rdServicePackage and the saved value
                                // unchanged.
                                val authActivity = obj as NPAepsFAAuthentication
                                if (position > 0) {
                                        val str: String = ScreenHelpers.selectedText(authActivity.spNPServiceType)
                                        authActivity.rdServicePackage = (data as HashMap<String, String>)[str]!!
                                        val sharedPref = authActivity.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(authActivity.getString(R.string.SelectedDeviceType), authActivity.rdServicePackage)
                                                apply()
                                        }
                                }
                        }
                        3 -> {
                                // Here obj is the SharedPreferences itself, and data only resolves
                                // the key string, so the stored value is the raw position, 0
                                // included.
                                val preferences = obj as SharedPreferences
                                with(preferences.edit()) {
                                        putInt((data as NPPAddBeneficiary).getString(R.string.SelectedBankId), position)
                                        apply()
                                }
                        }

                        4 -> {
                                // data is a second Spinner, shown only together with the
                                // fingerprint section.
                                val adapterView = data as Spinner
                                val sendMoney = obj as SendMoney
                                // kyctype is cleared and both done marks and the service views are
                                // hidden first, so each selection starts from the same state
                                // before the position picks a section.
                                sendMoney.kyctype = ""
                                sendMoney.ivDoneFinger.visibility = View.GONE
                                sendMoney.ivDoneFace.visibility = View.GONE
                                sendMoney.tvTxtService.visibility = View.GONE
                                adapterView.visibility = View.GONE
                                // Position 2 shows the fingerprint section with tvTxtService and
                                // the service spinner, and 3 shows only the face section. Any
                                // other position, 0 and 1 included, shows neither.
                                if (position == 2) {

                                        sendMoney.llCaptureFingerprint.visibility = View.VISIBLE
                                        sendMoney.tvTxtService.visibility = View.VISIBLE
                                        adapterView.visibility = View.VISIBLE
                                        sendMoney.llCaptureFace.visibility = View.GONE
                                } else if (position == 3) {
                                        sendMoney.llCaptureFingerprint.visibility = View.GONE
                                        sendMoney.llCaptureFace.visibility = View.VISIBLE
                                } else {
                                        sendMoney.llCaptureFingerprint.visibility = View.GONE
                                        sendMoney.llCaptureFace.visibility = View.GONE
                                }
                        }

                        5 -> {
                                // Codes 5 to 10 repeat the lookup-and-save pattern on each
                                // screen's binding spinner, but save under the SelectedBankId key
                                // instead of SelectedDeviceType.
                                val ipAeps = obj as IPAeps
                                if (position > 0) {
                                        val string = ((ipAeps.binding.spinnerDevice as Spinner).selectedItem).toString()
                                        // deviceCode takes the mapped string; tvDeviceHint is
                                        // blanked only when position 0 is chosen.
                                        ipAeps.deviceCode = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = ipAeps.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with (sharedPref.edit()) {
                                                putString(ipAeps.getString(R.string.SelectedBankId), ipAeps.deviceCode)
                                                apply()
                                        }
                                } else {
                                        (ipAeps.binding.tvDeviceHint as TextView).text =  ""
                                }
                        }
                        6 -> {
                                // Codes 6, 8 and 10 have no position-0 branch, like code 2, so
                                // choosing the first item changes nothing.
                                val activity = obj as IP_Aeps2FA
                                if (position > 0) {
                                        val string = ((activity.binding.spinnerDevice as Spinner).selectedItem).toString()
                                        activity.rdServicePackage = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(activity.getString(R.string.SelectedBankId), activity.rdServicePackage)
                                                apply()
                                        }
                                }
                        }
                        7 -> {
                                val psAeps = obj as PSAeps
                                if (position > 0) {
                                        // spinnerType is read without a cast; on position 0
                                        // tvTypeHint is blanked instead.
                                        val string = (psAeps.binding.spinnerType.selectedItem).toString()
                                        psAeps.selectedCode = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = psAeps.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(psAeps.getString(R.string.SelectedBankId), psAeps.selectedCode)
                                                apply()
                                        }
                                } else {
                                        psAeps.binding.tvTypeHint.text =  ""
                                }
                        }
                        8 -> {
                                val activity = obj as PS_Aeps2FA
                                if (position > 0) {
                                        val string = ((activity.binding.spinnerDevice as Spinner).selectedItem).toString()
                                        activity.devicePackage = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(activity.getString(R.string.SelectedBankId), activity.devicePackage)
                                                apply()
                                        }
                                }
                        }
                        9 -> {
                                val aeps = obj as USLAepsActivity
                                if (position > 0) {
                                        val string = (aeps.binding.spinnerType.selectedItem).toString()
                                        // Same as code 7, storing the mapped value in rdPackage.
                                        aeps.rdPackage = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = aeps.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(aeps.getString(R.string.SelectedBankId), aeps.rdPackage)
                                                apply()
                                        }
                                } else {
                                        aeps.binding.tvTypeHint.text =  ""
                                }
                        }
                        10 -> {
                                val activity = obj as USL_Aeps2FA
                                if (position > 0) {
                                        val string = ((activity.binding.spinnerDevice as Spinner).selectedItem).toString()
                                        // Same as code 6, for USL_Aeps2FA.
                                        activity.rdServicePackage = (data as HashMap<String, String>)[string]!!
                                        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE) ?: return
                                        with(sharedPref.edit()) {
                                                putString(activity.getString(R.string.SelectedBankId), activity.rdServicePackage)
                                                apply()
                                        }
                                }
                        }
                        11 -> {
                                // Code 11 looks up without !!, so a label missing from the map
                                // sets selectedCategory to null. putString with a null value then
                                // removes the key instead of storing text. getPreferences is also
                                // used here without the ?: return guard.
                                val activity = obj as NBAeps
                                if (position > 0) {
                                        val string = (activity.categorySpinner.selectedItem).toString()
                                        activity.selectedCategory = (data as HashMap<String, String>)[string]
                                        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
                                        with(sharedPref.edit()) {
                                                putString(activity.getString(R.string.SelectedBankId), activity.selectedCategory)
                                                apply()
                                        }
                                } else {
                                        activity.tvHint.text =  ""
                                }
                        }
                        else -> {
                                // Every code other than 0 to 11 is treated as NBAeps2FA; as in
                                // code 11, a missing label yields null and removes the saved key.
                                val activity = obj as NBAeps2FA
                                if (position > 0) {
                                        val string = (activity.stateSpinner.selectedItem).toString()
                                        activity.rdServicePackage = (data as HashMap<String, String>)[string]
                                        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
                                        with(sharedPref.edit()) {
                                                putString(activity.getString(R.string.SelectedBankId), activity.rdServicePackage)
                                                apply()
                                        }
                                }
                        }
                }
        }
        /**
         * Clearing the selection changes nothing, so values saved by earlier selections stay on
         * the screen and in preferences.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {}
}
