/*
 * Robolectric tests for the report screens opened from the billing dashboard, run against a local
 * TestServer. seed fills the day with data through the server's order, KOT, bill and cancel
 * routes. open presses a dashboard button and builds Summary from the intent it would have
 * started. rows lays the list out and joins each row's cell texts with "|". The tests compare rows
 * and grand totals, follow a payment row into PaymentSummaryDetailActivity, and move to another
 * date with the picker while toggling Constants.Internet. They also cover a refused licence and a
 * device with no network. Each test starts its own server, and stop ends it.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * The dashboard buttons of the five reports that all open Summary; the loops run the same
     * checks on each one.
     */
    private static final int[] REPORTS = {R.id.tvSalesSummary, R.id.tvcvUnbilledProductSummary, R.id.tvSummaryReport,
            R.id.tvSalesType, R.id.tvUnbilledSummary};

    /**
     * Assigned at the start of each test, and stopped after it.
     */
    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * One payment entry as the bill route reads it: the mode as text and the amount passed through
     * Store.money.
     */
    private static JSONObject pay(int mode, double amount) throws Exception {
        return new JSONObject().put("PaymentMethod", String.valueOf(mode)).put("PaymentAmount", Store.money(amount));
    }

    /**
     * A sale bill made through the stand-in's routes: a customer order of these products (product id,
     * quantity pairs) for customer 1, its KOT, and the bill paid by these payments; returns its id.
     */
    private int bill(int orderType, int[] productQuantity, JSONObject... payments) throws Exception {
        JSONArray items = new JSONArray();
        // The array must hold an even number of values. Each pair adds one item, so {2, 1, 1, 1}
        // orders product 2 once and product 1 once.
        for (int i = 0; i < productQuantity.length; i += 2) {
            items.put(new JSONObject().put("ProductID", String.valueOf(productQuantity[i]))
                    .put("Quantity", String.valueOf(productQuantity[i + 1])).put("Remarks", ""));
        }
        // The order id feeds GenerateKOT, and the ticket id feeds GenerateBill, so the three calls
        // only work in this order.
        int order = server.call("CustomerOrder", new JSONObject().put("RestaurantID", "1").put("OrderType", String.valueOf(orderType))
                .put("CustomerID", "1").put("Data", items)).getInt("CustomerOrderID");
        int kot = server.call("GenerateKOT", new JSONObject().put("CustomerOrderID", String.valueOf(order))
                .put("FoodPreparedTime", "30")).getInt("KitchenOrderTicketID");
        // The payments become the bill's PaymentData array in the order they are given.
        return server.call("GenerateBill", new JSONObject().put("RestaurantID", "1")
                .put("Data", new JSONArray().put(new JSONObject().put("KitchenOrderTicketID", String.valueOf(kot))))
                .put("PaymentData", new JSONArray(Arrays.asList(payments)))).getInt("SaleBillID");
    }

    /**
     * Today: an unbilled KOT (2 Masala Dosa, 1 Lassi) authorised by Manager, a dine-in bill (2 Veg Thali,
     * 252.00 with GST, paid cash), a take-away bill (Paneer Tikka + Veg Thali, 315.00, paid cash and UPI)
     * and a cancelled dine-in bill (2 Lassi).
     */
    private void seed() throws Exception {
        // The two lines are 2 x 80 = 160 and 1 x 50 = 50, which makes the 210.00 the unbilled
        // reports show.
        server.call("GenerateUnbilledKOT", new JSONObject().put("RestaurantID", "1").put("AuthorityName", "Manager")
                .put("Data", new JSONArray()
                        .put(new JSONObject().put("ProductID", "3").put("Quantity", "2").put("UnitPrice", "80.00")
                                .put("Amount", "160.00").put("Remarks", "").put("DetailSerial", 1))
                        .put(new JSONObject().put("ProductID", "4").put("Quantity", "1").put("UnitPrice", "50.00")
                                .put("Amount", "50.00").put("Remarks", "").put("DetailSerial", 2))));
        // Order type 3 is reported as Dine In: 2 Veg Thali, 240 plus 12 tax, paid 252 in cash.
        bill(3, new int[]{1, 2}, pay(1, 252));
        // Order type 2 is reported as Take Away: Paneer Tikka 180 plus Veg Thali 120, 300 plus 15
        // tax, paid 115 in cash and 200 by UPI (mode 5).
        bill(2, new int[]{2, 1, 1, 1}, pay(1, 115), pay(5, 200));
        // This bill is cancelled straight away, so its 2 Lassi and its 105 in cash appear in no
        // report below.
        int cancelled = bill(3, new int[]{4, 2}, pay(1, 105));
        server.call("CancelBill", new JSONObject().put("SaleBillID", cancelled).put("Remark", "Wrong order"));
    }

    /** Opens a report from the billing dashboard's button, as the counter does. */
    private static Summary open(int button) {
        // A fresh dashboard for each report; only the intent its button would start is used.
        BillingDashboardActivity dashboard = Robolectric.buildActivity(BillingDashboardActivity.class).setup().get();
        dashboard.findViewById(button).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(Summary.class, intent).setup().get();
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Waits for the list's rows and returns each row's cells joined by "|". */
    private static List<String> rows(android.app.Activity activity) {
        RecyclerView list = list(activity);
        // The rows arrive from the server after setup, so the helper waits until the adapter holds
        // at least one item.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list creates its row views only once measured and laid out, so it gets a 1080 x 1920
        // frame; rows beyond that frame would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < list.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Every cell must be a TextView. The first cell gets no leading separator, so
                // three cells give "a|b|c".
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static String total(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvgrandtotaltxt)).getText().toString();
    }

    private static void pickDate(Summary summary, Calendar day) {
        summary.findViewById(R.id.edRdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the picker applies the new date to the report.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reportsOfTheDayShowTheirRowsAndTotalsAndPaymentRowsOpenTheirBills() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn();
        seed();
        Summary products = open(R.id.tvSalesSummary);
        // Veg Thali is 2 + 1 = 3 units at 120 = 360 plus 18 tax = 378, and Paneer Tikka is 180
        // plus 9 = 189. 378 + 189 = 567, the two paid bills together.
        assertEquals(Arrays.asList("1|Veg Thali|360.00|3|18.00|378.00", "2|Paneer Tikka|180.00|1|9.00|189.00"),
                rows(products));
        assertEquals("567.00", total(products));
        Summary unbilledProducts = open(R.id.tvcvUnbilledProductSummary);
        assertEquals(Arrays.asList("1|Masala Dosa|160.00|2", "2|Lassi|50.00|1"), rows(unbilledProducts));
        assertEquals("210.00", total(unbilledProducts));
        Summary saleTypes = open(R.id.tvSalesType);
        // One bill of each type, 252 + 315 = 567; the cancelled dine-in bill is not counted.
        assertEquals(Arrays.asList("1|Dine In|252.00|1", "2|Take Away|315.00|1"), rows(saleTypes));
        assertEquals("567.00", total(saleTypes));
        Summary unbilled = open(R.id.tvUnbilledSummary);
        // The single unbilled KOT, listed under its authority name with its 210.00.
        assertEquals(Arrays.asList("1|Manager|210.00|KOT-1"), rows(unbilled));
        assertEquals("210.00", total(unbilled));

        Summary payments = open(R.id.tvSummaryReport);
        // Cash is 252 + 115 = 367 over two bills and UPI is 200 over one; the cancelled bill's 105
        // is left out.
        assertEquals(Arrays.asList("1|Cash|367.00|2", "2|UPI|200.00|1"), rows(payments));
        assertEquals("567.00", total(payments));
        // Clicking the amount cell of the Cash row opens the detail with that row's payment mode.
        list(payments).getChildAt(0).findViewById(R.id.tvamttxt).performClick();
        Intent intent = shadowOf(payments).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("paymentmode", 0));
        PaymentSummaryDetailActivity detail = Robolectric.buildActivity(PaymentSummaryDetailActivity.class, intent)
                .setup().get();
        assertEquals("Cash", ((TextView) detail.findViewById(R.id.titlepayment)).getText().toString());
        // Only the two cash-paid bills are listed, 252 + 115 = 367.
        assertEquals(Arrays.asList("1|INV-1|252.00", "2|INV-2|115.00"), rows(detail));
        assertEquals("367.00", total(detail));
    }

    @Test
    public void aDateWithNoDataShowsNoDataFoundAndAZeroTotal() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn();
        seed();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        for (int report : REPORTS) {
            Summary summary = open(report);
            // Waits for today's rows before switching, so the later empty state comes from the
            // date change and not from a list that never loaded.
            rows(summary);
            // offline, another date leaves none of this day's rows on show
            Constants.Internet = false;
            pickDate(summary, yesterday);
            // With Constants.Internet false, the date change only clears the list.
            TestServer.await(() -> list(summary).getChildCount() == 0);
            Constants.Internet = true;
            pickDate(summary, yesterday);
            // Back online, the same date is fetched and comes back empty, which shows the alert
            // and a zero total.
            TestServer.await(() -> "No Data Found".equals(alert()));
            assertEquals("0.00", total(summary));
            // Dismissed so the next report's alert check starts clear.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Back on a day with bills, payment rows still open the detail, which has none for another day.
        Summary payments = open(R.id.tvSummaryReport);
        pickDate(payments, yesterday);
        TestServer.await(() -> "No Data Found".equals(alert()));
        // Today again brings back both payment rows.
        pickDate(payments, Calendar.getInstance());
        assertEquals(Arrays.asList("1|Cash|367.00|2", "2|UPI|200.00|1"), rows(payments));
        // This time the pay-mode cell of the second row is clicked, which gives the UPI mode 5.
        list(payments).getChildAt(1).findViewById(R.id.tvpaymodetxt).performClick();
        Intent intent = shadowOf(payments).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("paymentmode", 0));
        // Replacing the date extra with yesterday makes the detail ask for a day with no bills.
        intent.putExtra("detaildate", Store.date(yesterday.getTimeInMillis()));
        PaymentSummaryDetailActivity detail = Robolectric.buildActivity(PaymentSummaryDetailActivity.class, intent)
                .setup().get();
        TestServer.await(() -> "No Data Found".equals(alert()));
        assertEquals("0.00", total(detail));
    }

    @Test
    public void refusedLicenceShowsItsDialogAndOfflineAsksForTheInternet() throws Exception {
        // This server refuses the licence, so each report shows the licence message and no rows.
        server = TestServer.refusing();
        TestServer.loggedIn();
        for (int report : REPORTS) {
            Summary summary = open(report);
            TestServer.await(() -> StandInServer.LICENSE_MESSAGE.equals(alert()));
            assertEquals(0, list(summary).getChildCount());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The detail screen is opened directly, with only the mode and date extras it reads.
        Intent intent = new Intent().putExtra("paymentmode", 1).putExtra("detaildate", "01/01/2020");
        Robolectric.buildActivity(PaymentSummaryDetailActivity.class, intent).setup();
        TestServer.await(() -> StandInServer.LICENSE_MESSAGE.equals(alert()));

        // With no active network the screens report no connection; each report and the detail then
        // toast instead of calling the server.
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        for (int report : REPORTS) {
            open(report);
            assertEquals("Please connect to Internet and try again.", ShadowToast.getTextOfLatestToast());
            // Cleared so each pass checks the toast of its own screen.
            ShadowToast.reset();
        }
        Robolectric.buildActivity(PaymentSummaryDetailActivity.class, intent).setup();
        assertEquals("Please connect to Internet and try again.", ShadowToast.getTextOfLatestToast());
    }
}
