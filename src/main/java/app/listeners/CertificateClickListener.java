/*
 * Dispatches clicks on the certificate screen by mode. Mode 0 closes the screen, 1 and 2 download
 * a certificate, and 3 and 4 open a bundled PDF in PdfEditorExampleActivity. Any other value
 * requests the agreement through a SOAP call. Download URLs join the activity's siteUrl, a fixed
 * path and the Base64 form of AppConfig.memberId. The PDF screen receives its URL under the
 * pdfdata extra and its title under name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.core.RechargeActivity;
import app.aeps.HtmlUtils;

import com.norvalia.pdfcreator.activity.PdfEditorExampleActivity;
import com.seltafen.CertificateDownload;
import com.seltafen.R;

import looper.AppConfig;

public final class CertificateClickListener implements View.OnClickListener
{
    public final int mode;
    public final CertificateDownload activity;

    public CertificateClickListener(CertificateDownload activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                int x = CertificateDownload.defaultFlag;
                activity.finish();
                return;
            }
            case 1: {
                int x = CertificateDownload.defaultFlag;
                String encodedId = RechargeActivity.encodeBase64(AppConfig.memberId);
                // The path has no leading slash, so the joined URL is only well formed when
                // siteUrl ends with one.
                String url = HtmlUtils.concatThree(activity.siteUrl, "web/USL_Merchant_Certi.aspx?Call=AGFT&AMID=", encodedId);
                // The two downloads differ only in their path and in the integer passed to
                // DownloadTask, 0 here and 1 below.
                new DownloadTask(activity, 0, url).execute();
                return;
            }
            case 2: {
                int x = CertificateDownload.defaultFlag;
                String encodedId = RechargeActivity.encodeBase64(AppConfig.memberId);
                String url = HtmlUtils.concatThree(activity.siteUrl, "web/CertificateDown.aspx?Call=ASETTDS&AMID=", encodedId);
                new DownloadTask(activity, 1, url).execute();
                return;
            }
            case 3: {
                int x = CertificateDownload.defaultFlag;
                Intent pdfIntent = new Intent(activity, PdfEditorExampleActivity.class);
                // Each PDF URL is siteUrl plus a fixed file path, and its title comes from a
                // string resource.
                pdfIntent.putExtra("pdfdata", activity.siteUrl + "web/USLPayLogin/Poster.pdf");
                pdfIntent.putExtra("name", activity.getResources().getString(R.string.poster));
                activity.startActivity(pdfIntent);
                return;
            }
            case 4: {
                int x = CertificateDownload.defaultFlag;
                Intent pdfIntent = new Intent(activity, PdfEditorExampleActivity.class);
                pdfIntent.putExtra("pdfdata", activity.siteUrl + "web/USLPayLogin/GOIMinistryHA.pdf");
                pdfIntent.putExtra("name", activity.getResources().getString(R.string.ministry_affiliation));
                activity.startActivity(pdfIntent);
                return;
            }
            default: {
                int x = CertificateDownload.defaultFlag;
                RechargeActivity rechargeActivity = activity;
                // CertificateDownload is used as a RechargeActivity here. The reply is handed to a
                // ServiceAnswerCallback built on the same activity with code 10.
                rechargeActivity.sendSoapRequestWithMethod(rechargeActivity, "<REQTYPE>GTAGR</REQTYPE>", "GetAgreement", "service.asmx",
                        new app.network.ServiceAnswerCallback(rechargeActivity, 10));
            }
        }
    }
}
