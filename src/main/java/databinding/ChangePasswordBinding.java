// The views of the change-password screen (activity_change_password.xml); the screen and its listener
// name the same fields in their own words.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltafen.R;

public final class ChangePasswordBinding {
    public final LinearLayout root;
    public final EditText etOldPassword;
    public final EditText oldPasswordField;
    public final EditText etNewPassword;
    public final EditText newPasswordField;
    public final EditText etConfirmPassword;
    public final EditText confirmPasswordField;
    public final EditText etVerify;
    public final EditText smsPinField;
    public final TextView tvPasswordRules;
    public final Button submitButton;

    private ChangePasswordBinding(View view) {
        root = (LinearLayout) view;
        etOldPassword = view.findViewById(R.id.etOldPassword);
        oldPasswordField = etOldPassword;
        etNewPassword = view.findViewById(R.id.etNewPassword);
        newPasswordField = etNewPassword;
        etConfirmPassword = view.findViewById(R.id.etConfirmPassword);
        confirmPasswordField = etConfirmPassword;
        etVerify = view.findViewById(R.id.etVerify);
        smsPinField = etVerify;
        tvPasswordRules = view.findViewById(R.id.tv_password_rules);
        submitButton = view.findViewById(R.id.btnSubmit);
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return new ChangePasswordBinding(inflater.inflate(R.layout.activity_change_password, null, false));
    }
}
