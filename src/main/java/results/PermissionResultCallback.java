package results;

import java.util.ArrayList;

/** Told the permissions of a request once all of them are granted. */
public interface PermissionResultCallback {
    void onPermissionsResult(ArrayList permissions);
}
