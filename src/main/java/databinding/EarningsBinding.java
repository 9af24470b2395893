// The views of the earnings report layout (activity_earnings.xml), looked up once by id.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltafen.R;

public final class EarningsBinding {
    public final LinearLayout root;
    public final ImageView advanceMenu;
    public final TextView date;
    public final TextView totalAmount, totalCharge, totalDiscount;
    public final RecyclerView list;

    private EarningsBinding(View view) {
        root = (LinearLayout) view;
        advanceMenu = view.findViewById(R.id.advanceMenu);
        date = view.findViewById(R.id.date);
        totalAmount = view.findViewById(R.id.totalAmount);
        totalCharge = view.findViewById(R.id.totalCharge);
        totalDiscount = view.findViewById(R.id.totalDiscount);
        list = view.findViewById(R.id.list);
    }

    public static EarningsBinding inflate(LayoutInflater inflater) {
        return new EarningsBinding(inflater.inflate(R.layout.activity_earnings, null, false));
    }
}
