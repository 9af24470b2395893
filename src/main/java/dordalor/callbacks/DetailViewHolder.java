package dordalor.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the other-services report: its eleven texts and the share button. */
public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView operatorView;
    public TextView referenceView;
    public TextView numberView;
    public TextView statusView;
    public TextView messageView;
    public TextView categoryView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView codeView;
    public TextView amountView;
    public Button actionButton;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
