package app.listeners;

import chain.ChainImpl;
import http.HttpResponse;
import http.InterceptorChain;
import http.RequestInterceptor;

import java.io.IOException;

public final class CleartextBlockingInterceptor implements RequestInterceptor
{
    @Override
    public final HttpResponse intercept(InterceptorChain chain)
    {
        try {
            if (!((ChainImpl) chain).request.url.isHttps) {
                throw new IOException("Cleartext HTTP not permitted!");
            }
            return ((ChainImpl) chain).proceed(((ChainImpl) chain).request);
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
