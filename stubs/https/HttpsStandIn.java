/*
 * Shared by the HTTPS stand-ins (fitbitapi.FitbitApi, garminapi.GarminApi,
 * verifier.SafetyNetVerifier): serves a handler over TLS on port 443 of the address that the JVM's
 * hosts file (-Djdk.net.hosts.file=stubs/hosts) gives the stand-in's host, with the certificate in
 * servers.p12, which a test CA signed for every host the stand-ins serve. The JVM trusts that CA
 * through truststore.p12, passed by surefire's argLine and the start command:
 *   -Djavax.net.ssl.trustStore=stubs/https/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * Both files (password changeit) were made with the JDK's keytool (EC P-256, valid 2000-2147):
 *   -genkeypair -alias ca -ext bc:c (CA), -genkeypair -alias server, -certreq | -gencert -alias ca
 *     -ext SAN=dns:api.fitbit.com,dns:connectapi.garmin.com,dns:connect.garmin.com,
 *     dns:healthapi.garmin.com,dns:safetynet-verifier.example -ext EKU=serverAuth,
 *   -importcert of the CA's certificate into truststore.p12 and of the signed chain into servers.p12.
 * A stand-in's data lives in maps of JDK types kept in the system properties, so the copies of its
 * class that Robolectric's sandbox class loaders make all see one server and one set of data.
 */
package https;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HttpsStandIn {
    private static final char[] PASSWORD = "changeit".toCharArray();

    private HttpsStandIn() {}

    /** The JVM-wide map of this name (made empty on first use), the same in every class loader. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> shared(String name) {
        return (Map<K, V>) System.getProperties().computeIfAbsent("stand-in." + name, key -> new ConcurrentHashMap<>());
    }

    /** Serves the handler on host's address (from the hosts file), port 443, once per JVM. */
    public static void start(String host, HttpHandler handler) throws Exception {
        if (shared("https.servers").putIfAbsent(host, host) != null) {
            return;
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            // servers.p12 lies beside the trust store
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore",
                    "stubs/https/truststore.p12")).resolveSibling("servers.p12"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            // the first provider's TLS, as the app's client uses: Conscrypt where Robolectric has
            // installed it (the JDK's TLS then fails on Conscrypt's EC parameters)
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (Exception e) {
            shared("https.servers").remove(host);
            throw e;
        }
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The parameters of a query string or form body ("a=1&b=2"), decoded. */
    public static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
