// Test and start helper: the device's spinner (below), with which the tests and build/StartRun.java run.
package testing

import android.widget.AbsSpinner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * A spinner as on a device: setSelection tells the listener only when the selection changes (the screen sets its
 * own spinner from its listener, which Robolectric's shadow would call again and again).
 */
@Implements(AbsSpinner::class)
class DeviceAbsSpinner : ShadowAbsSpinner() {
    @RealObject
    lateinit var spinner: AbsSpinner

    @ForType(AbsSpinner::class)
    interface Real {
        @Direct
        fun setSelection(position: Int)
    }

    @Implementation
    override fun setSelection(position: Int) {
        val before = spinner.selectedItemPosition
        reflector(Real::class.java, spinner).setSelection(position)
        val adapter = spinner.adapter
        if (before != position && adapter != null) {
            spinner.onItemSelectedListener?.onItemSelected(spinner, null, position, adapter.getItemId(position))
        }
    }
}
