package http;

/** Looks at a call on its way out and hands it on (or refuses it) through the chain. */
public interface RequestInterceptor {
    HttpResponse intercept(InterceptorChain chain);
}
