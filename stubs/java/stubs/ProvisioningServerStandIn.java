/*
 * Stand-in for the provisioning server oem.provisioning.example, for running and testing the QR
 * provisioning on a JVM. It answers https://oem.provisioning.example/mobile_xml.php?...&qr_id=<id>
 * with the provisioning file stubs/provisioning/<id>.xml it holds, or with an <error> for an id it
 * holds no file for. It listens on port 443 (which needs root) of the address the JVM hosts file
 * gives the name (127.0.0.1), and serves TLS with the key in stubs/server.p12, which the test JVM
 * trusts (javax.net.ssl.trustStore in pom.xml).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class ProvisioningServerStandIn {

    private static final File FOLDER = new File("stubs/provisioning");
    private HttpsServer server;

    public void start() throws Exception {
        server = StandInServers.https("oem.provisioning.example");
        server.createContext("/mobile_xml.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String id = null;
                for (String parameter : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    if (parameter.startsWith("qr_id=")) {
                        id = parameter.substring(6);
                    }
                }
                final File file = new File(FOLDER, id + ".xml");
                final byte[] body = id != null && file.isFile() ? Files.readAllBytes(file.toPath())
                        : "<error>Unknown QR code.</error>".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
