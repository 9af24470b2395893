/*
 * A callback with no argument, run once a dialog or a job is done (kotlin's () -> result), under the
 * name that http2.ConnectionRunnable implements; RechargeActivity.showMessageWithAction runs it.
 */
package functions;

public interface ResultCallback extends kotlin.jvm.functions.Function0<Object> {
}
