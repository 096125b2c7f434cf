/*
 * Robolectric tests of the dashboard: the counts and delayed-KOT alerts it loads, its repeated
 * poll (every minute, or every AlertTime minutes when set), the printer prompt five seconds after
 * opening, the menus, logout, connection changes and a refused licence. Each test starts its own
 * server, either a normal one or one that refuses the licence, and stop shuts it down afterwards.
 * Time is moved on by hand with idleFor on the main looper to reach each poll. Where a test checks
 * that nothing happened, a real sleep and then idle give any reply still on its way time to land
 * first. The media player shadow records the bell sound.
 */
package com.galvezo.parosobhojancounter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Assigned at the start of every test; stop depends on it being set.
     */
    private TestServer server;
    /**
     * The last media player created, used to check that the bell sound started.
     */
    private ShadowMediaPlayer bell;

    @Before
    public void sound() {
        // raw/tring_tring on the shadow media player: any source plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeps only the latest player, so if several are created, the bell is the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> bell = shadow);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A take-away order of one Veg Thali for customer 1 (from the counter, or the customers' app), through CustomerOrder. */
    private int order(String customerApp) throws Exception {
        // IsCustomerApplication 1 marks an order from the customers' app, which counts on the
        // customer-order bell; 0 is a counter order.
        return server.call("CustomerOrder", new JSONObject().put("RestaurantID", "1").put("OrderType", "2")
                .put("CustomerID", "1").put("IsCustomerApplication", customerApp).put("Data", new JSONArray().put(new JSONObject().put("ProductID", "1")
                        .put("Quantity", "1").put("Remarks", "")))).getInt("CustomerOrderID");
    }

    /** The KOT of a new order, through GenerateKOT, due in this many minutes (0: delayed at once). */
    private void kot(int preparationMinutes) throws Exception {
        // Always a counter order, so these KOTs never count on the customer bell.
        server.call("GenerateKOT", new JSONObject().put("CustomerOrderID", String.valueOf(order("0")))
                .put("FoodPreparedTime", String.valueOf(preparationMinutes)));
    }

    private DashboardActivity open() {
        // The login state is set before building, so the screen sees it when it is created.
        TestServer.loggedIn();
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog(String title) {
        // Dismissed dialogs stay in the shown list, so isShowing filters them out; null when no
        // showing dialog has this title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog
                    && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button posted, such as starting a screen, before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(DashboardActivity activity) {
        // getNextStartedActivity consumes the intent, so each call sees the next start; null when
        // nothing started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean shaking(View bell) {
        // A start time of Long.MIN_VALUE counts as not started, so an animation that is set but
        // not running is not shaking.
        return bell.getAnimation() != null && bell.getAnimation().getStartTime() != Long.MIN_VALUE;
    }

    private static SharedPreferences settings() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The device's connection changes, and the system says so. */
    private static void network(boolean connected) {
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; otherwise the device is on a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast is delivered to registered receivers on the main looper, hence the idle.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsLoginCountsAndDelayedKots() throws Exception {
        server = TestServer.start();
        // One KOT already late, one due in 30 minutes, and an order from the customers' app with
        // no KOT.
        kot(0);
        kot(30);
        order("1");
        DashboardActivity activity = open();
        // The delay text is filled in after the screen opens, so the test waits for it before
        // reading the labels.
        TestServer.await(() -> !text(activity, R.id.tv_Delay).isEmpty());
        assertEquals("Counter One", text(activity, R.id.title));
        assertEquals("Asha", text(activity, R.id.tvUser));
        assertEquals("1 KOT's delayed.", text(activity, R.id.tv_Delay));
        // Both KOTs are pending, the late one and the one on time; the order without a KOT is the
        // one pending order.
        assertEquals("2 Pending KOT", text(activity, R.id.tv_delay_order_kot_value));
        assertEquals("1 Pending Order", text(activity, R.id.tv_delay_order_value));
        // the customers' app order alone: counter orders are not on the customer-order bell
        assertEquals("1", text(activity, R.id.customerordervalue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView_Customer_bells).getVisibility());
        // A late KOT both starts the sound and shakes the bell.
        assertEquals(ShadowMediaPlayer.State.STARTED, bell.getState());
        assertTrue(shaking(activity.findViewById(R.id.imageView_bell)));
        // The delay dialog's positive button opens the delayed-KOT list.
        click(dialog("1 KOT's delayed."), DialogInterface.BUTTON_POSITIVE);
        assertEquals(DelayKOTActivity.class.getName(), started(activity));
    }

    @Test
    public void noDelayedKotsStillTheBellHideCustomerBellAndPollingGoesOn() throws Exception {
        server = TestServer.start();
        DashboardActivity activity = open();
        // With no order from the customers' app, the customer bell hides once the first replies
        // are in.
        TestServer.await(() -> activity.findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        assertEquals("", text(activity, R.id.tv_Delay));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.customerordernotification).getVisibility());
        assertFalse(shaking(activity.findViewById(R.id.imageView_bell)));
        assertNull(dialog("1 KOT's delayed."));

        // a KOT already late comes in: the next poll, a minute on, rings
        kot(0);
        // Sixty seconds of looper time reach the next poll; the wait then lets its reply land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> dialog("1 KOT's delayed.") != null);
        assertEquals("1 KOT's delayed.", text(activity, R.id.tv_Delay));
        assertEquals("1 Pending KOT", text(activity, R.id.tv_delay_order_kot_value));
        // The customer bell stays hidden: the KOT belongs to a counter order.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView_Customer_bells).getVisibility());
    }

    @Test
    public void pollsEveryAlertTimeMinutes() throws Exception {
        server = TestServer.start();
        // Polls now every two minutes.
        server.standIn.store.find("restaurants", "RestaurantID", 1).put("AlertTime", 2);
        DashboardActivity activity = open();
        TestServer.await(() -> activity.findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        kot(0);
        // After one minute, even with two seconds for a stray reply, no dialog: no poll has run
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog("1 KOT's delayed."));
        // At two minutes the poll runs and rings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> dialog("1 KOT's delayed.") != null);
    }

    @Test
    public void aSuccessWithNoDelayedKotsStillsTheBellAndPollingGoesOn() throws Exception {
        server = TestServer.start();
        // a server that answers Success "true" with an empty Data list when nothing is delayed
        server.replies = reply -> reply.put("Success", "true");
        kot(0);
        DashboardActivity activity = open();
        // The bell shakes for the late KOT before it is cancelled.
        TestServer.await(() -> shaking(activity.findViewById(R.id.imageView_bell)));
        // Cancelling the only KOT leaves none delayed, so the next poll clears the text and stops
        // the shaking.
        server.call("CancelKOT", new JSONObject().put("KitchenOrderTicketID", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> text(activity, R.id.tv_Delay).isEmpty());
        assertFalse(shaking(activity.findViewById(R.id.imageView_bell)));
        // Polling carries on after the empty reply and picks up a new late KOT.
        kot(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> "1 KOT's delayed.".equals(text(activity, R.id.tv_Delay)));
    }

    @Test
    public void printerPromptAfterFiveSeconds() throws Exception {
        server = TestServer.start();
        // External printer on, with none connected.
        settings().edit().putString("flag_for_ext_printer", "1").commit();
        DashboardActivity activity = open();
        // Five seconds after opening, the Printer prompt appears; YES opens the printer screen,
        // and the label shows Disconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(dialog("Printer"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(BluetoothPrinterActivity.class.getName(), started(activity));
        assertEquals("Disconnected", text(activity, R.id.tv_bt_ext));

        DashboardActivity again = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // NO sets the flag to 0, so the next dashboard treats the printer as switched off.
        click(dialog("Printer"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", settings().getString("flag_for_ext_printer", null));

        // printer switched off: the error leads to the settings
        DashboardActivity off = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(dialog("Error"), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(off).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("reprint_bl", settings.getStringExtra("setting"));
        // The dashboard whose prompt was declined started nothing.
        assertNull(started(again));
    }

    @Test
    public void menusOpenTheirScreensAndLogoutClearsTheLogin() throws Exception {
        server = TestServer.start();
        DashboardActivity activity = open();
        // Each handler is called with a null view and still opens its screen.
        activity.Order(null);
        assertEquals(OrderDashboardActivity.class.getName(), started(activity));
        activity.generatekot(null);
        assertEquals(UnbilledKotDashboardActivity.class.getName(), started(activity));
        activity.Billing(null);
        assertEquals(BillingDashboardActivity.class.getName(), started(activity));
        activity.Reprint(null);
        assertEquals(ReprintBillActivity.class.getName(), started(activity));
        activity.Settings(null);
        assertEquals(SettingActivity.class.getName(), started(activity));
        activity.findViewById(R.id.imageView_Customer_bells).performClick();
        Intent customers = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineCustomerOrderActivity.class.getName(), customers.getComponent().getClassName());
        // The customer bell opens the online orders with status 2.
        assertEquals("2", customers.getStringExtra("status"));

        activity.findViewById(R.id.imageView_logout).performClick();
        click(dialog("Logout"), DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the dashboard is not left under the login
        // screen; the saved login is emptied too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void logoutEndsThePolling() throws Exception {
        server = TestServer.start();
        DashboardActivity activity = open();
        TestServer.await(() -> activity.findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        activity.findViewById(R.id.imageView_logout).performClick();
        click(dialog("Logout"), DialogInterface.BUTTON_POSITIVE);
        // a KOT late by now is not announced a minute on, nor a reply awaited for it
        kot(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The real sleep gives a late reply time to arrive before idle runs it.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.tv_Delay));
        assertNull(dialog("1 KOT's delayed."));
    }

    @Test
    public void logoutBeforeTheFirstRepliesLeavesNoPollingNorPrompt() throws Exception {
        server = TestServer.start();
        kot(0);
        // the server answers once the operator has logged out
        CountDownLatch loggedOut = new CountDownLatch(1);
        server.replies = reply -> {
            // Every reply is held until the latch opens, which only happens after logout.
            loggedOut.await();
            return reply;
        };
        DashboardActivity activity = open();
        activity.findViewById(R.id.imageView_logout).performClick();
        click(dialog("Logout"), DialogInterface.BUTTON_POSITIVE);
        loggedOut.countDown();
        for (int reply = 0; reply < 2; reply++) { // the company details, then the first poll
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Neither the delay dialog nor an error appears from replies that arrive after logout.
        assertNull(dialog("1 KOT's delayed."));
        assertNull(dialog("Error"));
    }

    @Test
    public void aDashboardOpenedOverAnotherPollsAloneAndGivesThePollingBack() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn();
        ActivityController<DashboardActivity> first = Robolectric.buildActivity(DashboardActivity.class).setup();
        TestServer.await(() -> first.get().findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        // The first dashboard goes to the background before the second opens.
        first.pause().stop();
        DashboardActivity second = open();
        TestServer.await(() -> second.findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        kot(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Only the second dashboard reports the delay; the stopped first one stays blank, even
        // after two more seconds.
        TestServer.await(() -> !text(second, R.id.tv_Delay).isEmpty());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(first.get(), R.id.tv_Delay));

        // Back from the second: the first, in view again, polls again
        second.onBackPressed();
        first.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A minute after it is back in view, the first dashboard shows the delay too.
        TestServer.await(() -> !text(first.get(), R.id.tv_Delay).isEmpty());
    }

    @Test
    public void pollingGoesOnOnceTheConnectionIsBack() throws Exception {
        server = TestServer.start();
        DashboardActivity activity = open();
        TestServer.await(() -> activity.findViewById(R.id.imageView_Customer_bells).getVisibility() == View.INVISIBLE);
        // While offline, the poll a minute on gives a toast asking for the connection.
        network(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Please connect to Internet and try again.", ShadowToast.getTextOfLatestToast());
        // Back online, the next poll finds the new late KOT.
        network(true);
        kot(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestServer.await(() -> dialog("1 KOT's delayed.") != null);
    }

    @Test
    public void offlineScreensAskForInternetUntilTheConnectionReturns() throws Exception {
        server = TestServer.start();
        network(false);
        // Constants.Internet follows the broadcast before any dashboard opens.
        assertFalse(Constants.Internet);
        DashboardActivity activity = open();
        TestServer.await(() -> "Please connect to Internet and try again.".equals(ShadowToast.getTextOfLatestToast()));
        // With no connection, the counts stay at zero.
        assertEquals("0 Pending KOT", text(activity, R.id.tv_delay_order_kot_value));
        // Settings does not open while offline.
        activity.Settings(null);
        assertNull(started(activity));

        network(true);
        assertTrue(Constants.Internet);
        // The same call opens Settings once the connection is back.
        activity.Settings(null);
        assertEquals(SettingActivity.class.getName(), started(activity));
    }

    @Test
    public void refusedLicenceShowsItsDialogAndNoCounts() throws Exception {
        server = TestServer.refusing();
        kot(0);
        DashboardActivity activity = open();
        TestServer.await(() -> dialog("Error") != null);
        // The error dialog carries the server's licence message, and no counts or delay are shown.
        assertEquals(standin.StandInServer.LICENSE_MESSAGE, String.valueOf(shadowOf(dialog("Error")).getMessage()));
        assertEquals("0 Pending KOT", text(activity, R.id.tv_delay_order_kot_value));
        assertEquals("", text(activity, R.id.tv_Delay));
        // OK leads back to the login screen.
        click(dialog("Error"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(activity));
    }
}
