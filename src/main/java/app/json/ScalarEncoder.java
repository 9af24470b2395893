/*
 * Value encoder chosen by kind: kind 0 casts the value to String and writes it, and any other kind
 * casts it to Boolean and writes that.
 */
package app.json;

import java.io.IOException;

public final class ScalarEncoder implements h2.g_2 {
    public final int kind;

    public ScalarEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((h2.h_2) obj2).e((String) obj);
                return;
            default:
                ((h2.h_2) obj2).f(((Boolean) obj).booleanValue());
                return;
        }
    }
}
