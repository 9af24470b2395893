/*
 * Reacts to a tap on a booking-report row by gathering the row's displayed values and the
 * booking's passengers, then handing them to the adapter's loadInvoice. Text is read from the
 * holder's views at click time, so the invoice reflects whatever those views show rather than a
 * separate model. The three comparisons of position against the passenger count are mutually
 * exclusive, and each one copies the passengers and makes the same loadInvoice call. Cancel
 * policy, check-in and check-out dates and hotel city come from the adapter's item at this
 * position.
 */
package app.hotel.rooms;

import android.view.View;

import com.ixmefen.Activity.Booking_RptActivity;

import java.util.ArrayList;

public final class BookingRptClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final BookingViewHolder holder;
    public final hotel.BookingItem room;
    public final int position;

    public BookingRptClickListener(MultiTypeAdapter adapter, BookingViewHolder holder, hotel.BookingItem room, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.room = room;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Raw view of the adapter's items, used below to fetch the booking at this position for
        // the trailing loadInvoice arguments.
        ArrayList xyz = (ArrayList) this.adapter.items;
        String custName = this.holder.bookingId.getText().toString();
        String confno = this.holder.bookingRef.getText().toString();
        String bpno = this.holder.issuedDate.getText().toString();
        String phono = this.holder.title.getText().toString();
        String email = this.holder.address.getText().toString();
        String price = this.holder.amount.getText().toString();
        // Both values are parsed from view text, so non-numeric text makes Double.valueOf or
        // parseDouble throw NumberFormatException and no invoice is loaded.
        Double base = Double.valueOf(this.holder.serviceCharge.getText().toString());
        Double i22 = Double.valueOf(Double.parseDouble(price));
        // Total is service charge plus amount, for example "18.0" and "100.0" give 118.0.
        Double total = Double.valueOf(base.doubleValue() + i22.doubleValue());
        ArrayList<hotel.BookingItem> trans_object = this.room.getPassengers();
        // Receives fresh copies, so the invoice gets its own passenger objects rather than the
        // booking's.
        ArrayList<hotel.BookingItem> trans_object2 = new ArrayList<>();
        if (this.position > trans_object.size()) {
            for (int i = 0; i < trans_object.size(); i++) {
                // Only title, name, room number, mobile, email and room type are copied; any other
                // BookingItem fields stay at their defaults.
                hotel.BookingItem current = new hotel.BookingItem();
                hotel.BookingItem src = trans_object.get(i);
                current.setTitle(src.getTitle());
                current.setName(src.getName());
                current.setRoomNo(src.getRoomNo());
                current.setMobile(src.getMobile());
                current.setEmail(src.getEmail());
                current.setRoomType(src.getRoomType());
                trans_object2.add(current);
            }
            // Besides this list, loadInvoice receives the price as its original text and the base
            // and total as Doubles.
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.activity, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((hotel.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).getCancelPolicy(), ((hotel.BookingItem) xyz.get(this.position)).getCheckInDate(), ((hotel.BookingItem) xyz.get(this.position)).getCheckOutDate(), ((hotel.BookingItem) xyz.get(this.position)).getHotelCity());
        }
        if (this.position < trans_object.size()) {
            for (int i2 = 0; i2 < trans_object.size(); i2++) {
                hotel.BookingItem current2 = new hotel.BookingItem();
                hotel.BookingItem src2 = trans_object.get(i2);
                current2.setTitle(src2.getTitle());
                current2.setName(src2.getName());
                current2.setRoomNo(src2.getRoomNo());
                current2.setMobile(src2.getMobile());
                current2.setEmail(src2.getEmail());
                current2.setRoomType(src2.getRoomType());
                trans_object2.add(current2);
            }
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.activity, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((hotel.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).getCancelPolicy(), ((hotel.BookingItem) xyz.get(this.position)).getCheckInDate(), ((hotel.BookingItem) xyz.get(this.position)).getCheckOutDate(), ((hotel.BookingItem) xyz.get(this.position)).getHotelCity());
        }
        // Equal position and count also gets the same copy and invoice call, so each of the three
        // cases ends the same way.
        if (this.position == trans_object.size()) {
            for (int i3 = 0; i3 < trans_object.size(); i3++) {
                hotel.BookingItem current3 = new hotel.BookingItem();
                hotel.BookingItem src3 = trans_object.get(i3);
                current3.setTitle(src3.getTitle());
                current3.setName(src3.getName());
                current3.setRoomNo(src3.getRoomNo());
                current3.setMobile(src3.getMobile());
                current3.setEmail(src3.getEmail());
                current3.setRoomType(src3.getRoomType());
                trans_object2.add(current3);
            }
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.activity, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((hotel.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).getCancelPolicy(), ((hotel.BookingItem) xyz.get(this.position)).getCheckInDate(), ((hotel.BookingItem) xyz.get(this.position)).getCheckOutDate(), ((hotel.BookingItem) xyz.get(this.position)).getHotelCity());
        }
    }
}
