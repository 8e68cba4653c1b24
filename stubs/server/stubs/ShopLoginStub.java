// Stand-in for the shop's backend login (HTTPS, api.shop.example), which can't be reached here; tests and the
// start command run it on 127.0.0.2:443. POST /merchants/api/front/1.9/customers/login (a form) finds the
// customer by username in stubs/shop-customers.json, or registers a new one from the posted fields, and
// answers the customer as JSON.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopLoginStub {

    public static HttpServer start() throws Exception {
        Map<String, JsonObject> byUsername = new ConcurrentHashMap<>();
        for (JsonElement customer : WeChatOAuthStub.read("stubs/shop-customers.json").getAsJsonArray()) {
            byUsername.put(customer.getAsJsonObject().get("username").getAsString(), customer.getAsJsonObject());
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.2", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(WeChatOAuthStub.sslContext()));
        server.createContext("/merchants/api/front/1.9/customers/login", exchange -> {
            Map<String, String> form = WeChatOAuthStub.params(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String username = form.get("username");
            if (!"POST".equals(exchange.getRequestMethod()) || username == null || username.isEmpty()) {
                WeChatOAuthStub.answer(exchange, 400, WeChatOAuthStub.error(400, "a POST with a username"));
                return;
            }
            JsonObject customer = byUsername.computeIfAbsent(username, name -> {
                JsonObject added = new JsonObject();
                added.addProperty("username", name);
                added.addProperty("customer_id", String.valueOf(2001 + byUsername.size()));
                added.addProperty("avatar", form.getOrDefault("avatar", ""));
                added.addProperty("nickname", form.getOrDefault("nickname", ""));
                added.addProperty("age_range", "");
                added.addProperty("is_member", false);
                added.addProperty("has_cell_phone_number", false);
                added.add("unpaid_meals", new JsonArray());
                return added;
            });
            JsonObject body = customer.deepCopy();
            body.remove("username");
            WeChatOAuthStub.answer(exchange, 200, body);
        });
        server.start();
        return server;
    }
}
