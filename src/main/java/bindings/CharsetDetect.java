/*
 * Holds an immutable label and an enabled flag. The two constructors take the same values in
 * opposite argument order and store them identically.
 */
package bindings;

public final class CharsetDetect {
    public final String label;
    public final boolean enabled;

    public CharsetDetect(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public CharsetDetect(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
