package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Login and dashboard routes: GetRestaurant, GetOperator, OperatorLogin, GetCompany, GetDelayKOT.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GetRestaurant", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject r : store.rows("restaurants")) {
                data.put(new JSONObject().put("RestaurantID", r.getInt("RestaurantID"))
                        .put("RestaurantName", r.getString("RestaurantName")));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("GetOperator", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject o : store.rows("operators", request.optString("RestaurantID"))) {
                data.put(new JSONObject().put("OperatorID", o.getInt("OperatorID"))
                        .put("OperatorName", o.getString("OperatorName")));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("OperatorLogin", request -> {
            JSONObject operator = store.find("operators", "OperatorID", request.optString("OperatorID"));
            boolean ok = operator != null
                    && operator.optString("RestaurantID").equals(request.optString("RestaurantID"))
                    && operator.getString("Password").equals(request.optString("Password"));
            return new JSONObject().put("Success", String.valueOf(ok))
                    .put("Message", ok ? "Login successful" : "Password Mismatch");
        });
        server.route("GetCompany", request -> {
            JSONObject r = store.get("restaurants", "RestaurantID", request.optString("RestaurantID"));
            return new JSONObject().put("Data", new JSONObject().put("AlertTime", r.getInt("AlertTime")));
        });
        server.route("GetDelayKOT", request -> {
            String rid = request.optString("RestaurantID");
            long now = System.currentTimeMillis();
            int pendingOrders = 0;
            int openCustomerOrders = 0;
            for (JSONObject order : store.rows("orders", rid)) {
                if ("pending".equals(order.getString("Status"))) {
                    pendingOrders++;
                }
                if (KotRoutes.openCustomerAppOrder(store, order)) {
                    openCustomerOrders++;
                }
            }
            int pendingKots = 0;
            JSONArray delayed = new JSONArray();
            for (JSONObject kot : store.rows("kots", rid)) {
                if (KotRoutes.isPendingBillable(kot)) {
                    pendingKots++;
                }
                if (Store.isDelayed(kot, now)) {
                    delayed.put(KotRoutes.summary(kot, now));
                }
            }
            // Success "false" when nothing is delayed: the dashboard then stills its bell and polls on.
            return new JSONObject().put("Success", String.valueOf(delayed.length() > 0))
                    .put("PendingOrder", String.valueOf(pendingOrders))
                    .put("PendingKOT", String.valueOf(pendingKots))
                    .put("PendingCustomerOrder", String.valueOf(openCustomerOrders))
                    .put("Data", delayed);
        });
    }
}
