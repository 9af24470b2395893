/*
 * Object encoder whose behaviour is picked by the kind passed at construction. Kind 1 writes a
 * Map.Entry as two named fields through the encoder context. Every other kind rejects the value by
 * throwing an encoding exception that names the value's canonical class.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

public final class EntryEncoder implements h2.e_2 {
    public final int kind;

    public EntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new h2.c_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Writes a map entry as its key and value fields
                h2.f_2 objectEncoderContext = (h2.f_2) obj2;
                Map.Entry entry = (Map.Entry) obj;
                objectEncoderContext.a(k2.f_2.g, entry.getKey());
                objectEncoderContext.a(k2.f_2.h, entry.getValue());
                return;
            default:
                throw new h2.c_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
