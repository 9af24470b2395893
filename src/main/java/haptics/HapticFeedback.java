/*
 * Plays short vibrations, gated on the VIBRATE permission and the system haptic_feedback_enabled
 * setting. register looks up the vibrator, reads the setting and attaches a HapticSettingObserver
 * so later changes update enabled. performHapticFeedback does nothing until register has found a
 * vibrator.
 */
package haptics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

public final class HapticFeedback {
   public final Context context;
   public boolean enabled;
   public long lastVibrationTime;
   public final HapticSettingObserver observer;
   public Vibrator vibrator;

   public final void performHapticFeedback() {
      if (this.vibrator != null && this.enabled) {
         long now = SystemClock.uptimeMillis();
         // at most one vibration every 125 ms
         if (now - this.lastVibrationTime >= 125L) {
            Vibrator vibrator = this.vibrator;
            vibrator.vibrate(50L);
            // The timestamp moves only when a vibration fires, so suppressed calls don't extend
            // the quiet window: calls at 0, 100 and 130 ms vibrate at 0 and 130.
            this.lastVibrationTime = now;
         }
      }
   }

   public HapticFeedback(Activity context) {
      super();
      this.context = context;
      this.observer = new HapticSettingObserver(this);
   }

   public final void register() {
      // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission, vibrator keeps
      // its old value.
      if (this.context.getPackageManager().checkPermission("android.permission.VIBRATE", this.context.getPackageName()) == 0) {
         Object service = this.context.getSystemService("vibrator");
         this.vibrator = (Vibrator)service;
      }

      boolean hapticEnabled;
      if (Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled", 0) == 1) {
         hapticEnabled = true;
      } else {
         hapticEnabled = false;
      }

      this.enabled = hapticEnabled;
      Uri uri = Settings.System.getUriFor("haptic_feedback_enabled");
      // Unregistering first lets register run repeatedly without attaching the observer twice.
      this.context.getContentResolver().unregisterContentObserver(this.observer);
      this.context.getContentResolver().registerContentObserver(uri, false, this.observer);
   }
}
