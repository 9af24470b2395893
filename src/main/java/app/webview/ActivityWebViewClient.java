/*
 * Routes WebView page events to the owning activity. Page errors and page starts cooperate through
 * the activity's reloadPending flag: a disconnected-network error sets it, and the next page start
 * clears it and restarts the activity if FutureResults.shouldRestart agrees. Navigation requests
 * are split by scheme into external apps (maps, dialer, mail sender) or loads inside this view,
 * and every branch returns true so WebView never continues a navigation by itself. SSL errors
 * always cancel the load and end in an information dialog.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.normevik.umangwebview.ui.UmangWebActivity;

import app.net.BaseWebViewClient;
import app.futures.FutureResults;

public final class ActivityWebViewClient extends BaseWebViewClient {
    public final UmangWebActivity activity;

    public ActivityWebViewClient(UmangWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        UmangWebActivity activity = this.activity;
        try {
            // The view is made visible once a page has finished loading.
            webView.setVisibility(View.VISIBLE);
            if (activity.currentUrl.length() == 0 || url.contains("#/")) {
                activity.currentUrl = url;
            }
        } catch (Exception unused) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
        super.onPageFinished(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        UmangWebActivity activity = this.activity;
        // The flag is cleared before the restart check, so one disconnect error leads to at most
        // one restart attempt on the following page start.
        if (activity.reloadPending) {
            activity.reloadPending = false;
            if (FutureResults.shouldRestart(activity)) {
                // Finishing and then starting the activity's own launch intent recreates the
                // activity with the same extras.
                Intent intent = activity.getIntent();
                activity.finish();
                activity.startActivity(intent);
            }
        }
        Log.i("Info", "BaseWebActivity onPageStarted");
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        // Checked before the generic http branch, since maps links are https and would otherwise
        // load inside the view.
        if (uri.trim().contains("https://www.google.com/maps/")) {
            Uri parse = Uri.parse(uri.trim());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.setPackage("com.google.android.apps.maps");
            this.activity.startActivity(intent);
            return true;
        } else if (uri.trim().startsWith("http:") || uri.trim().startsWith("https:")) {
            // Web links stay in this view: the URL is loaded explicitly and true is returned.
            webView.loadUrl(uri.trim());
            return true;
        } else if (uri.trim().startsWith("tel:")) {
            this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(uri.trim())));
            return true;

        } else if (uri.trim().startsWith("mailto:")) {
            // MailTo splits the URI into recipient, subject and body, each passed to the SEND
            // intent as an extra, with a generic octet-stream type.
            final MailTo mailTo = MailTo.parse(uri.trim());
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{mailTo.getTo()});
            intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
            intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
            activity.startActivity(intent);
            return true;
        } else if (uri.trim().startsWith("geo:")) {
            try {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri.trim()));
                intent.setPackage("com.google.android.apps.maps");
                activity.startActivity(intent);
            } catch (final Exception e) {
                // A missing maps app makes startActivity throw; the user gets a short toast and
                // the error is logged.
                Toast.makeText(activity, "Map app not found", Toast.LENGTH_SHORT).show();
                Log.e("Map exception", e.toString());
            }
            return true;
        } else {
            // Any other scheme is dropped: returning true means WebView does not load it.
            return true;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors are recognised by their description text, compared case-insensitively.
        if (error.getDescription().toString().equalsIgnoreCase("net::ERR_INTERNET_DISCONNECTED")) {
            // No restart here; onPageStarted acts on this flag when a page next begins loading.
            this.activity.reloadPending = true;
            return;
        }
        // A cache miss restarts the activity at once, but only when shouldRestart allows it.
        if (error.getDescription().toString().equalsIgnoreCase("net::ERR_CACHE_MISS") && FutureResults.shouldRestart(this.activity)) {
            Intent intent = this.activity.getIntent();
            this.activity.finish();
            this.activity.startActivity(intent);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            SslCertificate certificate = sslError.getCertificate();
            // For this error code the page URL and the certificate's issued-to common name are
            // shown as toasts and logged; an exception here, such as from a null certificate, is
            // only printed.
            if (sslError.hasError(3)) {
                String cName = certificate.getIssuedTo().getCName();
                Toast.makeText(activity, "URL-> " + sslError.getUrl(), Toast.LENGTH_LONG).show();
                Toast.makeText(activity, "DOMAIN-> " + cName, Toast.LENGTH_LONG).show();
                Log.e("URL->", sslError.getUrl());
                Log.e("DOMAIN->", cName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cancel runs for every SSL error regardless of its type, so no page loads past a
        // certificate problem; the dialog below only informs.
        sslErrorHandler.cancel();
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("SSL Certificate error . The page cannot be loaded securely.");
            builder.setPositiveButton("ok", null);
            builder.create().show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
