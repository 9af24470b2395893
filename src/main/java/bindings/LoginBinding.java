// The views of the login screen, as Loginactivity finds them in its layout.
package bindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class LoginBinding {
    public final LinearLayout root;
    public final AppCompatCheckBox chkSavePassword;
    public final EditText txtPassword;
    public final TextView txtSignUpAgain;
    public final TextView txtSignUpMsisdn;
    public final TextView txtSignUp;
    public final EditText txtUserName;
    public final int kind;

    public LoginBinding(LinearLayout root, AppCompatCheckBox chkSavePassword, EditText txtPassword, TextView txtSignUpAgain,
                        TextView txtSignUpMsisdn, TextView txtSignUp, EditText txtUserName, int kind) {
        this.root = root;
        this.chkSavePassword = chkSavePassword;
        this.txtPassword = txtPassword;
        this.txtSignUpAgain = txtSignUpAgain;
        this.txtSignUpMsisdn = txtSignUpMsisdn;
        this.txtSignUp = txtSignUp;
        this.txtUserName = txtUserName;
        this.kind = kind;
    }
}
