// The views of the home screen (activity_home.xml) that HomeActivity keeps.
package bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LayoutBinding {
    public final RelativeLayout root;
    public final LinearLayout refreshBalanceLayout;
    public final Button testButton;
    public final ImageView menuIcon;
    public final TextView newsText;
    // The news text under the name that the news answer's handler uses.
    public final TextView tvNews;
    public final LinearLayout notificationLayout;
    public final LinearLayout balanceLayout;
    public final int kind;

    public LayoutBinding(RelativeLayout root, LinearLayout refreshBalanceLayout, Button testButton, ImageView menuIcon,
                         TextView newsText, LinearLayout notificationLayout, LinearLayout balanceLayout, int kind) {
        this.root = root;
        this.refreshBalanceLayout = refreshBalanceLayout;
        this.testButton = testButton;
        this.menuIcon = menuIcon;
        this.newsText = newsText;
        this.tvNews = newsText;
        this.notificationLayout = notificationLayout;
        this.balanceLayout = balanceLayout;
        this.kind = kind;
    }
}
