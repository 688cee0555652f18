/*
 * A stand-in for the app's web service (ApplicationGlobal.BASE_URL), which can't be had here: a small
 * HTTP server on loopback for the tests and the start. It answers the form POSTs that HttpConnect
 * sends to act_app/default.asp from a data file (apps.json beside this file), which holds what an
 * operator sets for each app, keyed by the app's GUBUN or package; it keeps and prints what the apps
 * report, and serves the files of act_app/ beside this file (push images) under act_app/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceStub {
    public static final String DEFAULT_DATA = "stubs/server/apps.json";
    private static final Path FILES = Paths.get("stubs/server/act_app");

    private final JSONObject apps;
    private final HttpServer server;
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts the service on a free loopback port with the operator's data in dataFile. */
    public ServiceStub(String dataFile) throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/act_app/default.asp", this::answer);
        server.createContext("/act_app/", this::serveFile);
        server.start();
    }

    /** The service's root, as "http://127.0.0.1:port/". */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Every request answered so far: its form fields, "mode" naming the request. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        requests.add(fields);
        System.out.println("[service stub] " + fields);
        String answer;
        try {
            answer = answerFor(fields).toString();
        } catch (JSONException e) {
            answer = "{\"success\":\"no\"}";
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answerFor(Map<String, String> fields) throws JSONException {
        JSONObject app = apps.optJSONObject(String.valueOf(fields.get("gubun")));
        if (app == null) app = apps.optJSONObject(String.valueOf(fields.get("packagename")));
        String mode = String.valueOf(fields.get("mode"));
        JSONObject answer = new JSONObject().put("success", "no");
        if (app == null) return answer;
        switch (mode) {
            case "getAPKExist":
                return answer.put("success", app.optBoolean("open") ? "ok" : "no").put("packagename", app.optString("packagename"));
            case "getAPKExistNew":
                return copy(app, answer, "packagename", "packagemovepage");
            case "getAPKVersion":
                return copy(app, answer, "version", "versioncode");
            case "getPaymentItem":
                return copy(app, answer, "itemlist");
            case "getInAppKey":
                return copy(app, answer, "paymentkey");
            case "getTelGubun":
                return copy(app, answer, "call", "vcall");
            case "getNoticeMent":
                return copy(app, answer, "introtopment", "movepage");
            case "insertConnectInfo":
            case "sendReferrer":
            case "sendAck":
            case "sendRegistToken":
                return answer.put("success", "ok");
            default:
                return answer;
        }
    }

    /** The answer "ok" with the app's values under the given keys; a key the app lacks is left out. */
    private static JSONObject copy(JSONObject app, JSONObject answer, String... keys) throws JSONException {
        answer.put("success", "ok");
        for (String key : keys) answer.putOpt(key, app.opt(key));
        return answer;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring("/act_app/".length())).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
