/*
 * Runnable that packs device fields into a JSON object and passes it to the page by calling the
 * JavaScript function named by the activity's jsCallbackName in its web view. make is sent under
 * both "make" and "dpId", and model under both "model" and "mi". Any exception, such as one from a
 * missing web holder, is swallowed, so the page then simply receives no call.
 */
package app.webview;

import android.util.Log;

import com.normevik.umangwebview.ui.UmangWebActivity;

import org.json.JSONObject;

public final class DeviceInfoPoster implements Runnable {

    public final UmangWebActivity activity;
    public final String make;
    public final String model;
    public final String serial;
    public final String rdsId;
    public final String rdsVer;
    public final String dc;
    public final String mc;

    public DeviceInfoPoster(UmangWebActivity umangWebActivity, String make, String model, String serial, String rdsId, String rdsVer, String dc, String mc) {
        this.activity = umangWebActivity;
        this.make = make;
        this.model = model;
        this.serial = serial;
        this.rdsId = rdsId;
        this.rdsVer = rdsVer;
        this.dc = dc;
        this.mc = mc;
    }

    @Override
    public final void run() {
        final UmangWebActivity activity1 = this.activity;
        String make1 = this.make;
        String model1 = this.model;
        try {
            JSONObject json = new JSONObject();
            json.put("make", make1);
            json.put("model", model1);
            json.put("srno", serial);
            json.put("rdsId", rdsId);
            json.put("rdsVer", rdsVer);
            json.put("dpId", make1);
            json.put("dc", dc);
            json.put("mi", model1);
            json.put("mc", mc);
            Log.d("UmangWebActivity", "Device JSON Obj === " + json.toString());
            // Each double quote becomes backslash-quote so the JSON survives inside the quoted
            // string argument of the script; for example {"make":"X"} is sent as {\"make\":\"X\"}.
            String escaped = json.toString().replaceAll("\"", "\\\\\\\"");
            activity1.webHolder.contentHolder.webView.loadUrl("javascript:" + activity1.jsCallbackName + "(\"" + escaped + "\")");
        } catch (Exception ignored) {
        }
    }
}
