/*
 * Runnable that carries a status, a JavaScript callback name and a value from the activity and,
 * when run, invokes that callback in the activity's web view. The constructor fixes mode 0, the
 * only case run handles, so every instance takes that path.
 */
package app.webview;

import android.webkit.WebView;

import app.util.ScreenHelpers;

import com.normevik.umangwebview.ui.UmangWebActivity;

import app.web.TextHelper;

public final class DeferredViewAction implements Runnable {

    public final int mode;
    public final Object subject;
    public final Object action;
    public final Object argument;
    public final Object owner;

    public DeferredViewAction(UmangWebActivity activity, String status, String callbackName, String value) {
        this.mode = 0;
        this.owner = activity;
        this.subject = status;
        this.action = callbackName;
        this.argument = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Passes the value to the page's callback, or "0.0,0.0" when the status is not "S"
                String callbackName = (String) this.action;
                UmangWebActivity activity = (UmangWebActivity) this.owner;
                if ("S".equals(this.subject)) {
                    WebView webView = activity.webHolder.contentHolder.webView;
                    // The opening javascript:name(" text comes from ScreenHelpers.scriptCallStart,
                    // and TextHelper.loadJsCall receives it with the value and the closing ") to
                    // run in the view, rather than the string being joined here as in the other
                    // branch.
                    TextHelper.loadJsCall(ScreenHelpers.scriptCallStart("javascript:", callbackName, "(\""), (String) this.argument, "\")", webView);
                } else {
                    activity.webHolder.contentHolder.webView.loadUrl("javascript:" + callbackName + "(\"0.0,0.0\")");
                }
                return;
            }
        }
    }
}
