// The views of the transaction report layout (transaction_report.xml), looked up once by id.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.seltafen.R;

public final class TransactionReportBinding {
    public final LinearLayout root;
    public final TextView fromDateText;
    public final TextView toDateText;
    public final Spinner operatorSpinner;
    public final Spinner serviceSpinner;
    public final Button submitButton;
    public final RecyclerView recyclerView;

    private TransactionReportBinding(View view) {
        root = (LinearLayout) view;
        fromDateText = view.findViewById(R.id.fromDateText);
        toDateText = view.findViewById(R.id.toDateText);
        operatorSpinner = view.findViewById(R.id.operatorSpinner);
        serviceSpinner = operatorSpinner;
        submitButton = view.findViewById(R.id.submitButton);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public static TransactionReportBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.transaction_report, null, false));
    }

    public static TransactionReportBinding bind(View view) {
        return new TransactionReportBinding(view);
    }
}
