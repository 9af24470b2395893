package encoding;

import java.io.IOException;

/** Context to append string and boolean values. */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
