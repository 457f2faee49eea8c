/*
 * Stand-in for the vendor's web form server, http://www.vendor.example/, that RatingPrompts posts the
 * feedback form to. It takes each request, keeps the form fields it received (decoded, in order) and
 * answers with a short page. The app's URL names no port, so it listens on 127.0.0.1:80, which
 * needs root (or CAP_NET_BIND_SERVICE); the JVM hosts file (stubs/hosts) points
 * www.vendor.example at 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FormServerStandIn {
    private final HttpServer server;
    private final List<Map<String, String>> forms = new CopyOnWriteArrayList<Map<String, String>>();

    public FormServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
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
