/*
 * Drives the KOT-generation screen under Robolectric against a local test server. Each test opens
 * the screen through the unbilled-KOT menu and waits for the four products the server lists. It
 * then builds a cart through the product search dialog and generates or prints it. Checks cover
 * the server's stored tickets and the text a test printer received. Printing paths depend on the
 * shared-preference printer flag and on Constants.BluetoothConnectivity, and tests switch both
 * partway through a flow.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GeneratekotActivityTest {

    /**
     * A new server is started before each test and stopped after it. Tests call its routes
     * directly and read its store to check what the screens saved.
     */
    private TestServer server;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each screen finds a running server, a logged-in state and the
        // printer setting on. A later printerEnabled(false) inside a test overrides this.
        server = TestServer.start();
        TestServer.loggedIn();
        printerEnabled(true);
        TestServer.delayTimer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The external printer switch and type as SettingActivity saves them. */
    static void printerEnabled(boolean on) {
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the flag ("1" or "0") is stored before the next click
        // reads it. The printer type is set to printer1 whichever way the flag goes.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("flag_for_ext_printer", on ? "1" : "0").commit();
        GalveZoUtils.saveDataInSharedPreferences("printer_type", "printer1", app);
    }

    /**
     * Clicks a button on the newest dialog, which must be an AlertDialog or the cast throws. The
     * await with an always-true condition then lets queued work run once.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.await(() -> true);
    }

    /** The unbilled KOT menu's button and the screen it starts. */
    static Intent menu(int button, Class<?> screen) {
        // Builds the dashboard and clicks the given item. It checks the started intent's target
        // class and returns that intent, so the screen under test is built from what the menu
        // really sends.
        UnbilledKotDashboardActivity menu = Robolectric.buildActivity(UnbilledKotDashboardActivity.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = started(menu);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private GeneratekotActivity open() {
        GeneratekotActivity activity = Robolectric.buildActivity(GeneratekotActivity.class, menu(R.id.tv_unbilledkot, GeneratekotActivity.class)).setup().get();
        // add() searches this list, so it must hold all four server products before any product is
        // picked.
        TestServer.await(() -> activity.productListserver.size() == 4);
        return activity;
    }

    /** Searches the product dialog, picks the one match, sets quantity and remarks, and adds it. */
    private static void add(GeneratekotActivity activity, String search, int quantity, String remarks) {
        // The search text must match exactly one product, because the dialog list is awaited to
        // count 1 and position 0 is picked.
        activity.findViewById(R.id.tvProduct).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(search);
        ListView list = dialog.findViewById(R.id.list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The loop starts at 1, assuming a pick leaves quantity at 1, so quantity 2 gives one
        // increment click. Zero or less gives no clicks.
        for (int i = 1; i < quantity; i++) {
            activity.findViewById(R.id.incrementquantity).performClick();
        }
        ((EditText) activity.findViewById(R.id.edRemarks)).setText(remarks);
        ArrayList<View> found = new ArrayList<>();
        // Add is found by its text rather than an id. The match is a case-insensitive contains,
        // and the first view found is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, "Add", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String total(GeneratekotActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString();
    }

    private static Intent started(android.app.Activity activity) {
        // Polls until a start is queued, then removes it from the queue. Each call therefore
        // consumes one start, and a second call waits for the next one.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private JSONArray unbilled() throws Exception {
        return server.call("GetUnbilledKOT", new JSONObject().put("RestaurantID", "1")).getJSONArray("Data");
    }

    @Test
    public void savesNonChargeableKotPrintsItAndTheListReprintsIt() throws Exception {
        TestPrinter printer = TestPrinter.connected();
        GeneratekotActivity activity = open();
        add(activity, "thali", 2, "less spicy");
        add(activity, "lassi", 1, "");
        // From the slip below, two Veg Thali at 120 make 240, and one Lassi adds 50, giving
        // 290.00.
        assertEquals("290.00", total(activity));
        ((EditText) activity.findViewById(R.id.edName)).setText("Manager Rao");
        activity.findViewById(R.id.btGenerate).performClick();
        TestServer.await(() -> activity.KitchenOrderTicketID != 0);

        // Only one unbilled KOT exists in this test, so index 0 is the ticket just generated.
        JSONObject kot = unbilled().getJSONObject(0);
        assertEquals("290.00", kot.getString("TotalValue"));
        assertEquals("Manager Rao", kot.getString("AuthorityName"));
        assertTrue(server.standIn.store.find("kots", "KitchenOrderTicketID", activity.KitchenOrderTicketID).getBoolean("IsUnbilled"));

        // Print after Generate sends the screen to the dashboard. awaitText then waits until the
        // printed text holds the totals label.
        activity.findViewById(R.id.btPrint).performClick();
        assertEquals(DashboardActivity.class.getName(), started(activity).getComponent().getClassName());
        String printed = printer.awaitText("Total Amt.:");
        for (String line : new String[]{"NON-CHARGEBLE K.O.T", "No.: " + kot.getString("TicketNumber"), "Name: Manager Rao",
                "Veg Thali", "[less spicy]", "Lassi", "290.00"}) {
            assertTrue(line + " in " + printed, printed.contains(line));
        }
        // the slip's columns hold the whole rate and amount
        assertTrue(printed, printed.matches("(?s).*\nVeg Thali +2 +120 +240\n.*"));

        UnbilledKOTListActivity list = Robolectric.buildActivity(UnbilledKOTListActivity.class, menu(R.id.tv_unbilledkotlist, UnbilledKOTListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        ((EditText) list.findViewById(R.id.ed_search)).setText("rao");
        assertEquals(1, rows.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.ed_search)).setText("nobody");
        assertEquals(0, rows.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.ed_search)).setText("RAO");
        // Child views exist only once the row is bound, so the test waits for one before clicking
        // its print button.
        TestServer.await(() -> rows.getChildCount() == 1);
        // the reprint goes to the same printer, after the first print
        int first = printer.text().length();
        rows.getChildAt(0).findViewById(R.id.btprintkot).performClick();
        assertEquals(DashboardActivity.class.getName(), started(list).getComponent().getClassName());
        TestServer.await(() -> printer.text().substring(first).contains("Total Amt.:"));
        assertTrue(printer.text().substring(first).contains("[less spicy]"));
    }

    @Test
    public void aRefusedSaveSendsTheCartAsItIsNowAndAFailedPrintKeepsTheSavedKot() throws Exception {
        GeneratekotActivity activity = open();
        add(activity, "thali", 1, "");
        add(activity, "lassi", 1, "");
        ((EditText) activity.findViewById(R.id.edName)).setText("Manager Rao");
        // the thali is taken off the menu meanwhile, so the server refuses the save
        server.standIn.store.rows("products").remove(server.standIn.store.get("products", "ProductId", 1));
        activity.findViewById(R.id.btGenerate).performClick();
        // The Generate button is enabled again once the refused reply is handled, which tells the
        // test the attempt has finished.
        TestServer.await(() -> activity.findViewById(R.id.btGenerate).isEnabled());
        RecyclerView cart = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> cart.getChildCount() == 2);
        // Row 0 is the thali, so removing it leaves only the lassi line in the cart.
        cart.getChildAt(0).findViewById(R.id.ivremove).performClick();

        // save and print, with the printer gone by the time the ticket is back
        TestPrinter printer = TestPrinter.connected();
        activity.findViewById(R.id.btPrint).performClick();
        // Set right after the click, so the save goes through but the print finds no connection
        // and shows the external-printer prompt instead.
        Constants.BluetoothConnectivity = "Disconnected";
        TestServer.await(() -> activity.getString(R.string.ext_print_txt).equals(alert()));
        // One KOT was saved, holding only the single remaining cart line.
        assertEquals(1, unbilled().length());
        assertEquals(1, server.standIn.store.get("kots", "KitchenOrderTicketID", activity.KitchenOrderTicketID)
                .getJSONArray("Lines").length());

        // printer back: print reprints the saved KOT instead of saving the cart again
        Constants.BluetoothConnectivity = "Connected";
        activity.findViewById(R.id.btPrint).performClick();
        TestServer.await(() -> printer.text().contains("Total Amt.:"));
        assertTrue(printer.text().contains("Lassi"));
        // Still one KOT: the second print did not save the cart again.
        assertEquals(1, unbilled().length());
    }

    @Test
    public void aCommaDecimalLocaleStillAddsAndTotals() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma decimal separator. The finally block restores the old
        // default so later tests in the same JVM are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            GeneratekotActivity activity = open();
            add(activity, "thali", 2, "");
            // Two thali at 120 must still show as 240.00 with a dot.
            assertEquals("240.00", total(activity));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cartChecksAndEdits() throws Exception {
        GeneratekotActivity activity = open();
        ArrayList<View> found = new ArrayList<>();
        // Each guard fires before any request: Add with no product picked, Generate with no name,
        // then Generate and Print with an empty cart.
        activity.getWindow().getDecorView().findViewsWithText(found, "Add", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("Please select any product first.", alert());

        activity.findViewById(R.id.btGenerate).performClick();
        assertEquals("Please enter authorized name first.", alert());
        ((EditText) activity.findViewById(R.id.edName)).setText("Manager Rao");
        activity.findViewById(R.id.btGenerate).performClick();
        assertEquals("No item in the cart.", alert());
        activity.findViewById(R.id.btPrint).performClick();
        assertEquals("No item in the cart.", alert());

        add(activity, "paneer", 3, "no onion");
        add(activity, "dosa", 1, "");
        // Three paneer and one dosa give 620.00. Removing row 1 (the dosa) leaves 540.00, so
        // paneer is 180 each and dosa 80.
        assertEquals("620.00", total(activity));
        RecyclerView cart = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> cart.getChildCount() == 2);
        cart.getChildAt(1).findViewById(R.id.ivremove).performClick();
        assertEquals("540.00", total(activity));

        // picking a product already in the cart offers to edit its line
        activity.findViewById(R.id.tvProduct).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("paneer");
        ListView list = dialog.findViewById(R.id.list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Confirming the edit takes the line back out of the cart. The total drops to 0.00, and
        // the quantity and remarks fields are refilled with 3 and "no onion".
        assertTrue(alert().contains("is already in the list"));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0.00", total(activity));
        assertEquals("3", ((EditText) activity.findViewById(R.id.edQunantity)).getText().toString().trim());
        assertEquals("no onion", ((EditText) activity.findViewById(R.id.edRemarks)).getText().toString());
        // Nothing was sent to the server during these checks.
        assertEquals(0, unbilled().length());
    }

    @Test
    public void printAsksForThePrinterThenSavesAndPrintsInOneStep() throws Exception {
        GeneratekotActivity activity = open();
        add(activity, "dosa", 2, "");
        ((EditText) activity.findViewById(R.id.edName)).setText("Chef Anil");

        printerEnabled(false);
        // With the flag off, Print shows the printer error, and confirming opens settings with the
        // "product_bl" extra.
        activity.findViewById(R.id.btPrint).performClick();
        assertEquals(activity.getString(R.string.printer_error), alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent settings = started(activity);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("product_bl", settings.getStringExtra("setting"));

        printerEnabled(true);
        // With the flag on but no test printer connected yet, the external-printer prompt leads to
        // the Bluetooth screen and nothing is saved.
        activity.findViewById(R.id.btPrint).performClick();
        assertEquals(activity.getString(R.string.ext_print_txt), alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(BluetoothPrinterActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(0, unbilled().length());

        TestPrinter printer = TestPrinter.connected();
        // Once connected, one click saves and prints: two dosa at 80 give 160.00.
        activity.findViewById(R.id.btPrint).performClick();
        assertEquals(DashboardActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(printer.awaitText("Total Amt.:").contains("Masala Dosa"));
        assertEquals(1, unbilled().length());
        assertEquals("160.00", unbilled().getJSONObject(0).getString("TotalValue"));
    }
}
