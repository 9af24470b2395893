// The views of the web view's alert dialog layout (dialog_alert.xml): title, message and the yes and no buttons.
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.e_2;

import com.seltafen.R;

public class DialogAlertBinding extends e_2 {
    public static final int LAYOUT_ID = R.layout.dialog_alert;

    public final TextView titleText;
    public final View titleDivider;
    public final TextView messageText;
    public final Button yesButton;
    public final Button noButton;
    public final View buttonDivider;

    public DialogAlertBinding(View root) {
        super(root);
        titleText = root.findViewById(R.id.titleText);
        titleDivider = root.findViewById(R.id.titleDivider);
        messageText = root.findViewById(R.id.messageText);
        yesButton = root.findViewById(R.id.yesButton);
        noButton = root.findViewById(R.id.noButton);
        buttonDivider = root.findViewById(R.id.buttonDivider);
    }
}
