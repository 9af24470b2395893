/*
 * Contract for one HTTP exchange carried over a NetConnection. It covers opening, writing the
 * request, creating a body sink of a given length, finishing the request, reading response headers
 * into a ResponseBuilder, getting the body length and source, and cancelling.
 */
package app.net.transport;

import app.io.DataSink;
import app.io.DataSource;
import app.net.connection.NetConnection;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.net.http.ResponseBuilder;

public interface Connection {
    NetConnection getConnection();

    void cancel();

    void finishRequest();

    void open();

    void writeRequest(HttpRequest request);

    ResponseBuilder readResponseHeaders(boolean headersOnly);

    DataSource openResponseSource(HttpResponse response);

    long contentLength(HttpResponse response);
    
    DataSink createRequestBody(HttpRequest request, long contentLength);
}
