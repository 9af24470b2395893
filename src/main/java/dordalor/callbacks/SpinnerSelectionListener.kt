/*
 * Stores the chosen item of a service spinner on one of three activities and saves it in that
 * activity's private preferences. sourceType selects the target: 0 is the edit-profile screen,
 * whose spinner arrives wrapped in a Ref.ObjectRef; 1 is the send-money screen; any other value is
 * the onboarding screen. Each selected label is looked up in options, and the value found there is
 * what gets stored.
 */
package dordalor.callbacks

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.nornenix.NPEditeProfile
import com.nornenix.R
import com.sybevo.SendMoney
import kotlin.jvm.internal.Ref

class SpinnerSelectionListener(
    val source: Any,
    val activity: AppCompatActivity,
    val options: HashMap<String, String>,
    val sourceType: Int,
) : AdapterView.OnItemSelectedListener {
    /**
     * This convenience form for the onboarding screen uses the spinner itself as the source and
     * fixes sourceType at 2.
     */
    constructor(
        activity: NBOnboardingActivity,
        spinner: Spinner,
        options: HashMap<String, String>,
    ) : this(spinner, activity, options, 2)
    private fun onNothingSelectedProfile(parent: AdapterView<*>) {}
    private fun onNothingSelectedSendMoney(parent: AdapterView<*>) {}
    private fun onNothingSelectedOnboarding(parent: AdapterView<*>) {}
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (sourceType) {
            1 -> {
                val sm = activity as SendMoney
                // Position 0 is ignored on every branch, so the first entry acts as a prompt and
                // saves nothing.
                if (position > 0) {
                    val selectedItem = (source as Spinner).selectedItem.toString()
                    // A label missing from options makes !! throw here and in the profile branch;
                    // the onboarding branch assigns the lookup without !!.
                    sm.rdServicePackage = options[selectedItem]!!
                    val sharedPref = sm.getPreferences(Context.MODE_PRIVATE)
                    if (sharedPref != null) {
                        with(sharedPref.edit()) {
                            // The send-money and onboarding branches save under the bc_code key,
                            // while the profile branch saves under rd_service.
                            putString(sm.getString(R.string.bc_code), sm.rdServicePackage)
                            apply()
                        }
                    }
                }
            }
            0 -> {
                val profile = activity as NPEditeProfile
                if (position > 0) {
                    // The spinner is held in a captured reference
                    val selectedItem = ((source as Ref.ObjectRef<*>).element as Spinner).selectedItem.toString()
                    profile.rdServicePackage = options[selectedItem]!!
                    val sharedPref = profile.getPreferences(Context.MODE_PRIVATE)
                    if (sharedPref != null) {
                        with(sharedPref.edit()) {
                            putString(profile.getString(R.string.rd_service), profile.rdServicePackage)
                            apply()
                        }
                    }
                }
            }
            else -> {
                val nb = activity as NBOnboardingActivity
                if (position > 0) {
                    val selectedItem = (source as Spinner).selectedItem.toString()
                    nb.rdServicePackage = options[selectedItem]
                    // getPreferences is scoped to each activity, so each screen keeps its own
                    // saved choice.
                    with(nb.getPreferences(Context.MODE_PRIVATE).edit()) {
                        putString(nb.getString(R.string.bc_code), nb.rdServicePackage)
                        apply()
                    }
                }
            }
        }
    }
    /**
     * Losing the selection changes nothing on any screen; the stored value stays as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (sourceType) {
            1 -> {}
            else -> {}
        }
    }
}
