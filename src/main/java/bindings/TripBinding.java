// The views of the available-trips screen: the chosen onward and return flights, the total fare and the results list.
package bindings;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;

public final class TripBinding {
    public final ConstraintLayout root;
    public final TextView tvAirline;
    public final TextView tvDepartureTime;
    public final TextView tvArrivalTime;
    public final TextView tvReturnAirline;
    public final TextView tvReturnDepart;
    public final TextView tvReturnArrival;
    public final TextView tvTotalFare;
    public final Button btnContinue;
    public final LinearLayout layoutSummary;
    public final RecyclerView recyclerView;

    private TripBinding(ConstraintLayout root) {
        this.root = root;
        this.tvAirline = root.findViewById(R.id.tvAirline);
        this.tvDepartureTime = root.findViewById(R.id.tvDepartureTime);
        this.tvArrivalTime = root.findViewById(R.id.tvArrivalTime);
        this.tvReturnAirline = root.findViewById(R.id.tvReturnAirline);
        this.tvReturnDepart = root.findViewById(R.id.tvReturnDepart);
        this.tvReturnArrival = root.findViewById(R.id.tvReturnArrival);
        this.tvTotalFare = root.findViewById(R.id.tvTotalFare);
        this.btnContinue = root.findViewById(R.id.btnContinue);
        this.layoutSummary = root.findViewById(R.id.layoutSummary);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static TripBinding inflate(LayoutInflater inflater) {
        return new TripBinding((ConstraintLayout) inflater.inflate(R.layout.activity_flight_available_trip, null, false));
    }
}
