package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Kitchen order tickets: the KOT rows every area shares, and their life cycle. A pending customer order
 * becomes a KOT (GenerateKOT); a KOT is printed, delivered (partner and customer orders), returned, or
 * cancelled. GetPendingCustomerOrder with PendingStatus 1 lists the orders still pending; any other
 * PendingStatus (the online-customer screen sends its "status" extra, "2" from the dashboard bell) lists
 * the customer-app orders not yet delivered - the set the dashboard counts as PendingCustomerOrder
 * (LoginRoutes GetDelayKOT).
 */
public final class KotRoutes {

    private KotRoutes() {
    }

    /**
     * Adds a pending KOT for these lines (SerialNumber, ProductID, ProductName, Quantity, UnitPrice,
     * Amount, Remarks), totalled and numbered, with every other key at its empty value for the caller
     * to fill.
     */
    public static JSONObject newKot(Store store, String restaurantId, JSONArray lines, int preparationMinutes) throws Exception {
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

    /** A whole number of minutes as the app sends it (text from a dialog). */
    static int minutes(JSONObject request, String key) {
        try {
            return Integer.parseInt(request.optString(key).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Enter the time in whole minutes");
        }
    }

    /** The KOT with this id, which must be in the given state. */
    static JSONObject kot(Store store, JSONObject request, String status) throws Exception {
        JSONObject kot = store.get("kots", "KitchenOrderTicketID", request.opt("KitchenOrderTicketID"));
        if (!status.equals(kot.getString("Status"))) {
            throw new IllegalArgumentException(kot.getString("TicketNumber") + " is " + kot.getString("Status"));
        }
        return kot;
    }

    /** The order's KOT while that KOT is still pending, else null. */
    static JSONObject pendingKot(Store store, JSONObject order) throws Exception {
        JSONObject kot = "kot".equals(order.getString("Status"))
                ? store.get("kots", "KitchenOrderTicketID", order.get("KitchenOrderTicketID")) : null;
        return kot != null && "pending".equals(kot.getString("Status")) ? kot : null;
    }

    /**
     * Whether an order placed from the customers' app (IsCustomerApplication "1") is not yet delivered:
     * pending, or with a KOT that is still pending (the dashboard's PendingCustomerOrder and the online
     * customer orders list).
     */
    static boolean openCustomerAppOrder(Store store, JSONObject order) throws Exception {
        return "1".equals(order.getString("IsCustomerApplication"))
                && ("pending".equals(order.getString("Status")) || pendingKot(store, order) != null);
    }

    /** The KOT rows with this status and TicketType "online" (an online partner's). */
    static JSONArray partnerKots(Store store, JSONObject request, String status) throws Exception {
        long now = System.currentTimeMillis();
        JSONArray data = new JSONArray();
        for (JSONObject kot : store.rows("kots", request.optString("RestaurantID"))) {
            if (status.equals(kot.getString("Status")) && "online".equals(kot.getString("TicketType"))) {
                data.put(summary(kot, now));
            }
        }
        return data;
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GetPendingCustomerOrder", request -> {
            long now = System.currentTimeMillis();
            boolean pendingOnly = "1".equals(request.optString("PendingStatus"));
            JSONArray data = new JSONArray();
            for (JSONObject order : store.rows("orders", request.optString("RestaurantID"))) {
                JSONObject kot = pendingKot(store, order);
                if (pendingOnly ? "pending".equals(order.getString("Status")) : openCustomerAppOrder(store, order)) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"CustomerOrderID", "OrderNumber", "OrderType", "CustomerName",
                            "CustomerMobile", "PartnerName", "PartnerOrderNumber", "IsCustomerApplication",
                            "OrderDate", "TotalValue", "KitchenOrderTicketID"}) {
                        item.put(key, order.get(key));
                    }
                    JSONObject delay = kot != null ? summary(kot, now) : new JSONObject().put("IsDelay", "false").put("DelayDuration", "");
                    data.put(item.put("IsDelay", delay.get("IsDelay")).put("DelayDuration", delay.get("DelayDuration")));
                }
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("GenerateKOT", request -> {
            JSONObject order = store.get("orders", "CustomerOrderID", request.optString("CustomerOrderID"));
            if (!"pending".equals(order.getString("Status"))) {
                throw new IllegalArgumentException("Order " + order.getString("OrderNumber") + " is not pending");
            }
            JSONObject kot = newKot(store, order.optString("RestaurantID"),
                    new JSONArray(order.getJSONArray("Lines").toString()), minutes(request, "FoodPreparedTime"));
            for (String key : new String[]{"CustomerOrderID", "CustomerID", "CustomerName", "CustomerMobile",
                    "PartnerName", "PartnerOrderNumber", "IsCustomerApplication"}) {
                kot.put(key, order.get(key));
            }
            kot.put("TicketType", order.getString("OrderType"));
            order.put("Status", "kot").put("KitchenOrderTicketID", kot.getInt("KitchenOrderTicketID"));
            return new JSONObject().put("KitchenOrderTicketID", kot.getInt("KitchenOrderTicketID"))
                    .put("Message", kot.getString("TicketNumber") + " generated");
        });
        server.route("CancelCustomerOrder", request -> {
            JSONObject order = store.get("orders", "CustomerOrderID", request.optString("CustomerOrderID"));
            if (!"pending".equals(order.getString("Status"))) {
                throw new IllegalArgumentException("Order " + order.getString("OrderNumber") + " is not pending");
            }
            order.put("Status", "cancelled");
            return new JSONObject().put("Message", "Order " + order.getString("OrderNumber") + " cancelled");
        });
        server.route("CancelKOT", request -> {
            JSONObject kot = kot(store, request, "pending");
            kot.put("Status", "cancelled");
            return new JSONObject().put("Message", kot.getString("TicketNumber") + " cancelled");
        });
        server.route("GetCustomerOrderDetail", request -> {
            JSONObject order = store.get("orders", "CustomerOrderID", request.optString("CustomerOrderID"));
            return new JSONObject().put("TicketNumber", order.get("OrderNumber"))
                    .put("CustomerName", order.get("CustomerName")).put("CustomerMobile", order.get("CustomerMobile"))
                    .put("TotalValue", order.get("TotalValue")).put("Data", order.getJSONArray("Lines"));
        });
        server.route("GetPendingPartnerKOT", request -> {
            JSONArray data = partnerKots(store, request, "pending");
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("DeliveredPartnerKOT", request -> {
            JSONObject kot = kot(store, request, "pending");
            kot.put("Status", "delivered");
            if (!request.optString("CustomerName").isEmpty()) {
                kot.put("CustomerName", request.getString("CustomerName"));
            }
            if (!request.optString("MobileNumber").isEmpty()) {
                kot.put("CustomerMobile", request.getString("MobileNumber"));
            }
            return new JSONObject().put("Message", kot.getString("TicketNumber") + " delivered");
        });
        server.route("IncreasePreprationTime", request -> {
            JSONObject kot = kot(store, request, "pending");
            kot.put("FoodPreparedTime", kot.getInt("FoodPreparedTime") + minutes(request, "IncreasePreprationTime"));
            return new JSONObject().put("Message", "Preparation time of " + kot.getString("TicketNumber")
                    + " is now " + kot.getInt("FoodPreparedTime") + " min");
        });
        server.route("GetDiliverdKOT", request -> {
            JSONArray data = partnerKots(store, request, "delivered");
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("ReturnPartnerKOT", request -> {
            JSONObject kot = kot(store, request, "delivered");
            kot.put("Status", "returned").put("Remark", request.optString("Remark"));
            return new JSONObject().put("Message", kot.getString("TicketNumber") + " returned");
        });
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
            JSONArray lines = new JSONArray();
            for (int i = 0; i < kot.getJSONArray("Lines").length(); i++) {
                JSONObject line = new JSONObject(kot.getJSONArray("Lines").getJSONObject(i).toString());
                lines.put(line.put("UnitPrice", Store.plain(line.getString("UnitPrice"))).put("Amount", Store.plain(line.getString("Amount"))));
            }
            return summary(kot, System.currentTimeMillis())
                    .put("TicketInstance", Store.dateTime(kot.getLong("Created")))
                    .put("IsNoSpoon", kot.getString("IsNoSpoon")).put("Data", lines);
        });
    }
}
