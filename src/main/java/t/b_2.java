package t;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** The activity helpers under the name the NP screens use: a asks for permissions through ActivityCompat. */
public final class b_2 {
    private b_2() {
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
