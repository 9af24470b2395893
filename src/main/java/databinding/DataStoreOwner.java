// The views of the live services report layout (live_services_report.xml), looked up once by id;
// the report's listener reads the operator spinner as f.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltafen.R;

public final class DataStoreOwner {
    public final LinearLayout root;
    public final TextView txtFromdate;
    public final TextView txtTodate;
    public final Spinner spinnerOperator;
    public final Spinner f;
    public final Button btnSubmit;
    public final RecyclerView reportList;

    private DataStoreOwner(View view) {
        root = (LinearLayout) view;
        txtFromdate = view.findViewById(R.id.txtFromdate);
        txtTodate = view.findViewById(R.id.txtTodate);
        spinnerOperator = view.findViewById(R.id.spinnerOperator);
        f = spinnerOperator;
        btnSubmit = view.findViewById(R.id.btnSubmit);
        reportList = view.findViewById(R.id.live_report_list);
    }

    public static DataStoreOwner inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.live_services_report, null, false));
    }

    public static DataStoreOwner bind(View view) {
        return new DataStoreOwner(view);
    }
}
