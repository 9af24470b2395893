package app.flight.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A flight booking of the booking report: its texts, passengers list, remarks and ticket button;
// the ticket request reads the booking id and fare from the title and subtitle views.
public final class BookingViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView passengersView;
    public TextView routeView;
    public TextView dateView;
    public TextView departureView;
    public TextView arrivalView;
    public TextView statusView;
    public RecyclerView recyclerView;
    public Button button;
    public EditText editText;
    public TextView bookingIdView;
    public TextView fareView;

    public BookingViewHolder(View itemView) {
        super(itemView);
    }
}
