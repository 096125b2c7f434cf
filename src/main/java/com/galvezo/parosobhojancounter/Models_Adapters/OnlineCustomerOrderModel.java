/*
 * Holds the string values for one online customer order as the adapter shows them, filled in once
 * through the constructor and readable or replaceable through getters and setters. All fields
 * except rowid are strings, including the flag and id fields, so callers must pass the exact text
 * the adapter compares against: "true" for a delayed order and "0" for an order with no KOT.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class OnlineCustomerOrderModel {

    private int rowid;
    private String tt_order_date;
    private String tt_order_id;
    private String tt_customerorder_id;
    private String tt_order_type;
    private String tt_customer_name;
    private String tt_customer_mobile;
    private String tt_total_value;
    private String key_value;
    /**
     * Read as text by the adapter, which shows the delay views only when this equals "true",
     * ignoring case.
     */
    private String tt_IsDelay;
    private String tt_DelayDuration;
    /**
     * The adapter treats "0" as no KOT generated yet; any other value switches the row to its
     * delivered and print state. A null value makes binding throw.
     */
    private String kotid;
    private String check;


    public String getKotid() {
        return kotid;
    }

    public void setKotid(String kotid) {
        this.kotid = kotid;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getTt_IsDelay() {
        return tt_IsDelay;
    }

    public void setTt_IsDelay(String tt_IsDelay) {
        this.tt_IsDelay = tt_IsDelay;
    }

    public String getTt_DelayDuration() {
        return tt_DelayDuration;
    }

    public void setTt_DelayDuration(String tt_DelayDuration) {
        this.tt_DelayDuration = tt_DelayDuration;
    }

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

    public String getTt_customerorder_id() {
        return tt_customerorder_id;
    }

    public void setTt_customerorder_id(String tt_customerorder_id) {
        this.tt_customerorder_id = tt_customerorder_id;
    }

    public String getTt_order_type() {
        return tt_order_type;
    }

    public void setTt_order_type(String tt_order_type) {
        this.tt_order_type = tt_order_type;
    }

    public String getTt_customer_name() {
        return tt_customer_name;
    }

    public void setTt_customer_name(String tt_customer_name) {
        this.tt_customer_name = tt_customer_name;
    }

    public String getTt_customer_mobile() {
        return tt_customer_mobile;
    }

    public void setTt_customer_mobile(String tt_customer_mobile) {
        this.tt_customer_mobile = tt_customer_mobile;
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
     * Arguments are matched by position only, and key_value comes after the two delay values
     * rather than after the total, so a caller following the field order would put the wrong
     * strings into the wrong fields without a compile error.
     */
    public OnlineCustomerOrderModel(int rowid, String tt_order_date, String tt_order_id, String tt_customerorder_id, String tt_order_type, String tt_customer_name, String tt_customer_mobile, String tt_total_value,String tt_IsDelay,String tt_DelayDuration, String key_value,String kotid,String check) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        this.tt_order_id = tt_order_id;
        this.tt_customerorder_id = tt_customerorder_id;
        this.tt_order_type = tt_order_type;
        this.tt_customer_name = tt_customer_name;
        this.tt_customer_mobile = tt_customer_mobile;
        this.tt_total_value = tt_total_value;
        this.key_value = key_value;
        this.tt_IsDelay = tt_IsDelay;
        this.tt_DelayDuration = tt_DelayDuration;
        this.kotid = kotid;
        this.check = check;

    }
}
