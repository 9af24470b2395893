package encoding;

import java.io.IOException;

/**
 * Context that allows adding name-value pairs of the fields contained within
 * an Object to be encoded.
 */
public interface ObjectEncoderContext {
    /**
     * Add a field to the current object context.
     *
     * @param f the field descriptor
     * @param value the value to add
     * @return this context
     */
    ObjectEncoderContext add(FieldDescriptor f, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor f, double value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor f, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor f, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor f, boolean value) throws IOException;
}
