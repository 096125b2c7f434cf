/*
 * Exercises the order and KOT screens under Robolectric against a local test server: pending
 * orders and KOTs, partner and customer-app orders, delayed KOTs, returns, cancels and item views.
 * Tests seed data by calling the server's CustomerOrder and GenerateKOT routes directly. Each then
 * opens a list screen with the intent extra that selects its mode, waits for its rows, clicks
 * buttons inside laid-out rows and fills the small form dialogs that follow. Results are checked
 * in the server's stored rows, in the latest alert, toast or started screen, and in the text a
 * test printer received.
 */
package com.galvezo.parosobhojancounter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.GalveZoUtils;
import com.galvezo.parosobhojancounter.TestPrinter;
import com.galvezo.parosobhojancounter.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 6-9: pending orders and KOTs, online orders, delayed KOTs and returns. Orders are placed through
 * the stand-in's CustomerOrder route and their KOTs made through its GenerateKOT.
 */
@RunWith(RobolectricTestRunner.class)
public class KotLifeCycleTest {

    /**
     * A fresh server is started and stopped around each test. Helpers read its store directly to
     * verify what the screens did.
     */
    private TestServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn();
        TestServer.delayTimer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A pending order of two Veg Thali (240.00), placed through the stand-in's CustomerOrder route: partner
     * FoodRun's order FR-7 for the customer named when type is "online", else customer 1's (Priya Shah).
     */
    private int order(String type, String customerApp, String name) throws Exception {
        // The type's place in the list gives a 1-based code: Home Delivery 1, Take Away 2, Dine In
        // 3, online 4. An unlisted type gives 0.
        boolean online = type.equals("online");
        // Online orders send customer and address "0" with partner 1 and a partner order number.
        // Other orders use customer and address 1 with no partner. Every order holds two of
        // product 1 with the remark "less spicy".
        return server.call("CustomerOrder", new JSONObject().put("RestaurantID", "1")
                .put("OrderType", String.valueOf(Arrays.asList("Home Delivery", "Take Away", "Dine In", "online").indexOf(type) + 1))
                .put("CustomerID", online ? "0" : "1").put("AddressID", online ? "0" : "1")
                .put("OnlinePartnerID", online ? "1" : "0").put("PartnerOrderNumber", online ? "FR-7" : "")
                .put("CustomerName", name).put("MobileNumber", "").put("IsCustomerApplication", customerApp)
                .put("Data", new JSONArray().put(new JSONObject().put("ProductID", "1").put("Quantity", "2")
                        .put("Remarks", "less spicy")))).getInt("CustomerOrderID");
    }

    /** The KOT of a new order, made through the stand-in's GenerateKOT. */
    private int kot(String type, String customerApp, String name, int minutes) throws Exception {
        // Each call places a new order before generating its KOT, so ids rise with every call.
        // Tests pass 0 minutes to make a KOT that the delayed list shows.
        JSONObject reply = server.call("GenerateKOT", new JSONObject().put("CustomerOrderID", String.valueOf(
                order(type, customerApp, name))).put("FoodPreparedTime", String.valueOf(minutes)).put("RestaurantID", "1"));
        return reply.getInt("KitchenOrderTicketID");
    }

    private JSONObject row(String table, String key, int id) {
        // Tests fetch a row and assert on it after later actions, relying on the returned object
        // following the store's changes.
        return server.standIn.store.find(table, key, id);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
        // A null key sends no extra, which is how screens without a mode are opened.
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A missing adapter counts as zero rows, so awaits can poll before the first reply sets
        // one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Opens a list screen and waits for its rows. */
    private static <T extends Activity> T list(Class<T> screen, String key, String value, int count) {
        T a = open(screen, key, value);
        // Waits for exactly count rows, so extra or stale rows keep the await from passing.
        TestServer.await(() -> rows(a) == count);
        return a;
    }

    /** A view of a row, laid out. */
    private static TextView view(Activity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Under Robolectric the list has no size until measured, so no row views are bound.
        // Measuring and laying it out at 1080×4000 binds the visible rows, letting
        // findViewHolderForAdapterPosition return a holder. The id must name a TextView or
        // subclass, such as a Button.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String alert() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null once the latest alert is dismissed, so awaits on a message wait for a new
        // alert rather than matching a closed one.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static void awaitAlert(String message) {
        TestServer.await(() -> message.equals(alert()));
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The always-true await lets work queued by the OK click run before the test continues.
        TestServer.await(() -> true);
    }

    /** Waits for the reply to the request on its way (its loader closes). */
    private static void replied() {
        // Functions.dialog is the shared loader the screens show while a request is out. It
        // closing marks the reply as handled.
        TestServer.await(() -> !Functions.dialog.isShowing());
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into a field of a (form) dialog and taps its submit button. */
    private static Dialog submit(Dialog d, int field, String text) {
        ((EditText) d.findViewById(field)).setText(text);
        // Every form dialog in these tests submits through the same btsubmitime button.
        d.findViewById(R.id.btsubmitime).performClick();
        return d;
    }

    private static void printerOn() {
        Context c = ApplicationProvider.getApplicationContext();
        // Same settings as the KOT-generation tests use: the flag string "1" with a synchronous
        // commit, and printer type printer1.
        c.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("flag_for_ext_printer", "1").commit();
        GalveZoUtils.saveDataInSharedPreferences("printer_type", "printer1", c);
    }

    private static String started(Activity a) {
        // Consumes the next started intent and strips the package, so callers compare simple class
        // names. It returns null when nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void pendingOrderBecomesKotThatIsListedAndPrinted() throws Exception {
        int id = order("Take Away", "0", "Priya Shah");
        PendingOrderKotPrintActivity orders = list(PendingOrderKotPrintActivity.class, "key", "pendingorder", 1);
        assertEquals("Priya Shah", view(orders, 0, R.id.tt_customer_name_value).getText().toString());
        view(orders, 0, R.id.btgeneratekot).performClick();
        submit(dialog(), R.id.tt_food_time, "20");
        // The toast carries the new ticket number. KOT-1 is the first KOT made in this test.
        TestServer.await(() -> "KOT-1 generated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Generating moves the order out of pending by setting its status to "kot".
        assertEquals("kot", row("orders", "CustomerOrderID", id).optString("Status"));
        JSONObject kot = row("kots", "KitchenOrderTicketID", 1);
        // OrderType 2 from order() is stored as the ticket type Take Away, and two thali at 120
        // make 240.00.
        assertEquals("Take Away", kot.getString("TicketType"));
        assertEquals(20, kot.getInt("FoodPreparedTime"));
        assertEquals("240.00", kot.getString("TotalValue"));

        printerOn();
        TestPrinter printer = TestPrinter.connected();
        PendingOrderKotPrintActivity kots = list(PendingOrderKotPrintActivity.class, "key", "pendingkot", 1);
        assertEquals("KOT-1", view(kots, 0, R.id.tt_order_value).getText().toString());
        view(kots, 0, R.id.btprintkot).performClick();
        TestServer.await(() -> dialog().findViewById(R.id.kitchenCopy) != null);
        Dialog copies = dialog();
        ((CheckBox) copies.findViewById(R.id.customerCopy)).setChecked(false);
        ((CheckBox) copies.findViewById(R.id.billingCopy)).setChecked(false);
        copies.findViewById(R.id.print).performClick();
        String text = printer.awaitText("less spicy");
        assertTrue(text, text.contains("KitchenCopy") && !text.contains("CustomerCopy") && !text.contains("BillingCopy"));
        assertTrue(text, text.contains("KOT No.: KOT-1") && text.contains("Customer Name: Priya Shah") && text.contains("Veg Thali"));
        // Printing ends by starting the dashboard.
        assertEquals("DashboardActivity", started(kots));
    }

    @Test
    public void printOnAPendingOrderPrintsThatOrdersOwnKot() throws Exception {
        // Order A is placed first, so it is row 0 and gets KOT-1. B is row 1.
        order("Take Away", "0", "Priya Shah");
        int b = order("Dine In", "0", "Priya Shah");
        printerOn();
        TestPrinter printer = TestPrinter.connected();
        PendingOrderKotPrintActivity orders = list(PendingOrderKotPrintActivity.class, "key", "pendingorder", 2);
        view(orders, 0, R.id.btgeneratekot).performClick();
        submit(dialog(), R.id.tt_food_time, "25");
        TestServer.await(() -> "KOT-1 generated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // B's print asks B's preparation time, then generates and prints B's own ticket
        view(orders, 1, R.id.btprintkot).performClick();
        submit(dialog(), R.id.tt_food_time, "10");
        TestServer.await(() -> dialog().findViewById(R.id.kitchenCopy) != null);
        dialog().findViewById(R.id.print).performClick();
        printer.awaitText("KOT No.: KOT-2");
        assertEquals(b, row("kots", "KitchenOrderTicketID", 2).getInt("CustomerOrderID"));

        // B's print again reprints that ticket, with no second preparation time or ticket
        Dialog copies = dialog();
        view(orders, 1, R.id.btprintkot).performClick();
        TestServer.await(() -> dialog() != copies && dialog().findViewById(R.id.kitchenCopy) != null);

        // A's print reuses the ticket generated for A
        view(orders, 0, R.id.btprintkot).performClick();
        TestServer.await(() -> dialog().findViewById(R.id.kitchenCopy) != null);
        dialog().findViewById(R.id.print).performClick();
        printer.awaitText("KOT No.: KOT-1");
    }

    @Test
    public void partnerKotIsPrintedDeliveredThenReturnedWithARemark() throws Exception {
        int id = kot("online", "0", "", 30);
        printerOn();
        TestPrinter printer = TestPrinter.connected();
        OnlinePartnerActivity partner = list(OnlinePartnerActivity.class, null, null, 1);
        assertEquals("FoodRun", view(partner, 0, R.id.tt_customer_name_value).getText().toString());
        assertEquals("FR-7", view(partner, 0, R.id.tt_online_order_number_value).getText().toString());
        // The print fetches the ticket first, so the test waits for the loader to close before
        // reading the printer.
        view(partner, 0, R.id.btprint).performClick();
        replied();
        String text = printer.awaitText("Veg Thali");
        assertTrue(text, text.contains("No spoon and No Napkeen") && text.contains("KOT No.: KOT-1") && text.contains("SALE TYPE: online"));

        view(partner, 0, R.id.btdelivered).performClick();
        Dialog details = dialog();
        ((EditText) details.findViewById(R.id.tt_onlinecustomername)).setText("n/a");
        submit(dialog(), R.id.tt_onlinecustomermobileno, "9000000001");
        // Delivering empties the partner list, so the screen shows its empty-list alert.
        TestServer.await(() -> "No Data Found".equals(alert()));
        JSONObject kot = row("kots", "KitchenOrderTicketID", id);
        assertEquals("delivered", kot.getString("Status"));
        assertEquals("N/A", kot.getString("CustomerName"));
        assertEquals("9000000001", kot.getString("CustomerMobile"));

        // The delivered partner KOT now appears in the returns list.
        ReturnOrderActivity returns = list(ReturnOrderActivity.class, null, null, 1);
        assertEquals("KOT-1", view(returns, 0, R.id.tt_kot_no_value).getText().toString());
        view(returns, 0, R.id.btreturnorder).performClick();
        submit(dialog(), R.id.tt_remark, "Cold food");
        awaitAlert("KOT-1 returned");
        // The row fetched before the return now shows the returned status and the typed remark.
        assertEquals("returned", kot.getString("Status"));
        assertEquals("Cold food", kot.getString("Remark"));
    }

    @Test
    public void customerAppOrderGetsItsKotThenIsDelivered() throws Exception {
        // The counter order has customer-app flag "0", so the status "2" screen lists only the app
        // order.
        order("Take Away", "0", "Priya Shah");
        int id = order("Home Delivery", "1", "Priya Shah");
        OnlineCustomerOrderActivity screen = list(OnlineCustomerOrderActivity.class, "status", "2", 1);
        assertEquals("Generate KOT", view(screen, 0, R.id.btgeneratekot).getText().toString());
        view(screen, 0, R.id.btgeneratekot).performClick();
        submit(dialog(), R.id.tt_food_time, "15");
        // Once the KOT exists, the same row button changes its label from Generate KOT to
        // Delivered, which is how the test knows generation finished.
        TestServer.await(() -> "Delivered".equals(view(screen, 0, R.id.btgeneratekot).getText().toString()));
        JSONObject kot = row("kots", "KitchenOrderTicketID", 1);
        assertEquals("1", kot.getString("IsCustomerApplication"));
        assertEquals(id, kot.getInt("CustomerOrderID"));
        // PendingCustomerOrder counts the app order while it is undelivered: "1" here, "0" after
        // delivery.
        assertEquals("1", server.call("GetDelayKOT", new JSONObject().put("RestaurantID", "1")).getString("PendingCustomerOrder"));

        view(screen, 0, R.id.btgeneratekot).performClick();
        awaitAlert("No Data Found");
        assertEquals("delivered", kot.getString("Status"));
        assertEquals("0", server.call("GetDelayKOT", new JSONObject().put("RestaurantID", "1")).getString("PendingCustomerOrder"));
    }

    @Test
    public void delayedKotGetsMoreTimeAndLeavesTheDelayedList() throws Exception {
        // Zero minutes makes the KOT overdue, so the delayed list shows it.
        int id = kot("Take Away", "0", "Priya Shah", 0);
        DelayKOTActivity delay = list(DelayKOTActivity.class, null, null, 1);
        view(delay, 0, R.id.tt_delay_time).performClick();
        Dialog time = submit(dialog(), R.id.tt_food_time, "15");
        assertEquals("Update Food Preparation Time", ((TextView) time.findViewById(R.id.tt_food_prepration_time)).getText().toString());
        // The screen finishes after the new time is saved. The KOT then holds 15 minutes and no
        // longer appears among delayed KOTs.
        TestServer.await(delay::isFinishing);
        assertEquals(15, row("kots", "KitchenOrderTicketID", id).getInt("FoodPreparedTime"));
        assertEquals(0, server.call("GetDelayKOT", new JSONObject().put("RestaurantID", "1")).getJSONArray("Data").length());
    }

    @Test
    public void ordersAndKotsAreCancelledFromEachScreen() throws Exception {
        // One pending order and three KOTs are set up: a 30-minute one, a 0-minute one and a
        // partner one. This gives every screen at least one row.
        int order = order("Take Away", "0", "Priya Shah");
        int pending = kot("Take Away", "0", "Priya Shah", 30);
        int delayed = kot("Take Away", "0", "Priya Shah", 0);
        int partner = kot("online", "0", "", 30);
        Object[][] cases = {{PendingOrderKotPrintActivity.class, "key", "pendingorder", R.id.btcancel},
                {PendingOrderKotPrintActivity.class, "key", "pendingkot", R.id.btcancel},
                {DelayKOTActivity.class, null, null, R.id.btcancel}, {OnlinePartnerActivity.class, null, null, R.id.btcancel}};
        // Each screen cancels its row 0 after the confirmation alert. Afterwards it either
        // finishes or, once empty, shows the empty-list alert.
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Activity a = open((Class<Activity>) c[0], (String) c[1], (String) c[2]);
            TestServer.await(() -> rows(a) > 0);
            view(a, 0, (Integer) c[3]).performClick();
            assertEquals("Are you sure want to Cancel ?", alert());
            ok();
            TestServer.await(() -> a.isFinishing() || "No Data Found".equals(alert()));
        }
        // Cancelling sets the order's status and each KOT's status to "cancelled".
        assertEquals("cancelled", row("orders", "CustomerOrderID", order).getString("Status"));
        for (int id : new int[]{pending, delayed, partner}) {
            assertEquals("cancelled", row("kots", "KitchenOrderTicketID", id).getString("Status"));
        }
    }

    @Test
    public void emptyListsSayNoDataFoundAndCloseOnOk() {
        Object[][] screens = {{PendingOrderKotPrintActivity.class, "key", "pendingorder"},
                {PendingOrderKotPrintActivity.class, "key", "pendingkot"}, {OnlinePartnerActivity.class, null, null},
                {OnlineCustomerOrderActivity.class, "status", "2"}, {ReturnOrderActivity.class, null, null}};
        // These five screens show "No Data Found" when empty and finish when it is confirmed.
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Activity a = open((Class<Activity>) s[0], (String) s[1], (String) s[2]);
            awaitAlert("No Data Found");
            ok();
            assertTrue(s[0] + " " + s[2], a.isFinishing());
        }
        // The delayed screen behaves differently: with no rows it shows no alert and stays open.
        DelayKOTActivity delay = open(DelayKOTActivity.class, null, null);
        replied();
        assertEquals(0, rows(delay));
        assertFalse(delay.isFinishing());
    }

    @Test
    public void dialogsCheckTheirFieldsAndServerRefusalsAreShown() throws Exception {
        // An order placed with the customer-app flag "1" is still listed among pending orders.
        order("Take Away", "1", "Priya Shah");
        PendingOrderKotPrintActivity orders = list(PendingOrderKotPrintActivity.class, "key", "pendingorder", 1);
        view(orders, 0, R.id.btgeneratekot).performClick();
        // An empty time is refused locally, and the dialog stays open for another try.
        Dialog food = submit(dialog(), R.id.tt_food_time, "");
        assertEquals("Please Enter Food Preparation Time", alert());
        assertTrue(food.isShowing());

        // Opened with no status extra, the customer-order screen still lists the app order.
        OnlineCustomerOrderActivity customer = list(OnlineCustomerOrderActivity.class, null, null, 1);
        view(customer, 0, R.id.btgeneratekot).performClick();
        food = submit(dialog(), R.id.tt_food_time, "");
        assertEquals("Please Enter Food Preparation Time", alert());
        // A non-numeric time gets its own alert, shown after the empty-field check.
        submit(food, R.id.tt_food_time, "soon");
        awaitAlert("Enter the time in whole minutes");

        kot("online", "0", "", 30);
        OnlinePartnerActivity partner = list(OnlinePartnerActivity.class, null, null, 1);
        view(partner, 0, R.id.btdelivered).performClick();
        // Delivery details are checked in order: the name first, then the mobile number.
        Dialog details = submit(dialog(), R.id.tt_onlinecustomername, "");
        assertEquals("Please enter N/A or customer name.", alert());
        submit(details, R.id.tt_onlinecustomername, "Ravi");
        assertEquals("Please enter N/A or customer mobile no.", alert());

        int delivered = kot("online", "0", "", 30);
        // Delivering through the route directly makes a KOT the returns list shows.
        server.call("DeliveredPartnerKOT", new JSONObject().put("KitchenOrderTicketID", String.valueOf(delivered))
                .put("CustomerName", "Ravi").put("MobileNumber", "N/A"));
        ReturnOrderActivity returns = list(ReturnOrderActivity.class, null, null, 1);
        view(returns, 0, R.id.btreturnorder).performClick();
        Dialog remark = submit(dialog(), R.id.tt_remark, "");
        assertEquals("Please Enter Remark", alert());
        assertTrue(remark.isShowing());

        int late = kot("Take Away", "0", "Priya Shah", 0);
        DelayKOTActivity delay = list(DelayKOTActivity.class, null, null, 1);
        view(delay, 0, R.id.tt_delay_time).performClick();
        food = submit(dialog(), R.id.tt_food_time, "");
        assertEquals("Please Enter Food Preparation Time", alert());
        // The KOT is cancelled on the server while the dialog is open. Submitting a valid time
        // then ends in the empty-list alert.
        server.call("CancelKOT", new JSONObject().put("KitchenOrderTicketID", late));
        submit(food, R.id.tt_food_time, "10");
        awaitAlert("No Data Found");
    }

    @Test
    public void delayedKotIsDeliveredByItsKind() throws Exception {
        // All three KOTs are made with 0 minutes, so the delayed list shows them in creation
        // order: partner, app, counter.
        int online = kot("online", "0", "Ravi", 0);
        int app = kot("Home Delivery", "1", "Priya Shah", 0);
        int counter = kot("Dine In", "0", "Priya Shah", 0);
        DelayKOTActivity delay = list(DelayKOTActivity.class, null, null, 3);
        assertEquals("FoodRun", view(delay, 0, R.id.tt_customer_name_value).getText().toString());
        view(delay, 0, R.id.btdelivered).performClick();
        Dialog details = dialog();
        // For a partner KOT the name field is disabled and only the mobile number is asked for.
        assertFalse(details.findViewById(R.id.tt_onlinecustomername).isEnabled());
        submit(dialog(), R.id.tt_onlinecustomermobileno, "N/A");
        awaitAlert("KOT-1 delivered");
        assertFalse(details.isShowing());
        assertEquals("N/A", row("kots", "KitchenOrderTicketID", online).getString("CustomerMobile"));

        // An app order's KOT is delivered with no dialog.
        view(delay, 1, R.id.btdelivered).performClick();
        awaitAlert("KOT-2 delivered");
        assertEquals("delivered", row("kots", "KitchenOrderTicketID", app).getString("Status"));

        // A counter KOT opens TotalSummaryActivity with customer "1" and saves its id as "kotid"
        // in settings for that screen.
        view(delay, 2, R.id.btdelivered).performClick();
        Intent billing = shadowOf(delay).getNextStartedActivity();
        assertEquals(TotalSummaryActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("1", billing.getStringExtra("customerID"));
        assertEquals(String.valueOf(counter), delay.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("kotid", null));
    }

    @Test
    public void itemsAreViewedFromEachList() throws Exception {
        int id = order("Take Away", "0", "Priya Shah");
        PendingOrderKotPrintActivity orders = list(PendingOrderKotPrintActivity.class, "key", "pendingorder", 1);
        view(orders, 0, R.id.btviewitems).performClick();
        Intent items = shadowOf(orders).getNextStartedActivity();
        assertEquals(ViewCustomerItemdetailsActivity.class.getName(), items.getComponent().getClassName());
        // For a pending order, the "kotid" extra carries the order id, and the item screen's
        // header shows ORD-1.
        assertEquals(String.valueOf(id), items.getStringExtra("kotid"));
        ViewCustomerItemdetailsActivity lines = Robolectric.buildActivity(ViewCustomerItemdetailsActivity.class, items).setup().get();
        TestServer.await(() -> rows(lines) == 1);
        assertEquals("ORD-1", ((TextView) lines.findViewById(R.id.tt_kot_value)).getText().toString());
        assertEquals("Veg Thali", view(lines, 0, R.id.tvproductname).getText().toString());

        int app = order("Home Delivery", "1", "Priya Shah");
        OnlineCustomerOrderActivity customer = list(OnlineCustomerOrderActivity.class, "status", "2", 1);
        view(customer, 0, R.id.btviewitems).performClick();
        assertEquals(String.valueOf(app), shadowOf(customer).getNextStartedActivity().getStringExtra("kotid"));

        kot("online", "0", "", 0);
        OnlinePartnerActivity partner = list(OnlinePartnerActivity.class, null, null, 1);
        // A 0-minute KOT shows "0 min" as its delay.
        assertEquals("0 min", view(partner, 0, R.id.tt_delay_time).getText().toString());
        view(partner, 0, R.id.btviewitems).performClick();
        ViewitemDetailsActivity kotLines = Robolectric.buildActivity(ViewitemDetailsActivity.class,
                shadowOf(partner).getNextStartedActivity()).setup().get();
        TestServer.await(() -> rows(kotLines) == 1);
        // For partner KOTs the item screen fills the customer name and mobile fields with the
        // partner order number and partner name.
        assertEquals("FR-7", ((TextView) kotLines.findViewById(R.id.tt_customer_name_value)).getText().toString());
        assertEquals("FoodRun", ((TextView) kotLines.findViewById(R.id.tt_mobile_number_value)).getText().toString());

        // The partner KOT made above is KOT 1, so this one gets id 2.
        server.call("GenerateKOT", new JSONObject().put("CustomerOrderID", String.valueOf(id)).put("FoodPreparedTime", "30"));
        PendingOrderKotPrintActivity kots = list(PendingOrderKotPrintActivity.class, "key", "pendingkot", 1);
        view(kots, 0, R.id.btviewitems).performClick();
        items = shadowOf(kots).getNextStartedActivity();
        assertEquals(ViewitemDetailsActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("2", items.getStringExtra("kotid"));
        // The pending-KOT list sends the item screen a KOT id and the "pendingkot" origin, unlike
        // the order view.
        assertEquals("pendingkot", items.getStringExtra("activity"));
    }

    @Test
    public void printingNeedsThePrinterOnAndConnected() throws Exception {
        order("Take Away", "0", "Priya Shah");
        kot("online", "0", "", 30);
        PendingOrderKotPrintActivity orders = list(PendingOrderKotPrintActivity.class, "key", "pendingorder", 1);
        OnlinePartnerActivity partner = list(OnlinePartnerActivity.class, null, null, 1);
        // With the flag off, both screens show the printer error, and confirming on the partner
        // screen opens SettingActivity.
        view(partner, 0, R.id.btprint).performClick();
        awaitAlert(partner.getString(R.string.printer_error));
        ok();
        assertEquals("SettingActivity", started(partner));
        view(orders, 0, R.id.btprintkot).performClick();
        assertEquals(orders.getString(R.string.printer_error), alert());

        printerOn();
        // With the flag on but no printer connected, both show the external-printer prompt, and
        // confirming opens BluetoothPrinterActivity.
        view(partner, 0, R.id.btprint).performClick();
        awaitAlert(partner.getString(R.string.ext_print_txt));
        ok();
        assertEquals("BluetoothPrinterActivity", started(partner));
        view(orders, 0, R.id.btprintkot).performClick();
        assertEquals(orders.getString(R.string.ext_print_txt), alert());

        TestPrinter printer = TestPrinter.connected();
        // Once connected, the pending order asks for a time and generates KOT-2, because the
        // partner KOT made earlier took KOT-1.
        view(orders, 0, R.id.btprintkot).performClick();
        submit(dialog(), R.id.tt_food_time, "25");
        TestServer.await(() -> dialog().findViewById(R.id.kitchenCopy) != null);
        Dialog copies = dialog();
        ((CheckBox) copies.findViewById(R.id.customerCopy)).setChecked(false);
        ((CheckBox) copies.findViewById(R.id.billingCopy)).setChecked(false);
        copies.findViewById(R.id.print).performClick();
        String text = printer.awaitText("Veg Thali");
        assertTrue(text, text.contains("KOT No.: KOT-2") && text.contains("KitchenCopy"));
        // The 25 minutes typed in the dialog are stored on the new ticket.
        assertEquals(25, row("kots", "KitchenOrderTicketID", 2).getInt("FoodPreparedTime"));
    }
}
