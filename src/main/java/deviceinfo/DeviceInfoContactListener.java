/*
 * Click handler for the device-info screen, switched by a constructor mode. Mode 0 opens an email
 * composer addressed to the support address, and mode 1 opens the dialer with the support number.
 * Any other value checks that every required app is installed, then finishes the activity with
 * RESULT_OK and passes back the callback names it was started with.
 */
package deviceinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.normevik.umangwebview.ui.jeevan_pramaan.DeviceInfoActivity;

import com.seltafen.R;
import model.RequiredApp;

public final class DeviceInfoContactListener implements View.OnClickListener {
    public final DeviceInfoActivity activity;

    public final int mode;

    public DeviceInfoContactListener(DeviceInfoActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                try {
                    Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                    // The bare mailto: data limits matching apps to email handlers, and the
                    // recipient travels in the EXTRA_EMAIL extra.
                    selectorIntent.setData(Uri.parse("mailto:"));
                    selectorIntent.putExtra(Intent.EXTRA_EMAIL, activity.supportEmail);
                    activity.startActivity(selectorIntent);
                } catch (Exception ignored) {
                }
            }
            case 1 -> {
                // ACTION_DIAL only prefills the number in the dialer, so placing the call is left
                // to the user.
                Intent callInt = new Intent(Intent.ACTION_DIAL);
                callInt.setData(Uri.parse("tel:" + activity.supportPhone));
                activity.startActivity(callInt);
            }
            default -> {
                // every required app must be installed before returning the callbacks
                for (int i = 0; i < activity.requiredApps.size(); i++) {
                    String packageName = ((RequiredApp) activity.requiredApps.get(i)).getPackageName();
                    PackageManager pm = activity.getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package. The
                        // first missing app shows a toast and returns, leaving the activity open
                        // with no result set.
                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(activity, activity.getString(R.string.required_apps_not_installed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("successCallback", activity.getIntent().getStringExtra("successCallback"));
                intent.putExtra("failureCallback", activity.getIntent().getStringExtra("failureCallback"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
