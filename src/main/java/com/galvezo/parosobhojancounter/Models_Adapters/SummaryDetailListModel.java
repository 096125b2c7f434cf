/*
 * One row of a summary detail list: an id plus serial number, bill number and amount. Each is
 * stored as the constructor receives it and read back through its getter.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class SummaryDetailListModel {
    int id;
    String sno;
    String billno;
    String amount;

    public SummaryDetailListModel(int id, String sno, String billno, String amount) {
        this.id = id;
        this.sno = sno;
        this.billno = billno;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public String getSno() {
        return sno;
    }

    public String getBillno() {
        return billno;
    }

    public String getAmount() {
        return amount;
    }
}
