/*
 * Starts an HTTP server on the configured address and, only when the keystore file exists, an
 * HTTPS server built from that PKCS12 store; both route every path under /Api/ to handle with one
 * shared Portal loaded from the seed file. handle first reads the whole request body. It then
 * either looks up a stored photo, or parses the body as multipart (when the Content-Type is
 * multipart/form-data and names a boundary) or else as URL-encoded form fields, and passes those
 * to Portal.call. Every Portal access here is synchronized on that Portal object, so requests from
 * both servers reach it one at a time. A null result gives 404 with no body, a RuntimeException
 * gives 500, and the exchange is closed in a finally block.
 */
package portal;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the company's portal server, which the app reaches as
 * http(s)://{host}/Api/{endpoint}.aspx under ten host names. A separate program on the JDK's
 * HttpServer and HttpsServer with Gson: it answers the form-encoded (and, for edit_profile,
 * multipart) POSTs of the app's Interface and RetrofitInterface with the JSON keys of the app's
 * Pojos, from the seed file and what earlier calls stored (see Portal), and serves the stored
 * profile photos at /Api/photos/{file}.
 *
 * Run: java -cp {classes}:{gson jar} portal.PortalServer [seed file, default stubs/portal/seed.json]
 * with -Dportal.http (default 80), -Dportal.https (default 443), -Dportal.keystore (PKCS12, default
 * target/portal.p12; HTTPS is skipped when it is missing), -Dportal.storepass (default changeit) and
 * -Dportal.bind (default 127.0.0.1, the address stubs/portal/hosts gives the app's host names).
 * It prints "PORTAL READY" once listening.
 */
public final class PortalServer {

    private static final Gson GSON = new Gson();
    private static final String PREFIX = "/Api/";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private PortalServer() {
    }

    public static void main(String[] args) throws Exception {
        Portal portal = Portal.load(Paths.get(args.length > 0 ? args[0] : "stubs/portal/seed.json"));
        HttpHandler handler = exchange -> handle(portal, exchange);
        String bind = System.getProperty("portal.bind", "127.0.0.1");

        HttpServer http = HttpServer.create(new InetSocketAddress(bind, Integer.getInteger("portal.http", 80)), 0);
        http.createContext(PREFIX, handler);
        http.start();

        File keystore = new File(System.getProperty("portal.keystore", "target/portal.p12"));
        if (keystore.isFile()) {
            HttpsServer https = HttpsServer.create(
                    new InetSocketAddress(bind, Integer.getInteger("portal.https", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore,
                    System.getProperty("portal.storepass", "changeit").toCharArray())));
            https.createContext(PREFIX, handler);
            https.start();
        } else {
            System.err.println("portal: no keystore at " + keystore + ", HTTPS not started");
        }
        System.out.println("PORTAL READY");
        System.out.flush();
    }

    private static SSLContext sslContext(File keystore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** One request: a stored photo, or an endpoint answered under the portal's lock. */
    private static void handle(Portal portal, HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (name.startsWith("photos/")) {
                Portal.Upload photo;
                synchronized (portal) {
                    photo = portal.photo(name.substring("photos/".length()));
                }
                if (photo == null) {
                    send(exchange, 404, null, new byte[0]);
                } else {
                    boolean image = photo.contentType != null && photo.contentType.startsWith("image/");
                    send(exchange, 200, image ? photo.contentType : "image/jpeg", photo.bytes);
                }
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, Portal.Upload> files = new HashMap<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, boundary.group(1), fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            Map<String, Object> reply;
            synchronized (portal) {
                reply = portal.call(name, fields, files);
            }
            if (reply == null) {
                send(exchange, 404, null, new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, new byte[0]);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** name=value pairs joined by '&', URL-encoded in UTF-8. */
    static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * multipart/form-data: parts between "--boundary" lines, each with its headers, a blank line
     * and its content. A part with a filename is a file, the others are text fields.
     */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Portal.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new Portal.Upload(filename.group(1), header(headers, "Content-Type"), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
