/*
 * Processes the result of an image-picking intent for the web activity, with action choosing the
 * flow. Action 0 either size-checks one image and passes it to the page as base64 or hands its URI
 * to cropping. Action 1 encodes one image, or up to three clip-data images, into a comma-separated
 * payload for the images callback. Any other action crops according to the activity's crop
 * settings, or sends the image re-encoded in its original format. Every outcome goes back through
 * the activity's WebView or its image-error handler.
 */
package app.webview;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.normevik.umangwebview.ui.UmangWebActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.bridge.JsBridgeScripts;
import app.databinding.WebActivityBinding;
import app.image.AppState;

public final class ActivityResultRunnable implements Runnable {

    public final UmangWebActivity activity;
    public final int action;
    public final Intent intent;

    public ActivityResultRunnable(UmangWebActivity umangWebActivity, Intent intent, int action) {
        this.action = action;
        this.activity = umangWebActivity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        int i = this.action;
        Intent intent = this.intent;
        switch (i) {
            case 0:
                Uri data = intent.getData();
                UmangWebActivity ctx = this.activity;
                // The stored request target decides the flow. A missing entry defaults to empty,
                // which sends the image to cropping.
                String string = ctx.getSharedPreferences("UmangSdkPref", 0).getString("PrefRequestImageFor", "");
                String str = UmangWebActivity.successCallback;
                if (string.equalsIgnoreCase("edistrict")) {
                    try {
                        Bitmap source = AppState.decodeScaled(ctx, data, 500);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The scaled bitmap is recompressed as JPEG at quality 70, and those bytes
                        // are checked against the activity's kilobyte limit before anything is
                        // sent.
                        source.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                        boolean withinLimit = UmangWebActivity.isWithinSizeLimit(byteArrayInputStream, ctx.maxImageSizeKb());
                        WebActivityBinding webBinding = ctx.binding;
                        if (withinLimit) {
                            String encoded = AppState.toBase64(BitmapFactory.decodeStream(byteArrayInputStream));
                            WebView webView = webBinding.content.webView;
                            webView.loadUrl("javascript:" + UmangWebActivity.successCallback + "(\"data:image/png;base64," + encoded + "\")");
                        } else {
                            // If the image is too large, the page's error callback gets the fixed
                            // code and no image.
                            WebView webView2 = webBinding.content.webView;
                            webView2.loadUrl("javascript:" + UmangWebActivity.errorCallback + "(\"ILIM\")");
                        }
                    } catch (IOException e) {
                        // Only IOException is caught here, and the activity's image-error handler
                        // reports it.
                        ctx.onImageError();
                    }
                    return;
                }
                ctx.startCrop(500, 500, 0, data, true);
                return;
            case 1:
                Uri data2 = intent.getData();
                UmangWebActivity umangWebActivity = this.activity;
                // A single pick arrives as the intent data. Several picks arrive as ClipData,
                // which is checked only when the data is null.
                if (data2 != null) {
                    String payload;
                    try {
                        Bitmap source = AppState.decodeScaled(umangWebActivity, intent.getData(), 400);
                        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        source.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream2);
                        Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream2.toByteArray()));
                        String str2 = UmangWebActivity.successCallback;
                        // getByteCount is the decoded bitmap's pixel memory size, not the length
                        // of the compressed JPEG.
                        int byteCount = compressed.getByteCount();
                        payload = AppState.toBase64(compressed);
                        // Each image becomes its base64 text, a hash sign, its byte count and a
                        // comma. The trailing comma is stripped before sending, so two images give
                        // A#100,B#200.
                        payload = payload + "#" + byteCount + ",";
                    } catch (Exception unused) {
                        umangWebActivity.onImageError();
                        return;
                    }
                    try {
                        String substring = payload.substring(0, payload.length() - 1);
                        // Whitespace is removed so that line breaks in the base64 cannot split the
                        // single-quoted JavaScript string. Failures while calling the page are
                        // ignored.
                        umangWebActivity.binding.content.webView.evaluateJavascript(JsBridgeScripts.imagesCallback + "('" + substring.replaceAll("\\s+", "") + "')", null);
                    } catch (Exception ignored) {
                    }
                } else if (intent.getClipData() != null) {
                    String payload;
                    try {
                        ClipData clipData = intent.getClipData();
                        // More than three items shows a long toast and returns without calling the
                        // page.
                        if (clipData.getItemCount() > 3) {
                            Toast.makeText(umangWebActivity, "Maximum of three images can be selected", 1).show();
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        payload = "";
                        for (int i2 = 0; i2 < clipData.getItemCount(); i2++) {
                            Bitmap source = AppState.decodeScaled(umangWebActivity, clipData.getItemAt(i2).getUri(), 400);
                            ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                            source.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream3);
                            Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream3.toByteArray()));
                            String str4 = UmangWebActivity.successCallback;
                            int byteCount2 = compressed.getByteCount();
                            payload = payload + AppState.toBase64(compressed) + "#" + byteCount2 + ",";
                        }
                    } catch (Exception unused2) {
                        // A failure on any item discards the whole batch and reports a single
                        // image error.
                        umangWebActivity.onImageError();
                        return;
                    }
                    try {
                        String substring2 = payload.substring(0, payload.length() - 1);
                        umangWebActivity.binding.content.webView.evaluateJavascript(JsBridgeScripts.imagesCallback + "('" + substring2.replaceAll("\\s+", "") + "')", null);
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                UmangWebActivity umangWebActivity2 = this.activity;
                Uri data3 = intent.getData();
                Bitmap bitmap = null;
                try {
                    // A missing file only prints the stack trace and leaves bitmap null. The crop
                    // branch works from the URI and does not use the bitmap.
                    bitmap = AppState.decodeScaled(umangWebActivity2, data3, 500);
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                Bitmap bitmap2 = bitmap;
                if (umangWebActivity2.cropEnabled) {
                    // z is true only when both crop dimensions are nonzero.
                    boolean z = umangWebActivity2.cropHeight != 0 && umangWebActivity2.cropWidth != 0;
                    // cropRequest is set to 5 before either crop call.
                    umangWebActivity2.cropRequest = 5;
                    if (umangWebActivity2.cropType.equalsIgnoreCase("aspect")) {
                        // Aspect mode passes the crop width and height, together with z, in the
                        // leading size slots. Pixel mode passes false with zeros there, and puts
                        // the height and then the width in the trailing slots.
                        umangWebActivity2.startCropWithLimits(data3, z, umangWebActivity2.cropWidth, umangWebActivity2.cropHeight, 0, 2000, 2000, 0, 0);
                        return;
                    } else if (umangWebActivity2.cropType.equalsIgnoreCase("pixel")) {
                        umangWebActivity2.startCropWithLimits(data3, false, 0, 0, 0, 2000, 2000, umangWebActivity2.cropHeight, umangWebActivity2.cropWidth);
                        return;
                    }
                } else {
                    // Without cropping, a failed decode is reported as an image error.
                    if (bitmap2 == null) {
                        umangWebActivity2.onImageError();
                        return;
                    }
                    String extension = umangWebActivity2.getExtension(data3);
                    ByteArrayOutputStream byteArrayOutputStream4 = new ByteArrayOutputStream();
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream4);
                    new ByteArrayInputStream(byteArrayOutputStream4.toByteArray());
                    ByteArrayOutputStream byteArrayOutputStream5 = new ByteArrayOutputStream();
                    // The extension picks the output format: jpg or jpeg is recompressed as JPEG
                    // at quality 100 and anything else as PNG. The bytes go to sendImageResult as
                    // default-flag Base64, along with that extension.
                    if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream5);
                    } else {
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream5);
                    }
                    umangWebActivity2.sendImageResult(Base64.encodeToString(byteArrayOutputStream5.toByteArray(), 0), extension);
                    return;
                }
                // This is reached when cropping is enabled but the crop type is neither aspect nor
                // pixel. Nothing is cropped or sent.
                return;
        }
    }
}
