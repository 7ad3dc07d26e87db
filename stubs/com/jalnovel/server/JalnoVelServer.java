// Stand-in for the game's JalnoVel server, on the address that the manifest's JalnoVel_ServerURL
// names: creates orders and answers the Huawei ("hw") pay notify for the orders it created.
package com.jalnovel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JalnoVelServer {

    /** The orders created, by order number: the posted params. Kept when the server restarts. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    interface JsonHandler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    public static HttpServer start(String url) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/pay/createOrder", json(request -> {
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            orders.put(orderNo, request);
            return new JSONObject().put("state", "ok").put("orderNo", orderNo);
        }));
        server.createContext("/pay/hw/notify", json(request -> {
            JSONObject purchase = new JSONObject(request.getString("inAppPurchaseData"));
            if (!orders.containsKey(purchase.optString("developerPayload"))) {
                return new JSONObject().put("state", "unknown order");
            }
            return new JSONObject().put("state", "ok").put("purchaseToken", purchase.getString("purchaseToken"));
        }));
        server.start();
        return server;
    }

    private static HttpHandler json(JsonHandler handler) {
        return (HttpExchange exchange) -> {
            byte[] reply;
            int status = 200;
            try {
                reply = handler.handle(new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                reply = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        };
    }
}
