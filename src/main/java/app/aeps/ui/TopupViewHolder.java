package app.aeps.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TopupViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView dateTime;
    public TextView status;
    public TextView createdOn;
    public TextView amount;
    public TextView reference;
    public TextView remark;
    public TextView note;
    public TextView balance;
    public Button actionButton;
    public EditText input;
    public LinearLayout extraLayout;

    public TopupViewHolder(View itemView) {
        super(itemView);
    }
}
