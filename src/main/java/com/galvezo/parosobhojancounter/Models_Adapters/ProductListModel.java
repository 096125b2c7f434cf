/*
 * One row of a product list with serial number, name, quantity, amount, GST and total. The total
 * is stored as given and is not computed from the amount and GST here.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class ProductListModel {
    int id;
    String sno;
    String productname;
    String qty;
    String amount;
    String gst;
    /**
     * All the values are text, so any numeric checks or formatting happen in the caller.
     */
    String total;

    public ProductListModel(int id, String sno, String productname, String qty, String amount, String gst, String total) {
        this.id = id;
        this.sno = sno;
        this.productname = productname;
        this.qty = qty;
        this.amount = amount;
        this.gst = gst;
        this.total = total;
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

    public String getGst() {
        return gst;
    }

    public String getTotal() {
        return total;
    }
}
