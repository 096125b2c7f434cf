/*
 * Holds one pending order or KOT row as plain strings plus an integer row id, for PendingAdapter
 * to display. The constructor sets every field at once, and each field has a matching getter and
 * setter. Nothing is validated or converted, so the date, total and delay duration stay in
 * whatever text form they arrive in.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class PendingModel {
    private int rowid;
    /**
     * tt_IsDelay is text, not a boolean: PendingAdapter shows the delay only when it equals
     * "true", ignoring case. key_value selects which buttons the adapter shows, "order" or "kot".
     */
    private String tt_order_date,tt_order_id,tt_customerorder_id,tt_order_type,tt_customer_name,tt_customer_mobile,tt_total_value,key_value,tt_IsDelay,tt_DelayDuration;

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
     * The argument order differs from the field order: the delay flag and delay duration come
     * before key_value, so a call with these arguments swapped compiles and puts the key into a
     * delay field.
     */
    public PendingModel(int rowid,String tt_order_date, String tt_order_id, String tt_customerorder_id, String tt_order_type, String tt_customer_name, String tt_customer_mobile, String tt_total_value,String tt_IsDelay,String tt_DelayDuration,String key_value) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        this.tt_order_id = tt_order_id;
        this.tt_customerorder_id = tt_customerorder_id;
        this.tt_order_type = tt_order_type;
        this.tt_customer_name = tt_customer_name;
        this.tt_customer_mobile = tt_customer_mobile;
        this.tt_total_value = tt_total_value;
        this.key_value=key_value;
        this.tt_IsDelay=tt_IsDelay;
        this.tt_DelayDuration=tt_DelayDuration;
    }
}
