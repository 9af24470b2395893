package app.listeners;

import java.util.ArrayList;

/**
 * Abstract holder of two mutable static strings, both starting empty and shared by all code that
 * reads them.
 */
public abstract class SharedStrings
{
    static {
        new ArrayList<>();
    }

    public static String defaultText = "";
    public static String defaultValue = "";

}
