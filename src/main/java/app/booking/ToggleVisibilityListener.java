package app.booking;

import android.view.View;
import android.widget.LinearLayout;

public final class ToggleVisibilityListener implements View.OnClickListener {
    public final int kind;
    public final LinearLayout layout;

    public ToggleVisibilityListener(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The shared flag remembers whether the section is currently hidden
                boolean hidden = app.hotel.RoomSessionStore.detailsHidden;
                View target = this.layout;
                if (hidden) {
                    target.setVisibility(View.VISIBLE);
                    app.hotel.RoomSessionStore.detailsHidden = false;
                } else if (!hidden) {
                    target.setVisibility(View.GONE);
                    app.hotel.RoomSessionStore.detailsHidden = true;
                }
                return;
            }
            default: {
                View target = this.layout;
                if (target.getVisibility() == View.VISIBLE) {
                    target.setVisibility(View.GONE);
                } else {
                    target.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
