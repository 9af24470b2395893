// Stand-in for the NSDL (Protean) assisted e-KYC app, to which the PAN screens hand an accepted application (the
// "data" extra: the request that the service answered, with its reqId) for the applicant's Aadhaar e-KYC and e-sign.
// That app and the applicant's Aadhaar authentication can't be had here: it answers as the app does when the e-KYC
// is left undone, RESULT_OK with assisted_status "Incomplete", so the application stays incomplete, to be resumed.
package protean.assisted.ekyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
    /** The package that the PAN screens look for among the installed apps before they hand out an application. */
    public static final String PACKAGE = "protean.assisted.ekyc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String request = getIntent().getStringExtra("data");
        System.out.println("e-KYC app: application handed out: " + request);
        setResult(RESULT_OK, new Intent().putExtra("assisted_status", "Incomplete"));
        finish();
    }
}
