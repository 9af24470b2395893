// The views of the USL AEPS layout (activity_c2_uslaeps.xml), handed in once the screen has found them all.
package databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.seltafen.R;

public final class FlightFilterPredicate {
    public final ScrollView root;
    public final AutoCompleteTextView bankInput;
    public final Button proceedButton;
    public final Button scanButton;
    public final LinearLayout detailsLayout;
    public final EditText mobileInput;
    public final EditText aadhaarInput;
    public final Spinner deviceSpinner;
    // The device spinner under the name that its selection listener reads.
    public final Spinner spinnerType;
    public final AutoCompleteTextView bankSelect;
    public final AutoCompleteTextView bankSelector;
    public final EditText aadharNumberEdit;
    public final EditText mobileNumberEdit;
    // The receipt's form reset names the views by their generated binding's letters.
    public final AutoCompleteTextView b;
    public final LinearLayout e;
    public final EditText f, g;
    public final TableRow typeRow;
    public final TextView submitButton;
    public final TextView typeLabel;
    public final TextView bankLabel;
    public final TextView tvTypeHint;

    public FlightFilterPredicate(ScrollView root, AutoCompleteTextView bankInput, Button proceedButton,
            Button scanButton, LinearLayout detailsLayout, EditText mobileInput, EditText aadhaarInput,
            Spinner deviceSpinner, TableRow typeRow, TextView submitButton, TextView typeLabel, TextView bankLabel) {
        this.root = root;
        this.bankInput = bankInput;
        this.proceedButton = proceedButton;
        this.scanButton = scanButton;
        this.detailsLayout = detailsLayout;
        this.mobileInput = mobileInput;
        this.aadhaarInput = aadhaarInput;
        this.deviceSpinner = deviceSpinner;
        this.spinnerType = deviceSpinner;
        this.bankSelect = bankInput;
        this.bankSelector = bankInput;
        this.aadharNumberEdit = aadhaarInput;
        this.mobileNumberEdit = mobileInput;
        this.b = bankInput;
        this.e = detailsLayout;
        this.f = mobileInput;
        this.g = aadhaarInput;
        this.typeRow = typeRow;
        this.submitButton = submitButton;
        this.typeLabel = typeLabel;
        this.bankLabel = bankLabel;
        this.tvTypeHint = root.findViewById(R.id.tvTypeHint);
    }
}
