/*
 * Stand-in for the vendor's purchase server, https://oem.example/ (valnorel.InAppServerClient).
 * It checks no signature (it is given no key): from the signed data posted to
 * in_app_purchase_state_changed.php it takes the nonce, the notification ids and the products
 * bought (purchaseState 0) for the posting device, and answers with that nonce and those ids;
 * in_app_purchase_verify.php gets the nonce it sent and the products bought for its device.
 * It serves HTTPS on 127.0.0.1:443 (oem.example in stubs/hosts; the port needs root) with the key
 * in stubs/server.p12, which the test JVM trusts (javax.net.ssl.trustStore in pom.xml).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseServerStandIn {
    /** Products bought, by device id. */
    private final Map<String, List<String>> bought = new HashMap<String, List<String>>();
    private HttpsServer server;

    public void start() throws Exception {
        server = StandInServers.https("oem.example");
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final Map<String, String> form = StandInServers.form(exchange.getRequestBody());
        final String device = form.get("device_id");
        if (!bought.containsKey(device)) bought.put(device, new ArrayList<String>());
        final StringBuilder reply = new StringBuilder("<response>");
        try {
            if (exchange.getRequestURI().getPath().endsWith("/in_app_purchase_state_changed.php")) {
                final JSONObject signed = new JSONObject(form.get("signed_data"));
                final JSONArray orders = signed.getJSONArray("orders");
                reply.append("<nonce>").append(signed.getLong("nonce")).append("</nonce><notification_list>");
                for (int i = 0; i < orders.length(); i++) {
                    final JSONObject order = orders.getJSONObject(i);
                    reply.append("<notification_id>").append(order.getString("notificationId")).append("</notification_id>");
                    if (order.getInt("purchaseState") == 0) bought.get(device).add(order.getString("productId"));
                }
                reply.append("</notification_list>");
            } else {
                reply.append("<nonce>").append(form.get("nonce")).append("</nonce><product_list>");
                for (String product : bought.get(device)) {
                    reply.append("<product>").append(product).append("</product>");
                }
                reply.append("</product_list>");
            }
        } catch (Exception e) {
            reply.setLength(0);
            reply.append("<response><error_message>bad request</error_message>");
        }
        final byte[] body = reply.append("</response>").toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
