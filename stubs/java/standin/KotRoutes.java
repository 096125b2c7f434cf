package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kitchen order tickets: the KOT rows every area shares, and the routes that read them
 * (GetPendingKOT, GetKOTDetail, PrintKOT).
 */
final class KotRoutes {

    private KotRoutes() {
    }

    /**
     * Adds a pending KOT for these lines (SerialNumber, ProductID, ProductName, Quantity, UnitPrice,
     * Amount, Remarks), totalled and numbered, with every other key at its empty value for the caller
     * to fill.
     */
    static JSONObject newKot(Store store, String restaurantId, JSONArray lines, int preparationMinutes) throws Exception {
        double total = 0;
        for (int i = 0; i < lines.length(); i++) {
            total += lines.getJSONObject(i).getDouble("Amount");
        }
        JSONObject kot = new JSONObject().put("RestaurantID", restaurantId).put("TicketType", "")
                .put("CustomerOrderID", 0).put("CustomerID", 0).put("CustomerName", "").put("CustomerMobile", "")
                .put("PartnerName", "").put("PartnerOrderNumber", "").put("AuthorityName", "")
                .put("IsUnbilled", false).put("IsCustomerApplication", "0").put("IsNoSpoon", "0")
                .put("Created", System.currentTimeMillis()).put("FoodPreparedTime", preparationMinutes)
                .put("Status", "pending").put("Remark", "").put("TotalValue", Store.money(total)).put("Lines", lines);
        int id = store.insert("kots", "KitchenOrderTicketID", kot);
        kot.put("TicketNumber", "KOT-" + id);
        return kot;
    }

    /** Pending KOTs that go to billing: not non-chargeable, not an online partner's, not a customer-app order's. */
    static boolean isPendingBillable(JSONObject kot) {
        return "pending".equals(kot.optString("Status")) && !kot.optBoolean("IsUnbilled")
                && !"online".equals(kot.optString("TicketType")) && !"1".equals(kot.optString("IsCustomerApplication"));
    }

    /** One KOT as the list screens read it (GetPendingKOT, GetDelayKOT and the partner lists). */
    static JSONObject summary(JSONObject kot, long now) throws Exception {
        long late = Store.minutesLate(kot, now);
        return new JSONObject().put("KitchenOrderTicketID", kot.getInt("KitchenOrderTicketID"))
                .put("TicketNumber", kot.getString("TicketNumber")).put("TicketType", kot.getString("TicketType"))
                .put("TicketDate", Store.date(kot.getLong("Created")))
                .put("CustomerID", kot.getInt("CustomerID")).put("CustomerName", kot.getString("CustomerName"))
                .put("CustomerMobile", kot.getString("CustomerMobile")).put("PartnerName", kot.getString("PartnerName"))
                .put("PartnerOrderNumber", kot.getString("PartnerOrderNumber"))
                .put("AuthorityName", kot.getString("AuthorityName"))
                .put("IsCustomerApplication", kot.getString("IsCustomerApplication"))
                .put("IsDelay", String.valueOf(late >= 0)).put("DelayDuration", late >= 0 ? late + " min" : "")
                .put("TotalValue", kot.getString("TotalValue"));
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GetPendingKOT", request -> {
            long now = System.currentTimeMillis();
            JSONArray data = new JSONArray();
            for (JSONObject kot : store.rows("kots", request.optString("RestaurantID"))) {
                if (isPendingBillable(kot)) {
                    data.put(summary(kot, now));
                }
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("GetKOTDetail", request -> {
            JSONObject kot = store.get("kots", "KitchenOrderTicketID", request.opt("KitchenOrderTicketID"));
            return summary(kot, System.currentTimeMillis()).put("Data", kot.getJSONArray("Lines"));
        });
        server.route("PrintKOT", request -> {
            JSONObject kot = store.get("kots", "KitchenOrderTicketID", request.opt("KitchenOrderTicketID"));
            return summary(kot, System.currentTimeMillis())
                    .put("TicketInstance", Store.dateTime(kot.getLong("Created")))
                    .put("IsNoSpoon", kot.getString("IsNoSpoon")).put("Data", kot.getJSONArray("Lines"));
        });
    }
}
