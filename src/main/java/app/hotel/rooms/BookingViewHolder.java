package app.hotel.rooms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A hotel booking of the booking report: its texts, its guests list, the remarks box and the details button.
public final class BookingViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView bookingId;
    public TextView bookingRef;
    public TextView issuedDate;
    public TextView bookingDate;
    public TextView checkIn;
    public TextView checkOut;
    public TextView amount;
    public TextView status;
    public TextView total;
    public TextView address;
    public TextView serviceCharge;
    public RecyclerView roomsList;
    public EditText remarks;
    public Button expandButton;

    public BookingViewHolder(View itemView) {
        super(itemView);
    }
}
