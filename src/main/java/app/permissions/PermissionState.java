package app.permissions;

/** A permission request being set up; its request code is -1 until one is given. */
public final class PermissionState {
    public int requestCode;
}
