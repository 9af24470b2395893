package app.aeps.ui;

/**
 * Declares an empty marker interface with no methods for types to implement.
 */
public interface RowMarker {
}
