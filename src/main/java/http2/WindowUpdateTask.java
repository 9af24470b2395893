/*
 * Task that sends a window update for one stream, with the given byte increment, through the
 * connection's writer. If that write throws IOException, the whole connection is failed.
 */
package http2;

import java.io.IOException;

import tasks.Task;

public final class WindowUpdateTask extends Task {
    public final Http2Connection connection;
    public final int streamId;
    /**
     * Stored as a long and passed unchanged to windowUpdate; this task does no range check of its
     * own.
     */
    public final long increment;

    public WindowUpdateTask(String name, Http2Connection connection, int streamId, long increment) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public long execute() {
        Http2Connection connection = this.connection;
        try {
            // Only the frame is written; no window accounting is changed here.
            connection.writer.windowUpdate(this.streamId, this.increment);
        } catch (IOException err) {
            // The error is passed to failConnection instead of being thrown out of execute.
            connection.failConnection(err);
        }
        return -1L;
    }
}
