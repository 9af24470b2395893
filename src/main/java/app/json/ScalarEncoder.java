/*
 * Value encoder chosen by kind: kind 0 casts the value to String and writes it, and any other kind
 * casts it to Boolean and writes that.
 */
package app.json;

import java.io.IOException;

import encoding.ProtoEncoder;
import encoding.ValueEncoderContext;

public final class ScalarEncoder implements ProtoEncoder {
    public final int kind;

    public ScalarEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) obj2).add((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
                return;
        }
    }
}
