package standin;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Billing: one customer's pending KOTs priced into a bill (TempGenerateBill, then GenerateBill, which
 * makes the "salebills" row), the customer's points (BalanceRedeemPoint), the waiters for a tip
 * (GetWaiter) and the sale bills (PrintSaleBill, GetSaleBill, CancelBill). Both bill routes price
 * through {@link #price}, so what the provisional bill says is payable is what the sale bill charges.
 */
final class BillingRoutes {

    /** Charge per packing. */
    static final double PACKING_RATE = 10;
    /** A point is worth one rupee, and points may pay up to this share of the KOTs' total. */
    static final double REDEEMABLE_SHARE = 0.10;
    /** One point is earned for each this many rupees billed. */
    static final int RUPEES_PER_POINT = 100;

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
            "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen",
            "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy",
            "Eighty", "Ninety"};

    private BillingRoutes() {
    }

    static int maxRedeemable(JSONObject customer, double total) {
        return customer == null ? 0 : (int) Math.min(customer.optInt("Points"), Math.floor(total * REDEEMABLE_SHARE));
    }

    /**
     * Prices the request's KOTs (Data[].KitchenOrderTicketID, pending and of one customer) with its
     * discount (percent and amount), points, packing, tip and the restaurant's GST (half SGST, half
     * CGST) into a sale bill's figures, keyed as the salebills rows are; RoundOff is the net payable.
     */
    static JSONObject price(Store store, JSONObject request) throws Exception {
        String rid = request.optString("RestaurantID");
        JSONArray data = request.getJSONArray("Data");
        JSONArray kotIds = new JSONArray();
        JSONArray lines = new JSONArray();
        StringBuilder numbers = new StringBuilder();
        JSONObject first = null;
        double total = 0;
        for (int i = 0; i < data.length(); i++) {
            JSONObject kot = store.get("kots", "KitchenOrderTicketID", data.getJSONObject(i).optString("KitchenOrderTicketID"));
            if (!kot.optString("RestaurantID").equals(rid) || !KotRoutes.isPendingBillable(kot)) {
                throw new IllegalArgumentException(kot.getString("TicketNumber") + " is not pending for billing");
            }
            first = first == null ? kot : first;
            if (!(first.optString("CustomerID") + first.optString("CustomerMobile"))
                    .equals(kot.optString("CustomerID") + kot.optString("CustomerMobile"))) {
                throw new IllegalArgumentException("Please select same customers from list");
            }
            kotIds.put(kot.getInt("KitchenOrderTicketID"));
            numbers.append(numbers.length() > 0 ? ", " : "").append(kot.getString("TicketNumber"));
            JSONArray kotLines = kot.getJSONArray("Lines");
            for (int l = 0; l < kotLines.length(); l++) {
                JSONObject line = kotLines.getJSONObject(l);
                total += line.getDouble("Amount");
                lines.put(new JSONObject().put("ProductName", line.getString("ProductName"))
                        .put("Quantity", line.get("Quantity")).put("UnitPrice", Store.money(line.getDouble("UnitPrice")))
                        .put("Amount", Store.money(line.getDouble("Amount"))));
            }
        }
        if (first == null) {
            throw new IllegalArgumentException("No KOT to bill");
        }
        JSONObject customer = store.find("customers", "CustomerID", first.get("CustomerID"));
        int points = request.optInt("PointsRedeemed", 0);
        if (points < 0 || points > maxRedeemable(customer, total)) {
            throw new IllegalArgumentException("Only " + maxRedeemable(customer, total) + " points can be redeemed");
        }
        double discount = total * request.optDouble("DiscountPercent", 0) / 100 + request.optDouble("DiscountAmount", 0);
        int packing = request.optBoolean("IsPackingCharge") ? request.optInt("PackingQuantity", 0) : 0;
        double taxable = total - discount - points + packing * PACKING_RATE;
        if (discount < 0 || packing < 0 || taxable < 0) {
            throw new IllegalArgumentException("Discount and points are more than the bill");
        }
        int waiter = request.optInt("WaiterID", 0);
        if (waiter != 0 && !store.rows("waiters", rid).contains(store.find("waiters", "WaiterID", waiter))) {
            throw new IllegalArgumentException("No waiter " + waiter);
        }
        double half = Math.round(taxable * store.get("restaurants", "RestaurantID", rid).getDouble("GSTPercent") / 2) / 100.0;
        double tip = request.optDouble("TipAmount", 0);
        return new JSONObject().put("RestaurantID", rid).put("SaleType", first.getString("TicketType"))
                .put("CustomerID", first.getInt("CustomerID")).put("CustomerName", first.getString("CustomerName"))
                .put("CustomerMobile", first.getString("CustomerMobile")).put("KOTIDs", kotIds)
                .put("KOTNumber", numbers.toString()).put("Lines", lines).put("TotalValue", Store.money(total))
                .put("DiscountPercent", Store.money(request.optDouble("DiscountPercent", 0)))
                .put("DiscountAmount", Store.money(discount)).put("PointsRedeemed", points)
                .put("PointRedeemAmount", Store.money(points)).put("PackingQuantity", packing)
                .put("PackingCharge", Store.money(packing * PACKING_RATE)).put("TipAmount", Store.money(tip))
                .put("WaiterID", waiter)
                .put("SGSTAmount", Store.money(half)).put("CGSTAmount", Store.money(half))
                .put("RoundOff", Store.money(Math.round(taxable + 2 * half + tip)));
    }

    /** A whole number of rupees in words, Indian style (lakh, crore). */
    static String words(long n) {
        if (n >= 10000000) {
            return words(n / 10000000) + " Crore" + (n % 10000000 == 0 ? "" : " " + words(n % 10000000));
        }
        if (n >= 100000) {
            return words(n / 100000) + " Lakh" + (n % 100000 == 0 ? "" : " " + words(n % 100000));
        }
        if (n >= 1000) {
            return words(n / 1000) + " Thousand" + (n % 1000 == 0 ? "" : " " + words(n % 1000));
        }
        if (n >= 100) {
            return words(n / 100) + " Hundred" + (n % 100 == 0 ? "" : " " + words(n % 100));
        }
        return n >= 20 ? TENS[(int) n / 10] + (n % 10 == 0 ? "" : " " + ONES[(int) n % 10]) : ONES[(int) n];
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("BalanceRedeemPoint", request -> {
            JSONObject customer = store.find("customers", "CustomerID", request.optString("CustomerID"));
            return new JSONObject().put("BalanceRedeem", customer == null ? 0 : customer.getInt("Points"))
                    .put("MaxRedeemablePoints", maxRedeemable(customer, request.optDouble("TotalAmount", 0)));
        });
        server.route("GetWaiter", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject waiter : store.rows("waiters", request.optString("RestaurantID"))) {
                data.put(new JSONObject().put("WaiterID", waiter.getInt("WaiterID")).put("WaiterName", waiter.getString("WaiterName")));
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("TempGenerateBill", request -> {
            JSONObject bill = price(store, request);
            int id = store.insert("tempbills", "TempSaleBillID", bill);
            return new JSONObject().put("NetPayable", bill.getString("RoundOff")).put("TempSaleBillID", id);
        });
        server.route("GenerateBill", request -> {
            JSONObject bill = price(store, request);
            JSONArray paid = request.getJSONArray("PaymentData");
            JSONArray payments = new JSONArray();
            double sum = 0;
            for (int i = 0; i < paid.length(); i++) {
                JSONObject payment = paid.getJSONObject(i);
                int mode = payment.getInt("PaymentMethod");
                if (mode < 1 || mode >= Store.PAYMENT_MODES.length) {
                    throw new IllegalArgumentException("No payment mode " + mode);
                }
                sum += payment.getDouble("PaymentAmount");
                payments.put(new JSONObject().put("SerialNumber", i + 1).put("PaymentMethod", mode)
                        .put("PaymentAmount", Store.money(payment.getDouble("PaymentAmount"))));
            }
            double payable = bill.getDouble("RoundOff");
            if (!Store.money(sum).equals(Store.money(payable))) {
                throw new IllegalArgumentException("Payments of " + Store.money(sum) + " do not make the net payable " + Store.money(payable));
            }
            long now = System.currentTimeMillis();
            int earned = (int) (payable / RUPEES_PER_POINT);
            bill.put("SaleDate", Store.date(now)).put("Created", now).put("PointsEarned", earned)
                    .put("Payments", payments).put("Status", "active").put("Remark", "");
            int id = store.insert("salebills", "SaleBillID", bill);
            bill.put("TaxInvoiceNumber", "INV-" + id).put("BillNumber", String.valueOf(id));
            JSONArray kotIds = bill.getJSONArray("KOTIDs");
            for (int i = 0; i < kotIds.length(); i++) {
                store.get("kots", "KitchenOrderTicketID", kotIds.get(i)).put("Status", "billed");
            }
            JSONObject customer = store.find("customers", "CustomerID", bill.get("CustomerID"));
            if (customer != null) {
                customer.put("Points", customer.getInt("Points") - bill.getInt("PointsRedeemed") + earned);
            }
            return new JSONObject().put("SaleBillID", id).put("Message", "Bill generated");
        });
        server.route("PrintSaleBill", request -> {
            JSONObject bill = store.get("salebills", "SaleBillID", request.opt("SaleBillID"));
            JSONObject company = store.get("restaurants", "RestaurantID", bill.get("RestaurantID"));
            JSONObject reply = new JSONObject();
            for (String key : new String[]{"GSTIN", "Phone1", "Phone2", "TagLine", "Address", "FSSAI", "SAC", "Remark"}) {
                reply.put("Company" + key, company.getString(key));
            }
            for (String key : new String[]{"TaxInvoiceNumber", "SaleType", "CustomerName", "CustomerMobile", "TotalValue",
                    "DiscountAmount", "PointRedeemAmount", "SGSTAmount", "CGSTAmount", "RoundOff", "KOTNumber", "PointsEarned"}) {
                reply.put(key, bill.get(key));
            }
            JSONArray payments = new JSONArray();
            JSONArray paid = bill.getJSONArray("Payments");
            for (int i = 0; i < paid.length(); i++) {
                payments.put(new JSONObject().put("PaymentMethod", Store.PAYMENT_MODES[paid.getJSONObject(i).getInt("PaymentMethod")])
                        .put("PaymentAmount", paid.getJSONObject(i).getString("PaymentAmount")));
            }
            JSONArray data = new JSONArray();
            JSONArray lines = bill.getJSONArray("Lines");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                data.put(new JSONObject().put("ProductName", line.getString("ProductName")).put("Quantity", line.get("Quantity"))
                        .put("UnitPrice", Store.plain(line.getString("UnitPrice"))).put("Amount", Store.plain(line.getString("Amount"))));
            }
            long rupees = Math.round(bill.getDouble("RoundOff"));
            return reply.put("SaleInstance", Store.dateTime(bill.getLong("Created")))
                    .put("NetPayableInWords", "Rupees " + (rupees == 0 ? "Zero" : words(rupees)) + " Only")
                    .put("PaymentData", payments).put("Data", data);
        });
        server.route("GetSaleBill", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject bill : store.rows("salebills", request.optString("RestaurantID"))) {
                if ("active".equals(bill.getString("Status"))) {
                    data.put(new JSONObject().put("SaleBillID", bill.getInt("SaleBillID"))
                            .put("TaxInvoiceNumber", bill.getString("TaxInvoiceNumber"))
                            .put("CustomerName", bill.getString("CustomerName"))
                            .put("CustomerMobile", bill.getString("CustomerMobile"))
                            .put("SaleDate", bill.getString("SaleDate")).put("RoundOff", bill.getString("RoundOff")));
                }
            }
            return new JSONObject().put("Success", String.valueOf(data.length() > 0)).put("Data", data);
        });
        server.route("CancelBill", request -> {
            JSONObject bill = store.get("salebills", "SaleBillID", request.opt("SaleBillID"));
            if (!"active".equals(bill.getString("Status"))) {
                throw new IllegalArgumentException("Bill already cancelled");
            }
            if (request.optString("Remark").trim().isEmpty()) {
                throw new IllegalArgumentException("Please Enter Remark");
            }
            bill.put("Status", "cancelled").put("Remark", request.getString("Remark"));
            return new JSONObject().put("Message", "Bill cancelled");
        });
    }
}
