/*
 * Task that writes a ping acknowledgement carrying two payload integers through the connection's
 * writer. If the write fails, the whole connection is failed.
 */
package http2;

import java.io.IOException;

import tasks.Task;

public final class PingAckTask extends Task {

    public final Http2Connection connection;
    public final int payload1;
    public final int payload2;

    public PingAckTask(String name, Http2Connection connection, int payload1, int payload2) {
      // The true flag goes to the Task base class, which defines its meaning.
      super(name, true);
      this.connection = connection;
      this.payload1 = payload1;
      this.payload2 = payload2;
    }

    @Override
    public long execute() {
      Http2Connection connection = this.connection;
      int payload1 = this.payload1;
      int payload2 = this.payload2;

      try {
        // The true argument marks the frame as an acknowledgement, echoing both payload words
        // back.
        connection.writer.ping(payload1, payload2, true);
      } catch (IOException err) {
        // The IOException is not rethrown; failConnection takes over handling the error for the
        // connection.
        connection.failConnection(err);
      }

      return -1L;
    }
}
