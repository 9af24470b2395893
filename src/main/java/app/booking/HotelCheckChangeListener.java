package app.booking;

import android.view.View;
import android.widget.CompoundButton;

import com.ixmefen.Activity.BookHotelActivity;

public final class HotelCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BookHotelActivity activity;

    public HotelCheckChangeListener(BookHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BookHotelActivity activity = this.activity;
        activity.corpNameEdit.getText().clear();
        activity.setAllEditTexts("");
        activity.setAllEditTextsEnabled(!isChecked);
        if (isChecked) {
            activity.setRoomFieldsVisible(false);
            activity.corpNameEdit.setVisibility(View.VISIBLE);
        } else {
            activity.setRoomFieldsVisible(activity.isPan.equals("1"));
            activity.corpNameEdit.setVisibility(View.GONE);
        }
    }
}
