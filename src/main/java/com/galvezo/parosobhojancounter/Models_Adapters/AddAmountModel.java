/*
 * Holds one payment entry, its mode and its amount as text, with an id and a status stored
 * alongside them. Getters expose only the mode and the amount.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class AddAmountModel {
    int id;
    String paymentmode;
    String amount;
    String status;

    public AddAmountModel(int id, String paymentmode, String amount, String status) {
        this.id = id;
        this.paymentmode = paymentmode;
        this.amount = amount;
        this.status = status;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getAmount() {
        return amount;
    }
}
