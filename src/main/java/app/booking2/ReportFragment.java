/*
 * Builds the report form: a spinner of report type names from resources and a submit button that
 * hands this fragment to ActionClickListener2 with code 4. The names and values arrays are read in
 * parallel into typeMap, while the spinner shows only the names through StringFilterAdapter with
 * the title_item layout.
 */
package app.booking2;

import com.seltafen.R;
import app.hotel.rooms.StringFilterAdapter;
import app.booking.ActionClickListener2;
import app.core.RechargeActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ReportFragment extends Fragment{

    public final RechargeActivity helper   =   new RechargeActivity();

    public View rootView;

    public Spinner spinner;

    public Button submitButton;

    /**
     * Static and final, so the reference never changes and one list is shared by every instance,
     * though its contents can still be added to or cleared.
     */
    public static final ArrayList entries   =   new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView           =   inflater.inflate(R.layout.report,container,false);
        this.spinner            =   this.rootView.findViewById(R.id.spinnerReportType);
        this.submitButton       =   this.rootView.findViewById(R.id.buttonSubmitReport);

        String[] typeNames          =   this.getResources().getStringArray(R.array.report_type_names);
        String[] typeValues         =   this.getResources().getStringArray(R.array.report_type_values);

        ArrayList typeList          =   new ArrayList(Arrays.asList(typeNames));
        HashMap typeMap             =   new HashMap();

        // The loop runs over typeNames, so report_type_values needs at least as many entries; a
        // name repeated in the array keeps only the last value put.
        for (int i=0;i<typeNames.length;i++)
            typeMap.put(typeNames[i],typeValues[i]);

        StringFilterAdapter typeFilterAdapter   =   new StringFilterAdapter(this.getContext(),R.layout.title_item,typeList);
        this.spinner.setAdapter(typeFilterAdapter);

        this.submitButton.setOnClickListener(new ActionClickListener2(this,4));

        return this.rootView;
    }

}
