/*
 * Stand-in for the servers the app and its ad libraries call (guide list, configs, the bid
 * server, report and tracker URLs, ad-network placements and offers): a small HTTP server on
 * 127.0.0.1 (port 80, or -Dstandin.port) and the same over HTTPS (port 443, or -Dstandin.tlsPort)
 * with the self-signed certificate in stubs/standin.jks. The JVM options
 * -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore=stubs/standin.jks point the
 * code's host names here and trust that certificate. A request is answered by, in this order: a reply set with answer(),
 * the file stubs/data/<host><path> (a bid request to /req by req-<instl>.json beside it), or an
 * empty 200 for report and tracker URLs. Every request is kept for requests().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String body;

        Request(String method, String host, String path, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path;
        }
    }

    private static final Pattern INSTL = Pattern.compile("\"instl\":(\\d+)");
    private static final File DATA = new File(System.getProperty("standin.data", "stubs/data"));
    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> ANSWERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> STATUS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static HttpsServer tlsServer;

    private StandInServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("standin.port", 80);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        try (FileInputStream in = new FileInputStream(new File(DATA.getParentFile(), "standin.jks"))) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.tlsPort", 443)), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            tlsServer.createContext("/", StandInServer::handle);
            tlsServer.start();
        } catch (Exception e) {
            throw new IOException("cannot serve HTTPS", e);
        }
    }

    /** Answers host+path (the query left out) with this status and body until reset(). */
    public static void answer(String hostAndPath, int status, String body) {
        ANSWERS.put(hostAndPath, body.getBytes());
        STATUS.put(hostAndPath, status);
    }

    public static void reset() {
        ANSWERS.clear();
        STATUS.clear();
        REQUESTS.clear();
    }

    public static List<Request> requests() {
        return REQUESTS;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()));
        REQUESTS.add(new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().toString(), body));
        int status = 200;
        byte[] reply = ANSWERS.get(host + path);
        if (reply != null) {
            status = STATUS.get(host + path);
        } else {
            File file = new File(DATA, host + path);
            Matcher instl = INSTL.matcher(body);
            if (path.equals("/req") && instl.find()) {
                file = new File(DATA, host + "/req-" + instl.group(1) + ".json");
            }
            reply = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
