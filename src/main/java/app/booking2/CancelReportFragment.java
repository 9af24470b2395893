/*
 * Builds the cancel report form: a reason field and a submit button wired to ActionClickListener2
 * with this fragment and code 3, while getDialogHelper exposes the helper instance created with
 * the fragment.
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
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CancelReportFragment extends Fragment {

    public final RechargeActivity helper   = new RechargeActivity();

    public View rootView;

    public EditText reasonField;

    public Button submitButton;

    /**
     * Static, so one list is shared by every instance and survives the view being rebuilt.
     */
    public static ArrayList reportList  =   new ArrayList();

    // The reply handler shows and dismisses its progress dialog under this name.
    public final RechargeActivity getDialogHelper() {
        return helper;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView               =   inflater.inflate(R.layout.cancel_report,container,false);
        this.reasonField            =   this.rootView.findViewById(R.id.etReason);
        this.submitButton           =   this.rootView.findViewById(R.id.buttonSubmit);
        RecyclerView recyclerView   =   this.rootView.findViewById(R.id.cancelRecyclerView);

        // Code 3 sets this form apart from the 1, 2 and 4 passed by the other fragments in this
        // package.
        this.submitButton.setOnClickListener(new ActionClickListener2(this,3));

        return this.rootView;
    }
}
