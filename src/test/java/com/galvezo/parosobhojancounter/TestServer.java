package com.galvezo.parosobhojancounter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.Services.Constants;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test only: a fresh stand-in server, and in front of it, on the port that main_domain names, a licence
 * front that forwards each request and reports LicenseStatus "0" on the reply, so tests run behind the
 * licence check. {@link #refusing()} leaves the stand-in's own refusal in place.
 */
public final class TestServer {

    public final StandInServer standIn;
    private final HttpServer front;
    private final boolean licensed;
    /** Applied to each licensed reply, for a test of a server's other answers: another reply, a late one, none. */
    public volatile StandInServer.Route replies = reply -> reply;

    private TestServer(boolean licensed) throws Exception {
        this.licensed = licensed;
        Constants.Internet = true;
        Constants.mBluetoothSocket = null;
        Constants.BluetoothConnectivity = "Disconnected";
        standIn = StandInServer.start(0);
        URI domain = URI.create(System.getProperty("main_domain"));
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), domain.getPort()), 0);
        front.createContext("/Api/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String reply;
            try {
                reply = forward(exchange.getRequestURI().getPath(), new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        front.start();
    }

    /** Stand-in behind the licence front. */
    public static TestServer start() throws Exception {
        return new TestServer(true);
    }

    /** Stand-in with its own (refusing) licence answer. */
    public static TestServer refusing() throws Exception {
        return new TestServer(false);
    }

    private String forward(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String reply = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(),
                StandardCharsets.UTF_8);
        if (!licensed) {
            return reply;
        }
        return replies.handle(new JSONObject(reply).put("LicenseStatus", "0").put("LicenseMessage", "")).toString();
    }

    /** The state a login leaves (restaurant 1, operator Asha), for screens opened past the login. */
    public static void loggedIn() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("operatorid", "1").putString("restaurantid", "1")
                .putString("operatorname", "Asha").putString("restaurantname", "Counter One").commit();
        Constants.RESTAURANT_ID = "1";
        Constants.RESTAURANT_NAME = "Counter One";
    }

    /** The dashboard's delay timer, idle, for screens that cancel it on their way back to the dashboard. */
    public static void delayTimer() {
        Constants.Alerttimer = new CountDownTimer(60000, 60000) {
            public void onTick(long left) {
            }

            public void onFinish() {
            }
        };
    }

    /** The message of the dialog on show, or null. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Calls a route through the front, as the app would; for setting up data. */
    public JSONObject call(String route, JSONObject request) throws Exception {
        return new JSONObject(forward("/Api/" + route, request.toString()));
    }

    /** Runs the main looper until the condition holds (Volley replies arrive on it), 10 s at most. */
    public static void await(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        main.idle();
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 10 s", System.nanoTime() < deadline);
            main.poll(200);
            main.idle();
        }
    }

    public void stop() {
        front.stop(0);
        standIn.stop();
    }
}
