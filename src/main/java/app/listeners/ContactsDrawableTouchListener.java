/*
 * Handles touches on an input field's right-hand compound drawable for three screens chosen by
 * mode: 0 is the login password field, 1 the postpaid phone field, and any other value the prepaid
 * phone field. The target is cast to the screen that matches the mode, so a mismatched pair fails
 * with a ClassCastException. The hit test compares the touch's raw X with the field's right edge
 * minus the drawable's width.
 */
package app.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.core.RechargeActivity;
import app.core.SecureLocationActivity;
import permissions.PermissionHelper;

import com.seltafen.Loginactivity;
import com.seltafen.Postpaid;
import com.seltafen.Prepaid;

public final class ContactsDrawableTouchListener implements View.OnTouchListener
{
    public final SecureLocationActivity target;
    public final int mode;

    public ContactsDrawableTouchListener(SecureLocationActivity target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (mode) {
            case 0: {
                Loginactivity loginActivity = (Loginactivity) target;
                int x = Loginactivity.defaultValue;
                // touch on the right drawable toggles password visibility
                if (event.getAction() == 1 && event.getRawX() >= loginActivity.getPasswordField().getRight()
                        - loginActivity.getPasswordField().getCompoundDrawables()[2].getBounds().width()) {
                    loginActivity.getPasswordField().setInputType(129);
                    return true;
                }
                // A press inside the same area sets input type 1, so the field's type follows
                // whichever of press or release last landed on the drawable.
                if (event.getAction() == 0) {
                    if (event.getRawX() >= loginActivity.getPasswordField().getRight()
                            - loginActivity.getPasswordField().getCompoundDrawables()[2].getBounds()
                            .width()) {
                        loginActivity.getPasswordField().setInputType(1);
                        return true;
                    }
                }
                // Touches outside the drawable, and other actions such as moves, end here. Text
                // selection is turned off, and returning false lets the field handle the touch
                // normally.
                loginActivity.getPasswordField().setTextIsSelectable(false);
                return false;
            }
            case 1: {
                Postpaid postpaidActivity = (Postpaid) target;
                int x = Postpaid.defaultCode;
                // Only a release on the drawable goes on; every other touch returns false, so
                // typing and focusing still work.
                if (event.getAction() != 1 || event.getRawX() < postpaidActivity.getBinding().phoneInput.getRight()
                        - postpaidActivity.getBinding().phoneInput.getCompoundDrawables()[2].getBounds()
                        .width()) {
                    return false;
                }
                String[] permissions = {"android.permission.READ_CONTACTS"};
                // Without contacts permission, the permission is requested with code 1 and the
                // touch is not consumed, so the user has to tap again after granting it.
                if (!RechargeActivity.hasPermissions(postpaidActivity, permissions)) {
                    PermissionHelper.requestPermissions(postpaidActivity, permissions, 1);
                    return false;
                }
                // Setting the type limits the picker to phone entries. The result comes back to
                // the activity tagged with its getRequestCode() value.
                Intent pickContact = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                pickContact.setType("vnd.android.cursor.dir/phone_v2");
                postpaidActivity.startActivityForResult(pickContact, postpaidActivity.getRequestCode());
                return true;
            }
            default: {
                Prepaid prepaidActivity = (Prepaid) target;
                int x = Prepaid.defaultCode;
                // This follows the postpaid flow, except that the binding's phoneInput is cast to
                // EditText before its edge and drawables are read.
                if (event.getAction() != 1 || event.getRawX() < ((EditText) prepaidActivity.getBinding().phoneInput).getRight()
                        - ((EditText) prepaidActivity.getBinding().phoneInput).getCompoundDrawables()[2].getBounds()
                        .width()) {
                    return false;
                }
                String[] permissions = {"android.permission.READ_CONTACTS"};
                if (!RechargeActivity.hasPermissions(prepaidActivity, permissions)) {
                    PermissionHelper.requestPermissions(prepaidActivity, permissions, 1);
                    return false;
                }
                Intent pickContact = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                pickContact.setType("vnd.android.cursor.dir/phone_v2");
                prepaidActivity.startActivityForResult(pickContact, prepaidActivity.getRequestCode());
                return true;
            }
        }
    }
}
