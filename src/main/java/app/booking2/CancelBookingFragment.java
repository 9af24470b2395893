/*
 * Shows the cancel booking form, a reason field and a submit button whose click goes to
 * ActionClickListener2 with this fragment and code 2.
 */
package app.booking2;

import com.seltafen.R;
import app.booking.ActionClickListener2;
import app.core.RechargeActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class CancelBookingFragment extends Fragment {

    public final RechargeActivity helper   =   new RechargeActivity();

    public View rootView;

    /**
     * Static, so one list is shared by every instance rather than tied to a view.
     */
    public static ArrayList reports =   new ArrayList();

    public EditText reasonField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView               =   inflater.inflate(R.layout.booking_cancel,container,false);
        // Assigned only during onCreateView, so the field is null until the view has been
        // inflated.
        this.reasonField            =   this.rootView.findViewById(R.id.etReason);

        Button button               =   this.rootView.findViewById(R.id.buttonSubmit);
        button.setOnClickListener(new ActionClickListener2(this,2));

        return this.rootView;
    }

}
