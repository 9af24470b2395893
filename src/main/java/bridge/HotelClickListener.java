// The page's bridge for a file that the web screen reads and hands to the page.
package bridge;

import com.normevik.umangwebview.ui.UmangWebActivity;

public final class HotelClickListener {
    public final UmangWebActivity activity;

    public HotelClickListener(UmangWebActivity activity) {
        this.activity = activity;
    }
}
