/*
 * Plain holder of four public string fields with no behaviour of its own.
 */
package app.model;

public final class OperatorItem {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
