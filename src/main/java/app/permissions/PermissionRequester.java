/*
 * Checks a list of runtime permissions against the context. If every one is granted, the same list
 * goes to the callback. Otherwise the permissions that need a rationale are found, and then either
 * a non-cancelable rationale dialog is shown or the whole list is requested from the system with
 * requestCode. The activity, context, permissions and callback fields must all be set before
 * requestPermissions runs. The callback must also implement PermissionResultCallback.
 */
package app.permissions;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.SecureLocationActivity;

import dialogs.CancelAction;

import java.util.ArrayList;

import net.RationaleDialogListener;

import results.PermissionResultCallback;

public final class PermissionRequester {

    /**
     * Activity
     */
    public SecureLocationActivity activity;

    /**
     * Context
     */
    public SecureLocationActivity context;

    /**
     * Permission request code
     */
    public int requestCode;

    /**
     * List of permissions that is requested
     */
    public ArrayList permissions;

    /**
     * Optional rationale message shown when a rationale is needed
     */
    public String rationaleMessage;

    /**
     * The callback object
     */
    public SecureLocationActivity callback;

    /**
     * Flag that indicates if a rationale must be shown
     */
    public boolean rationaleShown;

    /**
     * Creates a new state with request code -1
     * @return The PermissionState
     */
    public static PermissionState create() {
        PermissionState builder = new PermissionState();
        // -1 is the request code a new PermissionState starts with; the code shown sets no other
        // field here.
        builder.requestCode = -1;
        return builder;
    }

    /**
     * Requests the missing permissions, or passes the list to the callback when all are granted
     */
    public void requestPermissions() {
        final SecureLocationActivity activity = this.activity;
        final SecureLocationActivity context = this.context;
        final ArrayList permissions = this.permissions;

        // Every list element must be a String, or toArray throws ArrayStoreException. A null list
        // throws NullPointerException.
        String[] actualPermissions = (String[]) this.permissions.toArray(new String[0]);
        // Because of the labeled block, the callback runs only when the loop finds no denied
        // permission. An empty list reaches the callback at once.
        label2: {
            for (String permission : actualPermissions) {
                // Only the first denied permission leads into this branch, and the branch always
                // leaves the loop, so its handling runs once.
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    actualPermissions = (String[]) this.permissions.toArray(new String[0]);
                    // The whole list is scanned, granted entries included, and one
                    // rationale-worthy permission is enough to set the flag.
                    for (String permission2 : actualPermissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission2)) {
                            // The flag is never cleared in this class, so later calls on the same
                            // object go straight to the rationale path.
                            this.rationaleShown = true;
                        }
                    }

                    if (this.rationaleShown) {
                        final String rationaleMessage = this.rationaleMessage;
                        // When the rationale message is null, the flag is ignored and the system
                        // request below is made.
                        if (rationaleMessage != null) {
                            // make sure the shared dialog helper exists
                            if (CancelAction.instance == null) {
                                CancelAction.instance = new CancelAction(8);
                            }
                            final RationaleDialogListener onClickListener = new RationaleDialogListener(this, 1);
                            // Because the dialog cannot be cancelled, it can only be closed
                            // through the OK button's listener.
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setMessage(rationaleMessage)
                                    .setPositiveButton("OK", onClickListener)
                                    .create();
                            dialog.show();
                            // This returns before any request or callback, so nothing more happens
                            // in this method.
                            return;
                        }
                    }

                    // The full list is requested, not just the denied entries.
                    ActivityCompat.requestPermissions(activity, (String[])this.permissions.toArray(new
                            String[0]),this.requestCode);
                    // The break skips the callback, because the outcome of the request is not
                    // known yet.
                    break label2;
                }
            }
            ((PermissionResultCallback) this.callback).onPermissionsResult(permissions);
        }
    }
}
