/*
 * Checked I/O exception for a rejected MIME type; toString appends the MIME type and URL after the
 * message.
 */
package http;

import java.io.IOException;

public final class UnsupportedMimeTypeException extends IOException {
   public String mimeType;
   public String url;

   public final String toString() {
      return super.toString() + ". Mimetype=" + this.mimeType + ", URL=" + this.url;
   }

   public UnsupportedMimeTypeException(String message) {
      super(message);
   }
}
