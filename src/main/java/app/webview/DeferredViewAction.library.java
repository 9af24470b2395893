// The part of app.webview.DeferredViewAction that is a library's insides: androidx.core's window
// insets animation step (the minified androidx.core.view i0_2.h, m0_2 and e0_2: dispatch the
// animation's progress to the view, then start its animator). No served library version has those
// members; androidx.core does that work itself, and no app code makes a DeferredViewAction of that
// mode. Kept out of the build.
package app.webview;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.e0_2;
import androidx.core.view.i0_2;
import androidx.core.view.m0_2;

final class DeferredViewActionLibrary {
    /* The constructor of mode 1, as it stood in DeferredViewAction:
    public DeferredViewAction(View view, m0_2 animation, e0_2 bounds, ValueAnimator valueAnimator) {
        this.mode = 1;
        this.subject = view;
        this.action = animation;
        this.argument = bounds;
        this.owner = valueAnimator;
    }
    */

    // mode 1
    private static void run(DeferredViewAction action) {
        i0_2.h((View) action.subject, (m0_2) action.action, (e0_2) action.argument);
        ((ValueAnimator) action.owner).start();
    }
}
