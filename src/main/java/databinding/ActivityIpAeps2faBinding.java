// The views of the activity ip aeps2fa layout (activity_ip_aeps2fa.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.seltafen.R;

public final class ActivityIpAeps2faBinding {
    public final LinearLayout root;
    public final TextView tvAadhaar;
    public final TextView tvMobile;
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final Button button;
    // The same views under the names that the device, KYC type and capture listeners read.
    public final TextView uidInput;
    public final TextView cnoInput;
    public final Spinner spinnerDevice;
    public final Spinner deviceSpinner;
    public final Spinner kycTypeSpinner;
    // The device spinner and its label, which a face KYC hides
    public final Spinner spinner;
    public final TextView spinnerLabel;

    private ActivityIpAeps2faBinding(View view) {
        root = (LinearLayout) view;
        tvAadhaar = view.findViewById(R.id.tvAadhaar);
        tvMobile = view.findViewById(R.id.tvMobile);
        spinnerFirst = view.findViewById(R.id.spinnerFirst);
        spinnerSecond = view.findViewById(R.id.spinnerSecond);
        button = view.findViewById(R.id.button);
        uidInput = tvAadhaar;
        cnoInput = tvMobile;
        spinnerDevice = spinnerFirst;
        deviceSpinner = spinnerFirst;
        kycTypeSpinner = spinnerSecond;
        spinner = spinnerFirst;
        spinnerLabel = view.findViewById(R.id.tvDeviceLabel);
    }

    public static ActivityIpAeps2faBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_ip_aeps2fa, null, false));
    }

    public static ActivityIpAeps2faBinding bind(View view) {
        return new ActivityIpAeps2faBinding(view);
    }
}
