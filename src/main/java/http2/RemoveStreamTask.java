/*
 * Task that removes a stream id from the connection's pending streams while holding the
 * connection's lock.
 */
package http2;

import tasks.Task;

public final class RemoveStreamTask extends Task {
    public final Http2Connection connection;
    public final int streamId;

    public RemoveStreamTask(String name, Http2Connection connection, int streamId, ErrorCode errorCode) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public long execute() {
        // A null settings throws NullPointerException here, before anything is removed.
        this.connection.settings.getClass();
        // Locking the connection keeps this removal from interleaving with other code that
        // synchronizes on the same object.
        synchronized (connection) {
            connection.pendingStreams.remove(this.streamId);
        }
        return -1L;
    }
}
