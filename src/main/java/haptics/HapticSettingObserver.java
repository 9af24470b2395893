/*
 * Re-reads the system haptic_feedback_enabled setting on each change notification and stores the
 * result in its owner's enabled flag.
 */
package haptics;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class HapticSettingObserver extends ContentObserver {
   public final HapticFeedback owner;

   public final void onChange(boolean selfChange) {
      HapticFeedback feedback = this.owner;
      feedback.enabled = Settings.System.getInt(feedback.context.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
   }

   public HapticSettingObserver(HapticFeedback owner) {
      // With a null Handler, change callbacks are not posted to any looper.
      super((Handler)null);
      this.owner = owner;
   }
}
