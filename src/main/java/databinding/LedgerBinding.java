// The views of the ledger layout (ledger.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.seltafen.R;

public final class LedgerBinding {
    public final CoordinatorLayout root;
    public final TextView tvFromDate;
    public final TextView tvToDate;
    public final AutoCompleteTextView acMember;
    public final RadioGroup rgFilter;
    public final RadioButton rbFilter;
    public final Button btnSubmit;

    private LedgerBinding(View view) {
        root = (CoordinatorLayout) view;
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        acMember = view.findViewById(R.id.acMember);
        rgFilter = view.findViewById(R.id.rgFilter);
        rbFilter = view.findViewById(R.id.rbFilter);
        btnSubmit = view.findViewById(R.id.btnSubmit);
    }

    public static LedgerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.ledger, null, false));
    }

    public static LedgerBinding bind(View view) {
        return new LedgerBinding(view);
    }
}
