// The views of the retailer registration screen (activity_registration.xml) under the names that the
// screen and its listeners read; the date of birth field is both the clicked view and the text read (the age,
// that the date picker works out, goes to dob_txt).
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltafen.R;

public final class RegistrationFormBinding {
    public final LinearLayout root;
    public final EditText nameInput;
    public final EditText dobText;
    public final EditText dobView;
    public final Spinner stateSpinnerView;
    public final Spinner districtSpinnerView;
    public final Spinner citySpinner;
    public final Spinner schemeSpinner;
    public final TextView schemeLabel;

    private RegistrationFormBinding(View view) {
        root = (LinearLayout) view;
        nameInput = view.findViewById(R.id.fname_txt);
        dobText = view.findViewById(R.id.dob_view);
        dobView = dobText;
        stateSpinnerView = view.findViewById(R.id.adhar_spinner);
        districtSpinnerView = view.findViewById(R.id.bank_spinner);
        citySpinner = view.findViewById(R.id.accbutton_spinner);
        schemeSpinner = view.findViewById(R.id.account_spinner);
        schemeLabel = view.findViewById(R.id.scheme_label);
    }

    public static RegistrationFormBinding inflate(LayoutInflater inflater) {
        return new RegistrationFormBinding(inflater.inflate(R.layout.activity_registration, null, false));
    }
}
