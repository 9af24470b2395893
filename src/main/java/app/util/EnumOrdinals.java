/*
 * Iterator states are kept as ints counted from 1 (1 ready, 2 not ready, 3 done, 4 failed); this
 * gives the zero-based position that a switch over them tests.
 */
package app.util;

public abstract class EnumOrdinals {
    public static int ordinal(int state) {
        return state - 1;
    }
}
