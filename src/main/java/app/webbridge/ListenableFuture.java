/*
 * Future extension that lets callers register a listener with an executor.
 */
package app.webbridge;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
