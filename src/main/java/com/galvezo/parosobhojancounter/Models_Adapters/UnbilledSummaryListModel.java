/*
 * Carries one row for UnbilledSummaryListAdapter: an int id and four strings, Sno,
 * authorizationname, amount and kotno, held in package-private fields that the constructor fills
 * and the getters and setters expose unchanged.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class UnbilledSummaryListModel {
    int id;
    String Sno,authorizationname,amount,kotno;

    /**
     * Sno is assigned without this. because the parameter sno differs from the field Sno only in
     * case.
     */
    public UnbilledSummaryListModel(int id, String sno, String authorizationname, String amount, String kotno) {
        this.id = id;
        Sno = sno;
        this.authorizationname = authorizationname;
        this.amount = amount;
        this.kotno = kotno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSno() {
        return Sno;
    }

    public void setSno(String sno) {
        Sno = sno;
    }

    public String getAuthorizationname() {
        return authorizationname;
    }

    public void setAuthorizationname(String authorizationname) {
        this.authorizationname = authorizationname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKotno() {
        return kotno;
    }

    public void setKotno(String kotno) {
        this.kotno = kotno;
    }
}
