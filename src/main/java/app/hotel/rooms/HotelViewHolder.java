package app.hotel.rooms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A hotel of the hotel list: name, address, price, star rating, contacts and its three buttons.
public final class HotelViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView address;
    public TextView price;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public Button moreButton;
    public Button bookNowButton;
    public Button roomButton;
    public TextView phone;
    public TextView fax;
    public TextView email;
    public TextView website;
    public TextView phoneLabel;
    public TextView faxLabel;

    public HotelViewHolder(View itemView) {
        super(itemView);
    }
}
