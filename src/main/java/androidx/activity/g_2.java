/*
 * Lifecycle observer whose behaviour depends on kind. Kind 0 waits for ON_CREATE, then stores the
 * activity's back-invoked dispatcher in the OnBackPressedDispatcher's e field. It then calls that
 * dispatcher's e method with its g field, and this order matters because the field must be set
 * before the call. Kind 1 calls host.d with the provider on ON_DESTROY. For any other event,
 * host.getClass() does nothing except throw NullPointerException when host is null.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.compat.BackInvokedCompat;

public final class g_2 implements LifecycleEventObserver {

    public final int i;
    public final Object j;
    public final Object k;

    public g_2(int kind, Object receiver, Object argument) {
        this.i = kind;
        this.j = receiver;
        this.k = argument;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (i) {
            case 0:
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) j;
                o_2 activity = (o_2) k;
                if (event == Lifecycle.Event.ON_CREATE) {
                    dispatcher.e = BackInvokedCompat.getBackInvokedDispatcher(activity);
                    dispatcher.e(dispatcher.g);
                    return;
                }
                return;
            default:
                androidx.core.view.p_2 host = (androidx.core.view.p_2) j;
                androidx.core.view.q_2 provider = (androidx.core.view.q_2) k;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.d(provider);
                    return;
                } else {
                    host.getClass();
                    return;
                }
        }
    }
}
