/*
 * Carries one sale bill row as an integer row id and seven strings. The constructor sets them all
 * together, and getters and setters expose them without validation. PrintBillAdapter displays the
 * invoice number, date, customer name and mobile, and the total.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class PrintBillModel {
    private int rowid;
    /**
     * The total is kept as text; PrintBillAdapter puts a rupee sign in front of it without parsing
     * it.
     */
    private String date, taxinvoice_number,salebill_id,customer_name,customer_mobile,total_value,key_value;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTaxinvoice_number() {
        return taxinvoice_number;
    }

    public void setTaxinvoice_number(String taxinvoice_number) {
        this.taxinvoice_number = taxinvoice_number;
    }

    public String getSalebill_id() {
        return salebill_id;
    }

    public void setSalebill_id(String salebill_id) {
        this.salebill_id = salebill_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public String getTotal_value() {
        return total_value;
    }

    public void setTotal_value(String total_value) {
        this.total_value = total_value;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    /**
     * The arguments follow the field declaration order, with the row id first and key_value last.
     */
    public PrintBillModel(int rowid, String date, String taxinvoice_number, String salebill_id, String customer_name, String customer_mobile, String total_value, String key_value) {
        this.rowid = rowid;
        this.date = date;
        this.taxinvoice_number = taxinvoice_number;
        this.salebill_id = salebill_id;
        this.customer_name = customer_name;
        this.customer_mobile = customer_mobile;
        this.total_value = total_value;
        this.key_value = key_value;
    }
}
