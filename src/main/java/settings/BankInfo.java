/*
 * Mutable holder for four strings, each of which starts empty rather than null.
 */
package settings;

public final class BankInfo {
    public String primary = "";
    public String secondary = "";
    public String tertiary = "";
    public String quaternary = "";
}
