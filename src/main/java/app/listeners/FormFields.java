/*
 * Mutable holder of six string values, each null until the caller assigns it.
 */
package app.listeners;

public final class FormFields {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;

    public FormFields() {
    }
}
