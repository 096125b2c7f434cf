/*
 * Holds one delayed order as an int rowid plus thirteen strings, for DelayAdapter to display. All
 * fourteen values come in through the constructor, and each has a getter and setter, with no
 * parsing or checks. DelayAdapter picks partner or customer fields by the order type and always
 * shows the delay duration.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public class DelayModel {
    private int rowid;
    private String tt_order_date;
    private String tt_order_id;
    /**
     * DelayAdapter shows this value as the order number.
     */
    private String tt_customerorder_id;
    /**
     * DelayAdapter compares this to "online", ignoring case, to choose between partner and
     * customer fields, so it must not be null when a row is bound.
     */
    private String tt_order_type;
    private String tt_customer_name;
    private String tt_customer_mobile;
    /**
     * Shown as the name when the order type is online.
     */
    private String tt_patrner_name;
    /**
     * Shown in the mobile-number slot when the order type is online.
     */
    private String tt_partner_no;
    private String tt_total_value;
    /**
     * Kept as a string, not a boolean; DelayAdapter does not read it when binding.
     */
    private String tt_IsDelay;
    /**
     * Shown as given, with no unit or format applied here.
     */
    private String tt_DelayDuration;
    private String key_value;
    private String customerapplicable;

    public String getCustomerapplicable() {
        return customerapplicable;
    }

    public void setCustomerapplicable(String customerapplicable) {
        this.customerapplicable = customerapplicable;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order, without
     * validation.
     */
    public DelayModel(int rowid, String tt_order_date, String tt_order_id, String tt_customerorder_id, String tt_order_type, String tt_customer_name, String tt_customer_mobile, String tt_patrner_name, String tt_partner_no, String tt_total_value, String tt_IsDelay, String tt_DelayDuration, String key_value, String customerapplicable) {
        this.rowid = rowid;
        this.tt_order_date = tt_order_date;
        this.tt_order_id = tt_order_id;
        this.tt_customerorder_id = tt_customerorder_id;
        this.tt_order_type = tt_order_type;
        this.tt_customer_name = tt_customer_name;
        this.tt_customer_mobile = tt_customer_mobile;
        this.tt_patrner_name = tt_patrner_name;
        this.tt_partner_no = tt_partner_no;
        this.tt_total_value = tt_total_value;
        this.tt_IsDelay = tt_IsDelay;
        this.tt_DelayDuration = tt_DelayDuration;
        this.key_value = key_value;
        this.customerapplicable = customerapplicable;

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

    public String getTt_patrner_name() {
        return tt_patrner_name;
    }

    public void setTt_patrner_name(String tt_patrner_name) {
        this.tt_patrner_name = tt_patrner_name;
    }

    public String getTt_partner_no() {
        return tt_partner_no;
    }

    public void setTt_partner_no(String tt_partner_no) {
        this.tt_partner_no = tt_partner_no;
    }

    public String getTt_total_value() {
        return tt_total_value;
    }

    public void setTt_total_value(String tt_total_value) {
        this.tt_total_value = tt_total_value;
    }

    public String getTt_IsDelay() {
        return tt_IsDelay;
    }

    public void setTt_IsDelay(String tt_IsDelay) {
        this.tt_IsDelay = tt_IsDelay;
    }

    /**
     * DelayAdapter puts this directly into the tappable delay-time view.
     */
    public String getTt_DelayDuration() {
        return tt_DelayDuration;
    }

    public void setTt_DelayDuration(String tt_DelayDuration) {
        this.tt_DelayDuration = tt_DelayDuration;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
    }
}
