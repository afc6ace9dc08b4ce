/*
 * Stand-in for the app's backend, which can't be had here: a small working server on the JDK's
 * HTTP server. It keeps its data in memory, seeded from data.json beside it, checks every request's
 * sign as the app makes it (util/NewSign) against the account's stored password, and answers
 * errcode 10003 when it does not match, and 10033 to every request of a frozen account. Run alone:
 * java server.BackendServer [port].
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    /** One endpoint: answers the data of a successful call, or throws Refused. */
    public interface Route {
        JsonElement answer(Map<String, String> params, JsonObject account);
    }

    /** A refusal: answered with its errcode and errmsg. */
    public static class Refused extends RuntimeException {
        final int errcode;

        public Refused(int errcode, String errmsg) {
            super(errmsg);
            this.errcode = errcode;
        }
    }

    final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/server/data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        route("/shop/login", (params, account) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("username", account.get("username").getAsString());
            answer.addProperty("role_type", account.get("role_type").getAsString());
            return answer;
        });
        ShopRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        ErrandRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server once for this process, on the port of api.host (default 8787). The mark
     * lives in the system properties, as test sandboxes load this class more than once.
     */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("backend.stand-in") == null) {
                String host = System.getProperty("api.host", "http://127.0.0.1:8787");
                System.getProperties().put("backend.stand-in", new BackendServer(URI.create(host).getPort()));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("api.host", "http://127.0.0.1:" + args[0]);
        start();
        System.out.println("backend stand-in on " + System.getProperty("api.host", "http://127.0.0.1:8787"));
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Route route = routes.get(path);
            if (route == null) throw new Refused(404, "接口不存在：" + path);
            JsonObject account = checkSign(params, "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
            if (account.has("frozen")) throw new Refused(10033, "账号已被冻结，请联系管理员");
            JsonElement result;
            synchronized (this) {
                result = route.answer(params, account);
            }
            answer.addProperty("errcode", 0);
            answer.addProperty("errmsg", "");
            answer.add("data", result);
        } catch (Refused refused) {
            answer.addProperty("errcode", refused.errcode);
            answer.addProperty("errmsg", refused.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("errcode", 1);
            answer.addProperty("errmsg", "参数错误：" + e.getMessage());
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The account whose stored password makes the request's sign, as util/NewSign makes it. */
    private JsonObject checkSign(Map<String, String> params, String url) {
        JsonObject account = find(data.getAsJsonArray("accounts"), "username", params.get("username"));
        if (account == null) throw new Refused(10003, "用户名或密码错误");
        List<String> signed = new ArrayList<>();
        signed.add("url=" + url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) signed.add(entry.getKey() + "=" + entry.getValue());
        }
        Collections.sort(signed);
        String text = (String.join("&", signed) + account.get("password").getAsString()).replaceAll("=null", "=");
        if (!md5(text).equalsIgnoreCase(params.get("sign"))) throw new Refused(10003, "用户名或密码错误");
        return account;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first object of the array whose field has the value, or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    /** Like find, but an unknown value is refused with the message. */
    static JsonObject require(JsonArray array, String field, String value, String errmsg) {
        JsonObject object = find(array, field, value);
        if (object == null) throw new Refused(1, errmsg);
        return object;
    }
}
