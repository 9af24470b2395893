/*
 * Couples a RecyclerView row view with one public check box field, which stays null until the
 * creator sets it.
 */
package app.aeps.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;

    public CheckBoxHolder(View itemView) {
        super(itemView);
    }
}
