/*
 * At class load, passes a supplier for each shared instance to l_2.c and keeps only the result for
 * index 1.
 */
package app.lazy;

import g4.r_2;

import k5.l_2;

public abstract class ServiceRegistry {
    public static final U3.f_2 registry;
    
    static {
        l_2.c(new InstanceSupplier(3));
        l_2.c(new InstanceSupplier(0));
        registry = l_2.c(new InstanceSupplier(1));
        final int value = r_2.a;
        l_2.c(new InstanceSupplier(2));
    }
}
