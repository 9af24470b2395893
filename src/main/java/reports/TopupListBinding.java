// The views of the topup list layout (topup_list.xml), looked up once by id.
package reports;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltafen.R;

public final class TopupListBinding {
    public final LinearLayout root;
    public final TextView FromDate;
    public final TextView ToDate;
    public final Button btnSearch;

    private TopupListBinding(View view) {
        root = (LinearLayout) view;
        FromDate = view.findViewById(R.id.FromDate);
        ToDate = view.findViewById(R.id.ToDate);
        btnSearch = view.findViewById(R.id.btnSearch);
    }

    public static TopupListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.topup_list, null, false));
    }

    public static TopupListBinding bind(View view) {
        return new TopupListBinding(view);
    }
}
