/*
 * Click handler for the NSDL report screen, chosen by index. Index 0 closes the screen, and 1 and
 * 2 open date pickers for the start and end date. Any other index builds a report query from the
 * selected period and four trimmed text filters, and sends it as a SOAP request whose reply goes
 * to a ResponseHandler2 with code 26.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.seltafen.NSDLReportActivity;

import dordalor.callbacks.ResponseHandler2;
import looper.AppConfig;
import strings.StringUtils;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final NSDLReportActivity activity;

    public ReportClickListener(NSDLReportActivity activity, int index) {
        this.action = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        NSDLReportActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = NSDLReportActivity.INITIAL_INDEX;
                activity.finish();
                return;
            case 1:
                int i3 = NSDLReportActivity.INITIAL_INDEX;
                NSDLReportActivity nsdlReportActivity = activity;
                int i4 = activity.getYear();
                // getMonth is treated as 1-based and shifted to the picker's 0-based month. The
                // NSDLReportDateListener mode (0 or 1) decides which date the picked value fills.
                int i5 = activity.getMonth() - 1;
                int i6 = activity.getDay();
                new DatePickerDialog(nsdlReportActivity, new NSDLReportDateListener(activity, 0), i4, i5, i6).show();
                return;
            case 2:
                int i7 = NSDLReportActivity.INITIAL_INDEX;
                NSDLReportActivity nsdlReportActivity2 = activity;
                int i8 = activity.getYear();
                int i9 = activity.getMonth() - 1;
                int i10 = activity.getDay();
                new DatePickerDialog(nsdlReportActivity2, new NSDLReportDateListener(activity, 1), i8, i9, i10).show();
                return;
            default:
                int i11 = NSDLReportActivity.INITIAL_INDEX;
                try {
                    // The date range is read from the static AppConfig fields, not from this
                    // activity's getYear, getMonth and getDay.
                    String startDate = AppConfig.fromDate;
                    String endDate = AppConfig.toDate;
                    // The period code is the getPeriodLabels entry at the spinner's selected
                    // position; it is inserted into the ST tag through string concatenation.
                    Object selectedCode = activity.getPeriodLabels().get(((Spinner) activity.getBinding().periodSpinner).getSelectedItemPosition());
                    // Each filter is passed through StringUtils.trim and turned back into a
                    // String. An empty field gives an empty tag; the tag is still sent.
                    String trim = StringUtils.trim(((EditText) activity.getBinding().transactionIdEdit).getText().toString()).toString();
                    String trim2 = StringUtils.trim(((EditText) activity.getBinding().refNoEdit).getText().toString()).toString();
                    String trim3 = StringUtils.trim(((EditText) activity.getBinding().requestIdEdit).getText().toString()).toString();
                    String trim4 = StringUtils.trim(((EditText) activity.getBinding().partnerNoEdit).getText().toString()).toString();
                    NSDLReportActivity nsdlReportActivity3 = activity;
                    // Tag order in the request: REQTYPE NSDLTRP, an empty SERSMSCODE, FDT, TDT,
                    // ST, TRNID, REFNO, REQTRNID, then PARTNERNO; the method is
                    // NSDLServicesTransactionReport on AppService.asmx.
                    nsdlReportActivity3.sendSoapRequestWithMethod(nsdlReportActivity3, "<REQTYPE>NSDLTRP</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>" + startDate + "</FDT><TDT>" + endDate + "</TDT><ST>" + selectedCode + "</ST><TRNID>" + trim + "</TRNID><REFNO>" + trim2 + "</REFNO><REQTRNID>" + trim3 + "</REQTRNID><PARTNERNO>" + trim4 + "</PARTNERNO>", "NSDLServicesTransactionReport", "AppService.asmx", new ResponseHandler2(nsdlReportActivity3, 26));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
