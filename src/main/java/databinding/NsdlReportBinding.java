// The views of the nsdl report layout (nsdl_report.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltafen.R;

public final class NsdlReportBinding {
    public final LinearLayout root;
    public final Spinner reportSpinner;
    public final Spinner periodSpinner;
    public final EditText transactionIdEdit;
    public final EditText refNoEdit;
    public final EditText requestIdEdit;
    public final EditText partnerNoEdit;
    public final TextView fromDateText;
    public final TextView toDateText;
    public final Button submitButton;
    public final RecyclerView transactionRecycler;

    private NsdlReportBinding(View view) {
        root = (LinearLayout) view;
        reportSpinner = view.findViewById(R.id.reportSpinner);
        periodSpinner = reportSpinner;
        transactionIdEdit = view.findViewById(R.id.transactionIdEdit);
        refNoEdit = view.findViewById(R.id.refNoEdit);
        requestIdEdit = view.findViewById(R.id.requestIdEdit);
        partnerNoEdit = view.findViewById(R.id.partnerNoEdit);
        fromDateText = view.findViewById(R.id.fromDateText);
        toDateText = view.findViewById(R.id.toDateText);
        submitButton = view.findViewById(R.id.submitButton);
        transactionRecycler = view.findViewById(R.id.transactionRecycler);
    }

    public static NsdlReportBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.nsdl_report, null, false));
    }

    public static NsdlReportBinding bind(View view) {
        return new NsdlReportBinding(view);
    }
}
