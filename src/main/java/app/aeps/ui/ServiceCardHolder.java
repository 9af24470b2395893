package app.aeps.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a RecyclerView row to a RelativeLayout container, two ImageViews, a title TextView, a
 * divider view and a root view. Each field is public and starts null until the creator assigns it.
 */
public final class ServiceCardHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView leftIcon;
    public TextView titleView;
    public ImageView rightIcon;
    public View divider;
    public View root;

    public ServiceCardHolder(View itemView) {
        super(itemView);
    }
}
