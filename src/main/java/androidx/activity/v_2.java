/*
 * Back-invoked callback that routes by kind: kind 0 invokes a u_2 target, and any other kind calls
 * handleBackInvoked on a MaterialBackHandler.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class v_2 implements OnBackInvokedCallback {

    public final int a;
    public final Object b;

    /**
     * The target is cast only when the callback fires, so a target that does not match kind fails
     * with ClassCastException at that point rather than here.
     */
    public v_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void onBackInvoked() {
        switch (a) {
            case 0:
                ((u_2) b).invoke();
                return;
            default:
                ((MaterialBackHandler) b).handleBackInvoked();
                return;
        }
    }
}
