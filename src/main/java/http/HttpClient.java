package http;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import chain.ChainImpl;

import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.OkHttpClient;

/** The app's HTTP client: OkHttp's, made from an OkHttpClientBuilder, with its interceptors and pins. */
public final class HttpClient extends OkHttpClient {
    public final OkHttpClientBuilder settings;

    public HttpClient(OkHttpClientBuilder settings) {
        super(toOkHttp(settings));
        this.settings = settings;
    }

    private static OkHttpClient.Builder toOkHttp(OkHttpClientBuilder settings) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(settings.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(settings.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(settings.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        List<ConnectionSpec> specs = new ArrayList<>();
        for (ConnectionProfile profile : settings.connectionProfiles) {
            specs.add(profile.spec);
        }
        builder.connectionSpecs(specs);
        for (RequestInterceptor interceptor : settings.interceptors) {
            builder.addInterceptor(chain -> {
                try {
                    return interceptor.intercept(new ChainImpl(chain)).rawResponse;
                } catch (UncheckedIOException e) {
                    throw e.getCause();
                }
            });
        }
        PinSet pinSet = settings.pinSet;
        builder.addNetworkInterceptor(chain -> {
            Handshake handshake = chain.connection() != null ? chain.connection().handshake() : null;
            if (handshake != null) {
                pinSet.check(chain.request().url().host(), handshake.peerCertificates());
            }
            return chain.proceed(chain.request());
        });
        return builder;
    }
}
