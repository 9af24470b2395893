// The in-app web screen that the department services open: it shows the page whose address its intent carries ("url").
package com.normevik.umangwebview.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

public class UmangWebActivity extends AppCompatActivity {

    /** The page's JavaScript functions that the screen calls back with a result, a success or an error code. */
    public static String resultCallback = "";
    public static String successCallback = "";
    public static String errorCallback = "";
    /** The last image that the page was handed, and the camera image's address before one is taken. */
    public static String lastImageUri = "";
    public static String defaultImageUri = "";

    /** The address of the page shown, kept as the page moves on. */
    public String currentUrl = "";
    /** Set when a page failed for want of the network: the next page start reloads the screen. */
    public boolean reloadPending;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ValueCallback<Uri[]> filePathCallback;
    public String mimeType = "*/*";
    public int fileChooserRequestCode = 1;
    /** The name of the setting that bounds a sent image's size in kilobytes. */
    public String maxImageSize = "";

    public WebView webView;

    /** Whether the rest of the stream is at most the limit, in kilobytes. */
    public static boolean isWithinSizeLimit(InputStream stream, Integer limitKb) throws IOException {
        return stream.available() / 1024 <= limitKb;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        webView = new WebView(this);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null && url.trim().length() > 0) {
            currentUrl = url.trim();
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
