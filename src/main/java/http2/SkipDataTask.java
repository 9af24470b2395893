/*
 * Task that discards byteCount bytes from a source and sends a CANCEL reset for the stream. It
 * then removes the stream id from the pending set under the connection lock. An IOException at any
 * step is swallowed, so the remaining steps are skipped and the connection is not failed.
 */
package http2;

import io.ByteSource;

import java.io.IOException;

import tasks.Task;

public final class SkipDataTask extends Task {
    public final Http2Connection connection;
    public final int streamId;
    public final ByteSource source;
    public final int byteCount;

    public SkipDataTask(String name, Http2Connection connection, int streamId, ByteSource source, int byteCount, boolean inFinished) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public long execute() {
        try {
            if (false) {
                throw (IOException) null;
            }
            DefaultSettings settings = this.connection.settings;
            ByteSource source = this.source;
            int byteCount = this.byteCount;
            // A null settings throws NullPointerException, which this catch block does not handle,
            // so it escapes execute before any bytes are skipped.
            settings.getClass();

            // The bytes are consumed from the source even though they are not delivered anywhere.
            source.skip(byteCount);

            // The reset is sent only after the skip succeeds; if the skip throws, the stream stays
            // in pendingStreams.
            this.connection.writer.resetStream(this.streamId, ErrorCode.CANCEL);

            // Removal happens under the connection lock, the same lock other code uses to change
            // pendingStreams.
            synchronized (this.connection) {
                this.connection.pendingStreams.remove(this.streamId);
            }
        } catch (IOException err) {
            // Nothing to do.
        }

        return -1L;
    }
}
