package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltafen.R;

// The views of the operator list layout (operator_list.xml): the operators' grid and the empty note.
public final class OperatorListBinding {
    public final LinearLayout root;
    public final RecyclerView operatorRecycler;
    public final RecyclerView operatorRecyclerView;
    public final RecyclerView recyclerView;
    public final TextView noRecordText;
    public final TextView emptyView;

    private OperatorListBinding(View view) {
        root = (LinearLayout) view;
        operatorRecycler = view.findViewById(R.id.operatorRecycler);
        operatorRecyclerView = operatorRecycler;
        recyclerView = operatorRecycler;
        noRecordText = view.findViewById(R.id.noRecordText);
        emptyView = noRecordText;
    }

    public static OperatorListBinding bind(View view) {
        return new OperatorListBinding(view);
    }
}
