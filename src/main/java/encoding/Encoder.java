package encoding;

import java.io.IOException;

/**
 * Encoder of objects.
 */
public interface Encoder {
    /**
     * Encodes {@code value} into {@code ctx}.
     */
    void encode(Object value, Object ctx) throws IOException;
}
