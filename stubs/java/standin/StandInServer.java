package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the restaurant's server, which can't be had here: a small working replacement that
 * answers POST /Api/&lt;Route&gt; with a JSON body, for every route the app calls, from one in-memory
 * Store seeded from stubs/seed.json. The routes do the real work (create, list, change state, price,
 * report). It stands in for the licence server too, and that answer always refuses: every reply
 * carries LicenseStatus "2".
 */
public final class StandInServer {

    /** One route: the request body in, the reply's own keys out (the envelope is added here). */
    public interface Route {
        JSONObject handle(JSONObject request) throws Exception;
    }

    public static final String LICENSE_MESSAGE = "Licence not verified: this server does not issue licences.";

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        LoginRoutes.register(this);
        OrderRoutes.register(this);
        KotRoutes.register(this);
        UnbilledRoutes.register(this);
        BillingRoutes.register(this);
        ReportRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/Api/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh store from stubs/seed.json. */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port, new Store(Path.of("stubs", "seed.json")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String name, Route route) {
        routes.put(name, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String name = exchange.getRequestURI().getPath().substring("/Api/".length());
        Route route = routes.get(name);
        JSONObject reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = new JSONObject().put("Success", "false").put("Message", "No route " + name);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            try {
                reply = route.handle(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (!reply.has("Success")) {
                    reply.put("Success", "true");
                }
            } catch (Exception e) {
                reply = new JSONObject().put("Success", "false").put("Message", String.valueOf(e.getMessage()))
                        .put("Data", new JSONArray());
            }
        }
        if (!reply.has("Message")) {
            reply.put("Message", "");
        }
        reply.put("LicenseStatus", "2").put("LicenseMessage", LICENSE_MESSAGE);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
