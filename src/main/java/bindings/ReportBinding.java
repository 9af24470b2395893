// The views of the aeps report layout (aeps_report.xml), looked up once by id.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltafen.R;

public final class ReportBinding {
    public final LinearLayout root;
    public final LinearLayout rootLayout;
    public final TextView tvFromDate;
    public final TextView tvToDate;
    public final Button btnSearch;

    private ReportBinding(View view) {
        root = (LinearLayout) view;
        rootLayout = view.findViewById(R.id.rootLayout);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        btnSearch = view.findViewById(R.id.btnSearch);
    }

    public static ReportBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.aeps_report, null, false));
    }

    public static ReportBinding bind(View view) {
        return new ReportBinding(view);
    }
}
