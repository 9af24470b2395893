/*
 * Click handler for the device-info screen whose behaviour is fixed by the mode given at
 * construction. Mode 0 closes the activity, and any other mode opens the activity's user-manual
 * URL with an ACTION_VIEW intent.
 */
package deviceinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevik.umangwebview.ui.jeevan_pramaan.DeviceInfoActivity;

public final class DeviceInfoActionListener implements View.OnClickListener {
    public final DeviceInfoActivity activity;

    public final int mode;

    public DeviceInfoActionListener(DeviceInfoActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                activity.finish();
            }
            default -> {
                DeviceInfoActivity dc = activity;
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dc.userManualUrl));
                    dc.startActivity(i);
                } catch (Exception e) {
                    // Any exception from parsing the URL or starting the viewer is caught here, so
                    // a failed click leaves the screen open.
                    app.transfer.MoneyTransferHelpers.logError("TAG", "Error in clickUserManual", e);
                }
            }
        }
    }
}
