package b5;

import okhttp3.OkHttpClient;

/** The HTTP client under the name the callers use; it is OkHttp's client, so it can be handed to the networking library. */
public class F_2 extends OkHttpClient {
    public F_2() {
        this(new E_2());
    }

    public F_2(E_2 builder) {
        super(builder.builder);
    }

    /** A builder that starts from this client's settings. */
    public E_2 b() {
        return new E_2(newBuilder());
    }
}
