package app.beneficiary

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusAdvanceWatcherTest {

    @Test
    fun oneDigitMovesFocusToTheNextOtpBox() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = EditText(activity)
        val second = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(first); addView(second) })
        first.addTextChangedListener(FocusAdvanceWatcher(first, second, 0))
        first.requestFocus()

        first.setText("4")

        assertTrue(second.hasFocus())
    }
}
