/*
 * Stores one online order's values as plain fields: row id, order date, order id, KOT id, customer
 * name, total, delay flag and duration, a key value, and a separate online customer name and
 * mobile number. All values come from the constructor and can be read or replaced one by one
 * through matching getters and setters, with no checks or derived values.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class OnlineModel {
    private int rowid;
    private String tt_order_date;
    private String tt_order_id;
    private String tt_kot_id;
    private String tt_customer_name;
    private String tt_total_value;
    private String key_value;
    /**
     * Held as text, not a boolean, so callers compare its string contents.
     */
    private String tt_IsDelay;
    private String tt_DelayDuration;
    /**
     * Set from its own constructor argument, separate from tt_customer_name; the two never copy
     * each other here.
     */
    private String tt_onlineCustomername;
    private String tt_onlineCustomerMobileno;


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

    public String getTt_onlineCustomername() {
        return tt_onlineCustomername;
    }

    public void setTt_onlineCustomername(String tt_onlineCustomername) {
        this.tt_onlineCustomername = tt_onlineCustomername;
    }

    public String getTt_onlineCustomerMobileno() {
        return tt_onlineCustomerMobileno;
    }

    public void setTt_onlineCustomerMobileno(String tt_onlineCustomerMobileno) {
        this.tt_onlineCustomerMobileno = tt_onlineCustomerMobileno;
    }

    /**
     * Every argument except rowid is a String, so arguments are matched only by position: order id
     * comes before KOT id, and key_value comes after the two delay values, so swapped arguments
     * would still compile and store the wrong values.
     */
    public OnlineModel(int rowid, String tt_order_date, String tt_order_id, String tt_kot_id, String tt_customer_name, String tt_total_value,String tt_IsDelay,String tt_DelayDuration, String key_value,String tt_onlineCustomername,String tt_onlineCustomerMobileno) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        // The assignment order here differs from the parameter order but has no effect, since each
        // field takes its own argument.
        this.tt_kot_id = tt_kot_id;
        this.tt_order_id = tt_order_id;
        this.tt_customer_name = tt_customer_name;
        this.tt_total_value = tt_total_value;
        this.key_value = key_value;
        this.tt_IsDelay = tt_IsDelay;
        this.tt_DelayDuration = tt_DelayDuration;
        this.tt_onlineCustomername = tt_onlineCustomername;
        this.tt_onlineCustomerMobileno = tt_onlineCustomerMobileno;
    }
}
