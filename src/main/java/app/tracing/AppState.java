/*
 * Trace sections of the start-up, handed on to androidx.tracing.
 */
package app.tracing;

import androidx.tracing.Trace;

public abstract class AppState {
    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }
}
