package app.webview;

import android.view.KeyEvent;
import android.view.View;

import com.normevik.umangwebview.ui.UmangWebActivity;

public final class KeyEventHandler implements View.OnKeyListener {

    public final int mode;
    public final Object target;

    public KeyEventHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                // Back key on the web page: only drops focus, the key is not consumed
                UmangWebActivity umangWebActivity = (UmangWebActivity) target;
                if (keyCode == KeyEvent.KEYCODE_BACK && umangWebActivity.webHolder.contentHolder.webView.canGoBack()) {
                    umangWebActivity.webHolder.contentHolder.webView.clearFocus();
                }
                return false;
            }
        }
        // The time picker's keyboard mode is the library's own (KeyEventHandler.library.java)
        return false;
    }
}
