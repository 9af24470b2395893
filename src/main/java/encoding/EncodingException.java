/*
 * Unchecked exception carrying a message and, optionally, an underlying cause.
 */
package encoding;

public final class EncodingException extends RuntimeException {
  public EncodingException(String message) {
    super(message);
  }

  public EncodingException(String message, Throwable cause) {
    super(message, cause);
  }
}
