package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the restaurant's server.
 * <p>
 * Reports by date: SaleSummary, PaymentSummary, SaleTypeSummary and PaymentSummaryDetail over the active sale
 * bills of one SaleDate; UnBilledProductSummary and UnBilledSummary over the unbilled KOTs (not cancelled) made
 * on one TicketDate. Every reply carries GrandTotal and Data, which the app reads before anything else; a date
 * with no rows answers Success "false".
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    private static List<JSONObject> bills(Store store, JSONObject request) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject bill : store.rows("salebills", request.optString("RestaurantID"))) {
            if ("active".equals(bill.optString("Status")) && request.optString("SaleDate").equals(bill.optString("SaleDate"))) {
                out.add(bill);
            }
        }
        return out;
    }

    private static List<JSONObject> unbilledKots(Store store, JSONObject request) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject kot : store.rows("kots", request.optString("RestaurantID"))) {
            if (kot.optBoolean("IsUnbilled") && !"cancelled".equals(kot.optString("Status"))
                    && request.optString("TicketDate").equals(Store.date(kot.optLong("Created")))) {
                out.add(kot);
            }
        }
        return out;
    }

    private static JSONObject reply(JSONArray data, double grandTotal) throws Exception {
        return new JSONObject().put("Success", String.valueOf(data.length() > 0))
                .put("GrandTotal", Store.money(grandTotal)).put("Data", data);
    }

    /** A quantity as a whole number when it is one. */
    private static String quantity(double q) {
        return q == Math.rint(q) ? String.valueOf((long) q) : String.valueOf(q);
    }

    /** Rows {label key, Amount, BillCount} from sums [amount, bills], with the total of the amounts. */
    private static JSONObject perLabel(String labelKey, Map<String, double[]> sums) throws Exception {
        JSONArray data = new JSONArray();
        double total = 0;
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            data.put(new JSONObject().put(labelKey, e.getKey()).put("Amount", Store.money(e.getValue()[0]))
                    .put("BillCount", String.valueOf((int) e.getValue()[1])));
            total += e.getValue()[0];
        }
        return reply(data, total);
    }

    /** Adds these lines to the sums per product: [quantity, amount, tax at taxRate of the amount]. */
    private static void addLines(Map<String, double[]> sums, JSONArray lines, double taxRate) throws Exception {
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            double[] s = sums.computeIfAbsent(line.getString("ProductName"), k -> new double[3]);
            s[0] += line.getDouble("Quantity");
            s[1] += line.getDouble("Amount");
            s[2] += taxRate * line.getDouble("Amount");
        }
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // Per product: quantity, amount, and its share of each bill's SGST + CGST (by the line's part of the bill).
        server.route("SaleSummary", request -> {
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject bill : bills(store, request)) {
                JSONArray lines = bill.getJSONArray("Lines");
                double value = 0;
                for (int i = 0; i < lines.length(); i++) {
                    value += lines.getJSONObject(i).getDouble("Amount");
                }
                double tax = bill.getDouble("SGSTAmount") + bill.getDouble("CGSTAmount");
                addLines(sums, lines, value > 0 ? tax / value : 0);
            }
            JSONArray data = new JSONArray();
            double total = 0;
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                double[] s = e.getValue();
                data.put(new JSONObject().put("ProductName", e.getKey()).put("Quantity", quantity(s[0]))
                        .put("Amount", Store.money(s[1])).put("GSTAmount", Store.money(s[2]))
                        .put("Total", Store.money(s[1] + s[2])));
                total += s[1] + s[2];
            }
            return reply(data, total);
        });
        server.route("UnBilledProductSummary", request -> {
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject kot : unbilledKots(store, request)) {
                addLines(sums, kot.getJSONArray("Lines"), 0);
            }
            JSONArray data = new JSONArray();
            double total = 0;
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                data.put(new JSONObject().put("ProductName", e.getKey()).put("Quantity", quantity(e.getValue()[0]))
                        .put("Amount", Store.money(e.getValue()[1])));
                total += e.getValue()[1];
            }
            return reply(data, total);
        });
        // Per payment mode name: the amounts paid in it and the bills that used it.
        server.route("PaymentSummary", request -> {
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject bill : bills(store, request)) {
                JSONArray payments = bill.getJSONArray("Payments");
                Set<String> seen = new HashSet<>();
                for (int i = 0; i < payments.length(); i++) {
                    String mode = Store.PAYMENT_MODES[payments.getJSONObject(i).getInt("PaymentMethod")];
                    double[] s = sums.computeIfAbsent(mode, k -> new double[2]);
                    s[0] += payments.getJSONObject(i).getDouble("PaymentAmount");
                    s[1] += seen.add(mode) ? 1 : 0;
                }
            }
            return perLabel("PaymentMode", sums);
        });
        // Per sale type: the billed amounts (RoundOff) and the bill count.
        server.route("SaleTypeSummary", request -> {
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject bill : bills(store, request)) {
                double[] s = sums.computeIfAbsent(bill.getString("SaleType"), k -> new double[2]);
                s[0] += bill.getDouble("RoundOff");
                s[1]++;
            }
            return perLabel("OrderType", sums);
        });
        server.route("UnBilledSummary", request -> {
            JSONArray data = new JSONArray();
            double total = 0;
            for (JSONObject kot : unbilledKots(store, request)) {
                data.put(new JSONObject().put("Amount", kot.getString("TotalValue"))
                        .put("AuthorityName", kot.getString("AuthorityName"))
                        .put("TicketNumber", kot.getString("TicketNumber")));
                total += kot.getDouble("TotalValue");
            }
            return reply(data, total);
        });
        // The bills of the date with a payment in the mode (code), with the amount paid in it.
        server.route("PaymentSummaryDetail", request -> {
            int mode = request.optInt("PaymentMode");
            JSONArray data = new JSONArray();
            double total = 0;
            for (JSONObject bill : bills(store, request)) {
                JSONArray payments = bill.getJSONArray("Payments");
                double paid = 0;
                boolean used = false;
                for (int i = 0; i < payments.length(); i++) {
                    if (payments.getJSONObject(i).getInt("PaymentMethod") == mode) {
                        paid += payments.getJSONObject(i).getDouble("PaymentAmount");
                        used = true;
                    }
                }
                if (used) {
                    data.put(new JSONObject().put("BillNumber", bill.get("BillNumber"))
                            .put("TaxInvoiceNumber", bill.getString("TaxInvoiceNumber"))
                            .put("Amount", Store.money(paid)));
                    total += paid;
                }
            }
            return reply(data, total);
        });
    }
}
