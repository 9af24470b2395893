/*
 * RecyclerView holder with six public text slots for name, email, phone, address, date and status,
 * all left unset by the constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder2 extends RecyclerView.ViewHolder {

    public TextView name, email, phone, address, date, status;

    public DetailViewHolder2(View v) {
        super(v);
    }
}
