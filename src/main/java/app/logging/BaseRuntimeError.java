/*
 * Abstract unchecked exception base that has only the implicit no-argument constructor.
 */
package app.logging;

public abstract class BaseRuntimeError extends RuntimeException {
}
