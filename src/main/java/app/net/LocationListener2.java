// Told the outcome of a permission request that a web page's action made (location, storage).
package app.net;

import android.os.Bundle;

public interface LocationListener2 {
    /** The permissions asked for, and the extras of the request (KEY_FROM_INTENTION names its purpose). */
    void onPermissionResult(String[] permissions, Bundle bundle);
}
