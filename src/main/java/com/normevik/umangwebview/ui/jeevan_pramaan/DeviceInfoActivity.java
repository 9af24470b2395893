// The biometric device information screen of the life certificate (Jeevan Pramaan) flow: it checks that the
// device's service app is up to date, lists the apps the device needs (each opens its store page), opens the user
// manual and the support mail and phone, and hands the page's callbacks back once every required app is installed.
package com.normevik.umangwebview.ui.jeevan_pramaan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.booking.DialogActionListener;
import app.databinding.DeviceInfoBinding;

import deviceinfo.DeviceInfoActionListener;
import deviceinfo.DeviceInfoContactListener;
import deviceinfo.DeviceInfoTask;

import java.util.ArrayList;

import model.RequiredApp;

public class DeviceInfoActivity extends AppCompatActivity {
    public DeviceInfoBinding binding;
    public ImageView statusIcon;
    public TextView statusText;
    public Button proceedButton;

    public String userManualUrl;
    public String[] supportEmail;
    public String supportPhone;
    /** The apps that the device needs installed (model.RequiredApp), from the intent's "requiredApps". */
    public final ArrayList<RequiredApp> requiredApps = new ArrayList<>();
    /** The installed version of the device's service app ("packageName"); null when it isn't installed. */
    public String currentVersion;
    /** Set when the store page of the service app could not be read. */
    public boolean versionCheckFailed;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        statusIcon = binding.statusIcon;
        statusText = binding.statusText;
        proceedButton = binding.proceedButton;

        Intent intent = getIntent();
        userManualUrl = intent.getStringExtra("userManualUrl");
        String email = intent.getStringExtra("supportEmail");
        supportEmail = new String[]{email};
        supportPhone = intent.getStringExtra("supportPhone");
        binding.supportEmail.setText(email);
        binding.supportPhone.setText(supportPhone);

        ArrayList<String> packages = intent.getStringArrayListExtra("requiredApps");
        if (packages != null) {
            for (String packageName : packages) {
                requiredApps.add(new RequiredApp(packageName));
                LinearLayoutCompat row = new LinearLayoutCompat(this);
                row.setPadding(0, 16, 0, 16);
                row.setTag(packageName);
                TextView name = new TextView(this);
                name.setText(packageName);
                row.addView(name);
                row.setOnClickListener(new DialogActionListener(6, this, row));
                binding.requiredApps.addView(row);
            }
        }

        binding.backButton.setOnClickListener(new DeviceInfoActionListener(this, 0));
        binding.userManual.setOnClickListener(new DeviceInfoActionListener(this, 1));
        binding.supportEmail.setOnClickListener(new DeviceInfoContactListener(this, 0));
        binding.supportPhone.setOnClickListener(new DeviceInfoContactListener(this, 1));
        proceedButton.setOnClickListener(new DeviceInfoContactListener(this, 2));

        String servicePackage = intent.getStringExtra("packageName");
        binding.updateButton.setTag(servicePackage);
        binding.updateButton.setOnClickListener(new DialogActionListener(6, this, binding.updateButton));
        binding.updateButton.setClickable(false);
        try {
            currentVersion = getPackageManager().getPackageInfo(servicePackage, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersion = null;
        }
        showProgress();
        new DeviceInfoTask(this, 0).execute(new String[]{servicePackage});
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(statusText.getText());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Closes the version check's progress dialog. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
