// The views of the ledger layout (ledger.xml) as the my ledger screen uses them, looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.seltafen.R;

public final class MyLedgerBinding {
    public final CoordinatorLayout root;
    public final TextView tvFromDate;
    public final TextView tvToDate;
    public final AutoCompleteTextView memberInput;
    public final RadioGroup rgFilter;
    public final RadioButton rbFilter;
    public final Button btnSubmit;
    public final RecyclerView ledgerList;

    private MyLedgerBinding(View view) {
        root = (CoordinatorLayout) view;
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        memberInput = view.findViewById(R.id.acMember);
        rgFilter = view.findViewById(R.id.rgFilter);
        rbFilter = view.findViewById(R.id.rbFilter);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        ledgerList = view.findViewById(R.id.r_details);
    }

    public static MyLedgerBinding inflate(LayoutInflater inflater) {
        return new MyLedgerBinding(inflater.inflate(R.layout.ledger, null, false));
    }
}
