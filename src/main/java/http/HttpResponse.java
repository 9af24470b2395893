package http;

import okhttp3.Response;

/** A response: OkHttp's raw response and, once converted, its body. */
public final class HttpResponse {
    public final Response rawResponse;
    public final Object body;

    public HttpResponse(Response rawResponse, Object body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }
}
