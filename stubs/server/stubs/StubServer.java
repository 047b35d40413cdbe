/*
 * Runs a proxy bound to the loopback address only, giving each accepted connection its own thread.
 * Each thread reads one request with readRequest, turns a CONNECT into a TLS socket from the
 * factory that tls() builds once, and answers through ROUTES or file(). SUBSCRIPTIONS is shared by
 * all threads, is kept only in memory and is lost when the process ends. Every answer closes the
 * connection after one request, so keep-alive is never honoured.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the servers the app talks to, in one local process. The app's JVM reaches it as
 * its HTTP proxy (http.proxyHost/Port), so the URLs in the code stay as they are; each request is
 * answered from the host and path it names, by a route or by a file kept in stubs/server/files.
 * Nothing is forwarded anywhere.
 * An https host is answered inside the proxy's CONNECT tunnel, with the key and certificate of
 * the PKCS12 key store named by -Dstub.keystore.
 * Run: java -Dstub.keystore=FILE -cp target/test-classes stubs.StubServer PORT
 */
public class StubServer {

    /**
     * One request as the proxy receives it: method, absolute URL split in host, path and query,
     * and body.
     */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public String query = "";
        public byte[] body = new byte[0];
    }

    /**
     * One answer: status, content type, body.
     */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response text(int status, String type, String body) {
            return new Response(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response answer(Request request) throws IOException;
    }

    static final String FILES = "stubs/server/files";

    /** Routes by "host/path"; other requests are answered from FILES. */
    static final Map<String, Route> ROUTES = new LinkedHashMap<String, Route>();

    static {
        ROUTES.put("203.0.113.10/map_elements_2.zip", request -> zip(Paths.get("stubs/server/map_elements")));
        ROUTES.put("203.0.113.10/ws.register.php", StubServer::registerPush);
        ROUTES.put("api.navitia.io/v1/journeys", Navitia::journeys);
    }

    /** The push server's subscriptions: device token to its routes, each "route:direction". */
    static final Map<String, List<String>> SUBSCRIPTIONS = new ConcurrentHashMap<String, List<String>>();

    /**
     * A POST replaces the device's subscriptions with the posted routes[] and direction[] pairs; it
     * fails for a device without a push token. A GET with devicetoken= answers what is kept.
     */
    static Response registerPush(Request request) {
        Map<String, List<String>> form = form(request.method.equals("POST") ? new String(request.body, StandardCharsets.UTF_8) : request.query);
        String device = form.getOrDefault("devicetoken", Collections.singletonList("")).get(0);
        if (request.method.equals("GET")) {
            List<String> routes = SUBSCRIPTIONS.getOrDefault(device, Collections.<String>emptyList());
            return Response.text(200, "application/json", routes.isEmpty() ? "[]" : "[\"" + String.join("\",\"", routes) + "\"]");
        }
        List<String> routes = form.getOrDefault("routes[]", Collections.<String>emptyList());
        List<String> directions = form.getOrDefault("direction[]", Collections.<String>emptyList());
        if (device.isEmpty() || routes.size() != directions.size()) {
            return Response.text(200, "application/json", "{\"status\":false}");
        }
        List<String> subscribed = new ArrayList<String>();
        for (int i = 0; i < routes.size(); i++) {
            subscribed.add(routes.get(i) + ":" + directions.get(i));
        }
        SUBSCRIPTIONS.put(device, subscribed);
        return Response.text(200, "application/json", "{\"status\":true}");
    }

    static Map<String, List<String>> form(String encoded) {
        Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                form.computeIfAbsent(name, key -> new ArrayList<String>()).add(value);
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("stub server on " + port);
        while (true) {
            final Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            Request request = readRequest(in);
            if (request == null) {
                return;
            }
            if (request.method.equals("CONNECT")) {
                // an https host: the tunnel is answered here, with the certificate of stub.keystore
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) tls().createSocket(s, null, true);
                tls.setUseClientMode(false);
                in = tls.getInputStream();
                out = tls.getOutputStream();
                request = readRequest(in);
                if (request == null) {
                    return;
                }
            }
            Route route = ROUTES.get(request.host + request.path);
            Response response = route != null ? route.answer(request) : file(request);
            writeResponse(out, response);
        } catch (IOException e) {
            System.err.println("stub server: " + e);
        }
    }

    /**
     * A file kept under stubs/server/files/HOST/PATH (index.xml for a folder), else 404.
     */
    static Response file(Request request) throws IOException {
        Path file = Paths.get(FILES, request.host, request.path.endsWith("/") ? request.path + "index.xml" : request.path).normalize();
        if (!Files.isRegularFile(file)) {
            return Response.text(404, "text/plain", "no stand-in for " + request.host + request.path);
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".xml") ? "application/rss+xml; charset=UTF-8" : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        return new Response(200, type, Files.readAllBytes(file));
    }

    /**
     * The folder's files as a zip archive, their paths relative to the folder.
     */
    static Response zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = folder.relativize(file).toString();
                if (!name.isEmpty()) {
                    zip.putNextEntry(new ZipEntry(Files.isDirectory(file) ? name + "/" : name));
                    if (!Files.isDirectory(file)) {
                        zip.write(Files.readAllBytes(file));
                    }
                    zip.closeEntry();
                }
            }
        }
        return new Response(200, "application/zip", bytes.toByteArray());
    }

    private static SSLSocketFactory tlsFactory;

    private static synchronized SSLSocketFactory tls() throws IOException {
        if (tlsFactory == null) {
            try {
                char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream file = Files.newInputStream(Paths.get(System.getProperty("stub.keystore")))) {
                    keys.load(file, password);
                }
                KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                managers.init(keys, password);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(managers.getKeyManagers(), null, null);
                tlsFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tlsFactory;
    }

    static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        Request request = new Request();
        request.method = parts[0];
        String url = parts[1];
        int length = 0;
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            String name = header.substring(0, colon).trim();
            String value = header.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(value);
            } else if (name.equalsIgnoreCase("Host") && request.host == null) {
                request.host = value.replaceFirst(":\\d+$", "");
            }
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            url = url.substring(url.indexOf("//") + 2);
            int slash = url.indexOf('/');
            request.host = (slash < 0 ? url : url.substring(0, slash)).replaceFirst(":\\d+$", "");
            url = slash < 0 ? "/" : url.substring(slash);
        }
        int q = url.indexOf('?');
        request.path = (q < 0 ? url : url.substring(0, q)).replaceAll("/{2,}", "/");
        request.query = q < 0 ? "" : url.substring(q + 1);
        // Only a Content-Length body is read, so a chunked request body, which HTTP/1.1 allows, is
        // left unread and the route sees an empty body.
        request.body = in.readNBytes(length);
        return request;
    }

    static void writeResponse(OutputStream out, Response response) throws IOException {
        // Any status other than 200 is sent with the reason phrase "Error", whatever the code,
        // where a real server gives each status its own phrase, such as "Not Found" for 404.
        String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1.name());
    }
}
