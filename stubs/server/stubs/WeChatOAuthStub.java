// Stand-in for WeChat's OAuth API (HTTPS, api.weixin.qq.com), which can't be reached here; tests and the
// start command run it on 127.0.0.1:443. GET /sns/oauth2/access_token exchanges the code of an account in
// stubs/wechat-accounts.json for a fresh token; GET /sns/userinfo answers that account's profile for a
// matching token and openid. Anything else known to neither gets {"errcode":..,"errmsg":..}.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WeChatOAuthStub {

    public static HttpServer start() throws Exception {
        Map<String, JsonObject> byCode = new HashMap<>();
        for (JsonElement account : read("stubs/wechat-accounts.json").getAsJsonArray()) {
            byCode.put(account.getAsJsonObject().get("code").getAsString(), account.getAsJsonObject());
        }
        Map<String, JsonObject> byToken = new ConcurrentHashMap<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/sns/oauth2/access_token", exchange -> {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            JsonObject account = byCode.get(query.get("code"));
            // Only code and grant_type are checked here; appid and secret are never read, whereas
            // WeChat's real access_token endpoint refuses a request with a wrong appid or secret.
            if (account == null || !"authorization_code".equals(query.get("grant_type"))) {
                answer(exchange, 200, error(40029, "invalid code"));
                return;
            }
            String token = UUID.randomUUID().toString();
            // Tokens stay valid for as long as this server runs, although the answer says
            // expires_in 7200 and WeChat's real tokens lapse after that many seconds.
            byToken.put(token, account);
            JsonObject body = new JsonObject();
            body.addProperty("access_token", token);
            body.addProperty("expires_in", 7200);
            body.addProperty("refresh_token", UUID.randomUUID().toString());
            body.addProperty("openid", account.get("openid").getAsString());
            body.addProperty("unionid", account.get("unionid").getAsString());
            answer(exchange, 200, body);
        });
        server.createContext("/sns/userinfo", exchange -> {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            JsonObject account = byToken.get(String.valueOf(query.get("access_token")));
            if (account == null || !account.get("openid").getAsString().equals(query.get("openid"))) {
                answer(exchange, 200, error(40001, "invalid credential, access_token is invalid or not latest"));
                return;
            }
            JsonObject profile = account.deepCopy();
            profile.remove("code");
            answer(exchange, 200, profile);
        });
        server.start();
        return server;
    }

    /** From Conscrypt where it is installed: the JDK's own TLS fails under Robolectric. */
    static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/keystore.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(file)));
    }

    /** A query string or form body as its decoded fields. */
    static Map<String, String> params(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", code);
        body.addProperty("errmsg", message);
        return body;
    }

    static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
