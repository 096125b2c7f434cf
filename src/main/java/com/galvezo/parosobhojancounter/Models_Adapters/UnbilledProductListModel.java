/*
 * One unbilled product row: id, serial number, name, quantity and amount, the last four as
 * strings. No price or total is derived here; each value comes back exactly as passed in.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class UnbilledProductListModel {
    int id;
    String sno;
    String productname;
    String qty;
    String amount;

    public UnbilledProductListModel(int id, String sno, String productname, String qty, String amount) {
        this.id = id;
        this.sno = sno;
        this.productname = productname;
        this.qty = qty;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public String getSno() {
        return sno;
    }

    public String getProductname() {
        return productname;
    }

    public String getQty() {
        return qty;
    }

    public String getAmount() {
        return amount;
    }
}
