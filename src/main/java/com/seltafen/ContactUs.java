/*
 * Contact screen that shows the company details copied from AppConfig into fields and text views.
 * For members at the admin level or one below it, the sales-member section is shown and
 * GetSalesMemberDetails is requested. The reply goes to ResponseHandler2 with code 16. A biometric
 * switch starts from the "biometric_enabled" preference read through TaskDispatcher. Its changes
 * go to BiometricSwitchListener, and updateBiometricStatus sets the status text and indicator
 * colour to match.
 */
package com.seltafen;

import app.booking.ActionClickListener2;

import app.core.RechargeActivity;

import dordalor.callbacks.ResponseHandler2;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;

import app.listeners.BiometricSwitchListener;

import looper.AppConfig;

import app.dispatch.TaskDispatcher;

public class ContactUs extends RechargeActivity {
    public TextView addressText, phoneText,mobileText,websiteLinkText,emailText,websiteText,phoneLabel,walletText,balanceText,dateText,salesStatusText;
    public LinearLayout salesContainer;
    public String companyAddress,companyPhone,companyEmail,companyWebsite;
    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpWithLayoutId(R.layout.activity_contactus);
        showTitleWithHome(getResources().getString(R.string.cont_us));
        ImageView back=findViewById(R.id.d_back);
        back.setOnClickListener(new ActionClickListener2(this,6));

        addressText = findViewById(R.id.address_text);
        phoneText = findViewById(R.id.mobileno_text);
        mobileText = findViewById(R.id.mobilefor_text);
        websiteLinkText = findViewById(R.id.website_text);
        emailText = findViewById(R.id.email_text);
        websiteText = findViewById(R.id.wwwurl_text);
        phoneLabel = findViewById(R.id.mobileno_text_label);
        walletText = findViewById(R.id.wallet_type);
        balanceText = findViewById(R.id.amc_amount);
        dateText = findViewById(R.id.amc_expdate);
        salesStatusText = findViewById(R.id.sales_member_status);
        salesContainer = findViewById(R.id.salesmember_container);

        companyAddress = AppConfig.companyAddress;
        companyPhone = AppConfig.companyPhone;
        companyEmail = AppConfig.companyEmail;
        companyWebsite = AppConfig.companyWebsite;
        // The label text from resources is followed directly by the phone number, with no
        // separator added.
        phoneLabel.setText(getResources().getString(R.string.phone_label)+companyPhone);
        addressText.setText(companyAddress);
        phoneText.setText(companyPhone);
        mobileText.setText(siteUrl);
        websiteLinkText.setText("https://www.company-site.example/");
        emailText.setText(companyEmail);
        websiteText.setText(companyWebsite);

        // An exact string match gives the superadmin text. Otherwise both levels are parsed as
        // integers: with adminLevel "5", a memberLevel of "4" gives the msdadmin text and "3"
        // hides the section. parseInt throws if either value is not an integer.
        if(AppConfig.memberLevel.equals(AppConfig.adminLevel)){
            salesContainer.setVisibility(View.VISIBLE);
            // The request is asynchronous, so the status text on the next line is set before any
            // details come back.
            loadSalesMemberDetails();
            salesStatusText.setText(getString(R.string.sales_member_superadmin));
        }else if (Integer.parseInt(AppConfig.memberLevel) == Integer.parseInt(AppConfig.adminLevel) - 1) {
            salesContainer.setVisibility(View.VISIBLE);
            loadSalesMemberDetails();
            salesStatusText.setText(getString(R.string.sales_member_msdadmin));
        }else{
            salesContainer.setVisibility(View.GONE);
        }


        SwitchCompat biometricSwitch = findViewById(R.id.switch_biometric);

        TaskDispatcher sm = new TaskDispatcher(this);
        SharedPreferences prefs = (SharedPreferences) sm.target;
        // The preference defaults to false when unset, and the same value sets both the switch and
        // the status text so they start out in agreement.
        biometricSwitch.setChecked(prefs.getBoolean("biometric_enabled", false));
        updateBiometricStatus(prefs.getBoolean("biometric_enabled", false));
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        biometricSwitch.setOnCheckedChangeListener(new BiometricSwitchListener(this, sm,biometricSwitch));
    }

    /**
     * Looks up its two views on each call. Enabled uses colorPrimary as the tint and disabled uses
     * text_muted.
     */
    public final void updateBiometricStatus(boolean isEnabled) {
        TextView statusText = findViewById(R.id.biometric_status_text);
        View statusIndicator = findViewById(R.id.status_indicator);

        if (isEnabled) {
            statusText.setText("Biometric protection is active");
            statusIndicator.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));
        } else {
            statusText.setText("Biometric protection is disabled");
            statusIndicator.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.text_muted)));
        }
    }

    public final void loadSalesMemberDetails(){
        // The progress indicator is shown before the request is posted to service.asmx.
        showProgress(this);
        String mReqtype = "<REQTYPE>GSMD</REQTYPE>";
        String mMobileno = "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>";
        String mSmspwd = "<SMSPWD>"+AppConfig.smsPassword+"</SMSPWD>";
        String MethodName = "GetSalesMemberDetails";
        String xmlbody = "<MRREQ>"+mReqtype+mMobileno+mSmspwd+"</MRREQ>";
        String xml = RechargeActivity.buildSoapEnvelope(xmlbody,MethodName);
        AndroidNetworking.post(serviceUrl+"service.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(xml.getBytes())
                .setTag(MethodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new ResponseHandler2(this,16));

    }

}
