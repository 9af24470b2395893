/*
 * Holds one shared instance, created once when the class is first loaded.
 */
package app.lazy;

import g4.q_2;

public abstract class ThirdDefaults {
    public static final q_2 instance;
    
    static {
        instance = new q_2();
    }
}
