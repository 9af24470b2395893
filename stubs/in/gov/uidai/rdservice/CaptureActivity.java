// Stand-in for a biometric device's RD service app (the fingerprint scanners' services and the face
// capture app), which can't be had here. It answers the three intents that the AEPS screens send:
// fp.INFO with the device's state (ready) and information, fp.CAPTURE with a PID data record made
// from the request's PidOptions, and face.CAPTURE with the same record as the face app's "response".
// Nothing is captured: the record carries the request's options and the time of the answer.
package in.gov.uidai.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureActivity extends Activity {
    public static final String ACTION_INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String ACTION_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String ACTION_FACE_CAPTURE = "in.gov.uidai.rdservice.face.CAPTURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String action = request.getAction();
        String device = request.getPackage() != null ? request.getPackage() : getPackageName();
        Intent answer = new Intent();
        if (ACTION_INFO.equals(action)) {
            answer.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"" + device + "\">"
                    + "<Interface id=\"CAPTURE\" path=\"" + ACTION_CAPTURE + "\"/>"
                    + "<Interface id=\"DEVICEINFO\" path=\"" + ACTION_INFO + "\"/></RDService>");
            answer.putExtra("DEVICE_INFO", deviceInfo(device));
            setResult(RESULT_OK, answer);
        } else if (ACTION_CAPTURE.equals(action)) {
            answer.putExtra("PID_DATA", pidData(request.getStringExtra("PID_OPTIONS"), device));
            setResult(RESULT_OK, answer);
        } else if (ACTION_FACE_CAPTURE.equals(action)) {
            answer.putExtra("response", pidData(request.getStringExtra("request"), device));
            setResult(RESULT_OK, answer);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    static String deviceInfo(String device) {
        return "<DeviceInfo dpId=\"" + device + "\" rdsId=\"" + device + "\" rdsVer=\"1.0\" dc=\"\" mi=\"stand-in\" mc=\"\">"
                + "<additional_info><Param name=\"srno\" value=\"" + device + "\"/></additional_info></DeviceInfo>";
    }

    /** A PID data record for the given PidOptions: errCode 0 when they can be read, 730 otherwise. */
    static String pidData(String pidOptions, String device) {
        if (pidOptions == null || !pidOptions.contains("<PidOptions")) {
            return "<PidData><Resp errCode=\"730\" errInfo=\"Invalid PidOptions\"/></PidData>";
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
        String fCount = attribute(pidOptions, "fCount");
        String fType = attribute(pidOptions, "fType");
        String data = Base64.encodeToString((stamp + "|" + pidOptions).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" iCount=\"0\" pCount=\"0\" nmPoints=\"\" qScore=\"\"/>"
                + deviceInfo(device)
                + "<Skey ci=\"\"></Skey><Hmac></Hmac>"
                + "<Data type=\"X\">" + data + "</Data></PidData>";
    }

    private static String attribute(String xml, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }
}
