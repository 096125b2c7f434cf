/*
 * Robolectric tests of the unbilled KOT list, run against a local TestServer that is started with
 * a logged-in session before each test and stopped after it. kot posts unbilled tickets through
 * GenerateUnbilledKOT. open builds the list and waits for an exact number of rows.
 * clickAndGetStarted presses a button on the first row, optionally answers the dialog that
 * appears, and returns the activity that was started. The tests cover search by ticket number, the
 * item detail screen, the empty-list alert, and reprint with the external-printer flag set, which
 * then asks whether to go to the printer settings.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;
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

@RunWith(RobolectricTestRunner.class)
public class UnbilledKOTListActivityTest {

    /**
     * Started fresh by start before every test.
     */
    private TestServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** An unbilled KOT made through the stand-in's route, as GeneratekotActivity sends it. */
    private void kot(String authority, String... productQuantityRateAmount) throws Exception {
        JSONArray data = new JSONArray();
        // Values come in groups of four: product, quantity, unit price and amount. DetailSerial
        // numbers the groups from 1, so the second group (i = 4) gets 4 / 4 + 1 = 2.
        for (int i = 0; i < productQuantityRateAmount.length; i += 4) {
            data.put(new JSONObject().put("ProductID", productQuantityRateAmount[i]).put("Quantity", productQuantityRateAmount[i + 1])
                    .put("UnitPrice", productQuantityRateAmount[i + 2]).put("Amount", productQuantityRateAmount[i + 3])
                    .put("Remarks", " ").put("DetailSerial", i / 4 + 1));
        }
        server.call("GenerateUnbilledKOT", new JSONObject().put("AuthorityName", authority).put("RestaurantID", "1").put("Data", data));
    }

    /**
     * Waits until exactly this many rows are shown, so a list that is still loading does not pass
     * early.
     */
    private static RecyclerView open(int rows) {
        UnbilledKOTListActivity list = Robolectric.buildActivity(UnbilledKOTListActivity.class).setup().get();
        RecyclerView view = list.findViewById(R.id.recyclerView);
        TestServer.await(() -> view.getChildCount() == rows);
        return view;
    }

    private static Intent clickAndGetStarted(RecyclerView rows, int button, int answer) {
        rows.getChildAt(0).findViewById(button).performClick();
        // Either a dialog or a queued activity start ends the wait. peek leaves the start in place
        // for getNextStartedActivity below.
        TestServer.await(() -> alert() != null || shadowOf((android.app.Activity) rows.getContext()).peekNextStartedActivity() != null);
        // 0 means no dialog is expected; otherwise it is the dialog button to press, such as
        // BUTTON_POSITIVE.
        if (answer != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
            TestServer.await(() -> true);
        }
        // This is null when the click started nothing.
        return shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
    }

    @Test
    public void searchesByTicketNumberAndViewsTheKotItems() throws Exception {
        kot("Chef Anil", "3", "2", "80.00", "160.00");
        // The second ticket totals 120 + 3 x 50 = 270.
        kot("Manager Rao", "1", "1", "120.00", "120.00", "4", "3", "50.00", "150.00");
        RecyclerView rows = open(2);
        ((EditText) ((android.app.Activity) rows.getContext()).findViewById(R.id.ed_search)).setText("kot-2");
        TestServer.await(() -> rows.getChildCount() == 1);
        assertEquals("Manager Rao", ((TextView) rows.getChildAt(0).findViewById(R.id.tt_authorization_name_value)).getText().toString());
        // The row total is shown with the rupee sign and two decimals.
        assertEquals("₹ 270.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tt_total_value)).getText().toString());

        Intent items = clickAndGetStarted(rows, R.id.btviewitems, 0);
        assertEquals(ViewitemDetailsActivity.class.getName(), items.getComponent().getClassName());
        // The "activity" extra marks the ticket as unbilled, and the detail then labels the name
        // as Authorization Name instead of a customer.
        assertEquals("unbilledkot", items.getStringExtra("activity"));
        ViewitemDetailsActivity detail = Robolectric.buildActivity(ViewitemDetailsActivity.class, items).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        // Both lines of the second ticket, loaded after setup.
        TestServer.await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        assertEquals("KOT-2", ((TextView) detail.findViewById(R.id.tt_kot_value)).getText().toString());
        assertEquals("Authorization Name:", ((TextView) detail.findViewById(R.id.tt_customer_name)).getText().toString());
        assertEquals("Manager Rao", ((TextView) detail.findViewById(R.id.tt_customer_name_value)).getText().toString());
        assertEquals("270.00", ((TextView) detail.findViewById(R.id.tvTotalAmount)).getText().toString());
    }

    @Test
    public void emptyListAndReprintWithoutAPrinter() throws Exception {
        // No ticket exists yet, so the list answers with the No Data Found alert.
        Robolectric.buildActivity(UnbilledKOTListActivity.class).setup();
        TestServer.await(() -> alert() != null);
        assertEquals("No Data Found", alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        kot("Chef Anil", "3", "2", "80.00", "160.00");
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // commit writes at once, so the list built next already sees the external printer flagged
        // on.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("flag_for_ext_printer", "1").commit();
        RecyclerView rows = open(1);
        // Answering negative goes to the dashboard and turns the external-printer flag off.
        Intent next = clickAndGetStarted(rows, R.id.btprintkot, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("flag_for_ext_printer", null));

        rows = open(1);
        // Answering positive opens the printer settings with "product_bl", which returns here
        // after a save.
        next = clickAndGetStarted(rows, R.id.btprintkot, AlertDialog.BUTTON_POSITIVE);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product_bl", next.getStringExtra("setting"));
    }
}
