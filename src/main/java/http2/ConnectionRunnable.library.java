// The part of http2.ConnectionRunnable that is a library's insides: OkHttp's HTTP/2 connection
// reader (Http2Connection.ReaderRunnable: read every frame, then close the connection with the codes
// that the reading ended on). The served OkHttp keeps those members internal, under other names and
// types; OkHttp does that work itself, and no app code makes a ConnectionRunnable of that kind.
// Kept out of the build.
package http2;

import common.UnitValue;

import java.io.IOException;

import util.IoUtil;

final class ConnectionRunnableLibrary {
    // kind 0, as it stood in ConnectionRunnable.invoke()
    private static Object run(ConnectionRunnable self) {
        Object owner = self.owner;
        Object argument = self.argument;
        switch (self.kind) {
            case 0: {
                Http2Connection connection = (Http2Connection) owner;
                FrameReader reader = (FrameReader) argument;
                ErrorCode connectionCode = ErrorCode.INTERNAL_ERROR;
                ErrorCode streamCode = ErrorCode.INTERNAL_ERROR;
                IOException error = null;

                try {
                    if (!reader.nextFrame(true, self)) throw new IOException("Required SETTINGS preface not received");
                    while (reader.nextFrame(false, self)) {
                        // keeps reading frames until reader.nextFrame returns false
                    }
                    connectionCode = ErrorCode.NO_ERROR;
                    streamCode = ErrorCode.CANCEL;
                } catch (IOException err) {
                    connectionCode = ErrorCode.PROTOCOL_ERROR;
                    streamCode = ErrorCode.PROTOCOL_ERROR;
                    error = err;
                } finally {
                    connection.close(connectionCode, streamCode, error);
                    IoUtil.closeQuietly(reader);
                }
                return UnitValue.INSTANCE;
            }
        }
        return null;
    }
}
