/*
 * Tutorial screen that binds a RecyclerView and an empty-state text, shows progress, and then
 * posts a SOAP GetTutorialLink request of type GTL to OtherService.asmx. The request carries the
 * mobile number and SMS password from AppConfig. The reply string goes to ResponseHandler with
 * code 20. Nothing in this class fills the list or the empty-state text, and the tutorials field
 * is never assigned here.
 */
package com.seltafen;

import app.booking.ActionClickListener2;

import app.core.RechargeActivity;

import dordalor.callbacks.ResponseHandler;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;

import java.util.ArrayList;

import looper.AppConfig;

public class GyanKosh extends RechargeActivity {

    public RecyclerView tutorialList;
    public TextView emptyStateText;
    public ArrayList tutorials;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpWithLayoutId(R.layout.activity_gyaankosh);
        showTitleWithHome(getString(R.string.gyan_kosh));

        ImageView back=findViewById(R.id.d_back);
        // Code 7 selects this screen's action inside the shared ActionClickListener2.
        back.setOnClickListener(new ActionClickListener2(this,7));

        tutorialList = findViewById(R.id.tutorial_list);
        emptyStateText = findViewById(R.id.error_msg);

        // Progress is shown before the request is built, so it is already visible if building
        // fails.
        showProgress(this);
        // The catch only covers exceptions thrown while the request is built and queued. Network
        // errors arrive later through the handler, not here.
        try {

            String mModuleCode = "GetTutorialLink";
            String mReqtype = "<REQTYPE>GTL</REQTYPE>";
            String mMobileno = "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>";
            String mSmspwd = "<SMSPWD>" + AppConfig.smsPassword + "</SMSPWD>";
            String xmlbody = "<MRREQ>" + mReqtype + mMobileno + mSmspwd + "</MRREQ>";
            // The module code names the SOAP method and is reused below as the request tag.
            String xml = RechargeActivity.buildSoapEnvelope(xmlbody, mModuleCode);
            AndroidNetworking.post(serviceUrl+ "OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xml.getBytes())
                    .setTag(mModuleCode)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new ResponseHandler(this,20));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
