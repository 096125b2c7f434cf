package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's in-memory store: one list of JSON rows per table, seeded from stubs/seed.json.
 * Rows keep the server's own key names. Tables and the keys the routes rely on:
 * <ul>
 * <li>restaurants: RestaurantID, RestaurantName, AlertTime, GSTIN, Phone1, Phone2, TagLine, Address,
 *     FSSAI, SAC, Remark, GSTPercent (tax on a bill, split half SGST, half CGST)</li>
 * <li>operators (OperatorID, OperatorName, Password), waiters (WaiterID, WaiterName),
 *     products (ProductId, ProductName, DisplayName, ProductRate), areas (AreaID, AreaName),
 *     partners (OnlinePartnerID, PartnerName), customers (CustomerID, CustomerName, MobileNumber,
 *     Email, Points) - each with its RestaurantID</li>
 * <li>addresses: AddressID, CustomerID, FriendlyName, Address1, Address2, Landmark, PostalCode, AreaID</li>
 * <li>orders (customer orders): CustomerOrderID, RestaurantID, OrderNumber, OrderType ("online" for a
 *     partner order, else the order type's name), CustomerID, AddressID, CustomerName, CustomerMobile,
 *     OnlinePartnerID, PartnerName, PartnerOrderNumber, IsCustomerApplication ("0"/"1"), OrderDate,
 *     Created (ms), TotalValue, Status ("pending", "kot", "cancelled"), KitchenOrderTicketID (0 until its
 *     KOT is made), Lines</li>
 * <li>kots: KitchenOrderTicketID, RestaurantID, TicketNumber, TicketType, CustomerOrderID, CustomerID,
 *     CustomerName, CustomerMobile, PartnerName, PartnerOrderNumber, AuthorityName, IsUnbilled (boolean),
 *     IsCustomerApplication ("0"/"1"), IsNoSpoon ("0"/"1"), Created (ms), FoodPreparedTime (minutes),
 *     Status ("pending", "delivered", "returned", "cancelled", "billed"), Remark, TotalValue, Lines</li>
 * <li>Lines (orders and KOTs): SerialNumber, ProductID, ProductName, Quantity, UnitPrice, Amount, Remarks</li>
 * <li>salebills: SaleBillID, RestaurantID, TaxInvoiceNumber, BillNumber, SaleDate, Created (ms), SaleType
 *     (the TicketType of its KOTs), CustomerID, CustomerName, CustomerMobile, KOTIDs, KOTNumber, Lines
 *     (ProductName, Quantity, UnitPrice, Amount), TotalValue, DiscountPercent, DiscountAmount,
 *     PointsRedeemed, PointRedeemAmount, PackingQuantity, PackingCharge, TipAmount, WaiterID, SGSTAmount,
 *     CGSTAmount, RoundOff (the amount billed), PointsEarned, Payments (SerialNumber, PaymentMethod code,
 *     PaymentAmount), Status ("active", "cancelled"), Remark</li>
 * </ul>
 * Every method is synchronized on the store, and routes run one at a time (see StandInServer).
 */
public final class Store {

    /** Payment method names by their code (1..10), as the app numbers them. */
    public static final String[] PAYMENT_MODES = {"", "Cash", "Paytm", "Debit/Credit Card", "Net Banking", "UPI",
            "DUE", "Cash On Delivery", "Online Payment", "Swiggy", "Zomato"};

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

    public Store(Path seed) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        JSONArray names = data.names();
        for (int i = 0; i < names.length(); i++) {
            String table = names.getString(i);
            JSONArray rows = data.getJSONArray(table);
            List<JSONObject> list = new ArrayList<>();
            for (int r = 0; r < rows.length(); r++) {
                list.add(rows.getJSONObject(r));
            }
            tables.put(table, list);
        }
    }

    /** All rows of a table (live list). */
    public synchronized List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** The rows of a table that belong to one restaurant. */
    public synchronized List<JSONObject> rows(String table, String restaurantId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.optString("RestaurantID").equals(restaurantId)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The row whose key has this value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : rows(table)) {
            if (row.optString(key).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but a missing row is an error that the server reports as Success "false". */
    public synchronized JSONObject get(String table, String key, Object value) {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw new IllegalArgumentException("No " + table + " with " + key + " " + value);
        }
        return row;
    }

    /** Adds the row under the next free integer id in idKey, and returns that id. */
    public synchronized int insert(String table, String idKey, JSONObject row) throws JSONException {
        int id = 0;
        for (JSONObject r : rows(table)) {
            id = Math.max(id, r.optInt(idKey));
        }
        row.put(idKey, id + 1);
        rows(table).add(row);
        return id + 1;
    }

    /** Whole minutes a pending KOT has run past its preparation time; negative while on time. */
    public static long minutesLate(JSONObject kot, long now) {
        return (now - kot.optLong("Created")) / 60000 - kot.optLong("FoodPreparedTime");
    }

    /** A pending, billable KOT whose preparation time has run out. */
    public static boolean isDelayed(JSONObject kot, long now) {
        return "pending".equals(kot.optString("Status")) && !kot.optBoolean("IsUnbilled") && minutesLate(kot, now) >= 0;
    }

    /** Dates as the app sends and shows them. */
    public static String date(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    public static String dateTime(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date(millis));
    }

    /** Money as the app parses it: plain decimal with two places. */
    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Money as the printed slips' columns take it: "120.00" becomes "120", "12.50" becomes "12.5". */
    static String plain(String money) {
        return new BigDecimal(money).stripTrailingZeros().toPlainString();
    }
}
