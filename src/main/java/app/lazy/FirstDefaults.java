/*
 * Holds one shared instance, created once when the class is first loaded.
 */
package app.lazy;

import g4.h_2;

public abstract class FirstDefaults {
    public static final h_2 instance;
    
    static {
        instance = new h_2();
    }
}
