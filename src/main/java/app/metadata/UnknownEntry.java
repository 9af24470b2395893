/*
 * Keeps an entry's raw bytes and type string without interpreting them, so they can be handed back
 * unchanged. The buffer is duplicated on the way in and out, so callers moving position or limit
 * never disturb the stored copy, though the bytes themselves are shared. Equality and hash look
 * only at the content, ignoring type.
 */
package app.metadata;

import java.nio.ByteBuffer;

import util.ContextHolder;

public final class UnknownEntry extends GridItemAdapter {
    public ByteBuffer content;
    public String type;

    @Override
    public ByteBuffer getContent() {
        return this.content.duplicate();
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setContent(ByteBuffer content2) {
        this.content = content2.duplicate();
        // Rewind makes reads start at byte 0 even if the caller's buffer was partly consumed.
        this.content.rewind();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || UnknownEntry.class != object.getClass()) {
            return false;
        }
        UnknownEntry that = (UnknownEntry) object;
        // ByteBuffer equality compares the remaining bytes, which here run from position 0 to the
        // limit.
        return this.content != null ? this.content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        if (this.content != null) {
            return this.content.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        ByteBuffer content2 = this.content.duplicate();
        content2.rewind();
        // Copies bytes 0 to limit from a duplicate so the stored buffer's position is unchanged.
        byte[] bytes = new byte[content2.limit()];
        content2.get(bytes);
        return "UnknownEntry{content=" + ContextHolder.bytesToString(0, bytes) + '}';
    }
}
