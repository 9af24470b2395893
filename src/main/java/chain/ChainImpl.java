package chain;

import java.io.IOException;
import java.io.UncheckedIOException;

import http.HttpRequest;
import http.HttpResponse;
import http.InterceptorChain;

import okhttp3.Interceptor;

/** The interceptor chain handed to the app's interceptors: its request, and OkHttp's chain that carries the call on. */
public final class ChainImpl implements InterceptorChain {
    public final HttpRequest request;
    public final Interceptor.Chain chain;

    public ChainImpl(Interceptor.Chain chain) {
        this.chain = chain;
        this.request = new HttpRequest(chain.request());
    }

    @Override
    public HttpResponse proceed(HttpRequest request) {
        try {
            return new HttpResponse(chain.proceed(request.request), null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
