package http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** The settings of an HttpClient: its pins, connection profiles, interceptors and time-outs. */
public final class OkHttpClientBuilder {
    public PinSet pinSet = new PinSet(new java.util.LinkedHashSet<PinEntry>(), null);
    /** Routes that failed before; dropped whenever a setting that they rest on changes. */
    public Object routeCache;
    public List<ConnectionProfile> connectionProfiles = Arrays.asList(ConnectionProfile.MODERN_TLS, ConnectionProfile.CLEARTEXT);
    public final List<Interceptor> interceptors = new ArrayList<>();
    public long connectTimeoutMillis = 10_000;
    public long readTimeoutMillis = 10_000;
    public long writeTimeoutMillis = 10_000;

    public OkHttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        connectTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public OkHttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
        readTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public OkHttpClientBuilder writeTimeout(long timeout, TimeUnit unit) {
        writeTimeoutMillis = unit.toMillis(timeout);
        return this;
    }
}
