package app.hotel.rooms;

import android.view.View;

import com.ixmefen.Activity.Booking_RptActivity;

import java.util.ArrayList;

public final class BookingRptClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final BookingViewHolder holder;
    public final model.BookingItem room;
    public final int position;

    public BookingRptClickListener(MultiTypeAdapter adapter, BookingViewHolder holder, model.BookingItem room, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.room = room;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList xyz = (ArrayList) this.adapter.items;
        String custName = this.holder.customerNameView.getText().toString();
        String confno = this.holder.confirmationNoView.getText().toString();
        String bpno = this.holder.bpNoView.getText().toString();
        String phono = this.holder.phoneView.getText().toString();
        String email = this.holder.emailView.getText().toString();
        String price = this.holder.priceView.getText().toString();
        Double base = Double.valueOf(this.holder.basePriceView.getText().toString());
        Double i22 = Double.valueOf(Double.parseDouble(price));
        Double total = Double.valueOf(base.doubleValue() + i22.doubleValue());
        ArrayList<model.BookingItem> trans_object = this.room.transactions;
        ArrayList<model.BookingItem> trans_object2 = new ArrayList<>();
        if (this.position > trans_object.size()) {
            for (int i = 0; i < trans_object.size(); i++) {
                model.BookingItem current = new model.BookingItem();
                model.BookingItem src = trans_object.get(i);
                current.lineTitle = src.title;
                current.lineDetail = src.detail;
                current.code = src.code;
                current.quantity = src.quantity;
                current.rate = src.rate;
                current.amount = src.amount;
                trans_object2.add(current);
            }
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.owner, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((model.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).bookingDate, ((model.BookingItem) xyz.get(this.position)).bookingStatus, ((model.BookingItem) xyz.get(this.position)).remarks, ((model.BookingItem) xyz.get(this.position)).reference);
        }
        if (this.position < trans_object.size()) {
            for (int i2 = 0; i2 < trans_object.size(); i2++) {
                model.BookingItem current2 = new model.BookingItem();
                model.BookingItem src2 = trans_object.get(i2);
                current2.lineTitle = src2.title;
                current2.lineDetail = src2.detail;
                current2.code = src2.code;
                current2.quantity = src2.quantity;
                current2.rate = src2.rate;
                current2.amount = src2.amount;
                trans_object2.add(current2);
            }
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.owner, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((model.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).bookingDate, ((model.BookingItem) xyz.get(this.position)).bookingStatus, ((model.BookingItem) xyz.get(this.position)).remarks, ((model.BookingItem) xyz.get(this.position)).reference);
        }
        if (this.position == trans_object.size()) {
            for (int i3 = 0; i3 < trans_object.size(); i3++) {
                model.BookingItem current3 = new model.BookingItem();
                model.BookingItem src3 = trans_object.get(i3);
                current3.lineTitle = src3.title;
                current3.lineDetail = src3.detail;
                current3.code = src3.code;
                current3.quantity = src3.quantity;
                current3.rate = src3.rate;
                current3.amount = src3.amount;
                trans_object2.add(current3);
            }
            this.adapter.loadInvoice((Booking_RptActivity) this.adapter.owner, custName, confno, bpno, phono, email, trans_object2, price, base, total, ((model.BookingItem) ((ArrayList) this.adapter.items).get(this.position)).bookingDate, ((model.BookingItem) xyz.get(this.position)).bookingStatus, ((model.BookingItem) xyz.get(this.position)).remarks, ((model.BookingItem) xyz.get(this.position)).reference);
        }
    }
}
