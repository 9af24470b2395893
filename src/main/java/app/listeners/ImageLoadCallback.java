/*
 * Callback for an image load: a bitmap with its file path on success, or a message on failure.
 */
package app.listeners;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onImageReady(Bitmap bitmap, String filePath);

    void onError(String message);
}
