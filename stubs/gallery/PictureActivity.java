// Stand-in for the device's gallery and camera apps, which the KYC form asks for its pictures (other apps, not here).
// ACTION_PICK (a picture from the gallery), and ACTION_OPEN_DOCUMENT of a picture (the top-up request's slip): answers the address of a picture that it makes, a small PNG in the app's
// cache given through the app's file provider; ACTION_IMAGE_CAPTURE (the camera): writes such a PNG to the address in
// EXTRA_OUTPUT and answers RESULT_OK. Nothing is photographed: each picture is one solid colour.
package gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF607D8B);
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                setResult(RESULT_OK);
            } else {
                File file = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                setResult(RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
