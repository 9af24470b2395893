/*
 * Object encoder whose behaviour is picked by the kind passed at construction. Kind 1 writes a
 * Map.Entry as two named fields through the encoder context. Every other kind rejects the value by
 * throwing an encoding exception that names the value's canonical class.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.protobuf.ProtobufDataEncoder;

public final class EntryEncoder implements ObjectEncoder {
    public final int kind;

    public EntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Writes a map entry as its key and value fields
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                Map.Entry entry = (Map.Entry) obj;
                objectEncoderContext.add(ProtobufDataEncoder.KEY_DESCRIPTOR, entry.getKey());
                objectEncoderContext.add(ProtobufDataEncoder.VALUE_DESCRIPTOR, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
