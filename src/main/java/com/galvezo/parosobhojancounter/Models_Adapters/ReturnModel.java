/*
 * Holds one order record as plain fields: an integer row id plus tt_order_date, tt_order_id,
 * tt_kot_id, tt_customer_name, tt_total_value and key_value, all kept as strings. The constructor
 * fills every field at once, and each getter and setter pair reads or replaces one field with no
 * checks, so nulls and unparsed amounts pass through unchanged.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class ReturnModel {

    private int rowid;
    private String  tt_order_date, tt_customer_name, tt_total_value,tt_kot_id,tt_order_id,key_value ;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getTt_order_date() {
        return tt_order_date;
    }

    public void setTt_order_date(String tt_order_date) {
        this.tt_order_date = tt_order_date;
    }

    public String getTt_order_id() {
        return tt_order_id;
    }

    public void setTt_order_id(String tt_order_id) {
        this.tt_order_id = tt_order_id;
    }

    public String getTt_kot_id() {
        return tt_kot_id;
    }

    public void setTt_kot_id(String tt_kot_id) {
        this.tt_kot_id = tt_kot_id;
    }

    public String getTt_customer_name() {
        return tt_customer_name;
    }

    public void setTt_customer_name(String tt_customer_name) {
        this.tt_customer_name = tt_customer_name;
    }

    public String getTt_total_value() {
        return tt_total_value;
    }

    public void setTt_total_value(String tt_total_value) {
        this.tt_total_value = tt_total_value;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }

    /**
     * Arguments come in the order date, order id, kot id, customer name, total, key. That is not
     * the field declaration order, so callers must follow this parameter list; swapping two String
     * arguments still compiles without any error.
     */
    public ReturnModel(int rowid, String tt_order_date, String tt_order_id, String tt_kot_id, String tt_customer_name, String tt_total_value, String key_value) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        this.tt_kot_id = tt_kot_id;
        this.tt_order_id = tt_order_id;
        this.tt_customer_name = tt_customer_name;
        this.tt_total_value = tt_total_value;
        this.key_value = key_value;
    }
}
