/*
 * What the server stand-ins (provisioning, purchase and form servers) share: the HTTPS server on
 * port 443 of the address the JVM hosts file gives a name (127.0.0.1), with the key in
 * stubs/server.p12 that the test JVM trusts, and the reading of a posted form.
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class StandInServers {
    private StandInServers() {
    }

    /** An HTTPS server for the host name, not yet started. */
    static HttpsServer https(String host) throws Exception {
        final char[] password = "stand-in".toCharArray();
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keys.load(in, password);
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server;
    }

    /** The fields of a form-urlencoded body, decoded, in order. */
    static Map<String, String> form(InputStream body) throws IOException {
        final Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : new String(body.readAllBytes(), "UTF-8").split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
