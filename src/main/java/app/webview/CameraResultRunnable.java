/*
 * Runs on the web activity one of several outcomes of camera and biometric device requests, chosen
 * by action. Action 0 sends a captured photo through the size check or to cropping. Actions 1, 2
 * and any unlisted value report a cancellation. Action 3 sends one image to the images callback.
 * Action 4 crops a captured photo according to the crop settings, or size-checks and sends it.
 * Actions 5 to 10 report device problems by toast, by page functions or by fail callbacks.
 */
package app.webview;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.normevik.umangwebview.ui.UmangWebActivity;

import com.seltafen.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.bridge.JsBridgeScripts;
import app.databinding.WebActivityBinding;
import app.image.AppState;
import app.network.response.ContentInfoWrapper;
import app.web.TextHelper;

public final class CameraResultRunnable implements Runnable {

    public final UmangWebActivity activity;
    public final int action;

    public CameraResultRunnable(UmangWebActivity umangWebActivity, int action) {
        this.action = action;
        this.activity = umangWebActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        UmangWebActivity activity = this.activity;
        switch (i) {
            case 0:
                UmangWebActivity umangWebActivity = this.activity;
                SharedPreferences sharedPreferences = umangWebActivity.getSharedPreferences("UmangSdkPref", 0);
                String string = sharedPreferences.getString("PrefRequestImageFor", "");
                String str = UmangWebActivity.successCallback;
                if (string.equalsIgnoreCase("edistrict")) {
                    try {
                        // The photo's location is read back from the stored camera URI preference.
                        // When none is stored, the activity's default URI is used.
                        Bitmap bitmap = AppState.decodeScaled(umangWebActivity, Uri.parse(sharedPreferences.getString("PrefCameraImgURI", UmangWebActivity.defaultImageUri)), 500);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The quality-70 JPEG output is checked against the activity's kilobyte
                        // limit. An image that is too large sends the fixed error code instead of
                        // data.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                        boolean withinLimit = UmangWebActivity.isWithinSizeLimit(byteArrayInputStream, umangWebActivity.maxImageSizeKb());
                        WebActivityBinding webBinding = umangWebActivity.binding;
                        if (withinLimit) {
                            String encoded = AppState.toBase64(BitmapFactory.decodeStream(byteArrayInputStream));
                            WebView webView = webBinding.content.webView;
                            webView.loadUrl("javascript:" + UmangWebActivity.successCallback + "(\"data:image/png;base64," + encoded + "\")");
                        } else {
                            WebView webView2 = webBinding.content.webView;
                            webView2.loadUrl("javascript:" + UmangWebActivity.errorCallback + "(\"ILIM\")");
                        }
                        return;
                    } catch (Exception unused) {
                        // Any exception in this branch, not only IOException, goes to the
                        // activity's image-error handler.
                        umangWebActivity.onImageError();
                        return;
                    }
                }
                // Other request targets, including a missing entry, hand the stored camera URI to
                // cropping.
                umangWebActivity.startCrop(500, 500, 0, Uri.parse(sharedPreferences.getString("PrefCameraImgURI", UmangWebActivity.defaultImageUri)), true);
                return;
            case 1:
                WebView webView3 = activity.binding.content.webView;
                // Actions 1 and 2 and the default branch all send the same cancellation message to
                // the error callback.
                TextHelper.loadJsCall(new StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"Action cancelled\")", webView3);
                return;
            case 2:
                WebView webView4 = activity.binding.content.webView;
                TextHelper.loadJsCall(new StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"Action cancelled\")", webView4);
                return;
            case 3:
                String payload;
                try {
                    // The image is read from ContentInfoWrapper's static defaultUri and decoded
                    // with decodeScaled at 400. It is then recompressed as JPEG at quality 60 and
                    // decoded again.
                    Bitmap bitmap = AppState.decodeScaled(activity, ContentInfoWrapper.defaultUri, 400);
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream2);
                    Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream2.toByteArray()));
                    int byteCount = compressed.getByteCount();
                    payload = AppState.toBase64(compressed);
                    // The payload is the base64 text, a hash sign and the pixel byte count. It has
                    // no trailing comma, so nothing is stripped before sending.
                    payload = payload + "#" + byteCount;
                } catch (Exception unused) {
                    activity.onImageError();
                    return;
                }
                try {
                    // Whitespace is removed so the base64 fits inside the single-quoted JavaScript
                    // string. Errors from the call are ignored.
                    activity.binding.content.webView.evaluateJavascript(JsBridgeScripts.imagesCallback + "('" + payload.replaceAll("\\s+", "") + "')", null);
                    return;
                } catch (Exception ignored) {
                }
                return;
            case 4:
                UmangWebActivity umangWebActivity2 = this.activity;
                try {
                    String string2 = umangWebActivity2.getSharedPreferences("UmangSdkPref", 0).getString("PrefCameraImgURI", UmangWebActivity.defaultImageUri);
                    Uri uri = Uri.parse(string2);
                    Bitmap bitmap = AppState.decodeScaled(umangWebActivity2, Uri.parse(string2), 500);
                    if (umangWebActivity2.cropEnabled) {
                        // z is true only when both crop dimensions are nonzero, and cropRequest is
                        // set to 5 before either crop call.
                        boolean z = umangWebActivity2.cropHeight != 0 && umangWebActivity2.cropWidth != 0;
                        umangWebActivity2.cropRequest = 5;
                        if (umangWebActivity2.cropType.equalsIgnoreCase("aspect")) {
                            // Both crop modes first save the decoded bitmap with saveToUri and
                            // crop from the returned URI. A crop type other than aspect or pixel
                            // does nothing.
                            Uri savedUri = umangWebActivity2.saveToUri(bitmap);
                            umangWebActivity2.startCrop(umangWebActivity2.cropWidth, umangWebActivity2.cropHeight, 0, savedUri, z);
                        } else if (umangWebActivity2.cropType.equalsIgnoreCase("pixel")) {
                            Uri savedUri = umangWebActivity2.saveToUri(bitmap);
                            int height = umangWebActivity2.cropHeight;
                            // Pixel mode passes false and zeros in the leading slots, and the crop
                            // height and then the width in the trailing slots.
                            umangWebActivity2.startCropWithLimits(savedUri, false, 0, 0, 0, 0, 0, height, umangWebActivity2.cropWidth);
                        }
                    } else {
                        // Without cropping, the photo goes through the same quality-70 size check
                        // as action 0.
                        ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream3);
                        ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(byteArrayOutputStream3.toByteArray());
                        boolean withinLimit = UmangWebActivity.isWithinSizeLimit(byteArrayInputStream2, umangWebActivity2.maxImageSizeKb());
                        WebActivityBinding webBinding = umangWebActivity2.binding;
                        if (withinLimit) {
                            String encoded = AppState.toBase64(BitmapFactory.decodeStream(byteArrayInputStream2));
                            WebView webView5 = webBinding.content.webView;
                            webView5.loadUrl("javascript:" + UmangWebActivity.successCallback + "(\"data:image/png;base64," + encoded + "\")");
                        } else {
                            WebView webView6 = webBinding.content.webView;
                            webView6.loadUrl("javascript:" + UmangWebActivity.errorCallback + "(\"ILIM\")");
                        }
                    }
                    return;
                } catch (IOException unused2) {
                    // IOException and every other exception lead to the same fixed error code on
                    // the page's error callback.
                    WebView webView7 = umangWebActivity2.binding.content.webView;
                    StringBuilder sb = new StringBuilder("javascript:");
                    TextHelper.loadJsCall(sb, UmangWebActivity.errorCallback, "(\"IOE\")", webView7);
                    return;
                } catch (Exception unused3) {
                    WebView webView8 = umangWebActivity2.binding.content.webView;
                    StringBuilder sb = new StringBuilder("javascript:");
                    TextHelper.loadJsCall(sb, UmangWebActivity.errorCallback, "(\"IOE\")", webView8);
                    return;
                }
            case 5:
                // Toast length 1 is LENGTH_LONG, and the message comes from a string resource.
                Toast.makeText(activity, activity.getString(R.string.err_device_not_connected), 1).show();
                return;
            case 6:
                try {
                    // A failure calling the page function is only logged, not reported to the
                    // page.
                    activity.binding.content.webView.loadUrl("javascript:showWrongDeviceError()");
                    return;
                } catch (Exception e) {
                    app.transfer.MoneyTransferHelpers.logError("UmangWebActivity", new Object[]{"Error in showBioDeviceConnectionInfo", e});
                    return;
                }
            case 7:
                WebView webView9 = activity.binding.content.webView;
                // Actions 7, 8 and 9 each send fail to a different bridge callback: capture,
                // device info and device status.
                TextHelper.loadJsCall(new StringBuilder("javascript:"), JsBridgeScripts.captureCallback, "(\"fail\")", webView9);
                return;
            case 8:
                WebView webView10 = activity.binding.content.webView;
                TextHelper.loadJsCall(new StringBuilder("javascript:"), JsBridgeScripts.deviceInfoCallback, "(\"fail\")", webView10);
                return;
            case 9:
                WebView webView11 = activity.binding.content.webView;
                TextHelper.loadJsCall(new StringBuilder("javascript:"), JsBridgeScripts.deviceStatusCallback, "(\"fail\")", webView11);
                return;
            case 10:
                // Action 10 calls the page's wrongDeviceSelected function directly with the
                // biometric argument.
                activity.binding.content.webView.loadUrl("javascript:wrongDeviceSelected(\"biometric\")");
                return;
            default:
                WebView webView12 = activity.binding.content.webView;
                TextHelper.loadJsCall(new StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"Action cancelled\")", webView12);
        }
    }
}
