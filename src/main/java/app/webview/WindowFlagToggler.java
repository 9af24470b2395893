/*
 * Runnable that ActivityChromeClient posts to change the activity's window flags on the UI thread:
 * mode 0 adds flags 128 and 1024 when a custom view is shown, and any other mode clears the same
 * two flags when it is hidden.
 */
package app.webview;

public final class WindowFlagToggler implements Runnable {

    public final int mode;
    public final ActivityChromeClient chromeClient;

    public WindowFlagToggler(ActivityChromeClient chromeClient, int i) {
        this.mode = i;
        this.chromeClient = chromeClient;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ActivityChromeClient webChromeClient = chromeClient;
                webChromeClient.activity.getWindow().addFlags(128);
                webChromeClient.activity.getWindow().addFlags(1024);
                return;
            }
            default: {
                ActivityChromeClient webChromeClient = chromeClient;
                webChromeClient.activity.getWindow().clearFlags(128);
                webChromeClient.activity.getWindow().clearFlags(1024);
                return;
            }
        }
    }
}
