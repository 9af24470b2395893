package http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.Interceptor;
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
        for (Interceptor interceptor : settings.interceptors) {
            builder.addInterceptor(interceptor);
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
