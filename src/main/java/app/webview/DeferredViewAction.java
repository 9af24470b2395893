package app.webview;

import android.animation.ValueAnimator;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.e0_2;
import androidx.core.view.i0_2;
import androidx.core.view.m0_2;
import androidx.fragment.app.u0_2;

import com.normevik.umangwebview.ui.UmangWebActivity;

import app.web.TextHelper;

public final class DeferredViewAction implements Runnable {

    public final int mode;
    public final Object subject;
    public final Object action;
    public final Object argument;
    public final Object owner;

    public DeferredViewAction(View view, m0_2 animation, e0_2 bounds, ValueAnimator valueAnimator) {
        this.mode = 1;
        this.subject = view;
        this.action = animation;
        this.argument = bounds;
        this.owner = valueAnimator;
    }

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
                    TextHelper.loadJsCall(u0_2.t("javascript:", callbackName, "(\""), (String) this.argument, "\")", webView);
                } else {
                    activity.webHolder.contentHolder.webView.loadUrl("javascript:" + callbackName + "(\"0.0,0.0\")");
                }
                return;
            }
            default: {
                i0_2.h((View) this.subject, (m0_2) this.action, (e0_2) this.argument);
                ((ValueAnimator) this.owner).start();
                return;
            }
        }
    }
}
