/*
 * Task that resets one stream on the connection, with behaviour chosen by kind. Kinds 0 and 1 send
 * CANCEL, remove the stream id from the pending set under the connection lock and ignore write
 * failures. Any other kind sends the ErrorCode held in payload, fails the connection if that write
 * throws and leaves the pending set alone.
 */
package http2;

import java.io.IOException;
import java.util.List;

import tasks.Task;

public final class StreamTask extends Task {
    /**
     * 0 and 1 both cancel and forget the stream; any other value sends the ErrorCode in payload.
     */
    public final int kind;
    public final Http2Connection connection;
    public final int streamId;
    /**
     * Holds request headers from the list constructor, or an ErrorCode for kinds other than 0 and
     * 1; the default branch casts it, so any other type throws ClassCastException there.
     */
    public final Object payload;

    public StreamTask(String name, Http2Connection connection, int streamId, Object payload, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.payload = payload;
    }

    /**
     * Always yields kind 0, whose branch in execute does not read payload.
     */
    public StreamTask(String name, Http2Connection connection, int streamId, List requestHeaders, boolean inFinished) {
        super(name, true);
        this.kind = 0;
        this.connection = connection;
        this.streamId = streamId;
        this.payload = requestHeaders;
    }

    @Override
    public long execute() {
        switch (kind) {
            case 0: {
                // This call sits outside the try, so a null settings throws NullPointerException
                // out of execute instead of being caught.
                this.connection.settings.getClass();

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // If this write throws, the removal below is skipped and the stream stays
                    // pending.
                    this.connection.writer.resetStream(this.streamId, ErrorCode.CANCEL);

                    // Removal happens under the connection's lock so it does not interleave with
                    // other changes to pendingStreams.
                    synchronized (this.connection) {
                        this.connection.pendingStreams.remove(this.streamId);
                    }
                } catch (IOException err) {
                    // Nothing to do.
                }

                return -1L;
            }
            case 1: {
                // Kind 1 runs exactly the same steps as kind 0: the same null check, CANCEL reset
                // and removal.
                this.connection.settings.getClass();

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.resetStream(this.streamId, ErrorCode.CANCEL);

                    synchronized (this.connection) {
                        this.connection.pendingStreams.remove(this.streamId);
                    }
                } catch (IOException err) {
                    // Nothing to do.
                }

                return -1L;
            }
            default: {
                Http2Connection connection = this.connection;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int streamId = this.streamId;
                    // Any non-ErrorCode payload fails this cast; a null payload is passed straight
                    // to resetStream.
                    ErrorCode errorCode = (ErrorCode) payload;

                    // Unlike kinds 0 and 1, this branch leaves the stream in pendingStreams.
                    connection.writer.resetStream(streamId, errorCode);
                } catch (IOException err) {
                    // Here a failed write fails the whole connection instead of being ignored.
                    connection.failConnection(err);
                }
                return -1L;
            }
        }
    }
}
