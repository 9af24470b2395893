// The views of the DTH and postpaid bill layout (dth.xml), looked up once by id; both screens name
// the same views in their own words.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltafen.R;

public final class DthBinding {
    public final LinearLayout root;
    public final ImageView logoView;
    public final ImageView operatorLogo;
    public final TextView serviceNameView;
    public final TextView serviceNameText;
    public final EditText etMobile;
    public final EditText phoneInput;
    public final EditText etAmount;
    public final EditText etPin;
    public final EditText amountInput;
    public final EditText extraInput;
    public final Button rightButton;
    public final Button submitButton;
    public final Button leftButton;
    public final Button resetButton;

    private DthBinding(View view) {
        root = (LinearLayout) view;
        logoView = view.findViewById(R.id.logoView);
        operatorLogo = logoView;
        serviceNameView = view.findViewById(R.id.serviceNameView);
        serviceNameText = serviceNameView;
        etMobile = view.findViewById(R.id.etMobile);
        phoneInput = etMobile;
        etAmount = view.findViewById(R.id.etAmount);
        etPin = view.findViewById(R.id.etPin);
        amountInput = etPin;
        extraInput = etPin;
        rightButton = view.findViewById(R.id.rightButton);
        submitButton = rightButton;
        leftButton = view.findViewById(R.id.leftButton);
        resetButton = leftButton;
    }

    public static DthBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dth, null, false));
    }

    public static DthBinding bind(View view) {
        return new DthBinding(view);
    }
}
