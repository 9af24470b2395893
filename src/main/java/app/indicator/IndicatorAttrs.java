/*
 * An array of nine attribute ids held in one shared static field.
 */
package app.indicator;

public abstract class IndicatorAttrs {
    public static final int[] styleableAttrs = {2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811};
}
