// The views of the biometric device information screen (device_info.xml), looked up once by id.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.seltafen.R;

public final class DeviceInfoBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView userManual;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final LinearLayoutCompat updateButton;
    public final LinearLayout requiredApps;
    public final TextView supportEmail;
    public final TextView supportPhone;
    public final Button proceedButton;

    private DeviceInfoBinding(View view) {
        root = view;
        backButton = view.findViewById(R.id.backButton);
        userManual = view.findViewById(R.id.userManual);
        statusIcon = view.findViewById(R.id.statusIcon);
        statusText = view.findViewById(R.id.statusText);
        updateButton = view.findViewById(R.id.updateButton);
        requiredApps = view.findViewById(R.id.requiredApps);
        supportEmail = view.findViewById(R.id.supportEmail);
        supportPhone = view.findViewById(R.id.supportPhone);
        proceedButton = view.findViewById(R.id.proceedButton);
    }

    public static DeviceInfoBinding inflate(LayoutInflater inflater) {
        return new DeviceInfoBinding(inflater.inflate(R.layout.device_info, null, false));
    }
}
