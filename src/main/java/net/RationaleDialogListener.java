package net;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.permissions.PermissionRequester;

/** The OK of the rationale dialog: asks the system for the requester's permissions. */
public final class RationaleDialogListener implements DialogInterface.OnClickListener {
    public final PermissionRequester requester;
    public final int kind;

    public RationaleDialogListener(PermissionRequester requester, int kind) {
        this.requester = requester;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(requester.activity,
                (String[]) requester.permissions.toArray(new String[0]), requester.requestCode);
    }
}
