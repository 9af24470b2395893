// The views of the PS AEPS two-factor layout (activity_ps_aeps2fa.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.seltafen.R;

public final class ActivityPsAeps2faBinding {
    public final LinearLayout root;
    public final TextView tvAadhaarNo;
    public final TextView tvMobileNo;
    public final Spinner spinnerDevice;
    public final Spinner spinnerKycType;
    // The KYC type spinner under the name that its callback reads.
    public final Spinner kycSpinner;
    public final TextView aadhaarNumber;
    public final TextView mobileNumber;
    // The earlier capture's status and its spinner (gone), which the KYC type choice hides with the PID data it drops
    public final Spinner spinner;
    public final TextView statusText;
    public final TextView target;
    public final Button btnSubmit;

    private ActivityPsAeps2faBinding(View view) {
        root = (LinearLayout) view;
        tvAadhaarNo = view.findViewById(R.id.tvAadhaarNo);
        tvMobileNo = view.findViewById(R.id.tvMobileNo);
        spinnerDevice = view.findViewById(R.id.spinnerDevice);
        spinnerKycType = view.findViewById(R.id.spinnerKycType);
        kycSpinner = spinnerKycType;
        aadhaarNumber = tvAadhaarNo;
        mobileNumber = tvMobileNo;
        spinner = view.findViewById(R.id.spinnerCapture);
        statusText = view.findViewById(R.id.tvCaptureStatus);
        target = view.findViewById(R.id.target);
        btnSubmit = view.findViewById(R.id.btnSubmit);
    }

    public static ActivityPsAeps2faBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_ps_aeps2fa, null, false));
    }

    public static ActivityPsAeps2faBinding bind(View view) {
        return new ActivityPsAeps2faBinding(view);
    }
}
