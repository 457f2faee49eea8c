/*
 * Stand-in for the market app's billing service, the one the app binds with the action
 * com.android.vending.billing.MarketBillingService.BIND. It answers "billing supported", and every
 * purchase unpaid (user cancelled) unless a test has called payPurchases(true). Like the market,
 * it answers requests in its reply bundle and then by broadcasts to the asking package:
 * RESPONSE_CODE, IN_APP_NOTIFY for a paid order, PURCHASE_STATE_CHANGED with the orders as signed
 * data carrying the nonce of the request (it has no key, so the signature is empty).
 */
package stubs;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valnorel.BillingServiceInterfaceStub;

public class MarketBillingStandIn extends Service {
    private static boolean paid;
    private static long lastId;

    /** The BILLING_REQUEST of every request, in the order asked. */
    public final List<String> requests = new ArrayList<String>();
    /** The paid orders, by notification id. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();

    /** For tests only: purchases are answered paid from now on (true) or cancelled (false). */
    public static void payPurchases(boolean pay) {
        paid = pay;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final BillingServiceInterfaceStub binder = new BillingServiceInterfaceStub() {
        @Override
        public Bundle sendBillingRequest(Bundle request) {
            final String method = request.getString("BILLING_REQUEST");
            final String app = request.getString("PACKAGE_NAME");
            requests.add(method);
            final Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", 0);
            if ("CHECK_BILLING_SUPPORTED".equals(method)) {
                return response;
            }
            final long id = ++lastId;
            response.putLong("REQUEST_ID", id);
            try {
                if ("REQUEST_PURCHASE".equals(method)) {
                    answer(app, id, paid ? 0 : 1);
                    if (paid) {
                        final String notifyId = "notify-" + id;
                        orders.put(notifyId, new JSONObject().put("notificationId", notifyId).put("orderId", "order-" + id)
                                .put("packageName", app).put("productId", request.getString("ITEM_ID"))
                                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0));
                        send(new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", notifyId), app);
                    }
                } else if ("GET_PURCHASE_INFORMATION".equals(method)) {
                    answer(app, id, 0);
                    final JSONArray asked = new JSONArray();
                    for (String notifyId : request.getStringArray("NOTIFY_IDS")) {
                        if (orders.containsKey(notifyId)) asked.put(orders.get(notifyId));
                    }
                    sendOrders(app, request.getLong("NONCE"), asked);
                } else if ("RESTORE_TRANSACTIONS".equals(method)) {
                    answer(app, id, 0);
                    if (!orders.isEmpty()) sendOrders(app, request.getLong("NONCE"), new JSONArray(orders.values()));
                } else {
                    answer(app, id, 0);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return response;
        }
    };

    private void answer(String app, long requestId, int responseCode) {
        send(new Intent("com.android.vending.billing.RESPONSE_CODE").putExtra("request_id", requestId)
                .putExtra("response_code", responseCode), app);
    }

    private void sendOrders(String app, long nonce, JSONArray orderList) throws JSONException {
        final String signedData = new JSONObject().put("nonce", nonce).put("orders", orderList).toString();
        send(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").putExtra("inapp_signed_data", signedData)
                .putExtra("inapp_signature", ""), app);
    }

    private void send(Intent broadcast, String app) {
        sendBroadcast(broadcast.setPackage(app));
    }
}
