package b5;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client's builder under the name the callers use: a, b and c set the connect, read and write timeouts. */
public final class E_2 {
    final OkHttpClient.Builder builder;

    public E_2() {
        this(new OkHttpClient.Builder());
    }

    E_2(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public E_2 a(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public E_2 b(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    public E_2 c(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }
}
