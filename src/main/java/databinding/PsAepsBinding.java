// The views of the ps aeps layout (ps_aeps.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.seltafen.R;

public final class PsAepsBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final TextView rowCapture;
    public final AutoCompleteTextView actvBank;
    public final TextView tvCapture;
    public final Spinner spRdService;
    public final Spinner spScanner;
    public final Button btnScan;
    public final Button btnSubmit;
    public final TextView tvSubmit;
    public final TextView tvBankName;
    public final EditText etOtpCapture;
    public final EditText etAadhaar;
    public final EditText etAmount;
    public final EditText etMobile;
    public final LinearLayout fingerView;
    public final ImageView ivFinger;
    // The line under the device spinner
    public final TextView tvTypeHint;
    // The same views under the names that the screen's listeners and dispatchers read.
    public final EditText id_edit_rrn, aadhaarInput, aadharNumberEdit;
    public final EditText id_select_operator, mobileInput, mobileNumberEdit;
    public final EditText id_edit_amt, amountInput;
    public final TextView btn_capture_fingerprint, btnCapture, scanLayout, scanButton;
    public final Spinner spinner_device_list, spinnerType, deviceSpinner;
    public final Spinner spinner_custom_fingerprint, kycTypeSpinner;
    public final TextView id_txn_type, llview1;
    public final AutoCompleteTextView bankSelect, bankSpinner;
    // The receipt's form reset names the views by their generated binding's letters.
    public final AutoCompleteTextView b;
    public final TextView f, m;
    public final EditText g, h;

    private PsAepsBinding(View view) {
        root = (LinearLayout) view;
        tvTitle = view.findViewById(R.id.tvTitle);
        rowCapture = view.findViewById(R.id.rowCapture);
        actvBank = view.findViewById(R.id.actvBank);
        tvCapture = view.findViewById(R.id.tvCapture);
        spRdService = view.findViewById(R.id.spRdService);
        spScanner = view.findViewById(R.id.spScanner);
        btnScan = view.findViewById(R.id.btnScan);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        tvBankName = view.findViewById(R.id.tvBankName);
        etOtpCapture = view.findViewById(R.id.etOtpCapture);
        etAadhaar = view.findViewById(R.id.etAadhaar);
        etAmount = view.findViewById(R.id.etamt);
        etMobile = view.findViewById(R.id.etMobile);
        fingerView = view.findViewById(R.id.fingerView);
        ivFinger = view.findViewById(R.id.ivFinger);
        tvTypeHint = view.findViewById(R.id.tvTypeHint);
        id_edit_rrn = aadhaarInput = aadharNumberEdit = etAadhaar;
        id_select_operator = mobileInput = mobileNumberEdit = etMobile;
        id_edit_amt = amountInput = etAmount;
        btn_capture_fingerprint = btnCapture = scanLayout = scanButton = tvCapture;
        spinner_device_list = spinnerType = deviceSpinner = spRdService;
        spinner_custom_fingerprint = kycTypeSpinner = spScanner;
        id_txn_type = tvTitle;
        llview1 = rowCapture;
        bankSelect = bankSpinner = actvBank;
        b = actvBank;
        f = rowCapture;
        g = etMobile;
        h = etAadhaar;
        m = tvCapture;
    }

    public static PsAepsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.ps_aeps, null, false));
    }

    public static PsAepsBinding bind(View view) {
        return new PsAepsBinding(view);
    }
}
