// The views of the prepaid recharge layout (prepaid.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.seltafen.R;

public final class PrepaidBinding {
    public final LinearLayout root;
    public final ImageView logoView;
    public final EditText mobileEditText;
    public final EditText phoneInput;
    public final EditText amountEditText;
    public final EditText planField;
    public final EditText pinEditText;
    public final EditText amountInput;
    public final RadioGroup typeGroup;
    public final RadioButton prepaidRadioButton;
    public final RadioButton postpaidRadioButton;
    public final Button selectButton;
    public final Button rightButton;
    public final Button leftButton;

    private PrepaidBinding(View view) {
        root = (LinearLayout) view;
        logoView = view.findViewById(R.id.logoView);
        mobileEditText = view.findViewById(R.id.mobileEditText);
        phoneInput = mobileEditText;
        amountEditText = view.findViewById(R.id.amountEditText);
        planField = amountEditText;
        pinEditText = view.findViewById(R.id.pinEditText);
        amountInput = pinEditText;
        typeGroup = view.findViewById(R.id.typeGroup);
        prepaidRadioButton = view.findViewById(R.id.prepaidRadioButton);
        postpaidRadioButton = view.findViewById(R.id.postpaidRadioButton);
        selectButton = view.findViewById(R.id.selectButton);
        rightButton = view.findViewById(R.id.rightButton);
        leftButton = view.findViewById(R.id.leftButton);
    }

    public static PrepaidBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.prepaid, null, false));
    }

    public static PrepaidBinding bind(View view) {
        return new PrepaidBinding(view);
    }
}
