/*
 * Robolectric tests that drive billing from pending KOTs to a printed, stored sale bill, against a
 * local test server started afresh and logged in before each test. The helpers build on each
 * other: kot creates the data through server calls, billing opens the list from the billing menu
 * and ticks rows, summary submits every row and waits for points and waiters, and payment opens
 * the payment screen directly from a stored KOT id list and extras. Each screen is built from the
 * intent the previous one started, so extras reach it as they would in the app. Results are
 * checked on screen, on the test printer's slip and in the server's store.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.R;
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

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Assigned in start and stopped in stop; tests also call it directly to seed KOTs and bills
     * and to read the store.
     */
    private TestServer server;

    @Before
    public void start() throws Exception {
        // The server has to be running before the login state and timer are set up, so each test
        // begins with a running server and a logged-in restaurant.
        server = TestServer.start();
        TestServer.loggedIn();
        TestServer.delayTimer();
    }

    @After
    public void stop() {
        // JUnit runs this after failing tests too, so a server is shut down whatever the outcome.
        server.stop();
    }

    /** A pending KOT of one product for a customer: a take-away order through CustomerOrder, then GenerateKOT. */
    private int kot(int customerId, int productId, int quantity) throws Exception {
        // Order type 2 with a single product line; all numbers go as strings, and the returned
        // CustomerOrderID feeds GenerateKOT.
        int order = server.call("CustomerOrder", new JSONObject().put("RestaurantID", "1").put("OrderType", "2")
                .put("CustomerID", String.valueOf(customerId)).put("Data", new JSONArray().put(new JSONObject()
                        .put("ProductID", String.valueOf(productId)).put("Quantity", String.valueOf(quantity)).put("Remarks", ""))))
                .getInt("CustomerOrderID");
        // Returns the ticket id so tests can match KOT numbers on the slip, e.g. "KOT-" followed
        // by this id.
        return server.call("GenerateKOT", new JSONObject().put("CustomerOrderID", String.valueOf(order))
                .put("FoodPreparedTime", "30")).getInt("KitchenOrderTicketID");
    }

    private static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the label, ignoring case; if nothing
        // matches, get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * setText fires any text watchers just as typing would, which the search test relies on to
     * filter the list.
     */
    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the activity started, built from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the screen started anything other than the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with that same intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The billing list, opened from the billing menu, with these rows ticked. */
    private BillingActivity billing(int rows, int... ticked) {
        // The list is reached through the menu's tvBilling click rather than built directly, so it
        // gets whatever intent the menu sends.
        BillingDashboardActivity menu = Robolectric.buildActivity(BillingDashboardActivity.class).setup().get();
        menu.findViewById(R.id.tvBilling).performClick();
        BillingActivity billing = next(menu, BillingActivity.class);
        RecyclerView list = billing.findViewById(R.id.recyclerView);
        // rows is the expected number of pending KOTs; waiting for that count keeps ticks from
        // landing before the list is filled.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        for (int row : ticked) {
            // A row off screen has no view holder, so it is scrolled into view and laid out before
            // its checkbox is clicked.
            list.scrollToPosition(row);
            TestServer.await(() -> list.findViewHolderForAdapterPosition(row) != null);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_checkbill).performClick();
        }
        return billing;
    }

    /** The total summary for every pending KOT ticked, once the customer's points and the waiters are in. */
    private TotalSummaryActivity summary(String maxPoints, int kots) {
        // Ticks rows 0 to kots - 1, i.e. every KOT in the list; with kots 2, rows 0 and 1.
        BillingActivity billing = billing(kots, java.util.stream.IntStream.range(0, kots).toArray());
        billing.findViewById(R.id.bt_submit).performClick();
        TotalSummaryActivity summary = next(billing, TotalSummaryActivity.class);
        TextView max = summary.findViewById(R.id.total_maxpoints);
        // Both the max points and the three waiter names appear only after the screen opens, so
        // the helper waits for them before any field is typed into.
        TestServer.await(() -> max.getText().toString().equals(maxPoints) && summary.waiterName.size() == 3);
        return summary;
    }

    /** The payment screen for these KOT ids (as "[1]"), customer 1, net payable 84.00 and nothing else. */
    private static TotalSummaryNextActivity payment(String kotIds) {
        // Skips the billing list and summary: the KOT id list goes into the settings preferences
        // under kotid and every amount goes as a string extra.
        Context app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("kotid", kotIds).commit();
        Intent intent = new Intent(app, TotalSummaryNextActivity.class).putExtra("customerid", "1")
                .putExtra("netpayable", "84.00").putExtra("discountpercent", "0").putExtra("discountamount", "0")
                .putExtra("redeempoints", "0").putExtra("packingcharges", "false").putExtra("packingquantity", "0")
                .putExtra("tipamount", "0").putExtra("waiterid", "0");
        // Because the amounts are fixed, each test must create the KOTs whose ids it passes, or
        // the bill is refused.
        return Robolectric.buildActivity(TotalSummaryNextActivity.class, intent).setup().get();
    }

    /** Picks a payment mode (its position in the mode list) and, in split mode, adds this amount. */
    private static void pay(TotalSummaryNextActivity screen, int mode, String amount) {
        // tvProduct opens the payment-mode dialog; on the slip, position 0 shows as Cash and
        // position 4 as UPI, and position 1 is stored as PaymentMethod 2.
        screen.findViewById(R.id.tvProduct).performClick();
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        shadowOf(modes).performItemClick(mode);
        // With a null amount only the mode is picked, as outside split mode.
        if (amount != null) {
            text(screen, R.id.edAmount, amount);
            screen.findViewById(R.id.btAdd).performClick();
        }
    }

    @Test
    public void customersKotsAreBilledWithDiscountPointsAndSplitPaymentThenPrinted() throws Exception {
        // Product 1 twice and product 2 once, printed as Veg Thali and Paneer Tikka; 420.00 in
        // all, so one Thali is 120 and one Tikka 180.
        int thali = kot(1, 1, 2);
        int tikka = kot(1, 2, 1);
        // External printing on, the 48-column printer1 type and a connected test printer, so Print
        // goes straight to that printer instead of prompting.
        ApplicationProvider.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("flag_for_ext_printer", "1").commit();
        GalveZoUtils.saveDataInSharedPreferences("printer_type", "printer1", ApplicationProvider.getApplicationContext());
        TestPrinter printer = TestPrinter.connected();

        // 420.00 of KOTs; the most points are 10% of it, capped by the customer's 40.
        TotalSummaryActivity summary = summary("40", 2);
        // total_points is the customer's balance, also 40; the cap is 40 rather than 42 because
        // the balance is lower.
        assertEquals("40", ((TextView) summary.findViewById(R.id.total_points)).getText().toString());
        // 10% of 420 is the 42.00 discount on the slip; redeeming 20 leaves 20 of the 40 points.
        text(summary, R.id.edDiscount_percent, "10");
        text(summary, R.id.edRedeem_points, "20");
        click(summary, "Next");

        // 420 - 42 discount - 20 points + 10 packing = 368, with 5% GST 386.40, billed 386.00.
        TotalSummaryNextActivity pay = next(summary, TotalSummaryNextActivity.class);
        // 9.20 on the slip is half of the 18.40 tax, 5% of 368.
        assertEquals("386.00", ((TextView) pay.findViewById(R.id.tvTotalNetAmount)).getText().toString());
        // The customer id arrives from the summary's intent.
        assertEquals("1", pay.customerid);
        ((Switch) pay.findViewById(R.id.swSplit)).setChecked(true);
        // Split mode: 200 in Cash (position 0) plus 186 in UPI (position 4) make exactly the
        // 386.00 net payable.
        pay(pay, 0, "200");
        pay(pay, 4, "186");
        assertEquals("386.00", ((TextView) pay.findViewById(R.id.tvTotalAmount)).getText().toString());
        pay.findViewById(R.id.btgenerate).performClick();
        // SaleBillID stays 0 until the bill is generated, so a non-zero id means the generate call
        // has returned.
        TestServer.await(() -> pay.SaleBillID != 0);
        pay.findViewById(R.id.btPrint).performClick();

        // Printing ends by starting the next screen, and the slip is read only once it has reached
        // Notes:.
        TestServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        String slip = printer.awaitText("Notes: ");
        // The KOT numbers are listed in ticket order, and 3 points are earned on the 386 bill.
        assertTrue(slip, slip.contains("Veg Thali") && slip.contains("Paneer Tikka") && slip.contains("420.00")
                && slip.contains("42.00") && slip.contains("9.20") && slip.contains("G.Total(Rounded): ")
                && slip.contains("386.00") && slip.contains("Rupees Three Hundred Eighty Six Only")
                && slip.contains("Cash") && slip.contains("200.00") && slip.contains("UPI")
                && slip.contains("KOT Nos: KOT-" + thali + ", KOT-" + tikka) && slip.contains("Earned Points: 3"));
        // After printing, the payment screen returns to the dashboard.
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // The server agrees with the screen: one bill rounded to 386.00, billed to customer 1's
        // name.
        JSONArray bills = server.call("GetSaleBill", new JSONObject().put("RestaurantID", "1")).getJSONArray("Data");
        assertEquals(1, bills.length());
        assertEquals("386.00", bills.getJSONObject(0).getString("RoundOff"));
        assertEquals("Priya Shah", bills.getJSONObject(0).getString("CustomerName"));
        // Both billed KOTs left the pending list.
        assertEquals(0, server.call("GetPendingKOT", new JSONObject().put("RestaurantID", "1")).getJSONArray("Data").length());
        // 40 points, minus the 20 redeemed, plus the 3 earned: 23.
        assertEquals(40 - 20 + 3, server.standIn.store.get("customers", "CustomerID", 1).getInt("Points"));
    }

    @Test
    public void saleBillIsFoundAndCancelledWithARemark() throws Exception {
        // Two KOTs are created, but only the first is billed, with one payment of 84 in method 1.
        int kot = kot(1, 3, 1);
        kot(1, 4, 1);
        // GenerateBill is sent straight to the server, so the bill exists before the screen opens.
        server.call("GenerateBill", new JSONObject().put("RestaurantID", "1").put("DiscountPercent", "0")
                .put("DiscountAmount", "0").put("PointsRedeemed", "0").put("IsPackingCharge", "false")
                .put("PackingQuantity", "0").put("TipAmount", "0")
                .put("Data", new JSONArray().put(new JSONObject().put("KitchenOrderTicketID", String.valueOf(kot))))
                .put("PaymentData", new JSONArray().put(new JSONObject().put("PaymentMethod", "1")
                        .put("PaymentAmount", "84").put("SerialNumber", 1))));
        BillingDashboardActivity menu = Robolectric.buildActivity(BillingDashboardActivity.class).setup().get();
        click(menu, "Print Sale Bill");
        PrintSaleBillActivity bills = next(menu, PrintSaleBillActivity.class);
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Only the one sale bill is listed, its total shown as ₹ 84.00.
        TestServer.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("₹ 84.00", ((TextView) row.findViewById(R.id.tt_total_value)).getText().toString());
        // A search that matches nothing empties the list at once; the second search brings the
        // bill back.
        text(bills, R.id.ed_search, "99999");
        assertEquals(0, list.getAdapter().getItemCount());
        text(bills, R.id.ed_search, "98765");
        TestServer.await(() -> list.getChildCount() == 1);

        // The row's btprint button opens the cancel dialog.
        list.getChildAt(0).findViewById(R.id.btprint).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // Submitting with no remark is refused with an alert and leaves the dialog open for the
        // remark.
        cancel.findViewById(R.id.btsubmitime).performClick();
        assertEquals("Please Enter Remark", alert());
        ((EditText) cancel.findViewById(R.id.tt_remark)).setText("Customer returned the order");
        cancel.findViewById(R.id.btsubmitime).performClick();
        // The screen finishes once the cancel is accepted; the store then holds the bill as
        // cancelled, with the remark.
        TestServer.await(bills::isFinishing);
        JSONObject bill = server.standIn.store.get("salebills", "SaleBillID", 1);
        assertEquals("cancelled", bill.getString("Status"));
        assertEquals("Customer returned the order", bill.getString("Remark"));

        // A fresh list no longer shows the cancelled bill, and with no other bill it reports No
        // Data Found.
        Robolectric.buildActivity(PrintSaleBillActivity.class).setup();
        TestServer.await(() -> "No Data Found".equals(alert()));
    }

    @Test
    public void billingTakesAtLeastOneKotAndOneCustomer() throws Exception {
        // A product priced 12.10 is inserted straight into the store, and one of it is ordered for
        // customer 1.
        kot(1, server.standIn.store.insert("products", "ProductId", new JSONObject().put("RestaurantID", 1)
                .put("ProductName", "Masala Chai").put("DisplayName", "Masala Chai").put("ProductRate", 12.10)), 1);
        // A second counter customer is added, and the next KOT is made for customer 2.
        server.call("AddCounterCustomer", new JSONObject().put("RestaurantID", "1").put("CustomerName", "Rahul Mehta")
                .put("MobileNumber", "9123456780"));
        kot(2, 2, 1);
        // No row ticked: submit is refused.
        BillingActivity billing = billing(2);
        billing.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select atleast one KOT from list", alert());

        // One KOT of each customer ticked: refused, and no screen starts.
        billing = billing(2, 0, 1);
        billing.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select same customers from list", alert());
        assertNull(shadowOf(billing).getNextStartedActivity());

        // the other customer's KOT unticked: the summary opens for the customer and amount of the KOT still ticked
        RecyclerView list = billing.findViewById(R.id.recyclerView);
        // The view holders of both rows still exist from the earlier ticks, so row 1 can be
        // unticked without scrolling.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_checkbill).performClick();
        billing.findViewById(R.id.bt_submit).performClick();
        Intent summary = next(billing, TotalSummaryActivity.class).getIntent();
        // The customer id and the amount travel as strings, the amount with two decimals: 12.10.
        assertEquals("1", summary.getStringExtra("customerID"));
        assertEquals("12.10", summary.getStringExtra("amount"));
    }

    @Test
    public void aTickStaysWithItsKotWhenTheListScrolls() throws Exception {
        // Twelve KOTs are made, more than the screen shows at once, so rows are recycled as the
        // list scrolls.
        for (int i = 0; i < 12; i++) {
            kot(1, 3, 1);
        }
        // Only row 0 is ticked.
        RecyclerView list = billing(12, 0).findViewById(R.id.recyclerView);
        // Scrolls 50 pixels at a time until the last row, position 11, has a holder, for at most
        // 100 steps.
        for (int step = 0; step < 100 && list.findViewHolderForAdapterPosition(11) == null; step++) {
            list.scrollBy(0, 50);
            TestServer.await(() -> true);
            for (int r = 0; r < list.getChildCount(); r++) {
                View row = list.getChildAt(r);
                // A visible row must be ticked exactly when it is adapter position 0; a recycled
                // holder that kept its old tick fails here.
                assertEquals(list.getChildAdapterPosition(row) == 0, ((CheckBox) row.findViewById(R.id.cb_checkbill)).isChecked());
            }
        }
    }

    @Test
    public void summaryChecksPointsAndTipWithItsWaiter() throws Exception {
        kot(1, 2, 1);
        // One Paneer Tikka, 180.00, allows at most 18 points, 10% of 180, below the balance of 40.
        TotalSummaryActivity summary = summary("18", 1);
        // 19 is above the 18 allowed.
        text(summary, R.id.edRedeem_points, "19");
        click(summary, "Next");
        assertEquals("Please Enter Valid Redeem Points", alert());

        // Empty points pass, but a tip without a chosen waiter is refused.
        text(summary, R.id.edRedeem_points, "");
        text(summary, R.id.edtip_amount, "15");
        click(summary, "Next");
        assertEquals("Please select tip person", alert());
        Spinner waiters = summary.findViewById(R.id.spinner_tip);
        // Three entries; position 2 is the second waiter, so position 0 is not a waiter.
        assertEquals(3, waiters.getCount());
        waiters.setSelection(2);
        // A waiter without a tip amount is refused as well.
        text(summary, R.id.edtip_amount, "");
        click(summary, "Next");
        assertEquals("Please enter amount in tip", alert());

        // Kiran, the second waiter (id 3), tips 15 on 180 + 5% GST = 189 + 15, billed 204: the packing
        // quantity left empty is none.
        text(summary, R.id.edtip_amount, "15");
        text(summary, R.id.ed_packingcharge_qty, "");
        click(summary, "Next");
        TotalSummaryNextActivity pay = next(summary, TotalSummaryNextActivity.class);
        assertEquals("204.00", pay.netpayable);
        assertEquals("3", pay.waiterid);
        // The temporary bill on the server already records waiter 3 before any payment.
        assertEquals(3, server.standIn.store.get("tempbills", "TempSaleBillID", 1).getInt("WaiterID"));
    }

    @Test
    public void aRefusedBillIsSentAgainWithThePaymentsNowOnScreen() throws Exception {
        // Each bill's KOT reaches the server only after the first try, which the server refuses.
        TotalSummaryNextActivity cash = payment("[1]");
        // A single payment in mode 0 with no amount; the first try is refused because KOT 1 does
        // not exist yet.
        pay(cash, 0, null);
        cash.findViewById(R.id.btgenerate).performClick();
        // The button is enabled again once the refusal is handled, so the same screen can try
        // again.
        TestServer.await(() -> cash.findViewById(R.id.btgenerate).isEnabled());
        // Now KOT 1 exists, and the same payments are sent again.
        kot(1, 3, 1);
        cash.findViewById(R.id.btgenerate).performClick();
        TestServer.await(() -> cash.SaleBillID != 0);

        TotalSummaryNextActivity split = payment("[2]");
        ((Switch) split.findViewById(R.id.swSplit)).setChecked(true);
        // Split 50 + 20 + 14 = 84 over modes 0, 1 and 2; refused, as KOT 2 does not exist yet.
        pay(split, 0, "50");
        pay(split, 1, "20");
        pay(split, 2, "14");
        split.findViewById(R.id.btgenerate).performClick();
        TestServer.await(() -> split.findViewById(R.id.btgenerate).isEnabled());
        // two rows removed, the rest paid by card
        RecyclerView rows = split.findViewById(R.id.recyclerView);
        // Removes row 2 and then row 1, last first, each time waiting until the list has row + 1
        // rows so the previous removal has shown.
        for (int row = 2; row > 0; row--) {
            int last = row;
            rows.scrollToPosition(last);
            TestServer.await(() -> rows.getAdapter().getItemCount() == last + 1 && rows.findViewHolderForAdapterPosition(last) != null);
            rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.ivremove).performClick();
        }
        // The 50 in row 0 plus 34 by card make the 84 again.
        pay(split, 2, "34");
        kot(1, 3, 1);
        split.findViewById(R.id.btgenerate).performClick();
        TestServer.await(() -> split.SaleBillID != 0);
        // Only the two payments on screen are stored, not the three entered first.
        assertEquals(2, server.standIn.store.get("salebills", "SaleBillID", split.SaleBillID).getJSONArray("Payments").length());
    }

    @Test
    public void paymentMustMakeTheNetPayableAndPrintingNeedsAPrinter() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A real KOT id, so only the checks on screen can stop the bill.
        TotalSummaryNextActivity pay = payment("[" + kot(1, 3, 1) + "]");
        // No payment mode picked.
        pay.findViewById(R.id.btgenerate).performClick();
        assertEquals("Please select payment mode first.", alert());

        ((Switch) pay.findViewById(R.id.swSplit)).setChecked(true);
        // 50 + 30 = 80 falls short of 84: refused, and generating stays possible.
        pay(pay, 0, "50");
        pay(pay, 2, "30");
        pay.findViewById(R.id.btgenerate).performClick();
        assertEquals("Net Payable is not splitted correct.", alert());
        assertTrue(pay.findViewById(R.id.btgenerate).isEnabled());

        // External printer off: the prompt offers the settings.
        pay.findViewById(R.id.btPrint).performClick();
        // With the external printer flag unset, Print shows the printer error.
        assertEquals(pay.getString(R.string.printer_error), alert());
        // On but not connected: the prompt offers to connect one, and YES opens the printer screen.
        ((Switch) pay.findViewById(R.id.swSplit)).setChecked(false);
        // One mode alone (position 1) pays the whole amount, and the bill is generated.
        pay(pay, 1, null);
        pay.findViewById(R.id.btgenerate).performClick();
        TestServer.await(() -> pay.SaleBillID != 0);
        // Flag on but no printer connected: the prompt to connect one appears.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("flag_for_ext_printer", "1").commit();
        pay.findViewById(R.id.btPrint).performClick();
        TestServer.await(() -> pay.getString(R.string.ext_print_txt).equals(alert()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(BluetoothPrinterActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The single payment was made in position 1 and is stored as PaymentMethod 2.
        assertEquals(2, server.standIn.store.get("salebills", "SaleBillID", pay.SaleBillID).getJSONArray("Payments")
                .getJSONObject(0).getInt("PaymentMethod"));
    }
}
