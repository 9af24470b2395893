package http2;

import java.io.IOException;

import app.web.TextHelper;

public abstract class Http2Util {

  /**
   * Returns the number of body bytes left in {@code length} after removing {@code padLength}
   * bytes of padding, and the padding length byte itself when {@code flags} has bit 8 set.
   */
  public static int remainingLength(int length, int flags, int padLength)
      throws IOException {
    length -= ((flags & 8) != 0) ? 1 : 0; // Account for reading the padding length.
    if (padLength > length) {
      throw new IOException(TextHelper.concatMixed("PROTOCOL_ERROR padding ", " > remaining length ", padLength, length));
    }
    return length - padLength;
  }
}
