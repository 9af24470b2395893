/*
 * A single-value context that lets a value encoder write one primitive into the field chosen by
 * ProtobufDataEncoder. The encoder reuses one instance: before each use it resets written and sets
 * field and ignoreEmpty, so a value encoder must not start another value in the middle of its own.
 */
package encoding.protobuf;

import java.io.IOException;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ValueEncoderContext;

public final class ProtobufValueContext implements ValueEncoderContext {
    public final ProtobufDataEncoder encoder;
    public FieldDescriptor field;
    public boolean ignoreEmpty = false;
    public boolean written = false;

    public ProtobufValueContext(ProtobufDataEncoder dataEncoder) {
        this.encoder = dataEncoder;
    }

    @Override
    public final ValueEncoderContext add(String string) throws IOException {
        // A second value in the same use throws. The written flag is reset only by
        // ProtobufDataEncoder.encodeObject.
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
        ProtobufDataEncoder dataEncoder = this.encoder;
        FieldDescriptor fieldDescriptor = this.field;
        boolean ignoreEmpty = this.ignoreEmpty;
        dataEncoder.encodeObject(fieldDescriptor, string, ignoreEmpty);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
        ProtobufDataEncoder dataEncoder = this.encoder;
        FieldDescriptor fieldDescriptor = this.field;
        boolean ignoreEmpty = this.ignoreEmpty;
        // A boolean is written as varint 1 or 0. When ignoreEmpty is false, false is still written
        // as 0.
        dataEncoder.encodeInt(fieldDescriptor, value ? 1 : 0, ignoreEmpty);
        return this;
    }
}
