// Stand-in for the app's remote services, which can't be had here: a small HTTPS server on 127.0.0.1 that
// speaks their protocol (SOAP 1.2 envelopes and form posts to service.asmx, AppService.asmx, DMRService.asmx
// and OtherService.asmx) for the methods the app calls, working on state it keeps in memory, and the offers'
// banners that those name (GET /banners/ID.png).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** The services the app posts to, as the code names them (case aside). */
    static final String[] SERVICES = {"service.asmx", "appservice.asmx", "dmrservice.asmx", "otherservice.asmx"};

    private static final Pattern BODY = Pattern.compile("<soap:Body>\\s*<([A-Za-z_0-9]+)[^>]*>\\s*<sRequest>(.*?)</sRequest>", Pattern.DOTALL);
    private static final Pattern BANNER = Pattern.compile("/banners/([A-Za-z0-9]+)\\.png");
    private static final Pattern HEADER_SESSION = Pattern.compile("<SessionID>(.*?)</SessionID>\\s*<AccessKey>(.*?)</AccessKey>", Pattern.DOTALL);
    private static final Pattern HEADER_USER = Pattern.compile("<UserID>(.*?)</UserID>", Pattern.DOTALL);

    public final Services services;
    private final HttpsServer server;

    public BackendServer(Services services, KeyStore keyStore, char[] password, int port) throws Exception {
        this.services = services;
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        services.base = "https://127.0.0.1:" + port();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase();
            Matcher banner = BANNER.matcher(path);
            if ("GET".equals(exchange.getRequestMethod()) && banner.matches()) {
                byte[] png = services.banner(banner.group(1));
                if (png == null) {
                    send(exchange, 404, "text/plain", "No such banner");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    exchange.getResponseBody().write(png);
                }
                return;
            }
            // t25: the site's pages and documents (certificates, posters, policies, tutorials, UMANG)
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> query = new LinkedHashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                Accounts.Page page = services.page(path, query);
                if (page != null) {
                    exchange.getResponseHeaders().set("Content-Type", page.type);
                    exchange.sendResponseHeaders(200, page.body.length);
                    exchange.getResponseBody().write(page.body);
                    return;
                }
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (lower.endsWith("/aeps1service.ashx") || lower.endsWith("/ipaeps.ashx")) {
                aeps(exchange, body, lower.endsWith("/ipaeps.ashx"));
                return;
            }
            for (String service : SERVICES) {
                int at = lower.lastIndexOf("/" + service);
                if (at < 0) {
                    continue;
                }
                String rest = path.substring(at + 1 + service.length());
                if (rest.isEmpty()) {
                    soap(exchange, body);
                } else if (rest.matches("/[A-Za-z_0-9]+")) {
                    form(exchange, rest.substring(1), body);
                } else {
                    break;
                }
                return;
            }
            send(exchange, 404, "text/plain", "No such service: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** A SOAP 1.2 envelope: the method is the body's element, its sRequest the request. */
    private void soap(HttpExchange exchange, String body) throws IOException {
        Matcher m = BODY.matcher(body);
        if (!m.find()) {
            send(exchange, 400, "text/plain", "Not a SOAP request");
            return;
        }
        String method = m.group(1);
        String request = decode(URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        Matcher user = HEADER_USER.matcher(body);
        String headerUser = user.find() ? user.group(1).trim() : "";
        // taeps2: the PAN screens' session header (NTAWLASoapHeader: the SessionID and AccessKey of NWLA_GetAccessKey)
        Matcher session = HEADER_SESSION.matcher(body);
        if (session.find()) {
            request += "<NTASESSION>" + session.group(1).trim() + "</NTASESSION><NTAKEY>" + session.group(2).trim() + "</NTAKEY>";
        }
        String json = services.call(method, request, headerUser);
        if (json == null) {
            send(exchange, 500, "application/soap+xml; charset=utf-8", fault("Unknown method " + method));
            return;
        }
        send(exchange, 200, "application/soap+xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                        + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + xml(json)
                        + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
    }

    /** A form post to service.asmx/Method with the field sRequest. */
    private void form(HttpExchange exchange, String method, String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String request = fields.get("sRequest");
        String json = request == null ? null : services.call(method, decode(request), "");
        if (json == null) {
            send(exchange, 500, "text/plain", "Unknown method or no sRequest: " + method);
            return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<string xmlns=\"http://tempuri.org/\">" + xml(json) + "</string>");
    }

    /** AEPS1Service.ashx (and IPAEPS.ashx, t28d): the method in the query (Method=N), the request as Base64 JSON in CData; answers JSON. */
    private void aeps(HttpExchange exchange, String body, boolean ip) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String source : new String[]{raw == null ? "" : raw, body}) {
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String data = query.containsKey("CData") ? decode(query.get("CData")) : "";
        String json = ip ? services.ipAeps(query.getOrDefault("Method", ""), data) : services.aeps(query.getOrDefault("Method", ""), data);
        if (json == null) {
            send(exchange, 404, "text/plain", "Unknown method " + query.get("Method"));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", json);
    }

    /** The app's request text: the XML itself, or its Base64 form. */
    static String decode(String text) {
        String t = text.trim();
        if (t.startsWith("<") || t.isEmpty()) {
            return t;
        }
        try {
            String plain = new String(Base64.getMimeDecoder().decode(t), StandardCharsets.UTF_8);
            return plain;
        } catch (IllegalArgumentException e) {
            return t;
        }
    }

    private static String fault(String reason) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body><soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                + "<soap:Text xml:lang=\"en\">" + xml(reason) + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server: java standin.BackendServer KEYSTORE PASSWORD PORT [MEMBER...], each MEMBER as
     * user:password:balance:name[:user of the member above it]. Prints the port it listens on.
     */
    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        Services services = new Services();
        for (int i = 3; i < args.length; i++) {
            String[] m = args[i].split(":", 5);
            services.addMember(m[0], m[1], new java.math.BigDecimal(m[2]), m.length > 3 ? m[3] : m[0], m.length > 4 ? m[4] : null);
        }
        BackendServer server = new BackendServer(services, keyStore, args[1].toCharArray(), Integer.parseInt(args[2]));
        server.start();
        System.out.println("port " + server.port());
    }
}
