/*
 * StateProvider that chooses its saved Bundle by kind: kind 0 casts source to o_2 and returns
 * o_2.l of it, and any other kind casts it to K_2 and returns K_2.a of it.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.K_2;

import app.state.StateProvider;

public final class e_2 implements StateProvider {

    public final int a;
    public final Object b;

    public e_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Bundle saveState() {
        switch (a) {
            case 0:
                return o_2.l((o_2) b);
            default:
                return K_2.a((K_2) b);
        }
    }
}
