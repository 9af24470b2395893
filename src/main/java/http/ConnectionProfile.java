package http;

import okhttp3.ConnectionSpec;

/** The TLS versions and cipher suites a connection may use; each stands for OkHttp's spec of that name. */
public enum ConnectionProfile {
    MODERN_TLS(ConnectionSpec.MODERN_TLS),
    COMPATIBLE_TLS(ConnectionSpec.COMPATIBLE_TLS),
    RESTRICTED_TLS(ConnectionSpec.RESTRICTED_TLS),
    CLEARTEXT(ConnectionSpec.CLEARTEXT);

    public final ConnectionSpec spec;

    ConnectionProfile(ConnectionSpec spec) {
        this.spec = spec;
    }
}
