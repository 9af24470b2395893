package encoding;

/**
 * Marks a subtype of Encoder that adds no methods of its own.
 */
public interface ProtoEncoder extends Encoder {
}
