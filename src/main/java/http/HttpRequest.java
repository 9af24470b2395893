package http;

import okhttp3.Request;

/** A request on its way through the interceptors: OkHttp's request and its address. */
public final class HttpRequest {
    public final Request request;
    public final Url url;

    public HttpRequest(Request request) {
        this.request = request;
        this.url = new Url(request.url());
    }

    /** The request's address, and whether it is HTTPS. */
    public static final class Url {
        public final okhttp3.HttpUrl httpUrl;
        public final boolean isHttps;

        public Url(okhttp3.HttpUrl httpUrl) {
            this.httpUrl = httpUrl;
            this.isHttps = httpUrl.isHttps();
        }
    }
}
