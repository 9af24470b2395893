// The views of the AEPS settlement report layout that the screen binds: its root, search button and dates.
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SettlementReportBinding {
    public final LinearLayout root;
    public final Button searchButton;
    public final TextView fromDateText;
    public final TextView toDateText;

    public SettlementReportBinding(LinearLayout root, Button searchButton, TextView fromDateText, TextView toDateText) {
        this.root = root;
        this.searchButton = searchButton;
        this.fromDateText = fromDateText;
        this.toDateText = toDateText;
    }
}
