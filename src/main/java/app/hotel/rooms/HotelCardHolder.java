/*
 * Holds the views of one hotel card in a RecyclerView list. The constructor looks up the image,
 * name, price, rating, address and book button once from the inflated view. It also keeps the
 * MultiTypeAdapter it was given. Each cast assumes the layout declares those ids with matching
 * view types.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmefen.R;

public final class HotelCardHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final ImageView image;
    public final TextView address, hotelName, price, rating;
    public final Button bookButton;

    public HotelCardHolder(MultiTypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.hotel_image);
        hotelName = (TextView) view.findViewById(R.id.hotel_name);
        price = (TextView) view.findViewById(R.id.hotel_price);
        rating = (TextView) view.findViewById(R.id.hotel_rating);
        address = (TextView) view.findViewById(R.id.hotel_address);
        bookButton = (Button) view.findViewById(R.id.book_button);
    }
}
