package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Customers, areas, addresses, partners, products and placing a customer order.
 */
final class OrderRoutes {

    /** Order type names by the app's order type position (res/values/arrays.xml product_type). */
    static final String[] ORDER_TYPES = {"", "Home Delivery", "Take Away", "Dine In", "online"};

    private OrderRoutes() {
    }

    /** The area's name, "" for none (AreaID 0 or unknown). */
    private static String areaName(Store store, Object areaId) throws Exception {
        JSONObject area = store.find("areas", "AreaID", areaId);
        return area == null ? "" : area.getString("AreaName");
    }

    /** A new address row for this customer from the request's address keys. */
    private static JSONObject address(JSONObject request, int customerId) throws Exception {
        return new JSONObject().put("CustomerID", customerId).put("FriendlyName", request.optString("FriendlyName"))
                .put("Address1", request.optString("Address1")).put("Address2", request.optString("Address2"))
                .put("Landmark", request.optString("Landmark")).put("PostalCode", request.optString("PostalCode"))
                .put("AreaID", request.optInt("AreaID", 0));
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
        server.route("GetArea", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject a : store.rows("areas", request.optString("RestaurantID"))) {
                data.put(new JSONObject().put("AreaID", a.getInt("AreaID")).put("AreaName", a.getString("AreaName")));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("AddArea", request -> {
            String name = request.optString("AreaName").trim();
            if (name.isEmpty()) {
                throw new IllegalArgumentException("Area name is empty.");
            }
            store.insert("areas", "AreaID", new JSONObject().put("RestaurantID", Integer.parseInt(request.optString("RestaurantID")))
                    .put("AreaName", name));
            return new JSONObject().put("Message", "Area " + name + " added.");
        });
        server.route("GetOnlinePartner", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject p : store.rows("partners", request.optString("RestaurantID"))) {
                data.put(new JSONObject().put("OnlinePartnerID", p.getInt("OnlinePartnerID")).put("PartnerName", p.getString("PartnerName")));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("ValidCustomer", request -> {
            String mobile = request.optString("MobileNumber").trim();
            JSONObject customer = null;
            for (JSONObject c : store.rows("customers", request.optString("RestaurantID"))) {
                if (c.getString("MobileNumber").equals(mobile)) {
                    customer = c;
                }
            }
            if (customer == null) {
                throw new IllegalArgumentException("Customer not found. Please register the customer.");
            }
            JSONArray data = new JSONArray();
            for (JSONObject a : store.rows("addresses")) {
                if (a.getInt("CustomerID") == customer.getInt("CustomerID")) {
                    data.put(new JSONObject(a.toString()));
                }
            }
            return new JSONObject().put("CustomerID", customer.getInt("CustomerID"))
                    .put("CustomerName", customer.getString("CustomerName")).put("CustomerMobile", customer.getString("MobileNumber"))
                    .put("Email", customer.getString("Email")).put("Data", data);
        });
        server.route("UpdateCustomer", request -> {
            JSONObject customer = store.get("customers", "CustomerID", request.optString("CustomerID"));
            customer.put("CustomerName", request.optString("CustomerName")).put("Email", request.optString("Email"));
            return new JSONObject().put("Message", "Customer updated.");
        });
        server.route("AddCounterCustomer", request -> {
            String rid = request.optString("RestaurantID");
            String mobile = request.optString("MobileNumber").trim();
            for (JSONObject c : store.rows("customers", rid)) {
                if (c.getString("MobileNumber").equals(mobile)) {
                    throw new IllegalArgumentException("Mobile number " + mobile + " is already registered.");
                }
            }
            int id = store.insert("customers", "CustomerID", new JSONObject().put("RestaurantID", Integer.parseInt(rid))
                    .put("CustomerName", request.optString("CustomerName")).put("MobileNumber", mobile)
                    .put("Email", request.optString("Email")).put("Points", 0));
            if (!request.optString("Address1").isEmpty()) {
                store.insert("addresses", "AddressID", address(request, id));
            }
            return new JSONObject().put("CustomerId", id).put("Message", "Customer registered.");
        });
        server.route("GetAddresses", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject a : store.rows("addresses")) {
                if (a.optString("CustomerID").equals(request.optString("CustomerID"))) {
                    data.put(new JSONObject().put("AddressID", a.getInt("AddressID")).put("FriendlyName", a.getString("FriendlyName"))
                            .put("Address1", a.getString("Address1")).put("Address2", a.getString("Address2"))
                            .put("Landmark", a.getString("Landmark")).put("PostalCode", a.getString("PostalCode"))
                            .put("AreaName", areaName(store, a.get("AreaID"))));
                }
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("AddAddress", request -> {
            JSONObject customer = store.get("customers", "CustomerID", request.optString("CustomerID"));
            if (request.optString("Address1").trim().isEmpty()) {
                throw new IllegalArgumentException("Address line 1 is empty.");
            }
            store.insert("addresses", "AddressID", address(request, customer.getInt("CustomerID")));
            return new JSONObject().put("Message", "Address added.");
        });
        server.route("RemoveAddress", request -> {
            store.rows("addresses").remove(store.get("addresses", "AddressID", request.opt("AddressID")));
            return new JSONObject().put("Message", "Address removed.");
        });
        server.route("CustomerOrder", request -> {
            String rid = request.optString("RestaurantID");
            int type = request.optInt("OrderType");
            JSONArray data = request.optJSONArray("Data");
            if (type < 1 || type >= ORDER_TYPES.length) {
                throw new IllegalArgumentException("Unknown order type " + type + ".");
            }
            if (data == null || data.length() == 0) {
                throw new IllegalArgumentException("No item in the order.");
            }
            JSONObject order = new JSONObject().put("RestaurantID", Integer.parseInt(rid)).put("OrderType", ORDER_TYPES[type])
                    .put("CustomerID", 0).put("AddressID", request.optInt("AddressID", 0)).put("CustomerName", "")
                    .put("CustomerMobile", "").put("OnlinePartnerID", 0).put("PartnerName", "").put("PartnerOrderNumber", "")
                    .put("IsCustomerApplication", "1".equals(request.optString("IsCustomerApplication")) ? "1" : "0")
                    .put("Status", "pending").put("KitchenOrderTicketID", 0);
            if (type == 4) {
                JSONObject partner = store.get("partners", "OnlinePartnerID", request.optString("OnlinePartnerID"));
                order.put("OnlinePartnerID", partner.getInt("OnlinePartnerID")).put("PartnerName", partner.getString("PartnerName"))
                        .put("PartnerOrderNumber", request.optString("PartnerOrderNumber"))
                        .put("CustomerName", request.optString("CustomerName")).put("CustomerMobile", request.optString("MobileNumber"));
            } else {
                JSONObject customer = store.get("customers", "CustomerID", request.optString("CustomerID"));
                order.put("CustomerID", customer.getInt("CustomerID")).put("CustomerName", customer.getString("CustomerName"))
                        .put("CustomerMobile", customer.getString("MobileNumber"));
            }
            JSONArray lines = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                JSONObject product = store.get("products", "ProductId", item.getString("ProductID").trim());
                BigDecimal qty = new BigDecimal(item.getString("Quantity").trim());
                BigDecimal rate = new BigDecimal(Store.money(product.getDouble("ProductRate")));
                total = total.add(rate.multiply(qty));
                lines.put(new JSONObject().put("SerialNumber", i + 1).put("ProductID", product.getInt("ProductId"))
                        .put("ProductName", product.getString("ProductName")).put("Quantity", qty)
                        .put("UnitPrice", Store.money(rate.doubleValue())).put("Amount", Store.money(rate.multiply(qty).doubleValue()))
                        .put("Remarks", item.optString("Remarks")));
            }
            long now = System.currentTimeMillis();
            order.put("OrderDate", Store.date(now)).put("Created", now).put("TotalValue", Store.money(total.doubleValue()))
                    .put("Lines", lines);
            int id = store.insert("orders", "CustomerOrderID", order);
            order.put("OrderNumber", "ORD-" + id);
            return new JSONObject().put("CustomerOrderID", id).put("Message", "Order ORD-" + id + " placed.");
        });
    }
}
