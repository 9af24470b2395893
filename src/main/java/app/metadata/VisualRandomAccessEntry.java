/*
 * Represents the "rap " entry, stored as one byte whose top bit says whether the leading-sample
 * count is known and whose low seven bits hold the count. getContent packs the fields into a new
 * one-byte buffer and setContent unpacks them, so known true with 5 samples becomes 0x85 (133) and
 * reading 0x85 gives back true and 5. A count above 127 keeps only its low seven bits when packed,
 * so 130 is written as 2.
 */
package app.metadata;

import java.nio.ByteBuffer;

import app.web.TextHelper;

public final class VisualRandomAccessEntry extends GridItemAdapter {
    public boolean numLeadingSamplesKnown;
    public short numLeadingSamples;

    @Override
    public ByteBuffer getContent() {
        ByteBuffer bb = ByteBuffer.allocate(1);
        // High bit carries the "known" flag, low seven bits the sample count.
        bb.put((byte) ((this.numLeadingSamplesKnown ? 128 : 0) | this.numLeadingSamples & 0x7f));
        bb.rewind();
        return bb;
    }

    @Override
    public String getType() {
        return "rap ";
    }

    @Override
    public void setContent(ByteBuffer content) {
        // Consumes exactly one byte and advances the caller's buffer by one; an empty buffer makes
        // get throw BufferUnderflowException.
        byte flagsByte = content.get();
        this.numLeadingSamplesKnown = (flagsByte & 128) == 128;
        this.numLeadingSamples = (short) (flagsByte & 127);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VisualRandomAccessEntry.class != o.getClass()) {
            return false;
        }
        VisualRandomAccessEntry that = (VisualRandomAccessEntry) o;
        if (this.numLeadingSamples != that.numLeadingSamples) {
            return false;
        }
        if (this.numLeadingSamplesKnown != that.numLeadingSamplesKnown) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Known true with 5 samples hashes to 31 + 5 = 36; known false with 5 gives 5.
        return ((this.numLeadingSamplesKnown ? 1 : 0) * 31) + this.numLeadingSamples;
    }

    @Override
    public String toString() {
        return TextHelper.appendIntChar(new StringBuilder().append("VisualRandomAccessEntry{numLeadingSamplesKnown=").append(this.numLeadingSamplesKnown).append(", numLeadingSamples="), this.numLeadingSamples, '}');
    }
}
