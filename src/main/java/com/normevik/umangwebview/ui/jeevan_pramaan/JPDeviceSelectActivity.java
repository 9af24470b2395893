// The life certificate (Jeevan Pramaan) device choice screen of the web module: its close control finishes it (ClickHandler kind 2).
package com.normevik.umangwebview.ui.jeevan_pramaan;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.clicks.ClickHandler;

import com.seltafen.R;

public class JPDeviceSelectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.ic_close);
        close.setContentDescription("Close");
        close.setOnClickListener(new ClickHandler(this, 2));
        setContentView(close);
    }
}
