/*
 * Robolectric tests of the ordering flow, each run against a TestServer with a logged-in session.
 * The flow covers OrderActivity opened from OrderDashboardActivity, address picking and adding in
 * ViewAddressActivity and AddAddressActivity, and the cart in AddProductActivity. Static helpers
 * fill fields, select spinner items, lay out RecyclerView rows, follow started intents into the
 * next screen and add products through the search dialog. Each test then reads what the server
 * kept, through server.standIn.store and server.call, to check the stored order, customer and
 * address rows. The assertions depend on the server's fixed data: an area spinner of three
 * entries, four catalogue products, and customer 1 found by mobile 9876543210.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: OrderActivity, ViewAddressActivity, AddAddressActivity and AddProductActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * A new server is started before each test, so onlyOrder() can expect exactly one order row
     * after a single save.
     */
    TestServer server;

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

    static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        TestServer.await(() -> true);
    }

    /** A row's view in a list, laid out. */
    static View row(Activity a, int position, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list is measured and laid out at an exact 800 by 1600 because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out; the
        // requested position must fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** OrderActivity opened from the order dashboard, with its areas loaded. */
    static OrderActivity order() {
        OrderDashboardActivity menu = Robolectric.buildActivity(OrderDashboardActivity.class).setup().get();
        // The orders tile starts OrderActivity, and its intent is passed to buildActivity so the
        // activity receives exactly what the dashboard sent.
        menu.findViewById(R.id.tv_orders).performClick();
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Spinner areas = a.findViewById(R.id.tv_add_areas);
        // The three entries include a leading "Select Area" placeholder, as the area test later
        // shows at position 0.
        TestServer.await(() -> areas.getAdapter().getCount() == 3);
        return a;
    }

    static void validate(OrderActivity a, String mobile) {
        text(a, R.id.edMobile, mobile);
        a.findViewById(R.id.validate).performClick();
    }

    /** The next screen of this class that the activity started (earlier ones are skipped). */
    static Intent started(Activity a, Class<?> screen) {
        // If the head intent matches, the condition is true; otherwise getNextStartedActivity
        // consumes that non-null head and the condition is false, so each poll drops one earlier
        // screen until the wanted one is at the head.
        TestServer.await(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && (next.getComponent().getClassName().equals(screen.getName())
                    || shadowOf(a).getNextStartedActivity() == null);
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The cart with its catalogue loaded. */
    static AddProductActivity cart(Intent intent) {
        AddProductActivity a = Robolectric.buildActivity(AddProductActivity.class, intent).setup().get();
        // Four catalogue products must be loaded before add() can search them.
        TestServer.await(() -> a.productListserver.size() == 4);
        return a;
    }

    /** Picks the product through the search dialog (search text, then the first match) and adds it. */
    static void add(AddProductActivity a, String search, String qty, String remarks) {
        a.findViewById(R.id.tvProduct).performClick();
        // Clicking the product field opens a searchable dialog, and getLatestDialog returns that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(search);
        ListView list = dialog.findViewById(R.id.list_view);
        // Every search text used in these tests matches exactly one product, so a count of 1 shows
        // the filter has been applied.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        text(a, R.id.edQunantity, qty);
        text(a, R.id.edRemarks, remarks);
        // AddProduct is called directly with a null View instead of through a click, so the tests
        // rely on it not using its argument.
        a.AddProduct(null);
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    JSONObject onlyOrder() {
        // The test fails unless exactly one order was saved; that row is then returned.
        assertEquals(1, server.standIn.store.rows("orders").size());
        return server.standIn.store.rows("orders").get(0);
    }

    @Test
    public void existingCustomerPicksAddressAndPlacesOrderOfTwoProducts() throws Exception {
        OrderActivity a = order();
        // The spinner position becomes the order_type extra: 1 is saved as Home Delivery here, 3
        // as Dine In and 4 as an online partner order in the other tests.
        select(a, R.id.tvProduct, 1);
        validate(a, "9876543210");
        // The update button reading UPDATE marks that the mobile matched an existing customer and
        // that the form was filled from it.
        TestServer.await(() -> shown(a, R.id.btUpdate).equals("UPDATE"));
        assertEquals("Priya Shah", shown(a, R.id.edNameD));
        assertEquals("Shivaji Nagar", ((Spinner) a.findViewById(R.id.tv_add_areas)).getSelectedItem());

        a.findViewById(R.id.view_address).performClick();
        // The address picker is started for a result, so it is read from the for-result queue, and
        // the same intent is later handed to receiveResult.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", pick.getStringExtra("customerid"));
        ViewAddressActivity addresses = Robolectric.buildActivity(ViewAddressActivity.class, pick).setup().get();
        TestServer.await(() -> ((RecyclerView) addresses.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(addresses, 0, R.id.btselect).performClick();
        // The picker's result intent is delivered back to OrderActivity as if the picker had
        // finished with RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());

        a.findViewById(R.id.btNext).performClick();
        Intent next = started(a, AddProductActivity.class);
        assertEquals("1", next.getStringExtra("customer_id"));
        assertEquals(1, next.getIntExtra("address_id", 0));
        assertEquals(1, next.getIntExtra("order_type", 0));

        AddProductActivity c = cart(next);
        add(c, "Thali", "2", "less spicy");
        add(c, "Sweet", "3", "");
        assertEquals("2", shown(c, R.id.tvTotalProduct));
        // 2 x 120.00 for the Thali plus 3 x 50.00 for the Lassi gives 240.00 + 150.00 = 390.00,
        // across two lines.
        assertEquals("390.00", shown(c, R.id.tvTotalAmount));
        c.findViewById(R.id.btSave).performClick();
        Intent home = started(c, DashboardActivity.class);
        // Saving returns to the dashboard with the task cleared and finishes the cart.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(c.isFinishing());

        JSONObject o = onlyOrder();
        assertEquals("pending", o.getString("Status"));
        assertEquals("Home Delivery", o.getString("OrderType"));
        assertEquals(1, o.getInt("CustomerID"));
        assertEquals(1, o.getInt("AddressID"));
        assertEquals("Priya Shah", o.getString("CustomerName"));
        assertEquals("390.00", o.getString("TotalValue"));
        assertEquals("0", o.getString("IsCustomerApplication"));
        JSONArray lines = o.getJSONArray("Lines");
        assertEquals("1 Veg Thali 2 120.00 240.00 less spicy", line(lines.getJSONObject(0)));
        assertEquals("4 Lassi 3 50.00 150.00  ", line(lines.getJSONObject(1)));
        // The server is queried directly for restaurant 1; after this counter-placed order,
        // PendingCustomerOrder reads "0".
        assertEquals("0", server.call("GetDelayKOT", new JSONObject().put("RestaurantID", "1")).getString("PendingCustomerOrder"));
    }

    /**
     * Joins a stored order line's fields with single spaces, so one assertion covers the whole
     * line.
     */
    static String line(JSONObject l) throws Exception {
        return l.getInt("ProductID") + " " + l.getString("ProductName") + " " + l.getString("Quantity") + " "
                + l.getString("UnitPrice") + " " + l.getString("Amount") + " " + l.getString("Remarks");
    }

    @Test
    public void newCustomerIsRegisteredWithAddressAndArea() throws Exception {
        OrderActivity a = order();
        select(a, R.id.tvProduct, 2);
        validate(a, "9123456789");
        // An unknown mobile number is reported in an alert and leaves the form open for
        // registration.
        TestServer.await(() -> alert() != null);
        assertEquals("Customer not found. Please register the customer.", alert());
        // The update button is hidden for a customer who does not exist yet.
        assertEquals(View.GONE, a.findViewById(R.id.btUpdate).getVisibility());
        text(a, R.id.edNameD, "Ravi Kumar");
        text(a, R.id.tvEmailD, "ravi@example.com");
        text(a, R.id.edAddressD, "7 Hill Road");
        text(a, R.id.edLandmark, "Temple");
        text(a, R.id.tvPostalCodeD, "411038");
        select(a, R.id.tv_add_areas, 2);
        a.findViewById(R.id.btNext).performClick();
        Intent next = started(a, AddProductActivity.class);
        // Customer 1 already exists, so the newly registered customer gets id 2. Order type
        // position 2 passes order_type 2.
        assertEquals("2", next.getStringExtra("customer_id"));
        assertEquals(2, next.getIntExtra("order_type", 0));

        JSONObject c = server.standIn.store.get("customers", "CustomerID", 2);
        assertEquals("Ravi Kumar 9123456789 ravi@example.com", c.getString("CustomerName") + " "
                + c.getString("MobileNumber") + " " + c.getString("Email"));
        // The new address keeps the area chosen at spinner position 2 as AreaID 2.
        JSONObject address = server.standIn.store.get("addresses", "CustomerID", 2);
        assertEquals("7 Hill Road Temple 411038 2", address.getString("Address1") + " " + address.getString("Landmark")
                + " " + address.getString("PostalCode") + " " + address.getInt("AreaID"));
    }

    @Test
    public void newCustomerPlacesAHomeDeliveryOrder() throws Exception {
        OrderActivity a = order();
        select(a, R.id.tvProduct, 1);
        validate(a, "9011223344");
        TestServer.await(() -> alert() != null);
        text(a, R.id.edNameD, "Kiran Rao");
        text(a, R.id.edAddressD, "12 Lake View");
        a.findViewById(R.id.btNext).performClick();
        AddProductActivity c = cart(started(a, AddProductActivity.class));
        add(c, "Thali", "1", "");
        // save is called directly with a null View, in the same way as AddProduct.
        c.save(null);
        started(c, DashboardActivity.class);
        JSONObject o = onlyOrder();
        assertEquals("Home Delivery 2 Kiran Rao", o.getString("OrderType") + " " + o.getInt("CustomerID") + " "
                + o.getString("CustomerName"));
        assertEquals("12 Lake View", server.standIn.store.get("addresses", "CustomerID", 2).getString("Address1"));
    }

    @Test
    public void recheckForgetsTheCustomerFoundBefore() throws Exception {
        OrderActivity a = order();
        select(a, R.id.tvProduct, 2);
        validate(a, "9876543210");
        TestServer.await(() -> shown(a, R.id.btUpdate).equals("UPDATE"));
        // Recheck drops the matched customer, so the second number is treated as new and the
        // address field becomes editable again.
        a.findViewById(R.id.btRecheck).performClick();
        validate(a, "9011000222");
        TestServer.await(() -> alert() != null);
        assertTrue(a.findViewById(R.id.edAddressD).isEnabled());
        text(a, R.id.edNameD, "Kunal Desai");
        text(a, R.id.edAddressD, "3 Hill Road");
        a.findViewById(R.id.btNext).performClick();
        // Id 2 shows that customer 1, found before the recheck, was not reused.
        assertEquals("2", started(a, AddProductActivity.class).getStringExtra("customer_id"));
        assertEquals("Kunal Desai", server.standIn.store.get("customers", "CustomerID", 2).getString("CustomerName"));
    }

    @Test
    public void onlinePartnerOrderIsPlaced() throws Exception {
        OrderActivity a = order();
        select(a, R.id.tvProduct, 4);
        Spinner partners = a.findViewById(R.id.tvOnline_partner);
        // The online type loads a partner spinner of three entries and hides the mobile card,
        // since the partner's customer name and mobile are typed into their own fields.
        TestServer.await(() -> partners.getAdapter().getCount() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.cardMobile).getVisibility());
        a.findViewById(R.id.btNext).performClick();
        // Next validates in steps: first with the id and partner both missing, then with the id
        // given but no partner chosen.
        assertEquals("Please Enter Online Partner Id and Select partner", alert());
        text(a, R.id.edOnlinepartner_id, "QB-778");
        a.findViewById(R.id.btNext).performClick();
        assertEquals("Please Select partner", alert());
        select(a, R.id.tvOnline_partner, 2);
        text(a, R.id.edOnlinepartner_name, "Neha");
        text(a, R.id.edOnlinepartner_mobilenumber, "9000000001");
        a.findViewById(R.id.btNext).performClick();

        AddProductActivity c = cart(started(a, AddProductActivity.class));
        add(c, "Paneer", "1", "");
        c.save(null);
        started(c, DashboardActivity.class);
        JSONObject o = onlyOrder();
        // Partner position 2 is stored as QuickBite, and one Paneer at 180.00 gives a TotalValue
        // of 180.00.
        assertEquals("online QuickBite QB-778 Neha 9000000001 180.00 pending", o.getString("OrderType") + " "
                + o.getString("PartnerName") + " " + o.getString("PartnerOrderNumber") + " " + o.getString("CustomerName")
                + " " + o.getString("CustomerMobile") + " " + o.getString("TotalValue") + " " + o.getString("Status"));
    }

    @Test
    public void orderScreenChecksMobileTypeAndAddressAndUpdatesCustomerAndAddsArea() throws Exception {
        OrderActivity a = order();
        EditText mobile = a.findViewById(R.id.edMobile);
        validate(a, "");
        // Empty and short numbers (98765 has five digits) are rejected through the field's error
        // text.
        assertEquals("Please enter number", String.valueOf(mobile.getError()));
        validate(a, "98765");
        assertEquals("Please enter correct number", String.valueOf(mobile.getError()));
        a.findViewById(R.id.btNext).performClick();
        // Next checks the order type before it checks for a validated mobile.
        assertEquals("Please Select Order type first.", alert());
        select(a, R.id.tvProduct, 3);
        a.findViewById(R.id.btNext).performClick();
        assertEquals("Please Validate Mobile Number", alert());

        select(a, R.id.tvProduct, 1);
        validate(a, "9876543210");
        TestServer.await(() -> shown(a, R.id.btUpdate).equals("UPDATE"));
        a.findViewById(R.id.btNext).performClick();
        assertEquals("Please Select Address.", alert());
        // An existing customer still needs an address chosen before the cart opens, so no screen
        // is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        text(a, R.id.edNameD, "Priya S. Shah");
        a.findViewById(R.id.btUpdate).performClick();
        // The name update goes to the server, and its completion is awaited through the alert.
        TestServer.await(() -> "Customer updated.".equals(alert()));
        assertEquals("Priya S. Shah", server.standIn.store.get("customers", "CustomerID", 1).getString("CustomerName"));

        a.findViewById(R.id.add_area).performClick();
        Dialog areaDialog = ShadowDialog.getLatestDialog();
        areaDialog.findViewById(R.id.btsubmitime).performClick();
        // The area dialog refuses an empty name.
        assertEquals("Please Enter Area name.", alert());
        ((EditText) areaDialog.findViewById(R.id.tt_food_time)).setText("Aundh");
        areaDialog.findViewById(R.id.btsubmitime).performClick();
        Spinner areas = a.findViewById(R.id.tv_add_areas);
        // The new area is added after the placeholder and the two existing areas, making four
        // entries.
        TestServer.await(() -> areas.getAdapter().getCount() == 4);
        assertEquals("Select Area", areas.getAdapter().getItem(0));
        assertEquals("Aundh", areas.getAdapter().getItem(3));
    }

    @Test
    public void addressesAreAddedAndRemoved() throws Exception {
        Intent intent = new Intent().putExtra("customerid", "1");
        // Kept as a controller so the list can be paused and resumed later in the test.
        ActivityController<ViewAddressActivity> list = Robolectric.buildActivity(ViewAddressActivity.class, intent).setup();
        ViewAddressActivity v = list.get();
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);

        v.findViewById(R.id.bt_new_address).performClick();
        Intent add = started(v, AddAddressActivity.class);
        assertEquals("1", add.getStringExtra("customerid"));
        AddAddressActivity n = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        TestServer.await(() -> ((Spinner) n.findViewById(R.id.tv_add_area)).getAdapter().getCount() == 3);
        n.findViewById(R.id.bt_submit_address).performClick();
        assertEquals("Please enter address", String.valueOf(((EditText) n.findViewById(R.id.ed_add_addressline1)).getError()));
        text(n, R.id.ed_add_name, "Office");
        text(n, R.id.ed_add_addressline1, "3rd floor, Tech Park");
        text(n, R.id.ed_add_addressline2, "Baner Road");
        text(n, R.id.ed_add_postalcode, "411045");
        select(n, R.id.tv_add_area, 2);
        n.findViewById(R.id.bt_submit_address).performClick();
        TestServer.await(() -> "Address added.".equals(alert()));
        // button1 is the alert's positive button; confirming it leads AddAddressActivity to
        // finish.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestServer.await(n::isFinishing);

        // Pausing and resuming the list makes it show the addresses again, now two.
        list.pause().resume();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        // Row 1 is the new address, showing the area picked at position 2 by its name.
        assertEquals("Area: Kothrud", ((TextView) row(v, 1, R.id.tv_view_area)).getText().toString());

        // Deleting row 0 asks for confirmation first; afterwards address 1 is gone from the store
        // while the new address remains.
        row(v, 0, R.id.btdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestServer.await(() -> "Address removed Sucessfully".equals(alert()));
        assertNull(server.standIn.store.find("addresses", "AddressID", 1));
        assertFalse(server.standIn.store.rows("addresses").isEmpty());
    }

    @Test
    public void cartChecksProductQuantityAndEmptyCartAndRemovesLines() throws Exception {
        // The cart is opened directly, without OrderActivity, with order_type 3, which is saved as
        // Dine In.
        Intent intent = new Intent().putExtra("customer_id", "1").putExtra("address_id", 0).putExtra("order_type", 3);
        AddProductActivity c = cart(intent);
        // An empty cart cannot be saved, and nothing can be added before a product is chosen.
        c.save(null);
        assertEquals("No item in the cart.", alert());
        c.AddProduct(null);
        assertEquals("Please select any product first.", alert());
        // A quantity of 0 is rejected on the field, while the product stays selected, so only the
        // quantity is retyped.
        add(c, "Dosa", "0", "");
        assertEquals("Please enter Valid Quantity.", String.valueOf(((EditText) c.findViewById(R.id.edQunantity)).getError()));
        text(c, R.id.edQunantity, "2");
        // The line amount follows the typed quantity: 2 x 80.00 = 160.00 for the Dosa.
        assertEquals("160.00", shown(c, R.id.tvAmount));
        c.AddProduct(null);
        add(c, "Tikka", "1", "");
        // 160.00 for the Dosa plus 180.00 for the Paneer Tikka gives 340.00.
        assertEquals("340.00", shown(c, R.id.tvTotalAmount));

        // Removing row 0 drops the Dosa line, leaving one product at 180.00, so only the Tikka
        // line is saved.
        row(c, 0, R.id.ivremove).performClick();
        assertEquals("1", shown(c, R.id.tvTotalProduct));
        assertEquals("180.00", shown(c, R.id.tvTotalAmount));
        c.save(null);
        started(c, DashboardActivity.class);
        JSONObject o = onlyOrder();
        assertEquals("Dine In 180.00 1", o.getString("OrderType") + " " + o.getString("TotalValue") + " "
                + o.getJSONArray("Lines").length());
        assertEquals("Paneer Tikka", o.getJSONArray("Lines").getJSONObject(0).getString("ProductName"));
    }
}
