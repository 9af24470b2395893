/*
 * On click, requests the report for the single transaction id held by this listener, then closes
 * the dialog the listener was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.core.RechargeActivity;
import dordalor.callbacks.ResponseHandler;
import com.seltafen.IPAeps;

public final class InstantPayReportClickListener implements View.OnClickListener {
    public final IPAeps activity;
    public final Dialog dialog;
    public final long transactionId;

    public InstantPayReportClickListener(IPAeps iPAeps, long transactionId, Dialog dialog) {
        this.activity = iPAeps;
        this.transactionId = transactionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = IPAeps.DEFAULT_TYPE;
        // The XML fragment carries request type IPATR and the id as TID, with the long written in
        // decimal.
        String request = "<REQTYPE>IPATR</REQTYPE><TID>" + this.transactionId + "</TID>";
        RechargeActivity iPAeps = this.activity;
        // The reply goes to a ResponseHandler built with the activity and code 21. The dialog is
        // dismissed as soon as this send call returns.
        iPAeps.sendSoapRequestWithMethod(iPAeps, request, "InstantPayAeps_TrnReport", "Otherservice.asmx", new ResponseHandler(iPAeps, 21));
        this.dialog.dismiss();
    }
}
