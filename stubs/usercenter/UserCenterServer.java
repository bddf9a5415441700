package usercenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's user-centre server (not rebuilt here): a small HTTP server on 127.0.0.1
 * that reads the posted data= or requestData= JSON and answers from it. login.do takes init (act
 * 4002), login (act 1001: a user id and ticket made from the channel token) and binds (any other
 * act); chargeManager.do makes a new order id per order (act 1002); logger.do confirms a log's
 * guid (act 1005); cpAddIdfa.do records a device. A required field that is missing gives result 1.
 */
public class UserCenterServer {
    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();

    public static UserCenterServer start(int port) throws IOException {
        return new UserCenterServer(port);
    }

    private UserCenterServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/usercenter/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request = readRequest(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI().getPath(), request).toString();
        } catch (JSONException e) {
            answer = "{\"result\":1,\"message\":\"bad request\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static JSONObject readRequest(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        String form = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String value = form.substring(form.indexOf('=') + 1);
        return new JSONObject(URLDecoder.decode(value, "UTF-8"));
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        if (path.endsWith("/login.do")) {
            String act = request.optString("act");
            if (act.equals("4002"))
                return require(request, "gameId", "platformId", "sign") ? result(0, "init ok") : missing();
            if (act.equals("1001"))
                return login(request);
            return require(request, "terminalId", "verifyInfo", "sign") ? result(0, "bind ok") : missing();
        }
        if (path.endsWith("/chargeManager.do")) {
            if (!require(request, "actorid", "areaid", "money", "accountId", "sign"))
                return missing();
            String orderId = "GD" + System.currentTimeMillis() + "-" + orders.incrementAndGet();
            return result(0, "order made").put("param", new JSONObject().put("thirdOrderId", orderId).toString());
        }
        if (path.endsWith("/logger.do")) {
            if (!require(request, "guid", "gameLog"))
                return new JSONObject().put("code", 1);
            return new JSONObject().put("code", 0).put("guid", request.getString("guid"));
        }
        if (path.endsWith("/cpAddIdfa.do")) {
            JSONObject device = new JSONObject(request.optString("idfaInfor", "{}"));
            return require(device, "userId", "bundleId") ? result(0, "device added") : missing();
        }
        return result(1, "unknown request " + path);
    }

    private static JSONObject login(JSONObject request) throws JSONException {
        String token = new JSONObject(request.optString("verifyInfo", "{}")).optString("token");
        if (token.isEmpty())
            return missing();
        String userId = UUID.nameUUIDFromBytes(("user:" + token).getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, 16);
        String ticket = UUID.nameUUIDFromBytes(("ticket:" + token).getBytes(StandardCharsets.UTF_8)).toString();
        JSONObject user = new JSONObject().put("userId", userId).put("username", "player_" + userId.substring(0, 6));
        return result(0, user.toString()).put("token", ticket);
    }

    private static boolean require(JSONObject request, String... keys) {
        for (String key : keys) {
            if (request.optString(key).isEmpty())
                return false;
        }
        return true;
    }

    private static JSONObject missing() throws JSONException {
        return result(1, "missing field");
    }

    private static JSONObject result(int result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }
}
