// The views of the USL AEPS two-factor layout (aadhaarpayaepsuslmch_layout.xml), handed in once the screen has found them.
package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public final class AadhaarpayaepsuslmchLayoutBinding {
    public final ScrollView root;
    public final Button button;
    public final Spinner spinner;
    // The Aadhaar number (memberid), the mobile number (mobileno) and the 2FA methods link (two_fa_methods_avl)
    public final TextView secondaryText;
    public final TextView primaryText;
    public final TextView tertiaryText;
    // The same views under the names that the device listener and the checkout read.
    public final Spinner spinnerDevice;
    public final TextView aadharNumberText;
    public final TextView mobileNumberText;

    public AadhaarpayaepsuslmchLayoutBinding(ScrollView root, Button button, Spinner spinner, TextView secondaryText,
            TextView primaryText, TextView tertiaryText) {
        this.root = root;
        this.button = button;
        this.spinner = spinner;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.tertiaryText = tertiaryText;
        this.spinnerDevice = spinner;
        this.aadharNumberText = secondaryText;
        this.mobileNumberText = primaryText;
    }
}
