/*
 * One click handler shared by several buttons of the AddMoney screen; the action code set at
 * construction picks the behaviour. 0 goes back. 1 and 2 start a DownloadTask on the screen's QR
 * image URL in share or download mode. Any other code opens a chooser for a UPI payment link.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seltafen.AddMoney;

import looper.AppConfig;

public final class AddMoneyClickListener implements View.OnClickListener {
    public final int action;
    public final AddMoney money;

    public AddMoneyClickListener(AddMoney addMoney, int mode) {
        this.action = mode;
        this.money = addMoney;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.money.onBackPressed();
                return;
            case 1:
                AddMoney addMoney = this.money;
                try {
                    // An empty qrUrl means there is no image to fetch, so the click does nothing.
                    // An exception here is caught below and only printed.
                    if (!addMoney.qrUrl.equals("")) {
                        new DownloadTask(addMoney, "share").execute(addMoney.qrUrl);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                AddMoney addMoney2 = this.money;
                try {
                    // Same path as case 1, but the task is given the mode string download instead
                    // of share.
                    if (!addMoney2.qrUrl.equals("")) {
                        new DownloadTask(addMoney2, "download").execute(addMoney2.qrUrl);
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                AddMoney addMoney3 = this.money;
                // The payee address is the current text of tv_status and the payee name is
                // AppConfig.firmName. The amount parameter is left empty and the currency is INR.
                intent.setData(Uri.parse("upi://pay?pa=" + addMoney3.tv_status.getText().toString() + "&pn=" + AppConfig.firmName + "&am=&cu=INR"));
                // createChooser lets the user pick among the apps that can handle the upi URI,
                // with Pay with... as the title.
                addMoney3.startActivity(Intent.createChooser(intent, "Pay with..."));
                return;
        }
    }
}
