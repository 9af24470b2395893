// The in-app web screen that the department services open: it shows the page whose address its intent carries ("url").
package com.normevik.umangwebview.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import com.seltafen.ScreenResultContract;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import app.bridge.JsBridgeScripts;
import app.databinding.WebActivityBinding;
import app.net.WebHolder;
import app.webview.ActivityChromeClient;
import app.webview.ActivityWebViewClient;
import app.webbridge.DispatchRunnable;

import java.io.File;
import java.io.FileOutputStream;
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
    /** The page's JavaScript function that takes the biometric device's details. */
    public String jsCallbackName = "";
    /** The largest size of a sent image, in kilobytes (200 when unset or not a number). */
    public String maxImageSize = "";

    /** The screen's views; layout is the same binding under the name that the full-screen view uses. */
    public WebActivityBinding binding;
    public WebActivityBinding layout;
    public WebHolder webHolder;
    /** What a crop that the page asked for is for; 0 when none is pending. */
    public int cropRequest;
    /** Set when the screen sent the user to the app's settings to grant a permission. */
    public boolean openedAppSettings;
    /** The crop that the page asks for on the images it is sent: whether to crop, "aspect" (a fixed
     *  cropWidth:cropHeight ratio) or "pixel" (a result of that size). */
    public boolean cropEnabled;
    public String cropType = "";
    public int cropWidth;
    public int cropHeight;
    /** The progress dialog shown while a file is read for the page. */
    public Dialog progressDialog;
    /** The cropper; its result goes to the page by cropRequest. */
    public final ActivityResultLauncher<Object> cropLauncher =
            registerForActivityResult(new ScreenResultContract(6), result -> new DispatchRunnable(14, result, this).run());

    /** Crops the image at the address, aspectX:aspectY when fixed; shape is the crop shape's ordinal. */
    public void startCrop(int aspectX, int aspectY, int shape, Uri uri, boolean fixAspectRatio) {
        startCropWithLimits(uri, fixAspectRatio, aspectX, aspectY, shape, 0, 0, 0, 0);
    }

    /** As startCrop, with the largest result (0: no limit) and the result's requested size (0: as cropped). */
    public void startCropWithLimits(Uri uri, boolean fixAspectRatio, int aspectX, int aspectY, int shape,
                                    int maxWidth, int maxHeight, int requestHeight, int requestWidth) {
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.cropShape = CropImageView.CropShape.values()[shape];
        options.fixAspectRatio = fixAspectRatio;
        if (aspectX > 0 && aspectY > 0) {
            options.aspectRatioX = aspectX;
            options.aspectRatioY = aspectY;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            options.maxCropResultWidth = maxWidth;
            options.maxCropResultHeight = maxHeight;
        }
        if (requestWidth > 0 && requestHeight > 0) {
            options.outputRequestWidth = requestWidth;
            options.outputRequestHeight = requestHeight;
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
        }
        cropLauncher.launch(new CropImageContractOptions(uri, options));
    }

    /** Hands a file read as Base64 (with "#" and its length) to the page's file function. */
    public void handleEncodedFile(String encoded) {
        binding.content.webView.evaluateJavascript(JsBridgeScripts.callbackName + "(\"" + encoded.replaceAll("\\s+", "") + "\")", null);
    }

    /** maxImageSize as a number of kilobytes. */
    public int maxImageSizeKb() {
        try {
            return Integer.parseInt(maxImageSize.trim());
        } catch (RuntimeException e) {
            return 200;
        }
    }

    /** Whether the rest of the stream is at most the limit, in kilobytes. */
    public static boolean isWithinSizeLimit(InputStream stream, Integer limitKb) throws IOException {
        return stream.available() / 1024 <= limitKb;
    }

    /** Hands an image to the page's result function as a data address of its type. */
    public void sendImageResult(String base64, String extension) {
        binding.content.webView.loadUrl("javascript:" + resultCallback + "(\"data:image/" + extension.toLowerCase() + ";base64," + base64.replaceAll("\\s+", "") + "\")");
    }

    /** Tells the page that the image it asked for could not be read. */
    public void onImageError() {
        binding.content.webView.loadUrl("javascript:" + errorCallback + "(\"IOE\")");
    }

    /** Writes the image to a file of the app's cache and gives its address, for the cropper to read. */
    public Uri saveToUri(Bitmap bitmap) throws IOException {
        File file = new File(getCacheDir(), "crop-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The file extension of the content at the address, from its type or else its name. */
    public String getExtension(Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        return extension != null ? extension : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebActivityBinding.inflate(getLayoutInflater());
        layout = binding;
        setContentView(binding.getRoot());
        webHolder = new WebHolder(this, binding.content);
        WebView webView = binding.content.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        String url = getIntent().getStringExtra("url");
        if (url != null && url.trim().length() > 0) {
            currentUrl = url.trim();
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = binding.content.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
