/*
 * Holds one shared instance, created once when the class is first loaded.
 */
package app.lazy;

import g4.d_2;

public abstract class SharedDefaults {
    public static final d_2 defaults;
    
    static {
        defaults = new d_2();
    }
}
