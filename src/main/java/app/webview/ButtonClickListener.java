/*
 * Handles clicks on the alert dialog's two buttons: action 0 is the positive button and any other
 * value is the negative one. For the positive button the dialog type decides the step: open this
 * app's details settings, open the location settings, or open a store page. For the negative
 * button with type LOCATION_DISABLE, the location callback is queued. Both paths end by dismissing
 * the dialog. When the dialog has no activity, they only dismiss.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.bridge.JsBridgeScripts;

import com.normevik.umangwebview.ui.UmangWebActivity;

public final class ButtonClickListener implements View.OnClickListener {

    public final FragmentDialogHost dialog;
    public final int action;

    public ButtonClickListener(FragmentDialogHost dialogFragment, int action) {
        this.action = action;
        this.dialog = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FragmentDialogHost dialog = this.dialog;
        switch (i) {
            case 0:
                UmangWebActivity activity = dialog.activity;
                if (activity != null) {
                    // Types other than the three listed launch nothing, but the dialog is still
                    // dismissed.
                    switch (dialog.type) {
                        case "PERMISSION":
                            activity.openedAppSettings = true;
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package URI points at this app's own application details screen.
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                            break;
                        case "LOCATION_DISABLE":
                            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                            break;
                        case "FBREADER":
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=org.geometerplus.zlibrary.ui.android")));
                            break;
                    }
                }
                dialog.dismiss();
                return;
            default:
                UmangWebActivity umangWebActivity = dialog.activity;
                String str = dialog.type;
                if (umangWebActivity == null) {
                    dialog.dismiss();
                    return;
                }
                if (str.equals("LOCATION_DISABLE")) {
                    // The DeferredViewAction is posted with runOnUiThread, so the location
                    // callback reaches the page on the UI thread.
                    umangWebActivity.runOnUiThread(new DeferredViewAction(umangWebActivity, "F", JsBridgeScripts.locationCallback, ""));
                }
                dialog.dismiss();
                return;
        }
    }
}
