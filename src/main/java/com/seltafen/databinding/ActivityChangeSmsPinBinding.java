// The views of the change-SMS-PIN screen (activity_change_sms_pin.xml).
package com.seltafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.R;

public final class ActivityChangeSmsPinBinding {
    public final LinearLayout root;
    public final ImageView ivRight1;
    public final EditText etOsmspin;
    public final EditText etNsmspin;
    public final EditText etCmsmpin;
    public final Button btnForgotSmsPin;

    private ActivityChangeSmsPinBinding(View view) {
        root = (LinearLayout) view;
        ivRight1 = view.findViewById(R.id.iv_right_1);
        etOsmspin = view.findViewById(R.id.et_osmspin);
        etNsmspin = view.findViewById(R.id.et_nsmspin);
        etCmsmpin = view.findViewById(R.id.et_cmsmpin);
        btnForgotSmsPin = view.findViewById(R.id.btnForgotSmsPin);
    }

    public static ActivityChangeSmsPinBinding inflate(LayoutInflater inflater) {
        return new ActivityChangeSmsPinBinding(inflater.inflate(R.layout.activity_change_sms_pin, null, false));
    }
}
