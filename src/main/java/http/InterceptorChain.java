package http;

/** The rest of a call's interceptors, down to the network. */
public interface InterceptorChain {
    HttpResponse proceed(HttpRequest request);
}
