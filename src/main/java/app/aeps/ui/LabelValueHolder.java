/*
 * Keeps a RecyclerView row together with nine LabelValueView slots. The constructor only passes
 * the row to the base class, so all nine start null and must be looked up and assigned by the
 * creator before anything is bound.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.customVIew.LabelValueView;

public final class LabelValueHolder extends RecyclerView.ViewHolder {
    public LabelValueView field1;
    public LabelValueView field2;
    public LabelValueView field3;
    public LabelValueView field4;
    public LabelValueView field5;
    public LabelValueView field6;
    public LabelValueView field7;
    public LabelValueView field8;
    public LabelValueView field9;

    public LabelValueHolder(View itemView) {
        super(itemView);
    }
}
