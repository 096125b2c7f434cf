package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** Customers, areas, addresses, partners, products and placing a customer order. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GetProduct", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject p : store.rows("products", request.optString("RestaurantID"))) {
                data.put(new JSONObject().put("ProductId", p.getInt("ProductId")).put("ProductName", p.getString("ProductName"))
                        .put("DisplayName", p.getString("DisplayName")).put("ProductRate", Store.money(p.getDouble("ProductRate"))));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data)
                    .put("Message", data.length() > 0 ? "" : "No Product Found");
        });
    }
}
