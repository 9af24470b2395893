package app.metadata;

import java.nio.ByteBuffer;

/** An entry of a sample group description: its four-letter type and its content as bytes. */
public abstract class GridItemAdapter {
    public abstract String getType();

    public abstract ByteBuffer getContent();

    public abstract void setContent(ByteBuffer content);
}
