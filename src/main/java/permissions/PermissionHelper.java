// Asks the user for runtime permissions on behalf of an activity; the answer comes back to its
// onRequestPermissionsResult.
package permissions;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
