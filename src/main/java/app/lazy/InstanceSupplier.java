/*
 * Callable that returns one of four shared instances by index: 0 from SharedDefaults, 1 from
 * FirstDefaults, 2 from SecondDefaults, and any other index from ThirdDefaults.
 */
package app.lazy;

import java.util.concurrent.Callable;

public final class InstanceSupplier implements Callable {
    public final int index;

    public InstanceSupplier(final int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0: {
                return SharedDefaults.defaults;
            }
            case 1: {
                return FirstDefaults.instance;
            }
            case 2: {
                return SecondDefaults.instance;
            }
            default: {
                return ThirdDefaults.instance;
            }
        }
    }
}
