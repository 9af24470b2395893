// The views of the profile screen (activity_edit_profile.xml); the screen and its listener name the
// address field in their own words.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltafen.R;

public final class ProfileBinding {
    public final LinearLayout root;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText addressInput;
    public final TextView addressView;
    public final EditText cityInput;
    public final EditText pinInput;
    public final EditText panInput;
    public final EditText aadhaarInput;
    public final EditText genderInput;
    public final EditText dobInput;
    public final EditText mobileInput;
    public final Spinner stateSpinner;
    public final Button saveButton;

    private ProfileBinding(View view) {
        root = (LinearLayout) view;
        nameInput = view.findViewById(R.id.etProfileName);
        emailInput = view.findViewById(R.id.etProfileEmail);
        addressInput = view.findViewById(R.id.etProfileAddress);
        addressView = addressInput;
        cityInput = view.findViewById(R.id.etProfileCity);
        pinInput = view.findViewById(R.id.etProfilePin);
        panInput = view.findViewById(R.id.etProfilePan);
        aadhaarInput = view.findViewById(R.id.etProfileAadhaar);
        genderInput = view.findViewById(R.id.etProfileGender);
        dobInput = view.findViewById(R.id.etProfileDob);
        mobileInput = view.findViewById(R.id.etProfileMobile);
        stateSpinner = view.findViewById(R.id.spProfileState);
        saveButton = view.findViewById(R.id.btnProfileSave);
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return new ProfileBinding(inflater.inflate(R.layout.activity_edit_profile, null, false));
    }
}
