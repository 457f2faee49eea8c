/*
 * Stand-in for the vendor's web form server, https://www.vendor.example/, that RatingPrompts posts
 * the feedback form to. It takes each request, keeps the form fields it received (decoded, in
 * order) and answers with a short page. It serves HTTPS on 127.0.0.1:443 (StandInServers; the port
 * needs root), and the JVM hosts file (stubs/hosts) points www.vendor.example at 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FormServerStandIn {
    private final HttpsServer server;
    private final List<Map<String, String>> forms = new CopyOnWriteArrayList<Map<String, String>>();

    public FormServerStandIn() throws Exception {
        server = StandInServers.https("www.vendor.example");
        server.createContext("/", exchange -> {
            forms.add(StandInServers.form(exchange.getRequestBody()));
            byte[] reply = "<html><body>Thank you for your message.</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    /** The forms received so far. */
    public List<Map<String, String>> forms() {
        return forms;
    }

    public void stop() {
        server.stop(0);
    }
}
