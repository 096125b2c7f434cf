/*
 * One row of a payment list: id, serial number, payment mode, amount and bill count. Every field
 * except the id is held as a string and returned as given.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class PaymentListModel {
    int id;
    String sno;
    String paymentmode;
    String amount;
    /**
     * A string, so any counting or summing happens in the caller.
     */
    String billcount;

    public PaymentListModel(int id, String sno, String paymentmode, String amount, String billcount) {
        this.id = id;
        this.sno = sno;
        this.paymentmode = paymentmode;
        this.amount = amount;
        this.billcount = billcount;
    }

    public int getId() {
        return id;
    }

    public String getSno() {
        return sno;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillcount() {
        return billcount;
    }
}
