/*
 * Builds an HTML payment receipt from a JSON response and loads it into a new WebView whose client
 * handles printing. The invoke method takes the single default branch for every kind value. That
 * branch reads the activity from the owner callback's extra field and the receipt details from the
 * argument. It shows progress, creates the WebView, attaches the PrintingWebViewClient and then
 * assembles the page: styles, logo and an HTML-escaped customer care number, followed by the
 * statement inside a table cell.
 */
package http2;

import android.text.TextUtils;
import android.webkit.WebView;

import com.seltafen.NobelAepsServices.NBAeps;

import kotlin.Unit;

import app.core.PrintingWebViewClient;
import app.core.RechargeActivity;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import app.response.ResponseCallback;

import app.web.TextHelper;

/**
 * Prints a receipt into a {@link WebView} (kind 1; kind 0, OkHttp's HTTP/2 frame reader, is
 * left to the library: see ConnectionRunnable.library.java).
 */
public final class ConnectionRunnable implements Function0<Unit> {
    /**
     * No case labels exist in invoke, so this value has no effect on what runs.
     */
    public final int kind;
    /**
     * Must be a ResponseCallback whose extra field holds the NBAeps activity; any other type
     * throws ClassCastException in invoke.
     */
    public final Object owner;
    /**
     * Must be the JSONObject that carries the MiniStatement and CCNO keys.
     */
    public final Object argument;

    public ConnectionRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Unit invoke() {
        switch(kind) {
            default: {
                // The NBAeps cast result is stored as a RechargeActivity, so NBAeps must be a
                // RechargeActivity subtype.
                RechargeActivity activity = (NBAeps) ((ResponseCallback) owner).extra;
                JSONObject details = (JSONObject) argument;

                // optString returns an empty string instead of throwing when a key is absent, so a
                // missing field leaves its part of the receipt blank.
                String statement = details.optString("MiniStatement");
                String customerCare = details.optString("CCNO");

                activity.showProgress(activity);

                // The WebView is built from the activity context and is not added to any layout in
                // this method.
                WebView webView = new WebView(activity);

                webView.setWebViewClient(new PrintingWebViewClient(activity, activity, 3));

                StringBuilder html = new StringBuilder();
                // This fixed prefix holds the print styles, the logo loaded from the app assets
                // and the start of the customer care heading.
                html.append("<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title><style type=text/css media=print>@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }tr { border-bottom: 1px solid black; border-collapse: collapse; }table { font-family: arial, sans-serif; border-collapse: collapse; width: 100%; }td, th { border: 1px solid #dddddd; text-align: left; padding: 8px; }tr:nth-child(even) { background-color: #dddddd; }</style></head><body onload=gotoHtml()><table style=width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;><tr><td class=auto-style2 style=text-align:center;><img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:100px; height:100px; /></td></tr><tr><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;>Customer Care : ");
                // Escaping the number keeps characters such as < or & from being parsed as markup.
                html.append(TextUtils.htmlEncode(customerCare));

                // appendThree adds the receipt heading, the statement and the closing tags; null
                // is passed for both the base URL and the history URL.
                webView.loadDataWithBaseURL(null,
                        TextHelper.appendThree(html,
                                "</h5><div style=height: 15px; width:100%;><h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i></font></b></h4></div></td></tr><tr><td>",
                                statement, "</td></tr></table></body></html>"),
                        "text/HTML", "UTF-8", null);

                // loadDataWithBaseURL works asynchronously, so the page finishes loading after
                // this return.
                return Unit.INSTANCE;
            }
        }
    }
}
