/*
 * The failure of a start-up step, carrying what caused it; kind tells which step it was.
 */
package app.errors;

public final class ContextHolder extends RuntimeException {
    public final int kind;

    public ContextHolder(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
