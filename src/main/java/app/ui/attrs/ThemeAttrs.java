/*
 * Holds a fixed array of twelve integer ids in ascending order. Code that reads it relies on each
 * id's position, so inserting or reordering entries shifts every later index.
 */
package app.ui.attrs;

public abstract class ThemeAttrs {
    public static final int[] ids = {
            16842948,
            16842987,
            16842993,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969347,
            2130969716,
            2130969814,
            2130969825
    };
}
