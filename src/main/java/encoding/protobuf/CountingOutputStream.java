/*
 * An output stream that counts bytes instead of storing them. The encoder uses it to measure a
 * nested message before writing its length prefix.
 */
package encoding.protobuf;

import java.io.OutputStream;

// Discards the data and only counts the bytes written.
public final class CountingOutputStream extends OutputStream {
    public long count;

    public final void write(int b) {
        this.count++;
    }

    public final void write(byte[] bArr) {
        this.count += (long) bArr.length;
    }

    public final void write(byte[] bArr, int off, int len) {
        // The off + len >= 0 test catches int overflow. For example, off 1 with len
        // Integer.MAX_VALUE wraps to a negative sum and is rejected.
        if (off >= 0 && off <= bArr.length && len >= 0 && off + len <= bArr.length && off + len >= 0) {
            this.count += (long) len;
            return;
        }
        throw new IndexOutOfBoundsException();
    }
}
