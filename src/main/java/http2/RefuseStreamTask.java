package http2;

/**
 * Writes a close frame with REFUSED_STREAM and a null second argument onto the given FrameWriter.
 */
public final class RefuseStreamTask extends Handler {

    @Override
    public void writeTo(FrameWriter w) {
        w.close(ErrorCode.REFUSED_STREAM, null);
    }
}
