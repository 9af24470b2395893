// The views of the result screen (MainActivity): its title text and Done button.
package common;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ResultBinding {
    public final LinearLayout root;
    public final Button btnDone;
    public final TextView tvTitle;

    public ResultBinding(LinearLayout root, Button btnDone, TextView tvTitle) {
        this.root = root;
        this.btnDone = btnDone;
        this.tvTitle = tvTitle;
    }
}
