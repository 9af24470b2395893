// The views of the member outstanding report layout (member_outstanding_report.xml), looked up once by id.
package reports;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.seltafen.R;

public final class ReportBinding {
    public final CoordinatorLayout root;
    public final RadioGroup radioGroup;
    public final LinearLayout filterLayout;
    public final Button searchButton;
    public final LinearLayout totalLayout;
    public final TextView totalText;

    private ReportBinding(View view) {
        root = (CoordinatorLayout) view;
        radioGroup = view.findViewById(R.id.radioGroup);
        filterLayout = view.findViewById(R.id.filterLayout);
        searchButton = view.findViewById(R.id.searchButton);
        totalLayout = view.findViewById(R.id.totalLayout);
        totalText = view.findViewById(R.id.totalText);
    }

    public static ReportBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.member_outstanding_report, null, false));
    }

    public static ReportBinding bind(View view) {
        return new ReportBinding(view);
    }
}
