/*
 * Response-side header holder that also carries status code, timeout, redirect flag, request
 * headers, body text and the request it answers.
 */
package headers;

import java.util.ArrayList;

import requests.Request;

public final class HttpResponse extends HttpHeaders {
   public int statusCode;
   public int timeoutMillis;
   public boolean followRedirects;
   public ArrayList requestHeaders;
   public String bodyText;
   public Request request;
   public boolean executed;
}
