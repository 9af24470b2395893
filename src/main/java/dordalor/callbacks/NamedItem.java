/*
 * Mutable holder for two public String fields, both null until assigned.
 */
package dordalor.callbacks;

public final class NamedItem {
    public String first;
    public String second;

    public NamedItem() {
    }
}
