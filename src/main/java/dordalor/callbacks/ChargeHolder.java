package dordalor.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the utility transaction report: its eleven texts, the receipt button and the phone icon. */
public final class ChargeHolder extends RecyclerView.ViewHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text9;
    public TextView text10;
    public TextView text11;
    public Button button;
    public ImageView imageView;

    public ChargeHolder(View itemView) {
        super(itemView);
    }
}
