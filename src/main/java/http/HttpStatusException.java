/*
 * Checked I/O exception for an HTTP status failure; toString appends the status code and URL after
 * the message.
 */
package http;

import java.io.IOException;

public final class HttpStatusException extends IOException {
   public int statusCode;
   public String url;

   public final String toString() {
      return super.toString() + ". Status=" + this.statusCode + ", URL=" + this.url;
   }

   public HttpStatusException(String message) {
      super(message);
   }
}
