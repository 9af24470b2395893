/*
 * OkHttp interceptor that rejects any request whose URL is not HTTPS by throwing an IOException,
 * and passes HTTPS requests on unchanged.
 */
package app.listeners;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public final class CleartextBlockingInterceptor implements Interceptor
{
    @Override
    public final Response intercept(Interceptor.Chain chain)
    {
        try {
            if (!chain.request().url().isHttps()) {
                throw new IOException("Cleartext HTTP not permitted!");
            }
            return chain.proceed(chain.request());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
