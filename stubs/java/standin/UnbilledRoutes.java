package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Non-chargeable (unbilled) KOTs: kots rows with IsUnbilled true, TicketType "Unbilled" and the
 * AuthorityName who allowed them (GenerateUnbilledKOT, GetUnbilledKOT). PrintKOT and GetKOTDetail
 * (KotRoutes) read them like any KOT; the UnBilled reports read them by TicketDate.
 */
final class UnbilledRoutes {

    private UnbilledRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GenerateUnbilledKOT", request -> {
            JSONArray data = request.optJSONArray("Data");
            if (data == null || data.length() == 0) {
                throw new IllegalArgumentException("No item in the KOT.");
            }
            JSONArray lines = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                JSONObject product = store.get("products", "ProductId", item.getString("ProductID").trim());
                lines.put(new JSONObject().put("SerialNumber", item.getInt("DetailSerial"))
                        .put("ProductID", product.getInt("ProductId")).put("ProductName", product.getString("ProductName"))
                        .put("Quantity", new BigDecimal(item.getString("Quantity").trim()))
                        .put("UnitPrice", Store.money(item.getDouble("UnitPrice")))
                        .put("Amount", Store.money(item.getDouble("Amount"))).put("Remarks", item.getString("Remarks")));
            }
            JSONObject kot = KotRoutes.newKot(store, request.optString("RestaurantID"), lines, 0);
            kot.put("IsUnbilled", true).put("TicketType", "Unbilled").put("AuthorityName", request.optString("AuthorityName"));
            return new JSONObject().put("KitchenOrderTicketID", kot.getInt("KitchenOrderTicketID"))
                    .put("Message", "KOT " + kot.getString("TicketNumber") + " saved.");
        });
        server.route("GetUnbilledKOT", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject kot : store.rows("kots", request.optString("RestaurantID"))) {
                if (kot.optBoolean("IsUnbilled") && !"cancelled".equals(kot.optString("Status"))) {
                    data.put(new JSONObject().put("KitchenOrderTicketID", kot.getInt("KitchenOrderTicketID"))
                            .put("AuthorityName", kot.getString("AuthorityName")).put("TicketNumber", kot.getString("TicketNumber"))
                            .put("TicketDate", Store.date(kot.getLong("Created"))).put("TotalValue", kot.getString("TotalValue")));
                }
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
    }
}
