/*
 * Screen for adding money that shows the user's account details and, when the server provides one,
 * a QR code. onCreate binds the views and posts a SOAP RZP_GetAccountList request with the mobile
 * number and SMS password from AppConfig. The reply string goes to ResponseHandler with code 11.
 * The static helpers take the activity as an argument: showAccounts fills the views from a list of
 * records and sets qrUrl, and saveQrCode writes a bitmap to a JPEG file. Back, share, download and
 * status clicks all go to AddMoneyClickListener, told apart by an integer code.
 */
package com.seltafen;

import app.core.RechargeActivity;

import bank.BankInfo;

import dordalor.callbacks.ResponseHandler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.squareup.picasso.Picasso;

import app.listeners.AddMoneyClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import looper.AppConfig;

public class AddMoney extends RechargeActivity {
    public ArrayList<BankInfo> banklist;
    /**
     * Stays empty until showAccounts meets a record of type "3".
     */
    public String qrUrl = "";
    public ImageView QRImg;
    public TextView AccountTitle, AccountName, AccAmount, tv_status, tv_QRCode;
    public Button downloadBtn, shareBtn;
    public File QRCodeFile;

    /**
     * super finishes this activity first, then HomeActivity is started with CLEAR_TOP, so an
     * existing home instance is brought forward and anything above it is cleared.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent goToMainActivity = new Intent(AddMoney.this, HomeActivity.class);
        goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.slidein_left, R.anim.slidein_right);
        startActivity(goToMainActivity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before any findViewById below, or the lookups return null.
        setUpWithLayoutId(R.layout.activity_add_money);
        showTitleWithHome(getResources().getString(R.string.addmoney_title));

        ImageView back = findViewById(R.id.d_back);
        // The integer tells the shared listener which action to run for this view. Each clickable
        // view gets its own code.
        back.setOnClickListener(new AddMoneyClickListener(this,0));

        AccountName = (TextView) findViewById(R.id.acName);
        AccountTitle =  (TextView) findViewById(R.id.acTitle);
        AccAmount =  (TextView) findViewById(R.id.acAmount);
        QRImg = (ImageView) findViewById(R.id.QRImg);
        downloadBtn = (Button) findViewById(R.id.QrcodeDn);
        shareBtn = (Button) findViewById(R.id.QrcodeShare);
        tv_status = (TextView) findViewById(R.id.accountStatus);
        tv_QRCode = (TextView) findViewById(R.id.qrcodeText);

        String mReqtype = "<REQTYPE>RZPGAL</REQTYPE>";
        String mMobileno = "<MOBILENO>" + AppConfig.mobileNo + "</MOBILENO>";
        String mSmspwd = "<SMSPWD>" + AppConfig.smsPassword + "</SMSPWD>";
        String MethodName = "RZP_GetAccountList";
        String xmlbody = "<MRREQ>" + mReqtype + mMobileno + mSmspwd + "</MRREQ>";
        // The MRREQ body is wrapped in a SOAP envelope named after the method, and the same name
        // is used below as the request tag.
        String xml = RechargeActivity.buildSoapEnvelope(xmlbody, MethodName);
        // Posted asynchronously to DMRService.asmx under serviceUrl; onCreate returns before any
        // reply arrives.
        AndroidNetworking.post(serviceUrl + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(xml.getBytes())
                .setTag(MethodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new ResponseHandler(this,11));

        shareBtn.setOnClickListener(new AddMoneyClickListener(this,1));
        downloadBtn.setOnClickListener(new AddMoneyClickListener(this,2));

        tv_status.setOnClickListener(new AddMoneyClickListener(this,3));
    }

    /**
     * Saves to public DCIM when external storage is mounted, otherwise to the app's private files
     * dir, in the folder "<app_name>QRCODE". Each call overwrites QRCode.jpeg there. The returned
     * File points to the same path that was written, and an IOException is thrown if the stream
     * cannot be opened.
     */
    public static File saveQrCode(AddMoney context, Bitmap bm) throws IOException {

        File mediaStorageDir;
        if (context.isExternalStorageMounted()) {
            mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else {
            mediaStorageDir = context.getFilesDir();
        }

        File Dir = new File(mediaStorageDir.getAbsoluteFile() + "/" + context.getResources().getString(R.string.app_name) + "QRCODE");
        if (!Dir.exists()) {
            if (!Dir.mkdirs()) {
                Dir.mkdirs();
            }
        }

        File file = new File(mediaStorageDir.getAbsoluteFile() + "/" + context.getResources().getString(R.string.app_name) + "QRCODE/QRCode.jpeg");
        // Any earlier QR image is removed so that the new write starts a fresh file.
        if (file.exists()) {
            file.delete();
        }

        String path = Dir.getAbsolutePath() + "/"
                + "QRCode.jpeg";
        FileOutputStream out = new FileOutputStream(path);
        try {
            // JPEG at quality 90 out of 100; the stream is closed in the finally block even if
            // compressing fails.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Records are applied in list order, so later ones override earlier ones. For example, types
     * [3, 1] leave the QR views hidden, while [1, 3] show the account text and the QR image. Types
     * other than "1", "2" and "3" are ignored.
     */
    public static void showAccounts(AddMoney context, ArrayList<BankInfo> ac) {
        for (int i=0;i<ac.size();i++){
            if (ac.get(i).recordType.equals("1")){
                context.AccountTitle.setText(ac.get(i).title);
                context.AccountName.setText(ac.get(i).value);
                context.AccAmount.setText(ac.get(i).amount);
                context.QRImg.setVisibility(View.GONE);
                context.downloadBtn.setVisibility(View.GONE);
                context.shareBtn.setVisibility(View.GONE);
                context.tv_QRCode.setVisibility(View.GONE);
            }else if (ac.get(i).recordType.equals("2")){
                context.tv_status.setText(ac.get(i).value);
                context.QRImg.setVisibility(View.GONE);
                context.downloadBtn.setVisibility(View.GONE);
                context.shareBtn.setVisibility(View.GONE);
                context.tv_QRCode.setVisibility(View.GONE);
            }else if (ac.get(i).recordType.equals("3")){
                context.QRImg.setVisibility(View.VISIBLE);
                context.downloadBtn.setVisibility(View.VISIBLE);
                context.shareBtn.setVisibility(View.VISIBLE);
                context.tv_QRCode.setVisibility(View.VISIBLE);
                // Picasso scales the image to fit the view and shows the grey placeholder both
                // while loading and if loading fails.
                Picasso.get().load(ac.get(i).value)
                        .fit()
                        .placeholder(R.drawable.placeholder_gray)
                        .error(R.drawable.placeholder_gray)
                        .into(context.QRImg);
                // If there are several type "3" records, qrUrl ends up holding the last one's
                // value.
                context.qrUrl = ac.get(i).value;
            }
        }
    }
}
