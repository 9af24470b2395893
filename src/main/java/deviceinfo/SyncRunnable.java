/*
 * Runnable with two roles, picked by the constructor used. Built from a DeviceInfoTask, it sets
 * the device-info screen's status icon, text, proceed button and update button from the
 * version-check outcome, then hides the progress. Built from another Runnable, it runs that
 * runnable, then marks itself done and wakes any thread waiting on its monitor, even if the
 * runnable threw.
 */
package deviceinfo;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.normevik.umangwebview.ui.jeevan_pramaan.DeviceInfoActivity;
import com.seltafen.R;

public final class SyncRunnable implements Runnable {
    /**
     * A DeviceInfoTask in mode 0, the wrapped Runnable in mode 1.
     */
    public final Object target;

    // mode 0: result of the version check; mode 1: set once the wrapped runnable has finished
    public boolean done;
    public final int mode;

    public SyncRunnable(Runnable r) {
        mode = 1;
        target = r;
    }

    public SyncRunnable(DeviceInfoTask f, boolean b) {
        mode = 0;
        target = f;
        done = b;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                DeviceInfoActivity dc = (DeviceInfoActivity) ((DeviceInfoTask) target).owner;
                boolean isUpToDate = done;
                // A failed fetch overrides the passed result and shows update required. The flag
                // is cleared so it does not carry into the next check.
                if (dc.versionCheckFailed) {
                    dc.statusIcon.setImageResource(R.drawable.ic_device_update);
                    dc.statusText.setText(dc.getResources().getString(R.string.rd_service_update_required));
                    dc.statusText.setTextColor(ContextCompat.getColor(dc, R.color.device_status));
                    dc.proceedButton.setEnabled(false);
                    dc.binding.updateButton.setBackgroundColor(ContextCompat.getColor(dc, R.color.device_status));
                    dc.binding.updateButton.setClickable(true);
                    dc.versionCheckFailed = false;
                } else {
                    if (!isUpToDate) {
                        dc.statusIcon.setImageResource(R.drawable.ic_device_update);
                        dc.statusText.setText(dc.getResources().getString(R.string.rd_service_update_required));
                        dc.statusText.setTextColor(ContextCompat.getColor(dc, R.color.device_status));
                        dc.proceedButton.setEnabled(false);
                        dc.binding.updateButton.setBackgroundColor(ContextCompat.getColor(dc, R.color.device_status));
                        dc.binding.updateButton.setClickable(true);
                    } else {
                        dc.statusIcon.setImageResource(R.drawable.ic_device_ok);
                        dc.statusText.setText(dc.getResources().getString(R.string.rd_service_up_to_date));
                        dc.statusText.setTextColor(ContextCompat.getColor(dc, R.color.device_status));
                        dc.proceedButton.setEnabled(true);
                        // When up to date, proceed is enabled and the update button gets a
                        // translucent grey and stops taking clicks.
                        dc.binding.updateButton.setBackgroundColor(Color.parseColor("#42000000"));
                        dc.binding.updateButton.setClickable(false);
                    }
                }
                dc.hideProgress();
            }
            default -> {
                try {
                    ((Runnable) target).run();
                } finally {
                    // done is set and notifyAll called while holding this object's monitor, so a
                    // thread in wait() on the same object sees done as true when it wakes.
                    synchronized (this) {
                        done = true;
                        notifyAll();
                    }
                }
            }
        }
    }
}
