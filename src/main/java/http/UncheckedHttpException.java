/*
 * Runtime exception that wraps a checked cause so it can propagate unchecked.
 */
package http;

public final class UncheckedHttpException extends RuntimeException {
   public UncheckedHttpException(Throwable cause) {
      super(cause);
   }
}
