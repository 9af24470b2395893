/*
 * Holds one shared instance, created once when the class is first loaded.
 */
package app.lazy;

import g4.i;

public abstract class SecondDefaults {
    public static final i instance;
    
    static {
        instance = new i();
    }
}
