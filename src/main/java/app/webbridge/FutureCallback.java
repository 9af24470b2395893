/*
 * Callback contract reporting either a successful result object or a failure.
 */
package app.webbridge;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable exception);
}
