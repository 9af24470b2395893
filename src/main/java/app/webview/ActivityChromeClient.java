/*
 * Bridges WebView chrome events to the owning activity: location prompts become an OK/Cancel
 * dialog, fullscreen content swaps the web view for the supplied custom view inside the activity's
 * content frame, and file chooser requests launch a system picker. Show and hide share the
 * activity's customView and customViewCallback fields, so a hide only tears down what an earlier
 * show installed, and a second show while one is active is refused. The file chooser stores the
 * page's callback on the activity for a later result to answer, after first answering any older
 * pending callback with null.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.normevik.umangwebview.ui.UmangWebActivity;

import app.net.BaseWebChromeClient;
import app.net.WebHolder;

public final class ActivityChromeClient extends BaseWebChromeClient {
    public final UmangWebActivity activity;

    public ActivityChromeClient(UmangWebActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        // The dialog cannot be dismissed without a button, so the callback is always answered with
        // a grant or a denial; the last argument false asks WebView not to retain the decision.
        new AlertDialog.Builder(this.activity)
                .setMessage(str + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(str, true, false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(str, false, false))
                .setCancelable(false)
                .show();
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        UmangWebActivity activity = this.activity;

        super.onHideCustomView();
        // If any step throws, the exception is printed and every later step in the block is
        // skipped.
        try {
            activity.getSupportActionBar().show();
            // Mode 1 clears the two window flags that mode 0 added when the custom view was shown,
            // posted to the UI thread.
            activity.runOnUiThread(new WindowFlagToggler(this, 1));
            // With no custom view shown there is nothing more to undo beyond the action bar and
            // window flags.
            if (activity.customView == null) {
                return;
            }
            WebHolder webHolder = activity.webHolder;
            if (webHolder != null) {
                webHolder.contentHolder.webView.setVisibility(View.VISIBLE);
            }
            activity.layout.contentFrame.setVisibility(View.GONE);

            activity.customView.setVisibility(View.GONE);
            activity.layout.contentFrame.removeView(activity.customView);
            // WebView is told the custom view is gone, and clearing customView afterwards lets the
            // next onShowCustomView proceed.
            activity.customViewCallback.onCustomViewHidden();
            activity.customView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        UmangWebActivity activity = this.activity;

        // Only one custom view at a time: a second request is declined at once through its own
        // callback, leaving the current view and stored callback untouched.
        if (activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        try {
            activity.getSupportActionBar().hide();
            // Mode 0 adds the window flags that onHideCustomView later clears with mode 1.
            activity.runOnUiThread(new WindowFlagToggler(this, 0));
            activity.customView = view;
            WebHolder webHolder = activity.webHolder;
            if (webHolder != null) {
                webHolder.contentHolder.webView.setVisibility(View.GONE);
            }
            activity.layout.contentFrame.setVisibility(View.VISIBLE);

            activity.layout.contentFrame.addView(view);
            // Kept so onHideCustomView can notify WebView once the view is removed.
            activity.customViewCallback = customViewCallback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowCustomView(final View view, int n, final CustomViewCallback callback) {
        // Delegates to the two-argument form, ignoring the int argument.
        this.onShowCustomView(view, callback);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        boolean allowMultiple = fileChooserParams.getMode() == 1;
        UmangWebActivity activity = this.activity;
        // Each pending chooser callback should be answered once; sending null to the stale one
        // ends that earlier request before the new callback replaces it.
        ValueCallback<Uri[]> previousCallback = activity.filePathCallback;
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        activity.filePathCallback = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        if (allowMultiple) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        // This second setType replaces the image type set above, so the activity's mimeType
        // decides what the picker offers.
        intent.setType(activity.mimeType);
        // Returning true tells WebView the request is taken and the stored filePathCallback will
        // be answered later, with the activity's own request code identifying the result.
        activity.startActivityForResult(Intent.createChooser(intent, "Choose a file"), activity.fileChooserRequestCode);
        return true;
    }
}
