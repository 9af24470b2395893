/*
 * Click handler for the other-device screen, switched by a constructor mode. Mode 0 just closes
 * the activity. Any other mode finishes it with RESULT_OK and an intent carrying the
 * successCallback and failureCallback extras it was started with.
 */
package deviceinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.normevik.umangwebview.ui.jeevan_pramaan.OtherDeviceActivity;

public final class OtherDeviceClickListener implements View.OnClickListener {
    public final OtherDeviceActivity activity;
    public final int mode;

    public OtherDeviceClickListener(OtherDeviceActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.finish();
            }
            default -> {
                OtherDeviceActivity otherDeviceActivity = activity;
                Intent intent = new Intent();
                intent.putExtra("successCallback", otherDeviceActivity.getIntent().getStringExtra("successCallback"));
                intent.putExtra("failureCallback", otherDeviceActivity.getIntent().getStringExtra("failureCallback"));
                // setResult must come before finish for the caller to receive this result.
                otherDeviceActivity.setResult(Activity.RESULT_OK, intent);
                otherDeviceActivity.finish();
            }
        }
    }
}
