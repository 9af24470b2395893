/*
 * Static holder for three shared instances, built at class load with the arguments 1, 10 and 10,
 * plus a null check that throws NullPointerException carrying the caller's message.
 */
package app.util;

import app.listener.DismissListener;
import app.net.ChargeHolder;

import profileinstaller.CancelAction;

public abstract class Preconditions {
    public static final ChargeHolder defaultPool = new ChargeHolder(1);
    public static final CancelAction largePool = new CancelAction(10);
    public static final DismissListener cachePool = new DismissListener(10);

    public static void requireNonNull(Object reference, String errorMessage)
    {
        if (reference == null)
        {
            throw new NullPointerException(errorMessage);
        }
    }
}
