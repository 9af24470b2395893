/*
 * Kotlin's Unit under the name that the receipt runnable (http2.ConnectionRunnable) imports: what a
 * no-result callback returns.
 */
package common;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
