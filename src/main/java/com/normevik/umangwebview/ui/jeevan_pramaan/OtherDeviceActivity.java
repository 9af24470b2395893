// The life certificate (Jeevan Pramaan) screen for a biometric device that is not in the device list: its close
// control finishes it and its proceed control hands the page's callbacks back (deviceinfo.OtherDeviceClickListener).
package com.normevik.umangwebview.ui.jeevan_pramaan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seltafen.R;

import deviceinfo.OtherDeviceClickListener;

public class OtherDeviceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_device);
        findViewById(R.id.backButton).setOnClickListener(new OtherDeviceClickListener(this, 0));
        findViewById(R.id.proceedButton).setOnClickListener(new OtherDeviceClickListener(this, 1));
    }
}
